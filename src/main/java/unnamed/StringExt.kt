package unnamed

/** Text helpers: a stored or served number text as a number (not a number: 0). */
object StringExt {
    @JvmStatic
    fun toNumber(text: String?): Long = NumberUtil.parseLong(text)
}
