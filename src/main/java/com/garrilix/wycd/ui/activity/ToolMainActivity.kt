/*
 * Shows four pages in a ViewPager2 under a tab bar. pages pairs each tab title with its fragment;
 * the fragments go to the pager and the titles to the tabs by the same index.
 */
package com.garrilix.wycd.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.setting.ui.fragment.ToolMineFragment
import com.garrilix.cvideo.ui.fragment.ToolVideoListFragment
import com.garrilix.mvvm.ext.setupFragments
import com.garrilix.wycd.R
import com.garrilix.wycd.ui.fragment.ToolCalendarFragment
import com.garrilix.wycd.ui.fragment.ToolMainFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** The tool side's main screen: its pages under a tab bar. */
@Route(path = "/library_mvvm/ToolMainActivity")
class ToolMainActivity : AppCompatActivity() {

    /**
     * The list order is the tab order; the fragment instances are created along with the activity.
     */
    private val pages: List<Pair<String, Fragment>> = listOf(
        "每日视频" to ToolMainFragment(),
        "视频" to ToolVideoListFragment.newInstance(),
        "充电日历" to ToolCalendarFragment(),
        "我的" to ToolMineFragment(),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tool_main)
        val pager = findViewById<ViewPager2>(R.id.vp_tool)
        // Swiping is off, so pages change only by tapping a tab or from code.
        pager.isUserInputEnabled = false
        pager.setupFragments(this, pages.map { it.second })
        // Comes after the pages are set, since the mediator needs the pager's adapter in place
        // when attached.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tab_tool), pager) { tab, i -> tab.text = pages[i].first }.attach()
    }
}
