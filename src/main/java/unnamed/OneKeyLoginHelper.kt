package unnamed

import android.app.Activity
import com.common.withdraw.util.YiDunAuthUtil

/** The one-tap phone check (YiDunAuthUtil does it). */
class OneKeyLoginHelper private constructor() {
    companion object {
        /**
         * Made on first use, then shared by every caller.
         */
        private val single by lazy { OneKeyLoginHelper() }

        @JvmStatic
        fun getInstance() = single
    }

    /** Readies the check for the activity; fallback runs when the user leaves it for the SMS check. */
    fun init(activity: Activity, fallback: () -> Unit) = YiDunAuthUtil.getInstance().initAndPrefetch(activity, fallback)

    /** The token and access code; both empty when the check failed. */
    fun getToken(callback: (String, String) -> Unit) = YiDunAuthUtil.getInstance().onePassLogin(callback)
}
