/*
 * Checks whether an activity is still usable: it must be non-null and neither finishing nor
 * destroyed.
 */
package unnamed

import android.app.Activity

/** Whether an activity can still show things. */
object ActivityUtils {

    @JvmStatic
    fun checkAlive(activity: Activity?) = activity != null && !activity.isFinishing && !activity.isDestroyed

    /**
     * This check and the three below only delegate to checkAlive, so all of them always agree.
     */
    @JvmStatic
    fun isAlive(activity: Activity?) = checkAlive(activity)

    @JvmStatic
    fun isValid(activity: Activity?) = checkAlive(activity)

    @JvmStatic
    fun isActivityAlive(activity: Activity?) = checkAlive(activity)

    @JvmStatic
    fun isActivityValid(activity: Activity?) = checkAlive(activity)
}

/** Same as ActivityUtils. */
typealias ActivityHelper = ActivityUtils
