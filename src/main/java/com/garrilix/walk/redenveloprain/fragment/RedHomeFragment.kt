/*
 * Runs the red envelope rain home screen. The view model loads the remaining chance count and task
 * text, and the screen renders them. The start button, or a one-time popup, opens
 * RedEnvelopRainFallingFragment through the activity result launcher. Whatever that screen
 * returns, the info is reloaded. If the popup is requested while the page is hidden, it is
 * deferred through pendingDialog until setUserVisibleHint reports the page visible. On destroy, a
 * config mode decides whether the refresh event is posted.
 */
package com.garrilix.walk.redenveloprain.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.gyf.immersionbar.ImmersionBar
import com.garrilix.ad.msdk.presenter.AdLoader
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.RedHomeInfoBean
import com.garrilix.common.event.CallbackType
import com.garrilix.common.utils.ClickUtil
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentRedHomeBinding
import com.garrilix.walk.dialog.RedHomeDialog
import com.garrilix.walk.redenveloprain.activity.RedHomeActivity
import com.garrilix.walk.redenveloprain.viewmodel.RedHomeViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import unnamed.AdConfigHolder
import unnamed.RedEnvelopEvent
import unnamed.StatusBarHelper
import unnamed.StatusBarUtils
import unnamed.TaskRunnable
import unnamed.UiDelayer

class RedHomeFragment : BaseVmDbFragment<RedHomeViewModel, FragmentRedHomeBinding>() {


    companion object {
        /**
         * Lives in the companion object, so one value is shared by every instance for the life of
         * the process. In mode 1 it lets only the first destroy of any instance post the refresh
         * event.
         */
        private var redAdShown = false

    }

    /**
     * Set when showRedHomeDialog runs while the page is hidden. The next visible call of
     * setUserVisibleHint clears it and retries.
     */
    private var pendingDialog = false

    /**
     * Cleared on the first request. Later reloads, such as the one after returning from the rain
     * screen, then never reopen the popup for this instance.
     */
    private var shouldShowDialog = true
    private var popupView: BasePopupView? = null
    private var activityLauncher: ActivityResultLauncher<Intent>? = null
    override fun createObserver() {
        mViewModel.redHomeInfo.observe(this) {
            updateRedHomeInfo(it)
        }
        mDatabind.ivClose.setOnClickListener {
            onCloseClick(it)
        }
        mDatabind.btnTask.setOnClickListener {
            onTaskButtonClick(it)
        }
        mDatabind.ivStart.setOnClickListener {
            onStartRainClick(it)
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.loadRedHomeInfo()
        showBottomAd()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_red_home
    }

    override fun initView(savedInstanceState: Bundle?) {
        initStatusBar(true)

        mDatabind.ivClose.visibility = if (activity is RedHomeActivity) View.VISIBLE else View.GONE

        // Both the popup callback and the start button read this launcher with !!, so neither may
        // run before initView has registered it.
        activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                onRedEnvelopResult(it)
            }

    }

    override fun onDestroy() {
        super.onDestroy()
        val adConfig = AdConfigHolder.config.ad_cddn_list
        // A missing config gives 0, which posts nothing. With mode 1, the first destroy sets
        // redAdShown and posts true, and every later destroy posts nothing. With mode 2, every
        // destroy posts true.
        val mode = adConfig?.cddn_ad_cxshbyymfhsy ?: 0
        if (mode == 1 && !redAdShown) {
            redAdShown = true

            RedEnvelopEvent.refreshEvent().value = true
        } else if (mode == 2) {
            RedEnvelopEvent.refreshEvent().value = true
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Status bar colours are reapplied each time the page becomes visible once it is
            // attached (a pager may mark it visible before). The spacer height is set only on the
            // first init.
            if (activity != null) initStatusBar(false)
            if (pendingDialog) {
                pendingDialog = false
                showRedHomeDialog()
            }
        }
    }

