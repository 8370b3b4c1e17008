package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.garrilix.common.app.AdShowState

/** The app's SharedPreferences. */
object SpUtils {

    private val sp: SharedPreferences
        get() = AdShowState.appContext.getSharedPreferences("app_sp", Context.MODE_PRIVATE)

    @JvmStatic
    fun getInt(key: String, def: Int): Int = sp.getInt(key, def)

    @JvmStatic
    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    @JvmStatic
    fun getString(key: String, def: String): String = sp.getString(key, def) ?: def
}
