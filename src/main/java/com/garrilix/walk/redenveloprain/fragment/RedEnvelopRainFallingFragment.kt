/*
 * Runs a red-packet rain screen. Shortly after the view is set up it swaps the intro for a ready
 * layout and plays a scale animation on the countdown image, reloading it until animCount reaches
 * zero. It then asks the view model for rain info, and that data starts the rain and a view-model
 * countdown. Taps on falling packets raise the view model's click count; a countdown value of -1
 * stops the rain, shows the total for two seconds, then opens an ad result dialog. LiveData
 * observers drive the screen changes, and dialogs reporting result 0 finish the activity.
 */
package com.garrilix.walk.redenveloprain.fragment

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.event.CallbackType
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtil
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentRedEnvelopRainFallBinding
import com.garrilix.walk.dialog.RedFallResultAdDialog
import com.garrilix.walk.dialog.ShowGoldDialogFragment
import com.garrilix.walk.redenveloprain.view.RedPacketFallingView
import com.garrilix.walk.redenveloprain.viewmodel.RedEnvelopRainFallingViewModel
import com.lxj.xpopup.XPopup

import unnamed.GsonUtils
import unnamed.StatusBarHelper
import unnamed.StatusBarUtils
import unnamed.TaskRunnable
import unnamed.UiDelayer

class RedEnvelopRainFallingFragment : BaseVmDbFragment<RedEnvelopRainFallingViewModel, FragmentRedEnvelopRainFallBinding>() {
    
    private val tag = "RedEnvelopRainFallingFragment"
    // remaining runs of the ready/go scale animation before the rain starts
    var animCount = 2
    /**
     * Handler() binds to the looper of the thread creating the fragment; its pending result-dialog
     * task is dropped in onDestroy.
     */
    private val handler = Handler()
    /**
     * Kept so the end listener can restart the same animation instance and later cancel it.
     */
    var scaleAnimation: Animation? = null
        private set
    
    override fun createObserver() {
        // Hides intro and close views, then resets the click count to zero before starting the
        // countdown and rain, so only taps in this run are counted.
        mViewModel.getRedFallInfoData().observe(this) { bean ->
            mDatabind.layoutIntro.visibility = View.GONE
            mDatabind.ivCountdown.visibility = View.GONE
            mDatabind.redPacketFallingView.visibility = View.VISIBLE
            mDatabind.ivClose.visibility = View.GONE
            mDatabind.ivIntroTitle.visibility = View.GONE
            mDatabind.tvIntroTip.visibility = View.GONE
            mDatabind.layoutRainTimer.visibility = View.VISIBLE
            mViewModel.setClickCount(0)
            mViewModel.startCountdown()
            mDatabind.redPacketFallingView.startRain()
        }
        
        mViewModel.getGoldData().observe(this) { bean ->
            showGoldDialog(bean.gold.toString(), "")
        }
        
        mViewModel.getCountdownData().observe(this) { time ->
            if (time != null && time == -1L) {
                mDatabind.redPacketFallingView.stopRain()
                mDatabind.layoutResult.visibility = View.VISIBLE
                mDatabind.tvResultCount.text = "+" + mViewModel.getClickCount()
                // Posted on the fragment's own handler so onDestroy can cancel the pending dialog
                // if the screen closes within the 2000 ms.
                handler.postDelayed({
                    mDatabind.layoutResult.visibility = View.GONE
                    showAdResultDialog()
                }, 2000)
            } else {
                mDatabind.tvCountdown.text = time.toString()
            }
        }
        
        mViewModel.getRedFallPackageData().observe(this) { data ->
            Log.e("zhangsan", "领取金币:" + GsonUtils.toJson(data))
            // Tells the view model the package arrived before the gold dialog opens, passing the
            // received did along.
            mViewModel.onPackageReceived()
            showGoldDialog(data.gold.toString(), data.did)
        }
        
        mViewModel.getDailyTaskData().observe(this) { result ->
            if (isStateInvalid() || result == null) return@observe
            
            val task = result.hbyrwtx
            if (task == null || task.finish_num <= 0) return@observe
            
            // Toasts only when the finish count exactly equals the needed count and is_tx() is
            // false: finish_num 3 of need_num 3 toasts after 500 ms, while 2 of 3 does not.
            if (task.finish_num == task.need_num && !task.is_tx()) {
                mDatabind.root.postDelayed({
                    showTaskDoneToast()
                }, 500)
            }
        }
        
        mViewModel.getFinishData().observe(this) { 
            activity?.finish() 
        }
        
        mViewModel.getExitData().observe(this) { 
            activity?.finish() 
        }
    }
    
    private fun showTaskDoneToast() {
        ToastHelper.showToast("恭喜完成提现任务！\n返回每日任务列表可领取提现奖励")
    }
    
    override fun initView(savedInstanceState: Bundle?) {
        activity?.let { act ->
            StatusBarUtils.initStatusBar(act)
            StatusBarUtils.initStatusBarStyle(act)
            StatusBarHelper.setHeight(mDatabind.flStatusBar, StatusBarUtils.getStatusBarHeight(activity))
        }
        setupListeners()
    }
    
