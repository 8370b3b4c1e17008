package unnamed

import android.content.Context
import android.telephony.TelephonyManager

/** Whether the one-tap phone check can run: 1 with a ready SIM, 0 without (the SMS check then). */
object PhoneBindChecker {
    /**
     * A device with no telephony service counts as having no SIM, so 0.
     */
    fun check(context: Context): Int =
        if (context.getSystemService(TelephonyManager::class.java)?.simState == TelephonyManager.SIM_STATE_READY) 1 else 0
}
