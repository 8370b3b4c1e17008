/*
 * Reads the phone's IMEI and subscriber id from TelephonyManager through one shared instance, and
 * passes both to the caller's callback on the same thread.
 */
package unnamed

import android.annotation.SuppressLint
import android.telephony.TelephonyManager
import com.garrilix.common.app.AdShowState

/** The phone's device and subscriber ids, where the system gives them (empty otherwise). */
class DeviceIdHelper private constructor() {

    companion object {
        private val helper = DeviceIdHelper()

        @JvmStatic
        fun getInstance() = helper
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun fetchDeviceIds(callback: (String, String) -> Unit) {
        val phone = AdShowState.appContext.getSystemService(TelephonyManager::class.java)
        // Null ids become empty strings, and a SecurityException makes both empty, so the callback
        // runs exactly once either way.
        val ids = try {
            phone.imei.orEmpty() to phone.subscriberId.orEmpty()
        } catch (e: SecurityException) {
            "" to ""
        }
        callback(ids.first, ids.second)
    }
}
