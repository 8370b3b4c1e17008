package com.garrilix.walk.utils

import android.app.Activity
import androidx.fragment.app.Fragment

/** A home action by request code; 39321 is the calendar reward RewardHelper shows. */
class WalkActionHelper {
    /**
     * The request code is passed through only as the permission request code, whatever its value.
     */
    fun dispatch(requestCode: Int, activity: Activity, fragment: Fragment?, add: Boolean) =
        RewardHelper().showReward(requestCode, activity, fragment, add)
}
