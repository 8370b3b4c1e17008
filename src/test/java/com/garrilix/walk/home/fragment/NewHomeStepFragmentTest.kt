package com.garrilix.walk.home.fragment

import android.content.Intent
import android.os.BatteryManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.FlowArea
import backend.HomeArea
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.bean.walk.BaiYuanTKEvent
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.event.GoldEvent
import com.garrilix.common.network.ApiClient
import com.garrilix.common.network.TestBackend
import com.garrilix.common.utils.ClickUtil
import com.garrilix.walk.R
import com.garrilix.walk.dialog.GoldDialogFragment
import com.garrilix.walk.dialog.NewBYHongBaoDialogFragment
import com.garrilix.walk.dialog.ShowGoldDialogFragment
import com.garrilix.walk.home.activity.HomeActivity
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.UserManager
import java.util.concurrent.TimeUnit

/** The app's home screen: HomeActivity's main page, NewHomeStepFragment with its presenter and view. */
@RunWith(RobolectricTestRunner::class)
class NewHomeStepFragmentTest {
    private lateinit var home: ActivityController<HomeActivity>

    @Before
    fun setUp() {
        TestBackend.start()
        TestBackend.dropPresenters()
        ClickUtil.reset()
    }

    @After
    fun tearDown() {
        home.destroy()
    }

    private fun start() {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
    }

    private val fragment get() = home.get().supportFragmentManager.findFragmentByTag("home_page_0") as NewHomeStepFragment

    private fun list() = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)

    private fun items() = (list().adapter as MultiTypeAdapter).items

    private fun header() = items().firstOrNull() as? NewHomeMainUserInfo

    private fun uid() = UserManager.getInstance().getUserId()

    private fun shown() = fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }

    private fun pull(view: View) = listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 800f,
        MotionEvent.ACTION_UP to 800f).forEach { (action, y) ->
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 50f, y, 0))
    }

    @Test
    fun homeShowsItsListWithGoldAndTasksCountsDownAndRefreshes() {
        start()
        TestBackend.await { header()?.taskBeanList != null }
        assertTrue(items().any { it is com.garrilix.common.bean.walk.HomeTask.DataBean.ListBean })
        assertEquals(listOf("运动红包", "零门槛红包", "现金提现"), header()!!.taskBeanList!!.map { it.title })
        val red = header()!!.data.yundong_red_time
        assertTrue(red > 50)
        ShadowLooper.idleMainLooper(3300, TimeUnit.MILLISECONDS)
        assertEquals(red - 3, header()!!.data.yundong_red_time)

        Backend.state(uid(), FlowArea.State::class.java).gold = 4321
        pull(fragment.requireView().findViewById(R.id.pull_refresh_layout))
        TestBackend.await { header()?.data?.gold == 4321L }
        list().measure(0, 0)
        list().layout(0, 0, 1080, 4000)
        val gold = list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.userGoldTv)
        assertEquals("4321", gold.text.toString())
    }

    @Test
    fun failedLoadShowsTheRetryViewWhichReloads() {
        val up = ApiClient.baseUrl
        ApiClient.baseUrl = "http://127.0.0.1:1"
        start()
        val empty = fragment.requireView().findViewById<View>(R.id.empty_view)
        TestBackend.await { empty.visibility == View.VISIBLE }
        ApiClient.baseUrl = up
        empty.performClick()
        TestBackend.await { header() != null }
        assertEquals(View.GONE, empty.visibility)
    }

    @Test
    fun queuedDialogsShowOneAtATimeWithTheDialogState() {
        start()
        TestBackend.await { header() != null }
        EventBus.getDefault().post(GoldEvent("step", GoldEvent.POSITION_HOME, "88"))
        EventBus.getDefault().post(BaiYuanTKEvent(BaiYuanListBean()))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(GoldDialogFragment::class.java), shown().map { it.javaClass })
        assertEquals(4, HomeActivity.dialogState)

        shown().single().dismiss()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(NewBYHongBaoDialogFragment::class.java), shown().map { it.javaClass })
        assertEquals(4, HomeActivity.dialogState)
        shown().single().dismiss()
        ShadowLooper.idleMainLooper()
        assertTrue(shown().none { it is GoldDialogFragment || it is NewBYHongBaoDialogFragment })
        assertEquals(0, HomeActivity.dialogState)
    }

    private fun charging(level: Int) = RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
        .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))

    @Test
    fun batteryCardChargesAndItsRewardComesAsGoldThenAsTheDailyLimit() {
        charging(56)
        start()
        TestBackend.await { header() != null }
        list().measure(0, 0)
        list().layout(0, 0, 1080, 4000)
        val card = list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.battery_view)
        assertEquals("56%", card.findViewById<TextView>(R.id.battery_percentage_tv).text.toString())
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.chargeLay).visibility)
        assertEquals("充电赚金币中...", card.findViewById<TextView>(R.id.chargeTextTv).text.toString())

        // the day's charging gold all taken: the limit toast, once while charging
        val state = Backend.state(uid(), HomeArea.State::class.java)
        state.chargeTaken = 300
        val claim = list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.clickGetGoldLay)
        claim.performClick()
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "今日充电赚钱已达上限,请明日继续" }

        state.chargeTaken = 0
        state.chargePending = 30
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        claim.performClick()
        TestBackend.await { shown().any { it is ShowGoldDialogFragment } }
        assertEquals(20, state.chargePending)
        assertEquals("首页充电赚金币", (shown().single { it is ShowGoldDialogFragment } as ShowGoldDialogFragment).type)
    }
}