    private fun showRedHomeDialog() {
        // Postpone until the fragment becomes visible
        if (!userVisibleHint) {
            pendingDialog = true
            return
        }

        // The body runs 200 ms later. It re-checks the activity and isPageInvalid because the
        // fragment may be detached or invalid by then.
        UiDelayer.postDelayed(object : TaskRunnable() {
            override fun run() {
                val activity = activity ?: return
                if (isPageInvalid()) return

                val popupBuilder = XPopup.Builder(activity)

                val dialog = RedHomeDialog(activity) {
                    BaseReplaceFragmentActivity.start(
                        RedEnvelopRainFallingFragment(),
                        this@RedHomeFragment.activity,
                        activityLauncher!!
                    )
                }

                // Show the dialog
                popupBuilder.asCustom(dialog)
                dialog.show()
                popupView = dialog
            }
        }, 200L)
    }

    private fun onCloseClick(view: View) {
        activity?.finish()
    }

    private fun initStatusBar(isFirstInit: Boolean) {
        if (isFirstInit) {
            // The spacer height depends only on the activity, so it is set once, from initView.
            StatusBarHelper.setStatusBarView(
                mDatabind.flStatusBar,
                StatusBarUtils.getStatusBarHeight(activity)
            )
        }
        val bar = ImmersionBar.with(this)
        bar.reset()
        bar.statusBarDarkFont(true)
        bar.navigationBarDarkIcon(true)
        bar.fitsSystemWindows(true)
        bar.statusBarColor("#ffffff")
        bar.navigationBarColor("#ffffff")
        bar.init()
    }

    private fun onRedEnvelopResult(result: ActivityResult) {
        // The result code and data are ignored, so the chance count is refreshed after any return.
        mViewModel.loadRedHomeInfo()
    }

    private fun updateRedHomeInfo(redHomeInfo: RedHomeInfoBean) {
        // For example, shengYuNum 3 shows "剩余3次机会" with the coloured, enabled start image. A value
        // of 0 shows the gray image, disables the button and requests no popup.
        mDatabind.tvRemain.text = "剩余" + redHomeInfo.shengYuNum + "次机会"
        mDatabind.ivStart.setImageResource(
            if (redHomeInfo?.shengYuNum!! > 0) R.mipmap.icon_red_start
            else R.mipmap.icon_red_start_gray
        )
        mDatabind.ivStart.isEnabled = redHomeInfo?.shengYuNum!! > 0

        // INVISIBLE keeps the task area's layout space when there is no task list.
        mDatabind.layoutTask.visibility =
            if (redHomeInfo.taskList != null) View.VISIBLE else View.INVISIBLE
        if (redHomeInfo.taskList != null) {
            mDatabind.tvTaskOne.text = Html.fromHtml(redHomeInfo.taskList?.textOne)
            mDatabind.tvTaskTwo.text = redHomeInfo.taskList?.textTwo
        }

        // Show the dialog if there are remaining opportunities
        if (redHomeInfo?.shengYuNum!! > 0 && shouldShowDialog) {
            shouldShowDialog = false
            showRedHomeDialog()
        }
    }

    private fun showBottomAd() {
        // No bottom ad is requested while AdShowState.state.isShown() is true.
        if (AdShowState.state.isShown()) {
            return
        }
        val adLoader = AdLoader(requireActivity())
        adLoader.config(1, "红包雨首页底部")
        adLoader.show(
            mDatabind.flBottomAd,
            requireActivity()
        )
    }

    private fun onTaskButtonClick(view: View) {
        // Does nothing when ClickUtil.canClick() returns false.
        if (!ClickUtil.canClick()) {
            return
        }

        // The view model handles the task using the activity and the TASK callback type.
        mViewModel.handleTask(requireActivity(), CallbackType.TASK)
    }

    private fun onStartRainClick(view: View) {
        // Uses the same canClick guard as the task button before opening the rain screen.
        if (!ClickUtil.canClick()) {
            return
        }

        BaseReplaceFragmentActivity.start(
            RedEnvelopRainFallingFragment(),
            activity,
            activityLauncher!!
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
