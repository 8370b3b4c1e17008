/*
 * Keeps one fragment per home page in home_container, each added when first needed and tagged
 * home_page_ plus its event page. It switches between them with hide and show rather than replace,
 * so each page keeps its state. currentTab must name the shown page before showPage runs again,
 * because showPage uses it to find the page to hide. Tab taps and HomeViewPageEvent both go
 * through tab selection into showPage, which posts HomeSelectEvent with the new index. The
 * companion's flags are shared static state, and isForeground follows onResume and onPause.
 */
package com.garrilix.walk.home.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.cvideo.ui.fragment.ToolVideoListFragment
import com.garrilix.walk.R
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.google.android.material.tabs.TabLayout
import com.ralrolio.common_business.redenveloprain.fragment.RedEnvelopRainFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdConfigHolder
import unnamed.HomeSelectEvent

/**
 * The launcher: hosts the home pages in its container under a tab bar, each made when first shown and told
 * when it is seen (setUserVisibleHint); HomeViewPageEvent switches page; currentTab is the page shown.
 */
class HomeActivity : AppCompatActivity() {

    /** The home's pages: the HomeViewPageEvent page, its tab title and its fragment. */
    private val pages = listOf<Triple<Int, String, () -> Fragment>>(
        Triple(HomeViewPageEvent.HOME_MAIN_PAGE, "首页") { NewHomeStepFragment.newInstance() },
        Triple(HomeViewPageEvent.HOME_RED, "红包雨") { RedEnvelopRainFragment() },
        Triple(HomeViewPageEvent.HOME_CCY_PAGE, "答题") { AnswerIdiomNewFragment() },
        Triple(HomeViewPageEvent.HOME_VIDEO_PAGE, "视频") { ToolVideoListFragment.newInstance() }
    )

    var currentTab = 0

    private val tabs by lazy { findViewById<TabLayout>(R.id.tab_home) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        AdConfigHolder.requestConfig()
        // A newly added page has no view yet when showPage sets hints. It gets its visible hint
        // here once its view exists, but only if it is still the current tab. The false argument
        // keeps child fragments out of this callback.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f.tag == tag(currentTab)) f.userVisibleHint = true
            }
        }, false)
        // The tabs are added before the listener, so the automatic selection of the first tab
        // calls no showPage. The explicit showPage(0) below shows the first page instead.
        pages.forEach { tabs.addTab(tabs.newTab().setText(it.second)) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showPage(tab.position)

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        showPage(0)
        EventBus.getDefault().register(this)
    }

    private fun tag(index: Int) = "home_page_${pages[index].first}"

    private fun showPage(index: Int) {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // The old page is hidden only when switching to another index, so showing the current
        // index again hides nothing.
        fm.findFragmentByTag(tag(currentTab))?.takeIf { currentTab != index }?.let {
            it.userVisibleHint = false
            transaction.hide(it)
        }
        currentTab = index
        val page = fm.findFragmentByTag(tag(index))
        if (page == null) transaction.add(R.id.home_container, pages[index].third(), tag(index))
        else transaction.show(page)
        // commitNow applies the hide, show or add at once, so the hint below and the posted event
        // follow the finished switch.
        transaction.commitNow()
        // Only a page that already existed and has a view gets the hint here. A page added just
        // now gets its hint from the lifecycle callback.
        if (page?.view != null) page.userVisibleHint = true
        EventBus.getDefault().post(HomeSelectEvent(index))
    }

    override fun onResume() {
        super.onResume()
        isForeground = true
    }

    override fun onPause() {
        isForeground = false
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeViewPageEvent(event: HomeViewPageEvent) {
        // Pages missing from the list are ignored. Selecting an already selected tab does nothing,
        // because onTabReselected is empty.
        val index = pages.indexOfFirst { it.first == event.page }
        if (index >= 0) tabs.getTabAt(index)?.select()
    }

    override fun onDestroy() {
        // Unregisters before super, matching the registration at the end of onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        /** Nonzero while a refresh of the old home is pending: a sign-in does not refresh it then. */
        @JvmField
        var pendingRefresh = 0

        /** 4 while one of the home's queued dialogs shows, else 0. */
        @JvmField
        var dialogState = 0

        /** The home is in front (resumed). */
        @JvmField
        var isForeground = false
    }
}
