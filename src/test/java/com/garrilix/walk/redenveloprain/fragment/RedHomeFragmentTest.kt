package com.garrilix.walk.redenveloprain.fragment

import android.app.Activity
import android.view.View
import backend.Backend
import backend.RedRainArea
import com.garrilix.common.network.TestBackend
import com.garrilix.common.utils.ClickUtil
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.redenveloprain.activity.RedHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import unnamed.AdConfigHolder
import unnamed.UserManager

/** The walk red home in its host, RedHomeActivity, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class RedHomeFragmentTest {
    private lateinit var host: ActivityController<RedHomeActivity>

    companion object {
        /** The home on a fresh backend and click guards, with the ad config in and no reward presenter left (a process-wide singleton). */
        fun openHome(): ActivityController<RedHomeActivity> {
            TestBackend.start()
            ClickUtil.reset()
            TestBackend.dropPresenters()
            AdConfigHolder.requestConfig()
            // The home is opened only after the ad config has arrived.
            TestBackend.await { AdConfigHolder.config.reward_code_id.isNotEmpty() }
            return Robolectric.buildActivity(RedHomeActivity::class.java).setup()
        }
    }

    @Before
    fun setUp() {
        host = openHome()
    }

    @After
    fun tearDown() {
        host.destroy()
    }

    /** The next page started for a result: the falling page's host. */
    private fun startedRain() = shadowOf(host.get()).nextStartedActivityForResult.intent.also {
        assertEquals(BaseReplaceFragmentActivity::class.java.name, it.component?.className)
    }

    @Test
    fun chancesTaskDialogStartAndClose() {
        val db = host.get().supportFragmentManager.fragments.filterIsInstance<RedHomeFragment>().single().mDatabind
        TestBackend.await { db.tvRemain.text == "剩余3次机会" }
        assertEquals("看视频领1次红包雨", db.tvTaskOne.text.toString())
        assertEquals("今日还可领2次", db.tvTaskTwo.text.toString())

        // the dialog opens by itself; its confirm starts the rain
        TestBackend.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // This consumes the start made by the dialog's confirm; the next call gets the start
        // button's.
        startedRain()
        db.ivStart.performClick()
        val rain = startedRain()

        // the task's reward video adds a rain
        ClickUtil.reset()
        db.btnTask.performClick()
        // The video adds one chance (3 to 4) and uses one of the day's claims (2 to 1).
        TestBackend.await { db.tvRemain.text == "剩余4次机会" }
        assertEquals("今日还可领1次", db.tvTaskTwo.text.toString())

        // the rain's page closes: the home reloads, none left now
        Backend.state(UserManager.getInstance().getUserId(), RedRainArea.State::class.java).chances = 0
        shadowOf(host.get()).receiveResult(rain, Activity.RESULT_OK, null)
        TestBackend.await { db.tvRemain.text == "剩余0次机会" }
        assertFalse(db.ivStart.isEnabled)
        // The automatic dialog showed once; the reload does not open it again.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.btn_confirm) != null })

        db.ivClose.performClick()
        assertTrue(host.get().isFinishing)

        // a pager may mark its first page seen before it is attached
        RedHomeFragment().userVisibleHint = true
    }
}
