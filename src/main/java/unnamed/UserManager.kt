package unnamed

/** The signed-in user, kept in the app's SharedPreferences. */
object UserManager {

    @JvmStatic
    fun getInstance() = this

    /**
     * An empty string when no user id is stored.
     */
    fun getUserId(): String = SpUtils.getString("KEY_USER_ID", "")

    /** Same as getUserId. */
    fun getUid() = getUserId()

    /**
     * JvmName keeps this getter's JVM name from clashing with the function getUid().
     */
    val uid: String
        @JvmName("uidValue") get() = getUserId()

    /** Same as getUserId. */
    val userId: String
        /**
         * JvmName keeps this getter's JVM name from clashing with the function getUserId().
         */
        @JvmName("userIdValue") get() = getUserId()
}
