/*
 * Drives the old home list end to end on a HomeActivity, with the presenter's root view added to
 * the activity as content. The first load goes to an unreachable base URL and shows the empty
 * view. Its retry then loads the list from the test backend. The test adds a video row that has no
 * data, changes gold in the backend state and pulls to refresh. It then checks the floating
 * widget's click debounce and taps the animation entry. Each test ends by tearing down both the
 * presenter and the activity.
 */
package com.garrilix.walk.home.view

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.FlowArea
import com.garrilix.common.network.ApiClient
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.network.TestBackend
import com.garrilix.walk.R
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.presenter.HomeNetSpeedPresenter
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import unnamed.HomeDependency
import unnamed.HomeRepo
import unnamed.UserManager

/** The old home list (HomeStepView via HomeNetSpeedPresenter, which nothing in the app creates: made here on HomeActivity). */
@RunWith(RobolectricTestRunner::class)
class HomeStepViewTest {
    private lateinit var home: ActivityController<HomeActivity>
    private lateinit var presenter: HomeNetSpeedPresenter
    private var floatingClicks = 0

    @After
    fun tearDown() {
        presenter.onDestroy()
        home.destroy()
    }

    /**
     * Reads the text of the first TextView in the first row's LinearLayout. Any missing piece
     * gives the string "null" through Kotlin's nullable toString instead of throwing, so the await
     * loops keep polling.
     */
    private fun header(list: RecyclerView) =
        ((list.findViewHolderForAdapterPosition(0)?.itemView as? LinearLayout)?.getChildAt(0) as? TextView)?.text.toString()

    /**
     * Simulates a pull-down at x=50: down at y=10, a short move to 60, a long drag to 800, then
     * release.
     */
    private fun pull(view: View) = listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 800f,
        MotionEvent.ACTION_UP to 800f).forEach { (action, y) ->
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 50f, y, 0))
    }

    @Test
    fun listRefreshRetryWidgetAndEntry() {
        TestBackend.start()
        // Kept so the real base URL can be put back before the retry.
        val up = ApiClient.baseUrl
        ApiClient.baseUrl = "http://127.0.0.1:1" // the first load fails: the empty view offers a retry
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        presenter = HomeNetSpeedPresenter(home.get(), object : HomeDependency {
            override fun onFloatingClick() { floatingClicks++ }
        }, object : HomeRepo {})
        presenter.restoreState(null)
        val root = presenter.homeView.rootView as ViewGroup
        // Width and height of -1 are MATCH_PARENT, so the presenter's view is laid out full size
        // and can take clicks.
        home.get().addContentView(root, ViewGroup.LayoutParams(-1, -1))
        val empty = root.findViewById<View>(R.id.empty_view)
        TestBackend.await { empty.visibility == View.VISIBLE }
        // Restored before the click so that the retry reaches the backend.
        ApiClient.baseUrl = up
        empty.performClick()
        val list = root.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for seven adapter items and a header that shows a gold balance of 0.
        TestBackend.await { list.adapter!!.itemCount == 7 && header(list).startsWith("金币 0") }
        assertEquals(View.GONE, empty.visibility)
        // a video row without its data: the running video countdown passes it by
        val items = (list.adapter as MultiTypeAdapter).items as MutableList<Any>
        val video = items.filterIsInstance<VideoTaskInfo>().single().data
        val left = video.remain_time
        items.add(VideoTaskInfo())
        // A remain_time lower than before shows the countdown kept ticking after the data-less
        // VideoTaskInfo joined the list.
        TestBackend.await { video.remain_time < left }

        // Gives the user 500 gold in the backend so the refresh has a new balance to show in the
        // header.
        Backend.state(UserManager.getInstance().getUserId(), FlowArea.State::class.java).gold = 500
        pull(root.findViewById(R.id.pull_refresh_layout))
        TestBackend.await { header(list).startsWith("金币 500") }

        val widget = root.findViewById<View>(R.id.floatingWidget)
        assertEquals(View.VISIBLE, widget.visibility)
        widget.performClick()
        widget.performClick() // within the debounce: dropped
        assertEquals(1, floatingClicks)
        // One second of main-looper time lets the debounce window pass, so the third click counts.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        widget.performClick()
        assertEquals(2, floatingClicks)

        root.findViewById<View>(R.id.animationLay).performClick()
        // Expects the animation entry's click to have started CashRedEnvelopeActivity.
        TestBackend.started(CashRedEnvelopeActivity::class.java)
    }
}
