/*
 * Checks GuideMainUtils' three home coach marks over a MainChargeItemLayoutBinding header inflated
 * into the activity's content view. Page takes the fragment's part: each MainGuideEvent makes it
 * call showNextGuide, and each tap on a coach mark comes back as a GuideTouchEvent index. The init
 * block resets the process-wide queue and showing flag through reflection, so each test starts
 * from the same three marks. Taps must arrive as 1, 3 and 2, each setting that mark's SpUtils
 * flag.
 */
package com.garrilix.walk.guide

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.garrilix.common.bean.walk.GuideTouchEvent
import com.garrilix.common.bean.walk.MainGuideEvent
import com.garrilix.common.event.GuideEnableEvent
import com.garrilix.common.network.TestBackend
import com.garrilix.walk.R
import com.garrilix.walk.databinding.MainChargeItemLayoutBinding
import com.garrilix.walk.plays.activity.RedEnvelopesActivity
import com.garrilix.walk.home.view.binder.MainChargeItemViewBinder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.SpUtils

/** The home coach marks over the home header, shown as NewHomeStepFragment asks for them. */
@RunWith(RobolectricTestRunner::class)
class GuideMainUtilsTest {
    /**
     * Property initializers run in order, so the backend starts before the activity is set up. The
     * header is attached to the content view, where the coach marks look for their targets.
     */
    private val home = Robolectric.buildActivity(RedEnvelopesActivity::class.java).also { TestBackend.start() }.setup()
    private val act = home.get()
    private val group = act.findViewById<ViewGroup>(android.R.id.content)
    private val header = MainChargeItemLayoutBinding.inflate(act.layoutInflater, group, true)
    private val page = Page()

    /** The fragment's side: shows the next coach mark on MainGuideEvent, hears the taps. */
    inner class Page {
        val touches = mutableListOf<Int>()

        @Subscribe
        fun onMainGuideEvent(e: MainGuideEvent) = GuideMainUtils.showNextGuide(group, act)

        @Subscribe
        fun onTouch(e: GuideTouchEvent) {
            touches += e.index
        }
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(page)
        EventBus.getDefault().unregister(GuideMainUtils)
        home.destroy()
    }

    private fun <T : View> onTop(id: Int) = act.window.decorView.findViewById<T>(id)

    init {
        // the coach marks' queue is the process's: the home page of an earlier test may have taken from it
        fun field(name: String) = GuideMainUtils::class.java.getDeclaredField(name).apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (field("guideQueue").get(GuideMainUtils) as MutableList<Any>).apply {
            clear()
            addAll(listOf(GuideMainUtils.stepGoldGuide, GuideMainUtils.lmkRedPacketGuide, GuideMainUtils.goldWithdrawGuide))
        }
        field("guideShowing").set(GuideMainUtils, false)
    }

    @Test
    fun threeCoachMarksInOrderEachOnce() {
        MainChargeItemViewBinder.position = 1
        ShadowLooper.idleMainLooper()
        EventBus.getDefault().register(page)
        GuideMainUtils.register()
        EventBus.getDefault().post(GuideEnableEvent(true))
        // The enable event brings up the first mark; clicking its button removes it from the
        // window and reports index 1.
        onTop<View>(R.id.clickGetGoldBtn).performClick()
        assertNull(onTop(R.id.clickGetGoldBtn))
        assertEquals(listOf(1), page.touches)

        EventBus.getDefault().post(MainGuideEvent(0, "计步领取"))
        ShadowLooper.idleMainLooper()
        // The second mark's image must have a drawable, and tapping it reports index 3.
        val copy = onTop<ImageView>(R.id.guide_content_3)
        assertNotNull(copy.drawable)
        copy.performClick()
        assertEquals(listOf(1, 3), page.touches)

        EventBus.getDefault().post(MainGuideEvent(0, "提现结果展示"))
        // The decor view's last child is the newest mask. A down and an up, 5 px inside
        // withdrawLay's window position, are sent to it and report index 2.
        val mask = act.window.decorView.let { it as ViewGroup }.run { getChildAt(childCount - 1) }
        val at = IntArray(2).also { header.withdrawLay.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            mask.dispatchTouchEvent(MotionEvent.obtain(t, t, it, at[0] + 5f, at[1] + 5f, 0))
        }
        assertEquals(listOf(1, 3, 2), page.touches)
        assertEquals(listOf(true, true, true), (1..3).map { SpUtils.getBoolean("KEY_WALK_MAIN_GUIDE_$it", false) })

        // With all three marks done, a further MainGuideEvent leaves no guide showing.
        EventBus.getDefault().post(MainGuideEvent(0, "页面重新可见时"))
        assertEquals(false, GuideMainUtils.isGuideShowing())
    }

    @Test
    fun aRedPacketSlotNotLaidOutIsSkipped() {
        // Mark 1 is stored as done, and the right-top task slot is removed from the header so the
        // red-packet mark has no target; after two showNextGuide calls a guide is still showing.
        SpUtils.putBoolean("KEY_WALK_MAIN_GUIDE_1", true)
        MainChargeItemViewBinder.position = 1
        header.root.findViewById<View>(R.id.task_lay_right_top).let { (it.parent as ViewGroup).removeView(it) }
        GuideMainUtils.register()
        GuideMainUtils.isGuideEnabled = true
        GuideMainUtils.showNextGuide(group, act)
        GuideMainUtils.showNextGuide(group, act)
        assertEquals(true, GuideMainUtils.isGuideShowing())
    }
}
