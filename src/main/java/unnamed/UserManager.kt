package unnamed

/** The signed-in user, kept in the app's SharedPreferences. */
object UserManager {

    @JvmStatic
    fun getInstance() = this

    fun getUserId(): String = SpUtils.getString("KEY_USER_ID", "")

    /** getUserId, as the guide reads it. */
    val userId: String
        @JvmName("userIdValue") get() = getUserId()
}
