package unnamed

/** Number parsing of server and stored texts: a text that is not a number reads as 0. */
object NumberUtil {
    @JvmStatic
    fun parseLong(text: String?): Long = text?.trim()?.toDoubleOrNull()?.toLong() ?: 0L
}
