/*
 * Drives the red envelope rain home screen. Streams from the view model feed the observers set up
 * in createObserver and observeViewModel, and those callbacks redraw the balance, the task list,
 * the start button and the countdown, or open the sign, finish and withdraw dialogs. Red info
 * passes through onRedInfoUpdate into updateHomeInfo, where is_over, is_cool, shengYuTimes and
 * cooling_duration decide which dialog shows and whether the rain can start. Withdrawal runs as a
 * loop: new withdraw info calls retryWithdraw, handleVerify may launch a captcha or phone check,
 * and each result clears one flag and goes back to the submit path. One-time dialogs are gated by
 * SpUtils flags that onFirstEnterInfo resets, and the two activity-result launchers are registered
 * in initView.
 */
package com.ralrolio.common_business.redenveloprain.fragment

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer

import com.common.withdraw.dialog.PayBindDialog
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.FragmentRedEnvelopRainBinding
import com.ralrolio.common_business.ninelottery.ui.NineLotteryFragment
import com.ralrolio.common_business.redenveloprain.adapter.RedTaskItemAdapter
import com.ralrolio.common_business.redenveloprain.dialog.BaiMoneyOverDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedActivityFinishDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedCountConsumeFinishDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedEnvelopRainOpenedDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedWithdrawDialog
import com.ralrolio.common_business.redenveloprain.viewmodel.RedEnvelopRainViewModel
import com.garrilix.common.bean.FirstEnterInfoBean
import com.garrilix.common.bean.RedInfoBean
import com.garrilix.common.bean.RedWithdrawInfoBean
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.CallbackType
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtil
import com.garrilix.common.utils.RouterUtil
import com.garrilix.common.utils.TimeUtil
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.common.widget.XLinearLayoutManager
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ext.init
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.redenveloprain.fragment.RedEnvelopRainFallingFragment
import com.lxj.xpopup.core.BasePopupView

import org.greenrobot.eventbus.EventBus

import unnamed.AdConfigHolder
import unnamed.DeviceIdHelper
import unnamed.SpUtils
import unnamed.StatusBarHelper
import unnamed.StatusBarUtils
import unnamed.ImageLoader

