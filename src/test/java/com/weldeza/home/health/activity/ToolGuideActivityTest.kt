/*
 * Opens the tool guide and checks that its pager holds three pages. It then sends a back key-up
 * straight to onKeyUp, after which the guide must start ToolMainActivity and be finishing.
 */
package com.weldeza.home.health.activity

import android.view.KeyEvent
import com.garrilix.wycd.ui.activity.ToolMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToolGuideActivityTest {
    @Test
    fun threeGuidePagesThenBackOpensToolMain() {
        val guide = Robolectric.buildActivity(ToolGuideActivity::class.java).setup().get()
        assertEquals(3, guide.mDatabind.vpGuide.adapter!!.itemCount)
        // onKeyUp is called directly rather than through key dispatch, so only this activity's
        // handling is under test.
        guide.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals(ToolMainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        assertTrue(guide.isFinishing)
    }
}
