/*
 * Shows a three-page tool guide under a transparent status bar, each page a ToolGuideFragment
 * built with index 1, 2 or 3. Releasing the back key opens the tool main screen through the router
 * and closes this activity instead of running the default back handling.
 */
package com.weldeza.home.health.activity

import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrilix.common.utils.RouterUtil as RouterUtils
import unnamed.StatusBarUtils
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.mvvm.ext.setupFragments
import com.weldeza.home.R
import com.weldeza.home.databinding.ActivityToolGuideBinding
import com.weldeza.home.health.fragment.ToolGuideFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

@Route(path = "/library_mvvm/ToolGuideActivity")
class ToolGuideActivity : BaseDbActivity<BaseViewModel, ActivityToolGuideBinding>() {

    private val fragments = ArrayList<Fragment>()

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setTransparent(this)
        fragments.apply {
            add(ToolGuideFragment.newInstance(1))
            add(ToolGuideFragment.newInstance(2))
            add(ToolGuideFragment.newInstance(3))
        }.run {
            // The pager gets the list only after all three pages are added, so they appear in the
            // order 1, 2, 3.
            mDatabind.vpGuide.setupFragments(this@ToolGuideActivity, fragments)
        }
    }

    override fun layoutId(): Int = R.layout.activity_tool_guide

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Returning false here skips super.onKeyUp, so default back handling does not run once the
        // activity has navigated away.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            RouterUtils.navigate("/library_mvvm/ToolMainActivity")
            finish()
            return false
        }
        return super.onKeyUp(keyCode, event)
    }
}
