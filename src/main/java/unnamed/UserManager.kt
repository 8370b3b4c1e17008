package unnamed

/** The signed-in user, kept in the app's SharedPreferences. */
object UserManager {

    @JvmStatic
    fun getInstance() = this

    fun getUserId(): String = SpUtils.getString("KEY_USER_ID", "")

    /** getUserId, as the home names it. */
    fun getUid() = getUserId()

    val uid: String
        @JvmName("uidValue") get() = getUserId()

    /** getUserId, as the guide reads it. */
    val userId: String
        @JvmName("userIdValue") get() = getUserId()
}
