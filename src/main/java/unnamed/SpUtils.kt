/*
 * Every call reads the private preferences file "app_sp" from the app context. Writes use apply,
 * so the value can be read back at once while the disk write finishes later.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.garrilix.common.app.AdShowState

/** The app's SharedPreferences. */
object SpUtils {

    /**
     * This is re-fetched on each access, and Android returns the same preferences object for the
     * same name.
     */
    private val sp: SharedPreferences
        get() = AdShowState.appContext.getSharedPreferences("app_sp", Context.MODE_PRIVATE)

    /**
     * def is returned when the key is missing.
     */
    @JvmStatic
    fun getInt(key: String, def: Int): Int = sp.getInt(key, def)

    @JvmStatic
    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    /**
     * A missing key, or a stored null, gives def, so this never returns null.
     */
    @JvmStatic
    fun getString(key: String, def: String = ""): String = sp.getString(key, def) ?: def

    @JvmStatic
    fun putString(key: String, value: String) = sp.edit().putString(key, value).apply()

    /**
     * getInteger and putInteger do the same as getInt and putInt.
     */
    @JvmStatic
    fun getInteger(key: String, def: Int): Int = getInt(key, def)

    @JvmStatic
    fun putInteger(key: String, value: Int) = putInt(key, value)

    @JvmStatic
    fun getFloat(key: String, def: Float): Float = sp.getFloat(key, def)

    @JvmStatic
    fun putFloat(key: String, value: Float) = sp.edit().putFloat(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    /**
     * putDouble writes through this method, storing the double's bits as a long.
     */
    @JvmStatic
    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    /**
     * A value written by putDouble comes back here as raw bits. Double.fromBits turns it into the
     * number again.
     */
    @JvmStatic
    fun getLong(key: String, def: Long): Long = sp.getLong(key, def)

    /** A double, kept as its bits in a long. */
    @JvmStatic
    fun putDouble(key: String, value: Double) = putLong(key, value.toRawBits())

    /** Stores a Boolean, Int or String under its own type. */
    @JvmStatic
    fun put(key: String, value: Any) = when (value) {
        is Boolean -> putBoolean(key, value)
        is Int -> putInt(key, value)
        else -> putString(key, value.toString())
    }
}