class RedEnvelopRainFragment :
    BaseVmDbFragment<RedEnvelopRainViewModel, FragmentRedEnvelopRainBinding>() {

    /**
     * Payout channel for the current withdrawal: 1 follows the isWx path and 2 the isZf path, as
     * showPayTypeSelectDialog checks. The verification callbacks read it to pick which submit to
     * retry, and it is passed to the withdraw and pay-bind dialogs.
     */
    var withdrawType = 2
    private val taskAdapter by lazy { RedTaskItemAdapter() }
    /**
     * Set when an isZf bind is started from the pay-bind dialog and read again in onZfbBindResult
     * on success.
     */
    private var bindStartTime = 0L
    /**
     * Every observer is tied to the fragment itself. The remaining streams are wired in
     * observeViewModel, which is called last.
     */
    override fun createObserver() {
        mViewModel.firstEnterLive().observe(this, Observer {
            onFirstEnterInfo(it)
        })

        mViewModel.withdrawInfoLive().observe(this, Observer {
            onWithdrawInfoChanged(it)
        })

        mViewModel.redInfoLive().observe(this, Observer {
            onRedInfoUpdate(it)
        })

        mViewModel.expireLive().observe(this, Observer {
            onExpireText(it)
        })
        mViewModel.cooldownLive().observe(this, Observer {
            onCountdownChanged(it)
        })
        mViewModel.redCountLive().observe(this, Observer {
            onRedCountAdded(it)
        })
        mViewModel.fallingLive().observe(this, Observer {
            onFallingStart(it)
        })
        mViewModel.dismissLive().observe(this, Observer {
            onDismissRequest(it)
        })
        mViewModel.loginLive().observe(this, Observer {
            onLoginRequest(it)
        })
        mViewModel.bindCheckLive().observe(this, Observer {
            onBindCheck(it)
        })
        observeViewModel()
    }

    /**
     * Any emission triggers this and the value is ignored. It refreshes with mode 0 and then calls
     * startResult with 1014, the same pair that onFallingActivityResult runs.
     */
    private fun onBindCheck(it: Boolean?) {
        mViewModel.refreshInfo(0)
        mViewModel.startResult(requireActivity(), 1014)
    }

    /**
     * Any emission, whether true, false or null, calls startResult with 1012.
     */
    private fun onLoginRequest(it: Boolean?) {
        mViewModel.startResult(requireActivity(), 1012)
    }

    /**
     * Only an explicit true closes the tracked money-over dialog; null or false is ignored.
     */
    private fun onDismissRequest(dismiss: Boolean?) {
        if (dismiss == true) {
            moneyOverDialog?.dismiss()
        }
    }

    /**
     * This relies on initView having assigned fallingLauncher. The falling page's result comes
     * back in onFallingActivityResult.
     */
    private fun onFallingStart(start: Boolean?) {
        if (start == true) {
            BaseReplaceFragmentActivity.start(
                RedEnvelopRainFallingFragment(),
                activity,
                fallingLauncher!!
            )
        }
    }

    /**
     * Refreshes the info so that shengYuTimes and the button state show the extra chance, then
     * shows a toast.
     */
    private fun onRedCountAdded(it: Boolean?) {
        mViewModel.refreshInfo(0)
        ToastHelper.system("恭喜获得\n红包雨次数+1")
    }

    /**
     * The string "-1" marks the end of a cooldown. It re-enables the start button, restores its
     * icon and text and clears the task guide. Any other string is shown as the remaining time,
     * with the ad badge hidden.
     */
    private fun onCountdownChanged(s: String?) {
        //倒计时
        if (s == "-1") {
            mDatabind.submitBtn.isEnabled = true
            mDatabind.submitBtn.setBackgroundResource(R.mipmap.red_home_submit)
            mDatabind.redTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.icon_red_rain_samll_ad,
                0,
                0,
                0
            )
            mDatabind.redTv.text = "抢红包赢100元"
            mDatabind.adIv.visibility = View.VISIBLE
            updateTaskGuide(false)
        } else {
            mDatabind.redTv.text = s
            mDatabind.adIv.visibility = View.GONE
        }
    }

    private fun onExpireText(s: String?) {
        mDatabind.expireTv.text = "(账户金额将于${s}后失效)"
    }

    // 更新一些红包等信息
    private fun onRedInfoUpdate(red: RedInfoBean) {
        if (red.updateType == 1) {
            unSignDialog?.dismiss()
            Log.e("RedRain", "updateType==1")
            SpUtils.getInteger("red_sign_withdraw_type", 2)
            showSignGuide()
            return
        }
        // A null or empty task list keeps the adapter's previous rows instead of clearing them.
        red.renwu?.takeIf { it.isNotEmpty() }?.let {
            taskAdapter.setList(it)
        }
        // nextTime must be non-null here. A positive value schedules the next refresh; zero or
        // less schedules nothing.
        if (red.nextTime!! > 0) {
            mViewModel.scheduleRefresh(red.nextTime!!)
        }
        updateHomeInfo()
    }

    /**
     * Reads the latest red info from the LiveData rather than taking it as a parameter. A null
     * value leaves the screen unchanged.
     */
    private fun updateHomeInfo() {
        val red = mViewModel.redInfoLive().value ?: return
        // cur_money is the balance saved at the end of the previous call. With a stored 12.5 and a
        // new red of "13.25", the text counts up from 12.5 to 13.25 over 1000 ms. A stored 0, or
        // an equal or lower balance, is set without animation.
        val curMoney = SpUtils.getFloat("cur_money", 0f)
        val money = red.red?.toFloatOrNull() ?: 0f
        if (curMoney > 0 && money > curMoney) {
            animateText(mDatabind.moneyTv, curMoney, money, 1000)
        }

        when {
            red.is_zf == true ->
                mDatabind.bindTypeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.red_home_zfb_small,
                    0,
                    0,
                    0
                )

            red.is_zf == false && red.is_wx == false ->
                mDatabind.bindTypeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.red_home_zfb_small,
                    0,
                    0,
                    0
                )

            red.is_wx == true ->
                mDatabind.bindTypeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.red_home_wx_small,
                    0,
                    0,
                    0
                )
        }
        // user_pic and wt_gold must be non-null here. goldTv is hidden when wt_gold is zero or
        // less, but its text is still set.
        ImageLoader.loadCircleUrl(context, red.user_pic!!, mDatabind.avatarIv)
        mDatabind.nameTv.text = red.user_name
        mDatabind.goldTv.visibility = if (red.wt_gold!! > 0) View.VISIBLE else View.GONE
        mDatabind.goldTv.text = "+${red.wt_gold}金币"
        val s = "离提现100元仅差${red.cha}元"
        // Locates cha inside the sentence so only that number is colored. For cha 3.5 the text is
        // "离提现100元仅差3.5元"; lastIndexOf skips the fixed 100, which holds a cha of 1 or 10 too.
        val index = s.lastIndexOf(red.cha.toString())
        // The single builder created in initView is cleared and refilled on each update instead of
        // being allocated again.
        spannable?.clear()
        spannable?.append(s)
        spannable?.setSpan(
            ForegroundColorSpan(Color.parseColor("#FC131B")),
            index,
            index + red.cha.toString().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mDatabind.chaTv.text = spannable
        // The final balance is also assigned directly and then saved as cur_money, so the next
        // update animates from this value.
        mDatabind.moneyTv.text = red.red
        mDatabind.timesTv.text = "剩余${red.shengYuTimes}次机会"
        val curM = red.red?.toFloatOrNull() ?: 0f
        SpUtils.putFloat("cur_money", curM)
        // is_over values 1, 2 and 3 each show their own dialog only while its SpUtils flag is
        // still true; after that they fall back to the sign dialog. onFirstEnterInfo re-arms all
        // three flags when firstEnter is 1. Any other value goes to the cooldown and chances
        // logic.
        when (red.is_over) {
            1 -> {
                if (SpUtils.getBoolean("is_first_show_consume_finish_dialog", true)) {
                    SpUtils.putBoolean("is_first_show_consume_finish_dialog", false)
                    showCountConsumeFinishDialog()
                } else {
                    showUnSignDialog()
                }

            }

            2 -> {
                if (SpUtils.getBoolean("is_first_all_finish_dialog", true)) {
                    SpUtils.putBoolean("is_first_all_finish_dialog", false)
                    showBaiMoneyOverDialog()
                } else {
                    showUnSignDialog()
                }
            }

            3 -> {
                if (SpUtils.getBoolean("is_first_show_finish_dialog", true)) {
                    SpUtils.putBoolean("is_first_show_finish_dialog", false)
                    showActivityFinishDialog()
                } else {
                    showUnSignDialog()
                }
            }

            else -> {
                // is_cool 1 forces the grey, disabled button and the task guide. The countdown
                // starts only for a positive cooling_duration, which must be non-null.
                if (red.is_cool == 1) {
                    mDatabind.submitBtn.isEnabled = false
                    mDatabind.submitBtn.setBackgroundResource(R.mipmap.red_home_gray)
                    mDatabind.redTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    mDatabind.adIv.visibility = View.GONE
                    updateTaskGuide(true)
                    //冷却时间
                    if (red.cooling_duration!! > 0) {
                        mViewModel.startCooldown(red.cooling_duration!! * 1L)
                    }
                } else {
                    //是否还剩有机会
                    val shengYuTimes = red.shengYuTimes?.toIntOrNull() ?: 0
                    // shengYuTimes arrives as text. A null or non-numeric value counts as 0, which
                    // disables the button and points the guide at the tasks.
                    if (shengYuTimes == 0) {
                        //没有机会
                        mDatabind.submitBtn.isEnabled = false
                        mDatabind.submitBtn.setBackgroundResource(R.mipmap.red_home_gray)
                        mDatabind.redTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                        mDatabind.adIv.visibility = View.GONE
                        mDatabind.redTv.text = "完成任务后可玩"
                        updateTaskGuide(true)
                    } else {
                        //还有机会
                        val cooling = red.cooling_duration!!
                        // With chances left, a negative cooling_duration means the rain can start
                        // now. Zero or more keeps the button grey and starts a countdown of that
                        // length. For cooling -1 the button is enabled with the ad icon; for
                        // cooling 30, startCooldown(30) runs and the guide is shown.
                        mDatabind.submitBtn.isEnabled = cooling < 0
                        mDatabind.adIv.visibility = if (cooling < 0) View.VISIBLE else View.GONE
                        mDatabind.submitBtn.setBackgroundResource(if (cooling < 0) R.mipmap.red_home_submit else R.mipmap.red_home_gray)
                        mDatabind.redTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            if (cooling < 0) R.mipmap.icon_red_rain_samll_ad else 0,
                            0, 0, 0
                        )
                        // When the rain can start, any countdown timer held by the view model is
                        // cancelled before the start text is shown.
                        if (cooling < 0) {
                            //可以下红包雨
                            mViewModel.countDownTimer?.cancel()
                            mDatabind.redTv.text = "抢红包赢100元"
                            updateTaskGuide(false)
                        } else {
                            mViewModel.startCooldown(cooling * 1L)
                            updateTaskGuide(true)
                        }
                    }
                }
            }
        }

    }

    /**
     * Tracked so that dismissLive, and the fragment being hidden, can close this dialog.
     */
    private var moneyOverDialog: BasePopupView? = null
    /**
     * Tracked so that a sign-in update can close the open sign dialog.
     */
    private var unSignDialog: BasePopupView? = null

    /**
     * Sets the sign guide flag and then shows the sign dialog. Its callback receives the chosen
     * channel and stores it as red_sign_withdraw_type for showSignGuide. It binds that channel if
     * the first-enter info says it is not bound. If the channel is bound, or the first-enter info
     * is null, it refreshes with mode 1.
     */
    private fun showUnSignDialog() {
        SpUtils.putBoolean("is_red_sign_in_guide", true)
        val activity = activity ?: return
        val builder = com.lxj.xpopup.XPopup.Builder(activity)
        builder.dismissOnTouchOutside(false)
        builder.dismissOnBackPressed(true)
        val openedDialog =
            RedEnvelopRainOpenedDialog(activity) {
                Log.e("RedRain", "点击按钮-type：${it}")
                val firstEnter = mViewModel.firstEnterLive().value
                SpUtils.putInteger("red_sign_withdraw_type", it)
                if (it == 2 && firstEnter?.isZf == false) {
                    mViewModel.bindZfb()
                } else if (it == 1 && firstEnter?.isWx == false) {
                    mViewModel.bindWithType(CallbackType.WE)
                } else {
                    Log.e("RedRain", "全部绑定了p----")
                    mViewModel.refreshInfo(1)
                }
            }
        builder.asCustom(openedDialog)
        openedDialog.show()
        unSignDialog = openedDialog
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showBaiMoneyOverDialog() {
        val activity = activity ?: return
        // A money-over dialog that is still showing is dismissed first, so only the newest one is
        // tracked.
        if (moneyOverDialog?.isShow() == true) {
            moneyOverDialog?.dismiss()
        }
        val builder = xPopupBuilder()
        val baiMoneyOverDialog =
            BaiMoneyOverDialog(activity) {
                mViewModel.onBaiMoneyOver()
            }
        builder.asCustom(baiMoneyOverDialog)
        moneyOverDialog = baiMoneyOverDialog
        baiMoneyOverDialog.show()
    }

    /**
     * Neither an outside touch nor back closes this dialog. Its callback posts the home main page
     * event for 0 and opens the sign dialog for any other value.
     */
    private fun showCountConsumeFinishDialog() {
        val activity = activity ?: return
        val builder = com.lxj.xpopup.XPopup.Builder(activity)
        builder.dismissOnTouchOutside(false)
        builder.dismissOnBackPressed(false)
        val consumeFinishDialog =
            RedCountConsumeFinishDialog(activity) {
                if (it == 0) {
                    EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_MAIN_PAGE))
                } else {
                    showUnSignDialog()
                }
            }
        builder.asCustom(consumeFinishDialog)
        consumeFinishDialog.show()
    }

    /**
     * Works the same way as the consume-finish dialog: 0 posts the home main page event and any
     * other value opens the sign dialog.
     */
    private fun showActivityFinishDialog() {
        val activity = activity ?: return
        val builder = com.lxj.xpopup.XPopup.Builder(activity)
        builder.dismissOnTouchOutside(false)
        builder.dismissOnBackPressed(false)
        val activityFinishDialog =
            RedActivityFinishDialog(activity) {
                if (it == 0) {
                    EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_MAIN_PAGE))
                } else {
                    showUnSignDialog()
                }
            }
        builder.asCustom(activityFinishDialog)
        activityFinishDialog.show()
    }

    /**
     * The balance animator currently running. updateAnimText cancels it once the shown text
     * reaches the target.
     */
    private var valueAnimator: ValueAnimator? = null

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setClickHandler(ClickHandler())
        // The button only calls startRain. The falling page opens only when fallingLive emits
        // true.
        mDatabind.submitBtn.setOnClickListener { mViewModel.startRain() }
        val activity = activity
        if (activity != null) {
            StatusBarUtils.fitStatusBar(activity)
            StatusBarHelper.setViewHeight(mDatabind.flStatusBar, StatusBarUtils.getStatusBarHeight(this.activity))
        }
        mViewModel.loadData(requireActivity())
        initRecycler()

        // Task launches use this launcher with `!!`, so it must be assigned before those clicks
        // fire.
        activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                onRefreshActivityResult(it)
            }

        // Registration has to run while the fragment is being created, before it reaches STARTED.
        // That is why both launchers are set up here and not at click time. The falling page's
        // launches (with `!!`) use this one.
        fallingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onFallingActivityResult(it)
        }
        // Created last. updateHomeInfo reaches it through ?., so info arriving before this point
        // gets no colored span.
        spannable = SpannableStringBuilder()
    }

    /**
     * Counts a TextView from start to end on an accelerating curve, keeping as many decimals as
     * the longer of the two values. For start 12.5 and end 13.25 the decimal counts are 1 and 2,
     * so each frame is formatted with %1$01.2f.
     */
    private fun animateText(view: TextView, start: Float, end: Number, duration: Long) {
        val startStr = start.toString()
        val endStr = end.toString()
        val startPosition = if (startStr.contains(".")) {
            startStr.substring(startStr.indexOf(".") + 1).length
        } else 0
        val endPosition = if (endStr.contains(".")) {
            endStr.substring(endStr.indexOf(".") + 1).length
        } else 0
        val length = Math.max(startPosition, endPosition)
        val valueAnimator = ValueAnimator.ofFloat(start, end.toFloat()).setDuration(duration)
        // Kept in the field so updateAnimText can cancel this run. A later call replaces the
        // reference.
        this.valueAnimator = valueAnimator
        val format = "%1\$01." + (if (length > 0) "$length" else 0) + "f"
        valueAnimator.interpolator = AccelerateInterpolator()
        valueAnimator.addUpdateListener {
            updateAnimText(view, format, end, it)
        }
        valueAnimator.start()
    }

    private fun updateAnimText(
        view: TextView,
        format: String,
        end: Number,
        animator: ValueAnimator
    ) {
        // Each frame writes the formatted value and then compares it with end.toString(). When
        // they are equal (for 13.25, the text "13.25"), the animator is cancelled before its full
        // duration.
        view.text = format.format(animator.animatedValue)
        val endText = end.toString()
        val currentTextStr = view.text.toString()
        if (endText == currentTextStr) {
            valueAnimator?.cancel()
        }
    }

    private var spannable: SpannableStringBuilder? = null

    override fun layoutId() = R.layout.fragment_red_envelop_rain

    /**
     * Handlers bound to the layout through setClickHandler. Methods that check ClickUtil.canClick
     * return early when it reports false.
     */
    inner class ClickHandler {
        /**
         * Does nothing when the task list is empty. Otherwise it scrolls to the last task and
         * resets animView to its first frame.
         */
        fun scrollToLast() {
            if (taskAdapter.data.size > 0) {
                mDatabind.recycler.smoothScrollToPosition(taskAdapter.data.size - 1)
                mDatabind.animView.cancelAnimation()
                mDatabind.animView.setFrame(0)
            }
        }

        fun showRule() {
            if (!ClickUtil.canClick()) {
                return
            }
            val red = mViewModel.redInfoLive().value
            // gz_url is passed as null when no red info has arrived yet.
            WebViewActivity.start(context, red?.gz_url, "规则", false)
        }

        fun onBindClick() {
            if (!ClickUtil.canClick()) {
                return
            }
            mViewModel.startCallback(requireActivity(), CallbackType.ZFB)
        }

        /**
         * Only a balance of exactly 100, parsed from red, withdraws everything. Otherwise the
         * toast shows cha when cha_gold is 100 or more, and cha_gold when it is below 100. On that
         * path, red and cha_gold must be non-null.
         */
        fun onWithdrawClick() {
            val red = mViewModel.redInfoLive().value
            val cur = red?.red?.toFloatOrNull() ?: 0f
            if (cur == 100f) {
                //提现
                mViewModel.withdrawAll()
            } else {
                if (red?.cha_gold!! >= 100) {
                    ToastHelper.system("还差${red.cha}元可以提现")
                } else {
                    ToastHelper.system("还差${red.cha_gold}金币可以提现")
                }
            }
        }

        fun openWithdrawRecord() {
            if (!ClickUtil.canClick()) {
                return
            }
            RouterUtil.navigation("/b_walk_feed/NewWithDrawDataActivity")
        }

        fun onExchangeHint() {
            // If no info has arrived, the Kotlin template prints the text null in place of
            // wt_gold_cha.
            ToastHelper.system("还差${mViewModel.redInfoLive().value?.wt_gold_cha}金币可兑换0.01元")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.e("RedRain", "接收到授权-red--")
        // Only request code 1002 is handled. The callback posts both ids when both are non-empty
        // and an empty list otherwise, so a list sent from here holds either zero or two ids.
        if (requestCode == 1002) {
            DeviceIdHelper.getInstance().fetchDeviceIds { imeNumber, imsiNumber ->
                val ids = ArrayList<String>()
                if (imeNumber.isNotEmpty() && imsiNumber.isNotEmpty()) {
                    ids.add(imeNumber)
                    ids.add(imsiNumber)
                }
                mViewModel.permissionLive().value = ids
            }
        }
    }

    /**
     * Routes verifyLive values. A WithdrawResult opens the result dialog. A YiDunVerifyBean clears
     * the captcha flag and resubmits on the withdrawType channel. A RequestFailModel is shown as a
     * toast. Other values are ignored.
     */
    private fun onVerifyEvent(any: Any?) {
        val withdrawInfo = mViewModel.withdrawInfoLive().value
        when (any) {
            is WithdrawResult -> {
                showCoinWithdrawDialog()
            }

            is YiDunVerifyBean -> {
                // Clearing the flag lets handleVerify skip the captcha on the resubmit and go on
                // to the phone check or the submit.
                withdrawInfo?.isVerifyCaptcha = false
                if (withdrawType == 1) {
                    withdrawWechat()
                } else {
                    retryWithdraw()
                }
            }

            is RequestFailModel -> {
                ToastHelper.system(any.errMsg)
            }
        }
    }

    /**
     * A WechatBean marks isWx as bound and writes its nickname and avatar into the current red
     * info object in place before the refresh. Any other value counts as a failure.
     */
    private fun onWechatBindResult(any: Any?) {
        if (any is WechatBean) {
            val red = mViewModel.redInfoLive().value
            val firstEnterInfo = mViewModel.firstEnterLive().value
            firstEnterInfo?.isWx = true
            red?.user_name = any.nickname
            red?.user_pic = any.headimgurl
            SpUtils.putInteger("red_sign_withdraw_type", 1)
            ToastHelper.system("微信绑定成功")
            mViewModel.refreshInfo(1)
        } else {
            ToastHelper.system("绑定失败，请稍后再试！")
        }
    }

    private fun onZfbBindResult(any: Any?) {
        val firstEnterInfo = mViewModel.firstEnterLive().value
        // Only the value 200 counts as success. It marks isZf as bound, records choice 2 and
        // refreshes with mode 1.
        if (any == 200) {
            val endTime = TimeUtil.getCurrentTime()
            val verifyUseTime = endTime - bindStartTime
            bindStartTime = verifyUseTime
            firstEnterInfo?.isZf = true
            SpUtils.putInteger("red_sign_withdraw_type", 2)
            ToastHelper.system("支付宝绑定成功")
            mViewModel.refreshInfo(1)
        } else {
            ToastHelper.system("支付宝绑定失败")
        }
    }

    /**
     * Any emission clears the phone flag and resubmits on the withdrawType channel, like the
     * captcha branch in onVerifyEvent.
     */
    private fun onPhoneVerifyResult(any: Any?) {
        val withdrawInfo = mViewModel.withdrawInfoLive().value
        withdrawInfo?.isVerifyPhone = false
        if (withdrawType == 1) {
            withdrawWechat()
        } else {
            retryWithdraw()
        }
    }

    /**
     * New withdraw info restarts the flow. retryWithdraw reads the value again from the LiveData.
     */
    private fun onWithdrawInfoChanged(it: RedWithdrawInfoBean) {
        retryWithdraw()
    }

    /**
     * A result dialog that can't be cancelled. 0 finishes the host activity; any other value opens
     * kefu_url in the web view.
     */
    private fun showCoinWithdrawDialog() {
        val activity = activity ?: return
        val builder = com.lxj.xpopup.XPopup.Builder(activity)
        builder.dismissOnTouchOutside(false)
        builder.dismissOnBackPressed(false)
        val withdrawDialog =
            RedWithdrawDialog(activity, withdrawType) {
                if (it == 0) {
                    this@RedEnvelopRainFragment.activity?.finish()
                } else {
                    //客服
                    val red = mViewModel.redInfoLive().value
                    WebViewActivity.start(context, red?.kefu_url, "客服", false)
                }
            }
        builder.asCustom(withdrawDialog)
        withdrawDialog.show()
    }

    fun showPayBindDialog() {
        val activity = activity ?: return
        val builder = com.lxj.xpopup.XPopup.Builder(activity)
        // Choice 2 records bindStartTime and binds the isZf channel. Any other value binds through
        // PAY_BIND_WX.
        val dialog = PayBindDialog(activity, withdrawType, {
            if (it == 2) {
                bindStartTime = TimeUtil.getCurrentTime()
                mViewModel.bindZfb()
            } else {
                mViewModel.bindWithType(CallbackType.PAY_BIND_WX)
            }
        })
        builder.asCustom(dialog)
        dialog.show()
    }

    /**
     * Called last from createObserver. It wires the bind results, the verification results, the
     * permission ids and the phone verification.
     */
    private fun observeViewModel() {
        mViewModel.zfbBindLive().observe(this) {
            onZfbBindResult(it)
        }
        mViewModel.wxBindLive().observe(this) {
            onWechatBindResult(it)
        }
        mViewModel.verifyLive().observe(this) {
            onVerifyEvent(it)
        }
        mViewModel.permissionLive().observe(this) {
            onPermissionResult(it)
        }
        mViewModel.phoneVerifyLive().observe(this) {
            onPhoneVerifyResult(it)
        }
    }

    /**
     * Two ids go to checkPermissions. An empty list skips that step and starts the tasks. Reading
     * index 1 relies on the list holding both ids, as onRequestPermissionsResult builds it.
     */
    private fun onPermissionResult(ids: List<String>) {
        if (ids.isNotEmpty()) {
            mViewModel.checkPermissions(ids[0], ids[1])
        } else {
            mViewModel.initTask(requireActivity())
        }
    }

    /**
     * Only the action text view reacts to clicks. Status "1" claims the task by id. Status "0"
     * marks it started by renWuId and then opens that task's page. Any other status is ignored.
     */
    private fun initRecycler() {
        mDatabind.recycler.init(XLinearLayoutManager(context), taskAdapter)
        taskAdapter.addChildClickViewIds(R.id.item_action_tv)
        taskAdapter.setOnItemChildClickListener { _, _, position ->
            val renwu = taskAdapter.data[position]
            if (renwu.status != "0" && renwu.status != "1") {
                return@setOnItemChildClickListener
            }
            if (renwu.status == "1") {
                mViewModel.receiveTask(renwu.id!!)
            } else {
                // renWuId must be non-null. The task is marked started before any navigation, and
                // ids other than 1 to 4 are marked without navigating anywhere.
                mViewModel.markTaskStart(renwu.renWuId!!)
                when (renwu.renWuId) {
                    "1" -> {
                        EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE))
                    }

                    "2" -> {
                        // Launched through activityLauncher, so its result only refreshes with
                        // mode 0.
                        BaseReplaceFragmentActivity.start(
                            NineLotteryFragment(),
                            activity,
                            activityLauncher!!
                        )
                    }

                    "3" -> {
                        // 有 id 为 21 的 tab 时切到该页，否则打开红包页面
                        val homeBean = AdConfigHolder.appConfigBean
                        // A null config or tab_list gives null here, which takes the navigation
                        // branch, the same as a missing tab.
                        val hasHbqTab = homeBean?.tab_list?.any {
                            it.id == 21
                        }
                        if (hasHbqTab == true) {
                            EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_HBQ_PAGE))
                        } else {
                            RouterUtil.navigation("/test/RedEnvelopesActivity")
                        }
                    }

                    "4" -> {
                        mViewModel.setCurrentTaskId(renwu.renWuId)
                        mViewModel.startCallback(requireActivity(), CallbackType.RED_RAIN_TASK)
                    }
                }
            }
        }
    }

    /**
     * When isZf is true, it submits on channel 2 unless handleVerify launched a check. In that
     * case the verification result re-enters through this method or withdrawWechat. Otherwise the
     * pay-type dialog asks for a channel, and money must be non-null.
     */
    private fun retryWithdraw() {
        val withdrawInfo = mViewModel.withdrawInfoLive().value
        if (withdrawInfo?.isZf == true) {
            if (!handleVerify()) {
                withdrawType = 2
                mViewModel.submitWithdraw(
                    withdrawInfo.money.toString(),
                    withdrawInfo.tid.toString(),
                    withdrawInfo.type.toString(),
                    "2", withdrawType.toString()
                )
            }
        } else {
            showPayTypeSelectDialog(withdrawInfo?.money!!.toDouble())
        }
    }

    private fun withdrawWechat() {
        // Submits with withdrawType set to 1 unless a verification is pending. A null field
        // becomes the text null through toString.
        if (!handleVerify()) {
            withdrawType = 1
            val withdrawInfo = mViewModel.withdrawInfoLive().value
            mViewModel.submitWithdraw(
                withdrawInfo?.money.toString(),
                withdrawInfo?.tid.toString(),
                withdrawInfo?.type.toString(),
                "2", withdrawType.toString()
            )
        }
    }

    /**
     * The captcha is checked before the phone, and each verification result clears only its own
     * flag. A withdraw that needs both therefore runs the captcha, then the phone check, then the
     * submit. Returns true when a check was launched and the caller must wait.
     */
    private fun handleVerify(): Boolean {
        val withdraw = mViewModel.withdrawInfoLive().value
        if (withdraw?.isVerifyCaptcha == true) {
            mViewModel.verifyCaptcha(requireActivity(), withdraw.captchaId, withdraw.verifyMode)
            return true
        } else if (withdraw?.isVerifyPhone == true) {
            mViewModel.verifyPhone(requireActivity())
            return true
        }
        return false
    }

    /**
     * firstEnter 0 opens the sign dialog. 1 clears the sign guide flag and re-arms the three
     * one-time dialogs used by updateHomeInfo. Other values do nothing.
     */
    private fun onFirstEnterInfo(info: FirstEnterInfoBean) {
        when (info.firstEnter) {
            0 -> {
                showUnSignDialog()
            }

            1 -> {
                SpUtils.putBoolean("is_red_sign_in_guide", false)
                SpUtils.putBoolean("is_first_show_finish_dialog", true)
                SpUtils.putBoolean("is_first_all_finish_dialog", true)
                SpUtils.putBoolean("is_first_show_consume_finish_dialog", true)
            }

            else -> {

            }
        }
    }

    /**
     * Reads the channel stored by the sign dialog or a bind result, with 2 as the default. The
     * guide is shown only while the fragment is attached to an activity.
     */
    private fun showSignGuide() {
        SpUtils.putBoolean("is_red_sign_in_guide", true)
        activity?.let {
            val type = SpUtils.getInteger("red_sign_withdraw_type", 2)
            RedEnvelopRainSignFragment.getInstance()
                .showGuide(type, requireFragmentManager())
        }
    }

    /**
     * Readable outside the class but assigned only here. Every launch through it ends in
     * onRefreshActivityResult.
     */
    var activityLauncher: ActivityResultLauncher<Intent>? = null
        private set

    /** The falling page's launcher: its result refreshes and offers the next rain. */
    private var fallingLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Runs the same refresh and startResult(1014) pair as onBindCheck, whatever result code the
     * falling page returns.
     */
    private fun onFallingActivityResult(it: ActivityResult) {
        //可以继续红包雨
        mViewModel.refreshInfo(0)
        mViewModel.startResult(requireActivity(), 1014)
    }

    /**
     * Every result, whether success or cancel, only refreshes with mode 0.
     */
    private fun onRefreshActivityResult(it: ActivityResult) {
        mViewModel.refreshInfo(0)
    }

    /**
     * Becoming visible reapplies the status bar mode and reloads the home data and the info.
     * Becoming hidden closes the money-over dialog.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            StatusBarUtils.applyStatusBarMode(activity)
            mViewModel.loadHomeData()
            mViewModel.refreshInfo(0)
        } else {
            moneyOverDialog?.dismiss()
        }
    }

    /**
     * Needs an attached activity. showBaiMoneyOverDialog checks activity before calling this.
     */
    private fun xPopupBuilder() = com.lxj.xpopup.XPopup.Builder(requireActivity())

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * After a channel is picked, an unbound channel opens the pay-bind dialog; otherwise
     * withdrawWechat submits. Choices other than 1 and 2 go straight to withdrawWechat.
     */
    private fun showPayTypeSelectDialog(money: Double) {
        val activity = activity ?: return
        val builder = com.lxj.xpopup.XPopup.Builder(activity)
        val payTypeSelectDialog = WithdrawSelectPayTypeDialog(
            activity, money
        ) {
            withdrawType = it
            val data = mViewModel.withdrawInfoLive().value
            if ((withdrawType == 2 && data?.isZf == false) ||
                (withdrawType == 1 && data?.isWx == false)
            ) {
                showPayBindDialog()
            } else {
                withdrawWechat()
            }
        }
        builder.asCustom(payTypeSelectDialog)
        payTypeSelectDialog.show()
    }

    /**
     * Points the guide at one task. When show is false, every flag is cleared. Otherwise it picks
     * the first task with status "1" if one exists, or else the first with status "0". For
     * statuses 0,1,1 the guide goes on index 1, and for 2,0,0 it also goes on index 1. The list
     * then scrolls to that row and the whole adapter is redrawn.
     */
    private fun updateTaskGuide(show: Boolean) {
        val tasksList = taskAdapter.data //获取
        var unCompleteFirst = true
        var unGetFirst = false
        var position = -1
        // This first pass only checks whether any task is waiting to be claimed.
        tasksList.forEach {
            if (it.status == "1") {
                unGetFirst = true
            }
        }
        tasksList.forEachIndexed { index, value ->
            if (!show) {
                //不显示教程
                value.isShowGuide = false
            } else {
                if (unGetFirst) {
                    //有未领取的任务
                    value.isShowGuide = false
                    //未领取任务的第一个
                    if (unCompleteFirst && value.status == "1") {
                        unCompleteFirst = false
                        position = index
                        value.isShowGuide = true
                    }
                } else {
                    value.isShowGuide = false
                    //没有未领取的任务，取第一个未完成的
                    if (unCompleteFirst && value.status == "0") {
                        unCompleteFirst = false
                        position = index
                        value.isShowGuide = true
                    }
                }
            }
        }
        // When no task matches, position stays -1 and the scroll is skipped.
        if (position != -1) {
            mDatabind.recycler.smoothScrollToPosition(position)
        }
        taskAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()

    }
}