    private fun setupListeners() {
        mDatabind.ivClose.setOnClickListener {
            activity?.finish()
        }
        
        mDatabind.ivBack.setOnClickListener {
            activity?.finish()
        }
        
        // Runs 100 ms after the listeners are set: hides the intro and start views, shows the
        // ready layout, prepares the rain view, and starts the first scale animation.
        UiDelayer.postDelayed(object : TaskRunnable() {
            override fun run() {
                mDatabind.ivStartButton.visibility = View.GONE
                mDatabind.ivClose.visibility = View.GONE
                mDatabind.layoutIntro.visibility = View.GONE
                mDatabind.tvStartTip.visibility = View.GONE
                mDatabind.ivCountdown.visibility = View.VISIBLE
                mDatabind.ivIntroBg.visibility = View.GONE
                mDatabind.layoutReady.visibility = View.VISIBLE
                mDatabind.redPacketFallingView.initRain()
                playScaleAnimation()
            }
        }, 100)
        
        // Each tapped packet adds one to the click count and launches a fly animation sized to
        // that item from the tap position.
        mDatabind.redPacketFallingView.setOnRedPacketClickListener(object : RedPacketFallingView.OnRedPacketClickListener {
            override fun onRedPacketClick(item: RedPacketFallingView.FallingItem, posX: Int, posY: Int) {
                mViewModel.setClickCount(mViewModel.getClickCount() + 1)
                mDatabind.flyAnimView.playFlyAnimation(
                    item.itemWidth(),
                    item.itemHeight(),
                    posX,
                    posY,
                    "1",
                    true
                )
            }
        })
    }
    
    private fun playScaleAnimation() {
        Log.e("zhangsan", "开启anim0000---:")
        // Loads the animation from resources and starts it on the countdown image before attaching
        // the listener that counts its ends.
        scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.number_scale_anim)
        mDatabind.ivCountdown.startAnimation(scaleAnimation)
        scaleAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            
            override fun onAnimationRepeat(animation: Animation?) {}
            
            // With animCount starting at 2, the first end leaves 1, so the else branch picks the
            // go image, widens the view to 266 dp and restarts; the second end leaves 0 and stops
            // the loop.
            override fun onAnimationEnd(animation: Animation?) {
                Log.e("zhangsan", "onAnimationEnd0000---:")
                animCount -= 1
                if (animCount == 0) {
                    scaleAnimation?.cancel()
                    // Detaching the listener means later end events no longer change animCount.
                    scaleAnimation?.setAnimationListener(null)
                    mDatabind.ivCountdown.clearAnimation()
                    // Requests rain info 300 ms after the last run, skipping it if the fragment
                    // state is no longer valid.
                    UiDelayer.postDelayed(object : TaskRunnable() {
                        override fun run() {
                            if (isStateInvalid() || mViewModel == null) return
                            mViewModel.requestRedFallInfo()
                        }
                    }, 300)
                } else {
                    // Waits 500 ms between runs, and the task checks fragment state first since
                    // the view may be gone by then.
                    UiDelayer.postDelayed(object : TaskRunnable() {
                        override fun run() {
                            if (isStateInvalid()) return
                            mDatabind.ivCountdown.setImageResource(
                                if (animCount == 2) R.mipmap.icon_red_fall_ready 
                                else R.mipmap.icon_red_fall_go
                            )
                            if (animCount < 2) {
                                val layoutParams = mDatabind.ivCountdown.layoutParams
                                layoutParams.width = ScreenUtils.dp2px(context, 266f)
                                mDatabind.ivCountdown.layoutParams = layoutParams
                            }
                            if (scaleAnimation != null) {
                                mDatabind.ivCountdown.startAnimation(scaleAnimation)
                            }
                        }
                    }, 500)
                }
            }
        })
    }
    
    private fun showAdResultDialog() {
        // Reuses the latest rain info; the dialog expects it and its ad_type to be set by the time
        // the countdown ends.
        val adResultBean = mViewModel.getRedFallInfoData().value
        val ctx = activity
        if (ctx != null) {
            val builder = XPopup.Builder(ctx)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
            // State 0 closes the screen; any other state loads a reward ad of the rain info's
            // ad_type under the red-fall callback type.
            val popupView = RedFallResultAdDialog(ctx, adResultBean!!) { state ->
                if (state == 0) {
                    activity?.finish()
                } else {
                    mViewModel.loadRewardAd(
                        requireActivity(),
                        CallbackType.TYPE_RED_FALL,
                        adResultBean.ad_type!!
                    )
                }
            }
            // Touch-outside and back dismissal are off, so the user must pick an option in the
            // dialog.
            builder.asCustom(popupView)
            popupView.show()
        }
    }
    
    override fun layoutId(): Int {
        return R.layout.fragment_red_envelop_rain_fall
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Removes the delayed result-dialog task so it cannot touch views after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }
    
    fun showGoldDialog(gold: String, did: String) {
        // Skipped when the fragment state is invalid; the dialog opens only if
        // ClickUtil.isClickAllowed() returns true.
        if (isStateInvalid()) return
        if (ClickUtil.isClickAllowed()) {
            val fragment = ShowGoldDialogFragment.newInstance()
            fragment.setGoldData(
                gold,
                RefreshHomeEvent.POSITION_RED_FALL,
                false,
                "红包雨结果弹窗",
                did,
                true
            )
            // Result 0 finishes the activity; other results leave the screen open.
            fragment.setResultListener { 
                if (it == 0) {
                    activity?.finish()
                } 
            }
            // Shown in the child fragment manager under this fragment's tag string.
            fragment.show(childFragmentManager, tag)
        }
    }


}
