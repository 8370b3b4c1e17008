/*
 * Checks the app's start under Robolectric. The application is registered as AdShowState.instance
 * and is a plain BaseApplication, and the launcher intent names HomeActivity. Once set up, that
 * activity has its home_container and is recorded as AdShowState.currentActivity.
 */
package com.garrilix.walk

import com.garrilix.common.app.AdShowState
import com.garrilix.common.app.BaseApplication
import com.garrilix.walk.home.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherStartsHomeActivity() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, AdShowState.instance)
        assertEquals(BaseApplication::class.java, app.javaClass)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)
        // setup() takes the activity through create, start and resume, so findViewById and
        // currentActivity see a resumed HomeActivity; destroy() then ends it.
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        val activity = home.get()
        assertNotNull(activity.findViewById(R.id.home_container))
        assertSame(activity, AdShowState.currentActivity)
        home.destroy()
    }
}
