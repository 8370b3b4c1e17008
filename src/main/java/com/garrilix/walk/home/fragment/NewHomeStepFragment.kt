/*
 * Drives the home screen: it puts a step-page presenter's view into its layout, listens on
 * EventBus for reward, sign-in, withdraw, verification and guide events, and turns them into
 * dialogs, ads and presenter requests. Reward dialogs pass through one FIFO queue that shows a
 * single dialog at a time and pumps again on dismissal and on onResume. Withdrawals run as a chain
 * of gates (account binding, captcha, phone check, pay request), and withdrawScene tells the bind
 * and verify callbacks which flow to resume. Interstitial ads, the nine-lottery dialog and guide
 * steps are gated by config switches, daily SpUtil timestamps and flags that the lifecycle
 * callbacks reset.
 */
package com.garrilix.walk.home.fragment

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.ralrolio.common_business.ninelottery_zfb.dialog.NineLotteryAnimDialog
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.ad.msdk.presenter.InterstitialAdPresenter
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.TaskWithdrawSuccessDialog
import com.garrilix.cddn.signin.SignInHelper
import com.garrilix.cddn.viewmodel.HomeViewModel
import com.garrilix.common.app.AppManager
import com.garrilix.common.app.BaseApplication
import com.garrilix.common.base.BaseFragment
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.bean.walk.BaiYuanTKEvent
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.EventTaskClick
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.common.bean.walk.HomeGuideEvent
import com.garrilix.common.bean.walk.HomeRewardVideoTaskEvent
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.LmkHongBaoDoubleEvent
import com.garrilix.common.bean.walk.MainGuideEvent
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.MoneyWithDrawEvent
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.bean.walk.RewardVideoBean
import com.garrilix.common.bean.walk.ShowCountDownDialogEvent
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.common.bean.walk.withDrawSuccessEvent
import com.garrilix.common.dialog.CustomDialog
import com.garrilix.common.event.BackHomeShowCpEvent
import com.garrilix.common.event.BindZfbEvent
import com.garrilix.common.event.CalendarRemindSubsidyEvent
import com.garrilix.common.event.CloseMessageAuthEvent
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.event.GoldEvent
import com.garrilix.common.event.GoldSource
import com.garrilix.common.event.GuideNextEvent
import com.garrilix.common.event.HomeRandomDialogEvent
import com.garrilix.common.event.HomeVisibleEvent
import com.garrilix.common.event.RecordTaskEvent
import com.garrilix.common.event.ShowCpEvent
import com.garrilix.common.event.ShowHomeGoldAnimEvent
import com.garrilix.common.event.SignInEvent
import com.garrilix.common.event.TaskContinueEvent
import com.garrilix.common.event.WithdrawResultEvent
import com.garrilix.common.event.YiDunPhoneVerifyEvent
import com.garrilix.common.event.YiDunVerifyEvent
import com.garrilix.common.helper.CacheHomeDataUtil
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.AdSwitchUtil
import com.garrilix.common.utils.ClickCheckUtil
import com.garrilix.common.utils.DateUtil
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.MoneyUtil
import com.garrilix.common.utils.ScreenUtils as ScreenUtil
import com.garrilix.common.utils.ToastUtil
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.auth.activity.MessageAuthActivity
import com.garrilix.walk.dialog.AtmWithDrawAddKFDialogFragment
import com.garrilix.walk.dialog.BaseDialogFragment
import com.garrilix.walk.dialog.ChargeRewardHintDialog
import com.garrilix.walk.dialog.CountDownDialogFragment
import com.garrilix.walk.dialog.GoldDialogFragment
import com.garrilix.walk.dialog.HelpDialogFragment
import com.garrilix.walk.dialog.HomeFloatDialogFragment
import com.garrilix.walk.dialog.HomeRtaWithdrawDialog
import com.garrilix.walk.dialog.MoneyWithdrawDialogFragment
import com.garrilix.walk.dialog.NewBYHongBaoDialogFragment
import com.garrilix.walk.dialog.NewLmkGoldResultDialogFragment
import com.garrilix.walk.dialog.NewLmkHongbaoDialogFragment
import com.garrilix.walk.dialog.NewWithdrawSuccessDialog
import com.garrilix.walk.dialog.NewYunDongRedDialogFragment
import com.garrilix.walk.dialog.QueueDialogFragment
import com.garrilix.walk.dialog.RandomTxGoldDialog
import com.garrilix.walk.dialog.RedPackAnswerDialogFragment
import com.garrilix.walk.dialog.ShowGoldDialogFragment
import com.garrilix.walk.dialog.ShowSignGoldDialogFragment
import com.garrilix.walk.dialog.TxGuideDialogFragment
import com.garrilix.walk.dialog.WithdrawSelectDialogFragment
import com.garrilix.walk.gold.model.NewHomeBatteryModel
import com.garrilix.walk.guide.GuideHomeHelper
import com.garrilix.walk.guide.GuideMainUtils
import com.garrilix.walk.home.activity.AtmWithDrawActivity
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.InnerSplashActivityNew
import com.garrilix.walk.home.activity.NewWithDrawDataActivity
import com.garrilix.walk.home.model.FloatingHbModel
import com.garrilix.walk.home.model.HomeRewardVideoModel
import com.garrilix.walk.home.presenter.BindWxPresenter
import com.garrilix.walk.home.presenter.HomeRandomTxHelper
import com.garrilix.walk.home.presenter.NewHomeStepPresenter as HomeStepPresenter
import com.garrilix.walk.home.presenter.HongBaoTxPresenter
import com.garrilix.walk.plays.activity.HbyActivity
import com.garrilix.walk.plays.activity.RedEnvelopesActivity
import com.garrilix.walk.utils.ChargeUtil
import com.garrilix.walk.utils.DateCheckUtil
import com.garrilix.walk.utils.PermissionCheckHelper
import com.garrilix.walk.utils.WithdrawTipsHelper
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityUtils as ActivityUtil
import unnamed.AliBindPresenter
import unnamed.AppConfigListener
import unnamed.AppConfigPresenter
import unnamed.BindWxListener
import unnamed.BindZfbListener
import unnamed.DensityUtils as DensityUtil
import unnamed.EnergyRequest
import unnamed.FloatDialogCloseListener
import unnamed.FragmentBackLiveData
import unnamed.GoldResultListener
import unnamed.UiDelayer as HandlerUtil
import unnamed.HomeDialogListener
import unnamed.HomeSelectEvent
import unnamed.HomeStatusUtil
import unnamed.HomeStepListener
import unnamed.InterAdListener
import unnamed.GsonUtils as JsonUtil
import unnamed.LoadDataListener
import unnamed.LogUtil
import unnamed.OneKeyLoginHelper
import unnamed.PopupDismissCallback
import unnamed.RequestCallback
import unnamed.RequestCallback as ResultCallback
import unnamed.RewardAdListener
import unnamed.RewardAdParam
import unnamed.SafeRunnable
import unnamed.SingleClick
import unnamed.SpUtils as SpUtil
import unnamed.StatisticsManager as StatisticsHelper
import unnamed.UserManager as UserInfoManager
import java.util.LinkedList
import java.util.Queue

/**
 * 首页
 */
class NewHomeStepFragment : BaseFragment(), RequestCallback<Long>, HomeStepListener, HomeDialogListener,
    GoldResultListener, BindWxListener, BindZfbListener, AppConfigListener {

    /**
     * Read when an "ad" GoldEvent arrives: finishTask runs only when this is non-empty. Otherwise
     * the gold dialog is shown. onGoldSuccess sets it back to an empty string after each handled
     * reward.
     */
    private var adGoldTaskId: String? = null
    private var redPackAnswerDialog: RedPackAnswerDialogFragment? = null
    private var floatingHbModel: FloatingHbModel? = null
    private var goldCloseEvent: GoldCloseEvent? = null
    private var aliBindPresenter: AliBindPresenter? = null
    private var homeMainGoldDialog: ShowGoldDialogFragment? = null
    /**
     * Becomes true once the home float step of the post-sign-in flow has been handled, whether or
     * not a float dialog was shown. Until then, checkShowNineLottery marks the flow as pending,
     * and a closing or failing center ad goes back to checkSignIn instead of the guide.
     */
    private var homeFloatHandled = false
    private var withdrawSelectDialog: WithdrawSelectDialogFragment? = null
    private var guideShowing = false
    private var helpDialog: HelpDialogFragment? = null
    /**
     * Task from the latest RecordTaskEvent. The task-withdraw chain (withdrawScene 2) reads its
     * money, captcha and phone flags, and the verify callbacks clear those flags on it before
     * retrying taskWithdraw.
     */
    private var currentTask: HomeTask.DataBean.ListBean? = null
    /**
     * True between onSaveInstanceState and the next onViewStateRestored or onResume. While it is
     * set, addDialogToFifoShow only enqueues and the countdown event is ignored.
     */
    private var isOnSaveStatus = false
    private var countDownDialog: CountDownDialogFragment? = null
    private var withdrawLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Lets checkSignIn try the center ad only on its first call. Later calls, including the one
     * made from the ad's own close or fail callback, go straight to the sign-popup check.
     */
    private var signCheckStarted = false
    private var interAdPresenter: InterstitialAdPresenter? = null
    /**
     * Counts "金币领取" closes that had no successful result. With ad switch value 1, only even counts
     * load an interstitial.
     */
    private var goldCloseCount = 0
    /**
     * The queued dialog now on screen, or null. checkDialogClose clears it before pumping the
     * queue, and showGoldDialog clears it before enqueueing.
     */
    private var currentDialog: BaseDialogFragment? = null
    private var yunDongRedDialog: NewYunDongRedDialogFragment? = null
    private var signInData: com.garrilix.common.bean.walk.SignInDataHomeBean? = null
    private var captchaListener: CaptchaListener? = null
    private var goldEventType: String? = null
    private var energyOverDialog: BasePopupView? = null
    /**
     * Set when the nine-lottery dialog takes over the post-sign-in flow before the float step ran.
     * The delayed onVisible task then reruns goHomeFlowAfterSignIn(true) once and clears it.
     */
    private var pendingHomeFlow = false
    /**
     * Set by showCenterAd. With config mode 2 it limits the center ad to one showing for the life
     * of this fragment instance.
     */
    private var interAdShown = false
    private var moneyWithdrawDialog: MoneyWithdrawDialogFragment? = null
    private var floatHbClicked = false
    private var bindWxPresenter: BindWxPresenter? = null
    private var hongBaoTxPresenter: HongBaoTxPresenter? = null
    private var randomTxRewardDialog: BasePopupView? = null
    private var lastGoldDialog: BaseDialogFragment? = null
    private var txGuideDialog: TxGuideDialogFragment? = null
    /**
     * Set to 1 by onBindZfb. onConfigLoaded checks the nine lottery only after this, and only
     * while canShowNineLottery is still true.
     */
    private var bindZfbState = 0
    /**
     * True only between onResume and onPause. The charge-reward limit toast needs it, so the toast
     * does not appear while the page is paused.
     */
    private var isPageResumed = false
    private var guideLauncher: ActivityResultLauncher<Intent>? = null
    private var signInEvent: SignInEvent? = null
    /**
     * user_money of the last 零门槛 reward, compared in onGoldSuccess against the per-account
     * thresholds that decide between a direct withdraw and the result dialog.
     */
    private var userMoney = 0.0
    private var withdrawMoneyInfo: HomeWithdrawMoneyInfo? = null
    private var goldEventValue: String? = null
    private var appConfigPresenter: AppConfigPresenter? = null
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var mActivity: FragmentActivity? = null
    private var byHongBaoDialog: NewBYHongBaoDialogFragment? = null
    private var lmkHongbaoDialog: NewLmkHongbaoDialogFragment? = null
    private var homeStepPresenter: HomeStepPresenter? = null
    /**
     * Set by any interstitial close on the shared presenter. The delayed onVisible task skips one
     * nine-lottery check while it is true, then resets it, so closing an ad does not pop the
     * lottery straight away.
     */
    private var interAdClosed = false
    private val TAG = "HomeStepFragment"
    /**
     * Pending dialogs in arrival order. TAG serves both as the log tag and as the fragment tag of
     * every queued dialog.
     */
    private val dialogQueue: Queue<BaseDialogFragment> = LinkedList()//所有红包类型队列
    /**
     * Milliseconds when the BaiYuan dialog was last stamped, or -1 for none. onResume asks for the
     * list again once 30 minutes have passed since the stamp. Each BaiYuanTKEvent flips it between
     * a fresh stamp and -1.
     */
    private var baiYuanShowTime: Long = -1L
    /**
     * Ensures "homepg_ready" and the guide kickoff fire once per visible stretch. onResume or
     * onVisible clears it, and onPause or onInvisible sets it again.
     */
    private var needReportReady = true
    /**
     * Step sent with requestPay in the task-withdraw chain. onRecordTask starts it at 1, and a
     * successful step-1 result in onTaskWithdrawResult moves it to 2.
     */
    private var withdrawStep: Int? = 1
    /**
     * Withdraw type sent to requestPay. taskWithdraw sets it from the bound accounts (1 or 2)
     * after first resetting it to -1.
     */
    private var withdrawType = -1
    private var ruleId = -1
    /**
     * Selects which pending withdraw the bind, captcha and phone callbacks resume. 1 is the
     * money-withdraw dialog (withdrawMoneyInfo), 2 is a task withdraw (currentTask), and 3 is the
     * withdraw-guide path that opens AtmWithDrawActivity. Any other value makes those callbacks do
     * nothing.
     */
    private var withdrawScene = -1
    private val homeViewModel by lazy { HomeViewModel() }
    private val signInHelper by lazy { SignInHelper.getInstance() }
    private val randomTxHelper by lazy { HomeRandomTxHelper.getInstance() }
    /**
     * Cleared by onBindZfb for the three withdraw binding scenes, so a config reload after such a
     * bind does not show the nine lottery.
     */
    private var canShowNineLottery = true
    /**
     * SpUtil key for a running count of charge rewards that were actually granted, incremented in
     * onGoldSuccess.
     */
    private val chargeTimesKey = "CDLJB_TIMES_KEY"

    /**
     * Shows one of two cached dialogs directly, not through the FIFO queue. POSITION_MONEY_RED
     * uses the 零门槛 dialog and every other position uses the YunDong one. Each instance is created
     * once and shown again only while it is not already showing, so repeat events do not stack
     * copies.
     */
    private fun showYunDongRedDialog(taskId: String, position: Int) {
        if (isDestroyedOrLeaving()) return
        if (ClickCheckUtil.canShowDialog()) {
            if (YunDongEvent.POSITION_MONEY_RED == position) {
                if (lmkHongbaoDialog == null) {
                    lmkHongbaoDialog = NewLmkHongbaoDialogFragment.newInstance()
                }
                val fragment = lmkHongbaoDialog
                if (fragment != null && !fragment.isShowing()) {
                    fragment.showDialog(childFragmentManager, "NewLmkHongbaoDialogFragment", taskId, position)
                }
            } else {
                if (yunDongRedDialog == null) {
                    yunDongRedDialog = NewYunDongRedDialogFragment.newInstance()
                    yunDongRedDialog?.showDialog(childFragmentManager, "YunDongRedDialogFragment", taskId, position)
                } else if (!yunDongRedDialog!!.isShowing()) {
                    yunDongRedDialog!!.showDialog(childFragmentManager, "YunDongRedDialogFragment", taskId, position)
                }
            }
        }
    }

    /**
     * Shows an interstitial for the given position on the shared presenter, then replaces its
     * listener. Whichever caller set the listener last receives the callbacks. Only a close is
     * acted on here: it sets interAdClosed and records "count_show_cp".
     */
    private fun loadInterFullAd(position: Int) {
        interAdPresenter!!.showAd(mActivity, position)
        interAdPresenter!!.setAdListener(object : InterAdListener {
            override fun onAdClose() {
                interAdClosed = true
                StatisticsHelper.getInstance().onEvent(BaseApplication.instance, "count_show_cp")
            }

            override fun onAdShow() {
            }

            override fun onAdFail() {
            }
        })
    }

    /**
     * Builds a ShowGoldDialogFragment in ShouQi mode and queues it.
     * ClickCheckUtil.canShowGoldDialog throttles it, and nothing happens once the page is leaving.
     */
    private fun showShouQiGoldDialog(gold: String, qpgg: String, title: String, did: String) {
        if (isDestroyedOrLeaving()) return
        if (ClickCheckUtil.canShowGoldDialog()) {
            val fragment = ShowGoldDialogFragment.newInstance()
            fragment.setShouQiData(gold, RefreshHomeEvent.POSITION_HOME_MAIN, title, qpgg, did, false)
            addDialogToFifoShow(fragment)
        }
    }

    /**
     * The listener is attached on every call, including when the dialog is already showing, so the
     * last caller's click handling stands. Showing stores today's date under KEY_STEP_TX_DIALOG.
     */
    private fun showTxGuideDialog() {
        if (ClickCheckUtil.canShowTipDialog()) {
            if (txGuideDialog == null) {
                txGuideDialog = TxGuideDialogFragment.newInstance()
            }
            if (!txGuideDialog!!.isShowing()) {
                LogUtil.d("NewUserToAds ", "---提现引导弹窗---")
                SpUtil.putString("KEY_STEP_TX_DIALOG", DateUtil.getCurrentDate())
                txGuideDialog!!.show(childFragmentManager, "TxGuideDialog")
                StatisticsHelper.getInstance().onEvent(BaseApplication.instance, "count_show_tx_yd")
            }
            txGuideDialog!!.setOnGuideClickListener { i -> onTxGuideClick(i) }
        }
    }

    /**
     * 0 opens the random-withdraw dialog. 1 starts the withdraw guide as scene 3: if the config
     * already reports a bound account, it calls onBindWxSuccess at once, which opens
     * AtmWithDrawActivity. Otherwise bindWx runs, and its success callback resumes scene 3.
     */
    private fun onTxGuideClick(i: Int) {
        if (i == 0) {
            showRandomTxDialog()
        } else if (i == 1) {
            if (AppConfigPresenter.appConfig.userData != null && AppConfigPresenter.appConfig.userData.isBind_wx) {
                withdrawScene = 3
                onBindWxSuccess(null)
            } else {
                val presenter = bindWxPresenter
                if (presenter != null) {
                    withdrawScene = 3
                    presenter.bindWx("" + GoldEvent.POSITION_HOME)
                }
            }
        }
    }

    /**
     * On a new day, a counter that already reached 2 is reset to 0 and today's date is stored. For
     * example, count 2 left from yesterday becomes 0 today, so the dialog may show again. This
     * method only reads the counter, and it shows the dialog 400 ms later only while the count is
     * below 2 and isSjtx_switch is on.
     */
    private fun showRandomTxDialog() {
        if (!DateUtil.isShowedToday(51) && SpUtil.getInt("SHOW_RANDOM_TX_DIALOG_COUNT", 0) >= 2) {
            SpUtil.putInt("SHOW_RANDOM_TX_DIALOG_COUNT", 0)
            SpUtil.putString("KEY_SHOW_RANDOM_TX", DateUtil.getCurrentDate())
        }
        // Without loaded user info there is no switch to check, so nothing is shown.
        val data = getHomeMainUserInfo()?.data ?: return
        if (data.isSjtx_switch && SpUtil.getInt("SHOW_RANDOM_TX_DIALOG_COUNT", 0) < 2) {
            view?.postDelayed({
                GuideHomeHelper.getInstance(mActivity).showRandomTxDialog { startAtmWithdraw(true) }
            }, 400L)
        }
    }

    /**
     * Requires a live host activity and an attached fragment, then queues a GoldDialogFragment.
     * Clearing currentDialog first means the queue no longer waits on the dialog it was tracking,
     * so this one can open at once. goldEventValue comes from the last home GoldEvent.
     */
    private fun showGoldDialog(type: String, taskId: String, pkgName: String) {
        Log.e(TAG, "showGoldDialog isVisible = $isVisibleToUser")
        val activity = mActivity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed && isAdded) {
            if (ClickCheckUtil.canShowDialog()) {
                currentDialog = null
                val fragment = GoldDialogFragment.newInstance()
                fragment.setData(
                    type, goldEventValue, GoldEvent.POSITION_HOME, taskId, pkgName,
                    RefreshHomeEvent.POSITION_HOME_MAIN, "运动界面弹窗"
                )
                addDialogToFifoShow(fragment)
            }
            return
        }
        Log.e(TAG, "showGoldDialog return ")
    }

    private fun isPageInvalid() = isDestroyedOrLeaving()

    /**
     * The QueueDialogFragment's onDismiss runs handleGoldClose. So after a successful gold close,
     * the follow-up flow waits until the animation dialog is gone: onGoldCloseEvent posts
     * ShowHomeGoldAnimEvent, that event lands here, and the dismissal runs handleGoldClose.
     */
    private fun showHomeGoldAnimDialog(gold: String, source: GoldSource) {
        val activity = mActivity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed && isAdded && !isDetached) {
            val fragment = QueueDialogFragment.createFragment()
            val param = object : QueueDialogFragment.DialogParam {
                override fun getGold(): String = gold

                override fun getSource(): GoldSource = source

                override fun onDismiss() {
                    fragment.dismissAllowingStateLoss()
                    handleGoldClose()
                }
            }
            fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen)
            fragment.setParam(param, 1)
            fragment.isCancelable = true
            addDialogToFifoShow(fragment)
        }
    }

    /**
     * Gates run in order, and each one returns early. txType 0 needs a bound Wx account and txType
     * 1 needs a bound Ali account; then captcha, then phone verification. Each gate's callback
     * clears its flag on withdrawMoneyInfo and calls this again, so the chain resumes where it
     * stopped. Only when every gate passes is withdrawCash sent, with "1" for txType 0 and "2" for
     * any other type.
     */
    private fun doMoneyWithdraw(info: HomeWithdrawMoneyInfo?) {
        if (info == null) return
        val txType = info.txType
        if (txType == 0) {
            if (!info.isBind_wx) {
                // Marks the app as about to leave for the binding screen, before the bind request
                // opens it.
                BaseApplication.instance.setJumpOutApp(true)
                bindWxPresenter?.bindWx("" + GoldEvent.POSITION_HOME)
                return
            }
        } else if (txType == 1 && !info.isBind_ali) {
            BaseApplication.instance.setJumpOutApp(true)
            aliBindPresenter?.bindAli()
            return
        }

        if (info.isIs_verify_captcha) {
            yiDunVerifyCaptcha()
            return
        }

        if (info.isIs_verify_phone) {
            yiDunVerifyPhone()
            return
        }

        withdrawSelectDialog?.dismiss()
        homeStepPresenter?.withdrawCash(info.money.toString(), if (info.txType == 0) "1" else "2")
    }

    /**
     * The presenter is created once with a callback. For code 0 it either withdraws straight away
     * when READ_PHONE_STATE is already granted (checkSelfPermission returns 0,
     * PERMISSION_GRANTED), or asks for it through permissionLauncher. That launcher's result calls
     * doWithdraw whatever the user chose.
     */
    private fun withdraw() {
        if (hongBaoTxPresenter == null) {
            hongBaoTxPresenter = HongBaoTxPresenter(mActivity!!) { i ->
                if (i == 0) {
                    val list = ArrayList<String>()
                    if (ContextCompat.checkSelfPermission(mActivity!!, "android.permission.READ_PHONE_STATE") != 0) {
                        list.add("android.permission.READ_PHONE_STATE")
                    }
                    if (list.size == 0) {
                        hongBaoTxPresenter?.doWithdraw()
                    } else {
                        permissionLauncher?.launch(list.toTypedArray())
                    }
                }
            }
        }
        hongBaoTxPresenter?.start()
    }

    /**
     * Moves the main guide on by one step, but only while the page is valid and the guide is still
     * due.
     */
    private fun continueGuide() {
        if (!isPageInvalid() && GuideMainUtils.shouldShowMainGuide()) {
            EventBus.getDefault().post(GuideNextEvent(true))
        }
    }

    /**
     * The listener is built once and reused. When validation succeeds, the validate token and the
     * captcha id of the current scene go to submitCaptcha. An empty token makes the presenter
     * re-initialise the captcha. Any kind of close continues the guide.
     */
    private fun yiDunVerifyCaptcha() {
        BaseApplication.instance.setJumpOutApp(true)
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onClose(closeType: Captcha.CloseType) {
                    LogUtil.d(TAG, "Guide 8874 onClose 用户关闭验证码 ")
                    continueGuide()
                    if (closeType == Captcha.CloseType.USER_CLOSE) {
                        LogUtil.d(TAG, "YiDunVerify onClose 用户关闭验证码 ")
                    } else if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        LogUtil.d(TAG, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                    } else if (closeType == Captcha.CloseType.TIP_CLOSE) {
                        LogUtil.d(TAG, "YiDunVerify onClose loading关闭")
                    }
                }

                override fun onError(code: Int, msg: String) {
                    LogUtil.d(TAG, "YiDunVerify code = $code msg = $msg")
                }

                override fun onReady() {
                    LogUtil.d(TAG, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    LogUtil.d(TAG, "YiDunVerify result = $result msg = $msg")
                    if (!TextUtils.isEmpty(validate)) {
                        LogUtil.d(TAG, "YiDunVerify 验证成功 ")
                        if (withdrawScene == 1) {
                            if (withdrawMoneyInfo == null) return
                            homeStepPresenter?.submitCaptcha(validate, withdrawMoneyInfo?.captcha_id.toString())
                        } else if (withdrawScene == 2) {
                            if (currentTask == null) return
                            homeStepPresenter?.submitCaptcha(validate, currentTask?.captcha_id ?: "")
                        }
                    } else {
                        LogUtil.d(TAG, "YiDunVerify 验证失败 ")
                        homeStepPresenter?.requestCaptchaInit()
                    }
                }
            }
        }
        // The captcha id and the mode come from the object of the active scene. Any scene other
        // than 1 or 2 gives an empty id, so no captcha starts.
        val captchaId = when (withdrawScene) {
            1 -> withdrawMoneyInfo?.captcha_id
            2 -> currentTask?.captcha_id
            else -> ""
        }
        // The strict captcha mode is used only when verify_mode equals the MODE_CAPTCHA enum name
        // exactly. Every other value, including null, uses the no-sense mode.
        val isModeCaptcha = when (withdrawScene) {
            1 -> CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == withdrawMoneyInfo?.verify_mode
            2 -> CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == currentTask?.verify_mode
            else -> false
        }
        if (!TextUtils.isEmpty(captchaId)) {
            LogUtil.d(TAG, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
            // 10000 ms timeout. Debug output follows the application's debug flag.
            val configuration = CaptchaConfiguration.Builder().captchaId(captchaId)
                .mode(
                    if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA
                    else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
                ).listener(captchaListener).timeout(10000L)
                .debug(BaseApplication.instance.isDebug()).build(mActivity)
            Captcha.getInstance().init(configuration).validate()
        }
    }

    /**
     * The countdown dialog is created once and shown again only when it is not showing. The
     * fragment is set as its listener each time, because it implements HomeDialogListener.
     */
    private fun showCountDownDialog(residueTime: Long, type: String) {
        val activity = mActivity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed && isAdded
            && ClickCheckUtil.canShowPopup()
        ) {
            if (countDownDialog == null) {
                countDownDialog = CountDownDialogFragment.newInstance()
                countDownDialog?.showDialog(childFragmentManager, "CountDownFragment", residueTime, type)
            } else if (!countDownDialog!!.isDialogShowing()) {
                countDownDialog!!.showDialog(childFragmentManager, "CountDownFragment", residueTime, type)
            }
            countDownDialog!!.setListener(this)
        }
    }

    /**
     * Returns true only when it opened the lottery dialog and so took over the flow. It does
     * nothing when the host HomeActivity is on a tab other than 0. It also needs the start-of-app
     * lottery flag still false, the config switch on, and HomeActivity on top. If the home float
     * step has not run yet, pendingHomeFlow is set so onVisible can resume that step later.
     */
    private fun checkShowNineLottery(): Boolean {
        if (activity is HomeActivity) {
            if ((activity as HomeActivity).currentTab != 0) {
                return false
            }
        }
        if (!SpUtil.getBoolean("is_start_app_show_nine_lottery", false)
            && AppConfigPresenter.appConfig.isZfbcxjdj_switch
            && AppManager.getInstance().currentActivity() is HomeActivity
        ) {
            if (!homeFloatHandled) {
                pendingHomeFlow = true
            }
            showNineLotteryAnimDialog()
            return true
        }
        return false
    }

    /**
     * A null runnable is replaced by a no-op. Showing the hint sets KEY_CHARGE_REWARD_HINT to
     * false, which stops goHomeFlowAfterSignIn from offering it again. The dialog cannot be
     * dismissed by an outside touch, by back or by dragging, so it closes only through its own
     * controls.
     */
    private fun showChargeRewardHintDialog(runnable: Runnable?) {
        val activity = mActivity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed && isAdded) {
            val task = runnable ?: Runnable { }
            if (ClickCheckUtil.canShowPopup()) {
                SpUtil.putBoolean("KEY_CHARGE_REWARD_HINT", false)
                val builder = XPopup.Builder(mActivity)
                builder.hasShadowBg(false)
                builder.dismissOnTouchOutside(false)
                builder.isDestroyOnDismiss(true)
                builder.moveUpToKeyboard(false)
                builder.enableDrag(false)
                builder.dismissOnBackPressed(false)
                builder.maxWidth(ScreenUtil.getScreenWidth(mActivity))
                val dialog = ChargeRewardHintDialog(mActivity!!, task)
                builder.asCustom(dialog)
                dialog.show()
            }
        }
    }

    /**
     * Needs a live activity. The ad scene is set to 0 before the single interstitial is shown at
     * the given position.
     */
    private fun loadInterFullSingleAd(position: Int) {
        val activity = mActivity ?: return
        if (!ActivityUtil.isAlive(activity)) return
        BaseApplication.instance.setAdScene(0)
        InterFullSinglePresenter.getInstance(activity).show(position, activity)
    }

    /**
     * Runs after the sign-in dialog. The nine lottery takes priority and ends the call. Otherwise,
     * for a home flow, the homeFlow flag is cleared on both the stored event and the LiveData
     * value so the flow cannot run twice. Then the float dialog is shown. On its first handling,
     * and only while the hint key is still true, the charge hint appears, and closing it shows the
     * center ad.
     */
    private fun goHomeFlowAfterSignIn(isHomeFlow: Boolean?) {
        Log.e("HomeTrace", "isHomeFlow:$isHomeFlow")
        if (checkShowNineLottery()) return
        if (isHomeFlow == true) {
            signInEvent?.setHomeFlow(false)
            homeViewModel.getSignInData().value?.setHomeFlow(false)
            showHomeFloatDialog { isFirst ->
                if (isFirst && SpUtil.getBoolean("KEY_CHARGE_REWARD_HINT", true)) {
                    showChargeRewardHintDialog { showCenterAd() }
                }
            }
        }
    }

    /**
     * Null until the presenter and its step view exist and the user info has been loaded. Callers
     * treat null as "switch off".
     */
    private fun getHomeMainUserInfo(): NewHomeMainUserInfo? {
        return homeStepPresenter?.getStepView()?.getUserInfo()
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed. That case is
     * turned into ActivityNotFoundException so it gets the install toast. The share statistic is
     * recorded whatever the outcome.
     */
    private fun openWeChat() {
        if (mActivity == null) return
        try {
            BaseApplication.instance.setJumpOutApp(true)
            val intent = mActivity!!.packageManager.getLaunchIntentForPackage("com.tencent.mm")
                ?: throw ActivityNotFoundException()
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.show("检查到您手机没有安装微信，请安装后使用该功能")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        StatisticsHelper.getInstance().onEvent(mActivity, "count_share")
    }

    /**
     * Returns true when something else now owns the flow (a center ad or the sign popup), and
     * onSignIn then stops. Only the first call may start the center ad, and only when the home
     * guide is not due. That ad's close or fail callback calls back in while homeFloatHandled is
     * false, and the second pass skips the ad.
     */
    private fun checkSignIn(): Boolean {
        if (!signCheckStarted) {
            signCheckStarted = true
            if (!GuideHomeHelper.shouldShowHomeGuide() && showCenterAd()) {
                return true
            }
        }

        LogUtil.d(TAG, "home_flow_is_sign_pop:" + getHomeMainUserInfo()?.data?.isSign_pop_switch)

        if (getHomeMainUserInfo()?.data?.isSign_pop_switch == true) {//签到提示
            signPopup()
            return true
        }
        return false
    }

    /**
     * The model is created once with its own listener, separate from the fragment's
     * GoldResultListener. A successful request shows the normal gold result dialog with the
     * returned did.
     */
    private fun requestFloatingHb() {
        if (floatingHbModel == null) floatingHbModel = FloatingHbModel(object : GoldResultListener {
            override fun onGoldSuccess(goldBean: GoldBean, msg: String) {
                if (isDestroyedOrLeaving()) return

                Log.e("HomeTrace", "首页红包获取成功-goldBean:$goldBean")
                Log.e("HomeTrace", "首页红包获取成功:" + JsonUtil.toJson(goldBean))

                Log.e("HomeTrace", "首页红包获取成功-here:")

                showGoldResultDialog("" + goldBean.gold, did = goldBean.did)
            }

            override fun onGoldFail(errMsg: String) {
                if (isDestroyedOrLeaving()) return
                LogUtil.e(TAG, "FloatingHbModel errMsg = $errMsg")
            }
        })
        floatingHbModel!!.request()
    }

    /**
     * A non-cancelable notice. Both the action button and the close icon dismiss it and exit the
     * app, so the user cannot dismiss it and stay. An empty message falls back to a default text.
     */
    @SuppressLint("SetTextI18n")
    private fun showRiskDialog(customErrorMsg: String?) {
        val builder = CustomDialog(mActivity, true)
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        val dialogView =
            View.inflate(mActivity, R.layout.dialog_withdraw, null)
        val title =
            dialogView.findViewById<TextView>(R.id.title)
        val msg = dialogView.findViewById<TextView>(R.id.tv_msg)
        val iv_type = dialogView.findViewById<ImageView>(R.id.iv_type)
        val closeBtn = dialogView.findViewById<ImageView>(R.id.closeIv)
        val gwbf_btn = dialogView.findViewById<Button>(R.id.three_bei_btn)
        title.visibility = View.VISIBLE
        title.setText("温馨提示")
        gwbf_btn.setText("退出App")
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        if (TextUtils.isEmpty(customErrorMsg)) {
            msg.setText("系统检测账号状态异常")
        } else {
            msg.setText(customErrorMsg)
        }
        iv_type.setBackgroundResource(R.mipmap.tx_icon_remind)
        gwbf_btn.setBackgroundResource(R.drawable.bg_shape_896433_r30)
        gwbf_btn.setOnClickListener(View.OnClickListener {
            builder.dismiss()
            AppManager.getInstance().exitApp(mActivity)
        })
        closeBtn.setOnClickListener(View.OnClickListener {
            builder.dismiss()
            AppManager.getInstance().exitApp(mActivity)
        })

        builder.setView(dialogView)
        builder.show()
    }

    /**
     * Created once and reused. Confirming sends an EnergyRequest, and the dialog is dismissed only
     * when that request succeeds.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showEnergyOverDialog() {
        if (energyOverDialog == null) {
            val builder = DialogUtils.createBuilder(activity!!)
            builder.maxWidth(ScreenUtil.getScreenWidth(activity) - DensityUtil.dp2px(40))
            val dialog = EnergyOverDialog(activity!!) {
                EnergyRequest().request(ResultCallback({ energyOverDialog?.dismiss() }, { }))
            }
            builder.asCustom(dialog)
            energyOverDialog = dialog
        }
        energyOverDialog?.show()
    }

    /**
     * Throttled by canShowGoldDialog and queued. The did and tips are passed through, and a null
     * isRewardAll counts as 0.
     */
    private fun showGoldResultDialog(
        gold: String,
        title: String = "运动界面弹窗",
        did: String,
        tips: String = "",
        isRewardAll: Int? = 0
    ) {
        if (isDestroyedOrLeaving()) return
        if (ClickCheckUtil.canShowGoldDialog()) {
            val fragment = ShowGoldDialogFragment.newInstance()
            fragment.setData(
                gold, RefreshHomeEvent.POSITION_HOME_MAIN, false, title, did, tips,
                isRewardAll ?: 0, false
            )
            addDialogToFifoShow(fragment)
        }
    }

    /**
     * 金币结果弹窗关闭后的后续流程
     */
    private fun handleGoldClose() {
        // Branches on the type of the last GoldCloseEvent stored by onGoldCloseEvent. A null event
        // or an unknown type does nothing.
        when (goldCloseEvent?.type) {
            "金币领取" -> {
                if (goldCloseEvent?.result == true) {
                    LogUtil.d("GoldCloseEvent", "金币领取")
                    // The first-withdraw guide appears at most once per day. The check runs on the
                    // KEY_TX_GUIDE_TIME stamp, which is written before the dialog opens.
                    if (getHomeMainUserInfo()?.data?.isFirst_tx_switch == true) {
                        val lastTime = SpUtil.getLong("KEY_TX_GUIDE_TIME", -1L)
                        if (lastTime <= 0L || !DateCheckUtil.isToday(lastTime)) {
                            SpUtil.putLong("KEY_TX_GUIDE_TIME", System.currentTimeMillis())
                            showTxGuideDialog()
                        }
                    }
                } else {
                    // Example with switch 1: closes 1 and 3 show no ad, closes 2 and 4 do. Switch
                    // 2 shows an ad on every such close. Any other value shows none.
                    goldCloseCount++
                    val adSwitch = AppConfigPresenter.appConfig.ad_cddn_list?.cddn_ad_gbcdymljbtc
                    if (adSwitch == 1) {
                        if (goldCloseCount % 2 == 0) {
                            loadInterFullAd(10171)
                        }
                    } else if (adSwitch == 2) {
                        loadInterFullAd(10171)
                    }
                }
            }

            "计步领取" -> {
                LogUtil.d("GoldCloseEvent", "计步领取")
                // A successful step claim can open the random-withdraw dialog once per day, keyed
                // on KEY_EX_TX_HONG_BAO_TIME, but only while no main guide is running. A failed
                // claim, or a claim made while the guide is due, advances the guide instead.
                if (goldCloseEvent?.result == true && !GuideMainUtils.shouldShowMainGuide()) {
                    if (getHomeMainUserInfo()?.data?.isSjtx_switch == true) {
                        val lastTime = SpUtil.getLong("KEY_EX_TX_HONG_BAO_TIME", -1L)
                        if (lastTime <= 0L || !DateCheckUtil.isToday(lastTime)) {
                            SpUtil.putLong("KEY_EX_TX_HONG_BAO_TIME", System.currentTimeMillis())
                            showRandomTxDialog()
                        }
                    }
                } else {
                    EventBus.getDefault().post(MainGuideEvent(0, "计步领取"))
                }
            }

            "零门槛红包领取" -> {
                // Both outcomes first try the BaiYuan offer: user has not joined, not finished, no
                // main guide, and no offer yet today by the same KEY_EX_TX_HONG_BAO_TIME stamp
                // that the step claim uses. When it applies, the list is requested and the guide
                // step is skipped. Otherwise a success posts GuideNextEvent and a failure posts
                // MainGuideEvent.
                if (goldCloseEvent?.result == true) {
                    LogUtil.d("引导GoldCloseEvent22", "零门槛红包领取")
                    val lastTime = SpUtil.getLong("KEY_EX_TX_HONG_BAO_TIME", -1L)
                    if (getHomeMainUserInfo()?.data?.isBaiyuan_is_join != true) {
                        if (getHomeMainUserInfo()?.data?.isBaiyuan_is_finish != true && !GuideMainUtils.shouldShowMainGuide()
                            && (lastTime <= 0L || !DateCheckUtil.isToday(lastTime))
                        ) {
                            SpUtil.putLong("KEY_EX_TX_HONG_BAO_TIME", System.currentTimeMillis())
                            homeStepPresenter?.requestBaiYuanList()
                            return
                        }
                    }
                    Log.d("Guide 11", "")
                    EventBus.getDefault().post(GuideNextEvent(true))
                } else {
                    val lastTime = SpUtil.getLong("KEY_EX_TX_HONG_BAO_TIME", -1L)
                    if (getHomeMainUserInfo()?.data?.isBaiyuan_is_join != true) {
                        if (getHomeMainUserInfo()?.data?.isBaiyuan_is_finish != true && !GuideMainUtils.shouldShowMainGuide()
                            && (lastTime <= 0L || !DateCheckUtil.isToday(lastTime))
                        ) {
                            Log.d("Guide 55", "")
                            SpUtil.putLong("KEY_EX_TX_HONG_BAO_TIME", System.currentTimeMillis())
                            homeStepPresenter?.requestBaiYuanList()
                            return
                        }
                    }
                    Log.d("Guide 22", "")
                    EventBus.getDefault().post(MainGuideEvent(0, "零门槛红包领取"))
                }
            }
        }
    }

    /**
     * The runnable runs after the ad closes or fails to load, never on show. If there is no
     * interstitial presenter, it never runs. A successful show records today's date and clears the
     * first-show flag.
     */
    private fun showChaPingAd(runnable: Runnable) {
        if (isPageInvalid()) return
        if (interAdPresenter != null) {
            interAdPresenter!!.showAd(mActivity, 1001)
            interAdPresenter!!.setAdListener(object : InterAdListener {
                override fun onAdClose() {
                    interAdClosed = true
                    StatisticsHelper.getInstance().onEvent(BaseApplication.instance, "count_show_cp")
                    runnable.run()
                }

                override fun onAdShow() {
                    SpUtil.putString("KEY_STEP_CHAPING", DateUtil.getCurrentDate())
                    SpUtil.putBoolean("KEY_STEP_CHAPING_FIRST", false)
                }

                override fun onAdFail() {
                    runnable.run()
                }
            })
        }
    }

    /**
     * Needs both the pending withdraw amount and cached user info. A new instance is made on every
     * call. Dismissing it finishes the host activity, and confirming opens the messaging app.
     */
    private fun showAddKfDialog(wechat: String) {
        val info = CacheHomeDataUtil.getHomeUserInfo()
        if (withdrawMoneyInfo != null && withdrawMoneyInfo?.money != null && info != null) {
            val fragment = AtmWithDrawAddKFDialogFragment.newInstance()
            if (!fragment.isShowing()) {
                val nickname = info.data?.nickname ?: ""
                val moneyInfo = withdrawMoneyInfo ?: return
                fragment.showDialog(childFragmentManager, TAG, MoneyUtil.format(moneyInfo.money), nickname, wechat)
            }
            fragment.setOnDismissListener { mActivity?.finish() }
            fragment.setOnConfirmListener { openWeChat() }
        }
    }

    /**
     * Dismiss handler of every queued dialog. A ShowGoldDialogFragment closing with the sign
     * position shows the center ad, and one with the home-main position is kept as
     * homeMainGoldDialog; otherwise ad type "1" loads a single interstitial. currentDialog must be
     * cleared before the queue is pumped, or the isShowing check there would block the next
     * dialog.
     */
    private fun checkDialogClose() {
        val dialog = currentDialog
        if (dialog is ShowGoldDialogFragment) {
            lastGoldDialog = dialog
            LogUtil.d(
                TAG,
                "dialogFragment_info:" + dialog.type + "  " + dialog.getPosition() + "  " + (lastGoldDialog is ShowGoldDialogFragment)
            )

            if (dialog.getPosition() == RefreshHomeEvent.POSITION_HOME_SIGN) {
                showCenterAd()
            } else if (dialog.getPosition() == RefreshHomeEvent.POSITION_HOME_MAIN) {
                homeMainGoldDialog = dialog
            } else if ("1" == dialog.getAdType()) {
                loadInterFullSingleAd(24001)
            }
        }

        HomeActivity.dialogState = 0
        currentDialog = null
        addDialogToFifoShow(null)
        LogUtil.d(TAG, "关闭弹窗监听")
        Log.d("GoldDialogFragment", "关闭弹窗监听")
    }

    /**
     * Picks the payout account from the bind flags. Neither bound: money below 0.3 binds Ali,
     * otherwise Wx. Only Wx bound: 0.2 sets type 2 and binds Ali, 0.5 sets type 1 and carries on.
     * Ali bound: type 2. A null flag is not false, so unloaded user info takes the bound path.
     * Phone verification comes next, then step withdrawStep of requestPay, answered in
     * onTaskWithdrawResult.
     */
    private fun taskWithdraw(bean: HomeTask.DataBean.ListBean?) {
        if (bean == null) return
        withdrawType = -1
        val isBindAli = getHomeMainUserInfo()?.data?.isBind_ali
        val isBindWx = getHomeMainUserInfo()?.data?.isBind_wx
        val money = bean.money
        Log.d(TAG, "day withdraw onRecordTask 111   $isBindAli  $isBindWx  $money  " + Gson().toJson(bean))
        if (isBindAli == false && isBindWx == false) {
            BaseApplication.instance.setJumpOutApp(true)
            if (money < 0.3) {
                aliBindPresenter?.bindAli()
            } else {
                bindWxPresenter?.bindWx(GoldEvent.POSITION_TASK_WITHDRAW.toString())
            }
            return
        }
        if (isBindAli == false) {
            if (money < 0.3) {
                withdrawType = 2
                BaseApplication.instance.setJumpOutApp(true)
                aliBindPresenter?.bindAli()
                return
            }
            withdrawType = 1
            if (getHomeMainUserInfo()?.data?.isBind_wx == false) {
                BaseApplication.instance.setJumpOutApp(true)
                bindWxPresenter?.bindWx(GoldEvent.POSITION_TASK_WITHDRAW.toString())
                return
            }
        } else {
            withdrawType = 2
        }
        Log.d(TAG, "day withdraw onRecordTask 101010   $isBindAli  $isBindWx  $money")
        if (bean.is_verify_phone) {
            yiDunVerifyPhone()
            return
        }
        ruleId = bean.rule_id
        Log.d("每次任务提现", "$withdrawType  $withdrawStep  $ruleId  ${bean.money}")
        homeStepPresenter?.requestPay(
            withdrawType.toString(), withdrawStep.toString(), ruleId.toString(), bean.money.toString()
        )
    }

    /**
     * The 400 ms delay lets the current UI settle before sign-in data is requested. The home-flow
     * flag of the last SignInEvent travels with the request, so the sign-in observer can continue
     * the home flow.
     */
    private fun signPopup() {
        view?.postDelayed({
            homeViewModel.requestSignIn(signInEvent?.isHomeFlow() ?: false)
        }, 400L)
    }

    /**
     * Continues the guide when the dialog's own action fires. A plain dismiss continues it only
     * while the app reports it is in the guide.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showWithdrawSuccessDialog(result: WithdrawResult?) {
        val builder = DialogUtils.createBuilder(activity!!)
        builder.maxWidth(ScreenUtil.getScreenWidth(activity) - DensityUtil.dp2px(40))
        builder.setPopupCallback(object : PopupDismissCallback() {
            override fun onDismiss(popupView: BasePopupView) {
                if (BaseApplication.instance.isInGuide()) {
                    continueGuide()
                }
            }
        })
        val dialog = TaskWithdrawSuccessDialog(activity!!, result) { continueGuide() }
        builder.asCustom(dialog)
        dialog.show()
    }

    /**
     * Observed with the fragment as lifecycle owner, not the view. Each new sign-in bean is kept
     * for continueSignTask and shown through SignInHelper, whose completion hands the bean's
     * homeFlow to goHomeFlowAfterSignIn.
     */
    private fun initObserver() {
        homeViewModel.getSignInData().observe(this) { bean ->
            if (!isDestroyedOrLeaving() && bean != null) {
                signInData = bean
                signInHelper.showSignIn(mActivity, this, bean) { goHomeFlowAfterSignIn(bean.homeFlow) }
            }
        }
    }

    /**
     * Single-slot dialog queue. Every dialog is offered to dialogQueue and shown one at a time on the child
     * fragment manager; passing null only pumps the queue. Nothing is shown while the current
     * queued dialog is still showing or after onSaveInstanceState, because a DialogFragment shown
     * after state is saved throws. Such entries stay queued until onResume or the next dismissal
     * pumps again.
     */
    private fun addDialogToFifoShow(dialogFragment: BaseDialogFragment?) {

        if (dialogFragment != null) {
            dialogQueue.offer(dialogFragment)
            LogUtil.d(TAG, "加入队列 size = ${dialogQueue.size}")
        }

        LogUtil.d(TAG, "addDialogToFifoShow currentDialog = $currentDialog isOnSaveStatus = $isOnSaveStatus")

        if ((currentDialog?.isShowing() == true) || isOnSaveStatus) {//弹窗已展示在前台
            return
        }
        // poll gives null on an empty queue, and the method returns at the next line.
        currentDialog = dialogQueue.poll()
        LogUtil.d(TAG, "读取队列 size = ${dialogQueue.size}")

        val dialog = currentDialog ?: return
        // The listener is attached before show, so every dismissal, even one from outside this
        // class, pumps the next entry.
        dialog.setOnDismissListener {
            //关闭后继续弹窗检查其他
            checkDialogClose()
        }
        // All three branches show the dialog the same way under the shared TAG. dialogState 4
        // marks a queued dialog on screen for HomeActivity, and checkDialogClose resets it to 0.
        if (dialog is GoldDialogFragment) {
            LogUtil.d(TAG, "显示GoldDialogFragment弹窗")
            HomeActivity.dialogState = 4

            dialog.show(childFragmentManager, TAG)

        } else if (dialog is ShowGoldDialogFragment) {
            LogUtil.d(TAG, "显示ShowGoldDialogFragment弹窗")
            HomeActivity.dialogState = 4

            dialog.show(childFragmentManager, TAG)
        } else {
            LogUtil.d(TAG, "显示" + dialog.javaClass.simpleName + "弹窗")
            HomeActivity.dialogState = 4

            dialog.show(
                childFragmentManager,
                TAG
            )
        }
    }

    /**
     * Runs once per stored sign-in bean. signInData is cleared after requestDailyReward, so
     * duplicate continue events do not request the reward twice.
     */
    private fun continueSignTask(type: Int) {
        if (signInData != null) {
            val presenter = homeStepPresenter
            if (presenter != null) {
                presenter.requestDailyReward()
                signInData = null
            }
        }
    }

    /**
     * The float dialog appears only when an icon is set and pfhb_type is not 2; it goes through
     * requireFragmentManager, not the queue. When the user has not clicked the float hb, closing
     * it invokes the callback with true only on the first handling and then sets homeFloatHandled.
     * After a click, closing reloads page data instead. With no dialog, the callback fires
     * straight away.
     */
    private fun showHomeFloatDialog(callback: ((Boolean) -> Unit)? = null) {
        val pfhbType = homeStepPresenter?.getStepView()?.getUserInfo()?.data?.pfhb_type
        val pfhbIcon = homeStepPresenter?.getStepView()?.getUserInfo()?.data?.pfhb_icon
        if (!TextUtils.isEmpty(pfhbIcon) && pfhbType != 2) {
            val fragment = HomeFloatDialogFragment.newInstance()
            fragment.setOnCloseListener(object : FloatDialogCloseListener {
                override fun onClose() {
                    if (!isFloatHbClicked()) {
                        callback?.invoke(!homeFloatHandled)
                        homeFloatHandled = true
                    } else {
                        homeStepPresenter?.loadPageData()
                    }
                    checkShowNineLottery()
                }
            })
            fragment.show(requireFragmentManager())
            return
        }
        callback?.invoke(!homeFloatHandled)
        homeFloatHandled = true
    }

    /**
     * The answer dialog is reused and shown only when not already visible. Answering plays a
     * rewarded video for POSITION_FLOAT_HB and stops the floating widget.
     */
    private fun showRedPackAnswerDialog() {
        if (ClickCheckUtil.canShowAnswer()) {
            if (redPackAnswerDialog == null) {
                redPackAnswerDialog = RedPackAnswerDialogFragment.newInstance()
            }
            if (!redPackAnswerDialog!!.isDialogVisible()) {
                redPackAnswerDialog!!.show(childFragmentManager, TAG)
            }
            redPackAnswerDialog!!.setOnAnswerListener(object : RedPackAnswerDialogFragment.OnAnswerListener {
                override fun onAnswer() {
                    showVideoAd(GoldEvent.POSITION_FLOAT_HB)
                    homeStepPresenter?.stopFloatingWidget()
                }

                override fun onClose() {
                }
            })
        }
    }

    /**
     * Throttled by canShowVideo. The ad scene is set to 0 and the position and type go into the
     * code params. The listener is set to null on the param, so results come only through the
     * RewardAdListener wrapper.
     */
    private fun showVideoAd(position: Int, type: String = "") {
        LogUtil.e(TAG, "--showVideoAd--调用激励视频")
        if (!ClickCheckUtil.canShowVideo()) return
        BaseApplication.instance.setAdScene(0)
        val presenter = BestInterFullRewardAdPresenter.getInstance(requireActivity())
        val param = RewardAdParam(requireActivity(), 5000)
        param.setCodeParams(position, type, "")
        param.setListener(null)
        presenter.show(requireActivity(), param.build(), RewardAdListener(param))
    }

    /**
     * For bmCgStatus 1, the limited-activity dialog is launched through guideLauncher, whose
     * result advances the main guide. Otherwise the home guide is marked as shown and either the
     * main guide moves on or the center ad runs.
     */
    private fun startHomeGuide() {
        if (AppConfigPresenter.appConfig?.userData?.bmCgStatus == 1) {
            val activity = mActivity
            if (activity != null) {
                GuideHomeHelper.getInstance(activity).showLimitedActivityDialog(guideLauncher)
            }
        } else {
            SpUtil.putBoolean("KEY_WALK_HOME_SHOW_GUIDE", true)
            if (GuideMainUtils.shouldShowMainGuide()) {
                EventBus.getDefault().post(GuideNextEvent(true))
            } else {
                showCenterAd()
            }
        }
    }

    /**
     * The "零门槛红包领取" title skips the gold-dialog throttle, so this reward result always reaches the
     * queue. Its withdraw button starts the HongBaoTx withdraw.
     */
    private fun showLmkGoldResultDialog(bean: GoldBean, title: String) {
        if (isDestroyedOrLeaving()) return
        if (ClickCheckUtil.canShowGoldDialog() || title == "零门槛红包领取") {
            val fragment = NewLmkGoldResultDialogFragment.newInstance()
            fragment.setData(bean, RefreshHomeEvent.POSITION_HOME_MAIN, title)
            fragment.setOnWithdrawListener { withdraw() }
            addDialogToFifoShow(fragment)
        }
    }

    /**
     * With READ_PHONE_STATE granted, a one-key token is fetched: both tokens present means login,
     * otherwise SMS auth opens. Without it, permission is requested with code 1000, and
     * onRequestPermissionsResult then runs the same token step whatever the grant result.
     */
    private fun yiDunVerifyPhone() {
        val list = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(mActivity!!, "android.permission.READ_PHONE_STATE") != 0) {
            list.add("android.permission.READ_PHONE_STATE")
        }
        if (list.size == 0) {
            OneKeyLoginHelper.getInstance().getToken { token, accessToken ->
                if (token.isNotEmpty() && accessToken.isNotEmpty()) {
                    oneKeyLogin(token, accessToken)
                } else {
                    goMessageAuth("", "")
                }
            }
        } else {
            requestPermissions(list.toTypedArray(), 1000)
        }
    }

    /**
     * Cannot be dismissed by an outside touch or by back. Throttled by canShowLottery.
     */
    private fun showNineLotteryAnimDialog() {
        if (!ClickCheckUtil.canShowLottery()) return
        val builder = XPopup.Builder(activity)
        builder.dismissOnTouchOutside(false)
        builder.dismissOnBackPressed(false)
        val dialog = NineLotteryAnimDialog(requireActivity())
        builder.asCustom(dialog)
        dialog.show()
    }

    /**
     * The result comes back through withdrawLauncher: code 3 marks the home guide as shown and
     * continues the guide or center ad, any other code runs startHomeGuide. The guide is
     * re-enabled at once.
     */
    private fun startAtmWithdraw(fromGuideRandom: Boolean) {
        val intent = Intent(mActivity, AtmWithDrawActivity::class.java)
        intent.putExtra("from_guide", true)
        intent.putExtra("from_guide_random", fromGuideRandom)
        withdrawLauncher?.launch(intent)
        GuideMainUtils.isGuideEnabled = true
    }

    /**
     * Shows the single interstitial at position 1017 on return to home, only when the "hbygbhbcp"
     * switch is open and the event asks for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("UseRequireInsteadOfGet")
    fun onBackHomeShowCpEvent(event: BackHomeShowCpEvent?) {
        if (isDestroyedOrLeaving()) return
        if (!AdSwitchUtil.isOpen("hbygbhbcp")) return
        if (event != null && event.isShow() && activity != null) {
            InterFullSinglePresenter.getInstance(activity!!).show(1017, activity!!)
        }
    }

    /**
     * Shows the BaiYuan dialog, then stamps the time if none is stored, or clears it otherwise.
     * Two events in a row therefore leave -1, which turns off the 30-minute re-request in
     * onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBaiYuanTKEvent(event: BaiYuanTKEvent?) {
        if (event != null && event.data != null) {
            showBaiYuanHongBaoDialog(event.data!!)
            baiYuanShowTime = if (baiYuanShowTime <= -1L) System.currentTimeMillis() else -1L
        }
    }

    /**
     * Routes a non-empty auth code by its position string: "HongBaoTxPresenter" goes to that
     * presenter, the home and task-withdraw positions go to bindWxPresenter, and any other
     * position is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWXEvent(event: BindWXEvent?) {
        if (isDestroyedOrLeaving()) return
        if (event != null && !TextUtils.isEmpty(event.code)) {
            if (TextUtils.equals("HongBaoTxPresenter", event.position)) {
                hongBaoTxPresenter?.onWxCode(event.code)
            } else if (TextUtils.equals(event.position, GoldEvent.POSITION_HOME.toString())
                || TextUtils.equals(event.position, GoldEvent.POSITION_TASK_WITHDRAW.toString())
            ) {
                bindWxPresenter?.onWxCode(event.code)
            }
        }
    }

    /**
     * Any Ali bind result triggers a config reload, and onConfigLoaded then decides on the nine
     * lottery. For the three withdraw scenes canShowNineLottery stays false, so the lottery does
     * not interrupt a withdraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindZfb(event: BindZfbEvent?) {
        if (isDestroyedOrLeaving()) return
        bindZfbState = 1
        canShowNineLottery = true
        val scene = event?.scene
        if (scene == BindZfbEvent.BindZfbScene.RED_ENVELOPE_WITHDRAW
            || scene == BindZfbEvent.BindZfbScene.COMMON_WITHDRAW
            || scene == BindZfbEvent.BindZfbScene.SIGN_IN_WITHDRAW
        ) {
            canShowNineLottery = false
        }
        LogUtil.d(TAG, "can_show_nine_lottery111  $bindZfbState  $canShowNineLottery  ${event?.scene}")
        appConfigPresenter?.requestConfig()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCalendarRemindSubsidyEvent(event: CalendarRemindSubsidyEvent?) {
        if (event != null) {
            homeStepPresenter?.requestGoldInfo()
        }
    }

    /**
     * Closing the SMS auth screen moves the guide on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseMessageAuthEvent(event: CloseMessageAuthEvent?) {
        if (isPageInvalid()) return
        if (event != null && event.isClose()) {
            continueGuide()
        }
    }

    /**
     * Only position 1051, and only while sign-in data is pending, continues the sign task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent?) {
        if (event != null && signInData != null && event.getPosition() == 1051) {
            continueSignTask(1)
        }
    }

    /**
     * Activity-result launchers have to be registered while the fragment is being created, before
     * it reaches STARTED, so they are set up here. EventBus registration lasts until onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appConfigPresenter = AppConfigPresenter(this)
        initObserver()
        canShowNineLottery = true
        view?.postDelayed({ initImmersionBar() }, 2000L)
        EventBus.getDefault().register(this)
        // Result code 3 marks the home guide as shown and moves the guide or center ad on. Any
        // other result, including a cancel, runs startHomeGuide.
        withdrawLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 3) {
                SpUtil.putBoolean("KEY_WALK_HOME_SHOW_GUIDE", true)
                if (GuideMainUtils.shouldShowMainGuide()) {
                    EventBus.getDefault().post(GuideNextEvent(true))
                } else {
                    showCenterAd()
                }
            } else {
                startHomeGuide()
            }
        }
        guideLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (GuideMainUtils.shouldShowMainGuide()) {
                EventBus.getDefault().post(GuideNextEvent(true))
            }
        }
        // doWithdraw runs after the dialog closes whatever the grant result, and the presenter
        // copes with a missing permission.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            hongBaoTxPresenter?.doWithdraw()
        }
    }

    /**
     * mActivity is captured here and used by most helpers afterwards. The step presenter receives
     * this fragment as its listener for steps, dialogs and gold. Saved state is restored before
     * the presenter's root view goes into fragment_root. Without an activity no view is built and
     * null is returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentActivity = activity
        mActivity = fragmentActivity
        if (fragmentActivity != null) {
            val view =
                inflater.inflate(R.layout.home_main_fragment, container, false)
            val llMainContent =
                view.findViewById<FrameLayout>(R.id.fragment_root)
            signInHelper.registerPermissionLaunchers(fragmentActivity, this)
            randomTxHelper.registerPermissionLaunchers(fragmentActivity, this)

            homeStepPresenter = HomeStepPresenter(
                fragmentActivity,
                this,
                this,
                this
            )

            bindWxPresenter = BindWxPresenter(fragmentActivity, this)
            aliBindPresenter = AliBindPresenter(fragmentActivity, this)
            homeStepPresenter?.bindFragment(this)
            homeStepPresenter?.switchStatus()
            LogUtil.e(
                "HomeStepView",
                "onCreateView--"
            )
            homeStepPresenter!!.restoreState(savedInstanceState)

            // A one-key login setup failure goes straight to SMS auth.
            OneKeyLoginHelper.getInstance().init(mActivity!!) {
                goMessageAuth("", "")
            }

            val stepView = homeStepPresenter?.getRootView()
            if (stepView != null) llMainContent.addView(stepView)
            interAdPresenter = InterstitialAdPresenter.getInstance(fragmentActivity)

            return view
        }
        return null
    }

    /**
     * Unregisters from EventBus. Events that arrive after this are not delivered here.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        homeStepPresenter?.onPageDestroy()
        GuideHomeHelper.getInstance(mActivity).clear()
        randomTxHelper.unregisterEventBus()
    }

    /**
     * With charging open and is_reward_all 1, a video is shown when isCdjl_video_ad is 1 or 2,
     * otherwise requestReward("1") runs directly. A partial claim needs a video only for value 1,
     * otherwise requestReward("0"). Example: value 2 with a partial claim requests "0" with no
     * video. When charging is not open, the hint dialog appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTaskClick(click: EventTaskClick?) {
        if (canHandleEvent() && click != null && "power_reward_btn" == click.type) {
            if (!ClickCheckUtil.canClickReward()) return
            if (HomeStepPresenter.isChargeOpen()) {
                if (click.is_reward_all == 1) {
                    if (AppConfigPresenter.appConfig.isCdjl_video_ad != 2 && AppConfigPresenter.appConfig.isCdjl_video_ad != 1) {
                        homeStepPresenter?.requestReward("1")
                    } else {
                        showVideoAd(GoldEvent.POSITION_CHARGE_REWARD, "1")
                    }
                } else if (AppConfigPresenter.appConfig.isCdjl_video_ad == 1) {
                    showVideoAd(GoldEvent.POSITION_CHARGE_REWARD, "0")
                } else {
                    homeStepPresenter?.requestReward("0")
                }
            } else {
                showChargeRewardHintDialog(null)
            }
        }
    }

    /**
     * The event is stored for handleGoldClose. A failed close runs the follow-up at once. A
     * successful close first posts the gold animation, and that dialog's dismissal runs
     * handleGoldClose. A null gold is sent as "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldCloseEvent(event: GoldCloseEvent?) {
        if (event == null) return
        goldCloseEvent = event
        Log.d(
            "Guide  44",
            Gson().toJson(event) + "  " + getHomeMainUserInfo()?.data?.isBaiyuan_is_join + "  " +
                    getHomeMainUserInfo()?.data?.isBaiyuan_is_finish + "   " + GuideMainUtils.shouldShowMainGuide()
        )
        if (!event.result) {
            handleGoldClose()
        } else {
            Log.e("666666", "关闭金币结果弹窗-展示金币动画-111")
            EventBus.getDefault().post(
                ShowHomeGoldAnimEvent(true, (event.gold ?: 0).toString(), GoldSource.HOME_ALL)
            )
        }
    }

    /**
     * The 零门槛 double position forwards its did to request the doubled reward. For the home
     * positions, type and value are recorded unless the stored type is "index_videoInstall", which
     * stays once set. An "ad" event with a pending task id finishes that task; anything else shows
     * the gold dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldEventEvent(event: GoldEvent?) {
        if (event != null) {
            if (event.getPosition() == GoldEvent.POSITION_LMK_DOUBLE && !TextUtils.isEmpty(event.did)) {
                EventBus.getDefault().post(LmkHongBaoDoubleEvent(event.did))
            }
            if (event.isShow() && (event.getPosition() == GoldEvent.POSITION_HOME || event.getPosition() == GoldEvent.POSITION_HOME_RED)) {
                if ("index_videoInstall" != goldEventType) {
                    goldEventType = event.type
                    goldEventValue = event.getGoldValue()
                }
                if ("ad" == event.type && adGoldTaskId != null && !TextUtils.isEmpty(adGoldTaskId)) {
                    val presenter = homeStepPresenter
                    if (presenter != null) {
                        presenter.finishTask(adGoldTaskId ?: "")
                    }
                } else {
                    showGoldDialog(event.type, event.taskId, event.pkgName)
                }
            }
            LogUtil.i(TAG, "onGoldEventEvent Position = " + event.getPosition())
        }
    }

    /**
     * The end of a home guide step with isNext hands over to the main guide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuideEvent(event: HomeGuideEvent?) {
        if (event == null) return
        if (event.status == HomeGuideEvent.Status.END && event.isNext) {
            EventBus.getDefault().post(MainGuideEvent(0, "引导流程" + event.position))
        }
    }

    /**
     * A 400 ms delay before the random-withdraw dialog. Its ad callback shows a single
     * interstitial at the position it reports.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeRandomDialog(event: HomeRandomDialogEvent?) {
        if (event == null) return
        if (event.getData() == null) return
        if (isPageInvalid()) return
        view?.postDelayed({
            randomTxHelper.showRandomTxDialog(mActivity, this, event.getData()) { loadInterFullSingleAd(it) }
        }, 400L)
    }

    /**
     * Handles only the flow-reward position, and only with a non-empty task. Type 1 requests the
     * reward video record and reloads the page on success. Type 2 reloads straight away, and
     * failures are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeRewardVideoTaskEvent(event: HomeRewardVideoTaskEvent?) {
        if (isDestroyedOrLeaving()) return
        if (event != null && event.position == HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK) {
            if (TextUtils.isEmpty(event.task)) {
                LogUtil.i(TAG, "Task rule id is null ")
                return
            }
            val model = HomeRewardVideoModel(object : LoadDataListener<RewardVideoBean> {
                override fun onLoadDataFail(errMsg: String, code: Int) {
                    LogUtil.i(TAG, "HomeRewardVideoModel onLoadDataFail ")
                }

                override fun onLoadDataSuccess(bean: RewardVideoBean?, code: Int) {
                    LogUtil.i(TAG, "HomeRewardVideoModel onLoadDataSuccess ")
                    loadPageData(2)
                }
            })
            if (mActivity != null && event.type == 1) {
                model.requestRewardVideo(UserInfoManager.getInstance().getUid(), event.task)
            }
            if (event.type == 2) {
                loadPageData(2)
            }
            LogUtil.i(TAG, "onHomeRewardVideoTaskEvent ")
        }
    }

    /**
     * Visibility follows tab index 0. A null event or any other index marks the page as hidden,
     * and index 0 also checks the nine lottery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeSelect(event: HomeSelectEvent?) {
        isVisibleToUser = event != null && event.getIndex() == 0
        if (event != null && event.getIndex() == 0) {
            checkShowNineLottery()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLmkHongBaoDoubleEvent(event: LmkHongBaoDoubleEvent?) {
        if (event != null && !TextUtils.isEmpty(event.did)) {
            homeStepPresenter?.requestDid(event.did)
        }
    }

    /**
     * While the page is visible and valid, the next guide step is drawn inside fragment_root. When
     * hidden, the init and re-visible names re-enable the guide so onResume or onVisible can
     * restart it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainGuideEvent(event: MainGuideEvent?) {
        if (event == null) return
        LogUtil.d(
            "Guide 666",
            Gson().toJson(event) + "  " + guideShowing + "  " + GuideMainUtils.shouldShowMainGuide() + "   " +
                    isVisibleToUser + "  " + isPageInvalid()
        )
        if (isVisibleToUser && !isPageInvalid()) {
            val group = view?.findViewById<ViewGroup>(R.id.fragment_root) ?: return
            GuideMainUtils.showNextGuide(group, activity)
            return
        }
        if (event.name == "首页数据初始化" || event.name == "页面重新可见时") {
            GuideMainUtils.isGuideEnabled = true
        }
    }

    /**
     * Any withdraw event asks for fresh withdraw info, which comes back through
     * showMoneyWithdrawDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoneyWithDrawEvent(event: MoneyWithDrawEvent?) {
        if (event == null) return
        homeStepPresenter?.requestWithdrawInfo()
    }

    /**
     * Re-arms the ready report and closes the page-view statistic that onResume opened.
     */
    override fun onPause() {
        isPageResumed = false
        LogUtil.e(TAG, "onPause")
        super.onPause()
        homeStepPresenter?.onPagePause()
        needReportReady = true

        StatisticsHelper.getInstance().onPageEnd(null, "homepage_view")//离开首页
    }

    /**
     * The task is stored even for a null event. A withdraw starts a new two-step chain as scene 2
     * at step 1. A finished task is started through the presenter, and an unfinished one opens its
     * destination.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordTask(event: RecordTaskEvent?) {
        if (isPageInvalid()) return
        currentTask = event?.getTask()
        if (event != null) {
            if (!event.isWithdraw()) {
                if (event.isFinish()) {
                    homeStepPresenter?.startTask(event.getTask())
                } else {
                    goTask(event.getTask())
                }
            } else {
                withdrawStep = 1
                Log.d(TAG, "day withdraw onRecordTask 111")
                withdrawScene = 2
                taskWithdraw(event.getTask())
            }
        }
    }

    /**
     * Only refresh requests for the home-main position reload, and only while the page is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeEvent(event: RefreshHomeEvent?) {
        if (isDestroyedOrLeaving()) return
        if (event != null) {
            LogUtil.i(TAG, "RefreshHomeEvent isVisible = $isVisibleToUser")
            if (event.isRefresh && event.position == RefreshHomeEvent.POSITION_HOME_MAIN && isVisibleToUser) {
                loadPageData(2)
                LogUtil.i(TAG, "RefreshHomeEvent")
            }
        }
    }

    /**
     * Code 1000 comes from yiDunVerifyPhone and goes on to the token step whatever was granted.
     * Code 39321 is handed to PermissionCheckHelper with the grant results.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 1000) {
            OneKeyLoginHelper.getInstance().getToken { token, accessToken ->
                if (token.isNotEmpty() && accessToken.isNotEmpty()) {
                    oneKeyLogin(token, accessToken)
                } else {
                    goMessageAuth("", "")
                }
            }
        } else if (requestCode == 39321) {
            PermissionCheckHelper.onRequestResult(mActivity, this, grantResults)
        }
    }

    /**
     * isOnSaveStatus is cleared before the queue is pumped, so dialogs queued after the state save
     * are shown now. The BaiYuan list is requested again once 30 minutes (1000 × 60 × 30 =
     * 1,800,000 ms) have passed since the stamp, while the user has neither joined nor finished.
     */
    override fun onResume() {
        super.onResume()
        homeStepPresenter?.onPageResume()
        isOnSaveStatus = false
        addDialogToFifoShow(null)
        LogUtil.e(TAG, "onResume")
        initImmersionBar()

        if (getHomeMainUserInfo()?.data?.isBaiyuan_is_join != true) {
            if (getHomeMainUserInfo()?.data?.isBaiyuan_is_finish != true && baiYuanShowTime != -1L
                && System.currentTimeMillis() - baiYuanShowTime >= 1000L * 60 * 30
            ) {
                homeStepPresenter?.requestBaiYuanList()
            }
        }

        if (needReportReady && isVisibleToUser) {
            needReportReady = false
            StatisticsHelper.getInstance().onEvent(BaseApplication.instance, "homepg_ready")

            // The guide is enabled just before the check, so only shouldShowMainGuide decides
            // here. It is then turned off so later passes do not repeat it, and the guide event is
            // posted 500 ms later if the page is still valid.
            GuideMainUtils.isGuideEnabled = true

            if (GuideMainUtils.shouldShowMainGuide() && GuideMainUtils.isGuideEnabled) {
                GuideMainUtils.isGuideEnabled = false

                HandlerUtil.postDelayed(object : SafeRunnable() {
                    override fun run() {
                        if (!isDestroyedOrLeaving()) {
                            EventBus.getDefault().post(MainGuideEvent(0, "页面重新可见时"))
                        }
                    }
                }, 500L)
            }
        }

        StatisticsHelper.getInstance().onPageStart(null, "homepage_view")//进入首页

        isPageResumed = true
    }

    /**
     * From here on, showing a DialogFragment would throw, so the flag holds back the queue and
     * countdown dialogs.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isOnSaveStatus = true
    }

    /**
     * Ignored while state is saved, because showing the dialog then would throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowCountDownDialogEvent(event: ShowCountDownDialogEvent?) {
        if (event != null && event.isShow && !isOnSaveStatus) {
            showCountDownDialog(event.residueTime, event.type)
            LogUtil.i(TAG, "onShowCountDownDialogEvent")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowCp(event: ShowCpEvent?) {
        if (event != null && event.isShow()) {
            showCenterAd()
        }
    }

    /**
     * The animation is shown only while the home tab is visible. A null gold shows as "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowHomeGoldAnimEvent(event: ShowHomeGoldAnimEvent) {
        if (isVisibleToUser && !isDestroyedOrLeaving() && event.isShow() == true) {
            showHomeGoldAnimDialog(event.getGold() ?: "0", event.getSource())
        }
    }

    /**
     * The event is stored even when null, so signPopup and the float flow read its homeFlow. On a
     * successful home-flow sign-in, checkSignIn may take over; otherwise the post-sign-in flow
     * runs at once. Sign-ins outside the home flow only request the sign popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignIn(event: SignInEvent?) {
        signInEvent = event
        if (event != null && event.isSignSuccess()) {
            LogUtil.d("新首页流程111", "${event.isHomeFlow()}   ${GuideHomeHelper.shouldShowHomeGuide()}")
            if (event.isHomeFlow()) {
                if (checkSignIn()) return
                goHomeFlowAfterSignIn(true)
            } else {
                signPopup()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        homeStepPresenter?.onPageStart()
    }

    override fun onStop() {
        super.onStop()
        homeStepPresenter?.onPageStop()
    }

    /**
     * Verification from the SMS screen clears the phone flag on the pending withdraw of the active
     * scene and retries it after 300 ms. Events for "HongBaoTxPresenter" go to that presenter
     * instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        if (isDestroyedOrLeaving()) return
        if (event != null) {
            if (TextUtils.equals("HongBaoTxPresenter", event.position)) {
                hongBaoTxPresenter?.onVerifySuccess()
            } else if (TextUtils.equals("NewHomeStepFragment", event.position)) {
                if (withdrawScene == 1) {
                    withdrawMoneyInfo?.setIs_verify_phone(false)
                    view?.postDelayed({ doMoneyWithdraw(withdrawMoneyInfo) }, 300L)
                } else if (withdrawScene == 2) {
                    currentTask?.is_verify_phone = false
                    Log.d(TAG, "day withdraw onUserVerityEvent 666")
                    view?.postDelayed({ taskWithdraw(currentTask) }, 300L)
                }
            }
        }
    }

    /**
     * Each back-navigation LiveData follows one rule: on a true value, switch 1 allows the
     * interstitial once per day by the stored timestamp, and any other switch value allows it
     * every time. Example: switch 1 and a stamp from earlier today shows nothing. Null ad config
     * shows nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentBackLiveData.getHbyBack().observe(viewLifecycleOwner) {
            if (isPageInvalid()) return@observe

            val lastHandleTime: Long = SpUtil.getLong("hbyFragmentBackAd", 0L)
            val adCddnList = AppConfigPresenter.appConfig.ad_cddn_list

            if (adCddnList != null) {
                val adSwitch = adCddnList.cddn_ad_cxshbyymfhsy
                if (it && !(adSwitch == 1 && lastHandleTime != 0L && DateCheckUtil.isToday(lastHandleTime))) {
                    SpUtil.putLong("hbyFragmentBackAd", System.currentTimeMillis())

                    loadInterFullAd(10174)
                }
            }
        }

        FragmentBackLiveData.getXjcjBack().observe(viewLifecycleOwner) {
            if (isPageInvalid()) return@observe

            val lastHandleTime: Long = SpUtil.getLong("xjcjFragmentBackAd", 0L)
            val adCddnList = AppConfigPresenter.appConfig.ad_cddn_list

            if (adCddnList != null) {
                val adSwitch = adCddnList.cddn_ad_ccxjdjymfhcdy
                if (it && !(adSwitch == 1 && lastHandleTime != 0L && DateCheckUtil.isToday(lastHandleTime))) {
                    SpUtil.putLong("xjcjFragmentBackAd", System.currentTimeMillis())

                    // This interstitial is posted 100 ms later instead of being shown directly.
                    HandlerUtil.postDelayed(object : SafeRunnable() {
                        override fun run() {
                            loadInterFullAd(10173)
                        }
                    }, 100L)
                }
            }
        }

        FragmentBackLiveData.getHbqBack().observe(viewLifecycleOwner) {
            if (isPageInvalid()) return@observe

            val lastHandleTime: Long = SpUtil.getLong("hbqFragmentBackAd", 0L)
            val adCddnList = AppConfigPresenter.appConfig.ad_cddn_list

            if (adCddnList != null) {
                val adSwitch = adCddnList.cddn_ad_ctchbqfhcdy
                if (it && !(adSwitch == 1 && lastHandleTime != 0L && DateCheckUtil.isToday(lastHandleTime))) {
                    SpUtil.putLong("hbqFragmentBackAd", System.currentTimeMillis())

                    loadInterFullAd(10172)
                }
            }
        }

        FragmentBackLiveData.getTtchbBack().observe(viewLifecycleOwner) {
            if (isPageInvalid()) return@observe

            val lastHandleTime: Long = SpUtil.getLong("ttchbFragmentBackAd", 0L)
            val adCddnList = AppConfigPresenter.appConfig.ad_cddn_list

            if (adCddnList != null) {
                val adSwitch = adCddnList.cddn_ad_cttchbymfhsy
                if (it && !(adSwitch == 1 && lastHandleTime != 0L && DateCheckUtil.isToday(lastHandleTime))) {
                    SpUtil.putLong("ttchbFragmentBackAd", System.currentTimeMillis())

                    loadInterFullAd(10175)
                }
            }
        }
    }

    /**
     * Restored state means the fragment can show dialogs again.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        isOnSaveStatus = false
    }

    /**
     * Load errors are reset even when the refresh is throttled. The 800 ms task reloads data,
     * resumes a pending post-sign-in flow (returning early, which leaves interAdClosed set), or
     * checks the nine lottery once the float step is handled and no interstitial has just closed.
     * The ready report matches onResume, except that the guide starts only if isGuideEnabled is
     * already true.
     */
    override fun onVisible() {
        HomeStatusUtil.refresh()
        homeStepPresenter?.resetLoadError()

        if (!ClickCheckUtil.canRefreshOnVisible()) return

        LogUtil.e(TAG, "onVisible")
        HandlerUtil.postDelayed(object : SafeRunnable() {
            override fun run() {
                if (!isDestroyedOrLeaving()) loadPageData(2)
                if (isVisibleToUser) {
                    if (signInEvent?.isHomeFlow() == true && pendingHomeFlow) {
                        pendingHomeFlow = false

                        goHomeFlowAfterSignIn(true)

                        return
                    }
                }
                if (isVisibleToUser && homeFloatHandled && !interAdClosed) {
                    checkShowNineLottery()
                }
                interAdClosed = false
            }
        }, 800L)

        initImmersionBar()

        EventBus.getDefault().post(HomeVisibleEvent(1, 0))

        if (needReportReady && isVisibleToUser) {
            needReportReady = false
            StatisticsHelper.getInstance().onEvent(BaseApplication.instance, "homepg_ready")

            if (GuideMainUtils.shouldShowMainGuide()) {
                if (GuideMainUtils.isGuideEnabled) {
                    GuideMainUtils.isGuideEnabled = false

                    HandlerUtil.postDelayed(object : SafeRunnable() {
                        override fun run() {
                            if (!isDestroyedOrLeaving()) {
                                EventBus.getDefault().post(MainGuideEvent(0, "页面重新可见时"))
                            }
                        }
                    }, 500L)
                }
            }
        }
    }

    /**
     * Needs the pending money-withdraw info. Risk 2 shows the risk dialog and skips the reload.
     * Risk 1 with tips shows the tips. contact_tips other than 1 shows the add-contact dialog with
     * no guide. Otherwise the success dialog shows with pay type 1 for txType 0 and 2 for any
     * other type. A refresh is always posted, and the guide resumes after 3000 ms unless the
     * contact dialog was shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWithdrawResultEvent(event: WithdrawResultEvent?) {
        if (!isDestroyedOrLeaving() && event != null) {
            if (withdrawMoneyInfo == null) return
            val showGuideLater: Boolean
            if (event.getResult() != null && event.isSuccess()) {
                if (event.getResult()?.risk == 2) {
                    showRiskDialog(event.getResult()?.riskTips)
                    showGuideLater = true
                } else {
                    if (event.getResult()?.risk == 1 && !TextUtils.isEmpty(event.getResult()?.riskTips)) {
                        WithdrawTipsHelper.show(mActivity!!, event.getResult()?.riskTips ?: "")
                        showGuideLater = true
                    } else if (event.getResult()?.contact_tips != 1) {
                        showAddKfDialog(event.getResult()?.wechat_account ?: "")
                        showGuideLater = false
                    } else {
                        val result = event.getResult()
                        if (result != null) {
                            result.setPayType(if (withdrawMoneyInfo?.txType == 0) 1 else 2)
                            result.setWithdrawType(1)
                        }
                        showWithdrawSuccessDialog(event.getResult())
                        showGuideLater = true
                    }
                    EventBus.getDefault().post(withDrawSuccessEvent())
                    loadPageData(0)
                }
            } else {
                WithdrawTipsHelper.show(mActivity!!, "提现失败，请联系客服")
                showGuideLater = true
            }
            EventBus.getDefault().post(RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN))
            if (showGuideLater) {
                HandlerUtil.postDelayed(object : SafeRunnable() {
                    override fun run() {
                        if (!isDestroyedOrLeaving()) {
                            EventBus.getDefault().post(MainGuideEvent(0, "提现结果展示"))
                        }
                    }
                }, 3000L)
            }
        }
    }

    /**
     * A successful one-key check clears the phone flag on the pending withdraw of the active scene
     * and retries it. On failure, code 657226 shows the event's own message and any other code a
     * fixed toast; SMS auth then opens and the guide moves on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onYiDunPhoneVerifyEvent(event: YiDunPhoneVerifyEvent?) {
        Log.d("一键登录请求监听", Gson().toJson(event))
        if (event == null) return
        if (isDestroyedOrLeaving()) return
        if (event.isSuccess()) {
            if (withdrawScene == 1) {
                if (withdrawMoneyInfo == null) return
                withdrawMoneyInfo?.setIs_verify_phone(false)
                doMoneyWithdraw(withdrawMoneyInfo)
            } else if (withdrawScene == 2) {
                if (currentTask == null) return
                currentTask?.setIs_verify_phone(false)
                taskWithdraw(currentTask)
            }
        } else {
            ToastHelper.show(if (event.getCode() == 657226) event.getMsg() else "一键验证失败！")
            goMessageAuth("", "")
            continueGuide()
        }
    }

    /**
     * A passed captcha clears the captcha flag on the active scene's withdraw and retries it. A
     * failure continues the guide and asks the user to try again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onYiDunVerifyEvent(event: YiDunVerifyEvent?) {
        if (event == null) return
        if (isDestroyedOrLeaving()) return
        if (event.isSuccess()) {
            if (withdrawScene == 1) {
                if (withdrawMoneyInfo == null) return
                withdrawMoneyInfo?.setIs_verify_captcha(false)
                doMoneyWithdraw(withdrawMoneyInfo)
            } else if (withdrawScene == 2) {
                if (currentTask == null) return
                currentTask?.is_verify_captcha = false
                Log.d(TAG, "day withdraw onYiDunVerifyEvent 555")
                taskWithdraw(currentTask)
            }
        } else {
            continueGuide()
            ToastHelper.show("验证失败，请重新验证!")
        }
    }

    /**
     * Events with isShowVideo send the reward request that matches the position. POSITION_RED uses
     * the task id, POSITION_STEP refreshes user info, POSITION_MONEY_RED sends the ecpm ("0" when
     * null) and POSITION_SHOU_QI sends qpgg. Other events open the matching red-packet dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onYunDongEvent(event: YunDongEvent?) {
        if (event != null) {
            if (event.isShowVideo) {
                if (YunDongEvent.POSITION_RED == event.position) {
                    homeStepPresenter?.requestTaskReward(event.taskId ?: "")
                } else if (YunDongEvent.POSITION_STEP == event.position) {
                    homeStepPresenter?.requestUserInfo()
                } else if (YunDongEvent.POSITION_MONEY_RED == event.position) {
                    homeStepPresenter?.requestEcpmReward(event.ecpm ?: "0")
                } else if (YunDongEvent.POSITION_SHOU_QI == event.position) {
                    homeStepPresenter?.requestShouQiData(event.bean?.qpgg ?: "0")
                }
            } else {
                showYunDongRedDialog(event.taskId, event.position)
            }
        }
    }

    /**
     * The config reload started by onBindZfb lands here. The nine lottery is checked only after an
     * Ali bind outside the withdraw scenes.
     */
    override fun onConfigLoaded(code: Int, msg: String?) {
        LogUtil.d(TAG, "can_show_nine_lottery222  $bindZfbState  $canShowNineLottery")
        if (bindZfbState == 1 && canShowNineLottery) {
            checkShowNineLottery()
        }
    }

    /**
     * cddn_ad_cdymcqpgg 1 allows one show per calendar day by the stored stamp, 2 allows one per
     * fragment instance, and any other value allows none. Example: value 1 with yesterday's stamp
     * shows the ad. A true return means the ad's close or fail callback continues the flow:
     * checkSignIn before the float step, the guide after it.
     */
    fun showCenterAd(): Boolean {
        if (!isDestroyedOrLeaving() && interAdPresenter != null) {
            val isShowInterFullCxjjAd = AppConfigPresenter.appConfig.ad_cddn_list?.cddn_ad_cdymcqpgg ?: 0
            val lastShownTime = SpUtil.getLong("cddn_ad_cdymcqpgg", 0L)
            val canShow = if (isShowInterFullCxjjAd == 1) {
                !(lastShownTime != 0L && DateCheckUtil.isToday(lastShownTime))
            } else {
                isShowInterFullCxjjAd == 2 && !interAdShown
            }
            if (!canShow) return false

            SpUtil.putLong("cddn_ad_cdymcqpgg", System.currentTimeMillis())
            interAdShown = true
            LogUtil.d("NewUserToAds ", "---显示插屏广告---")

            interAdPresenter?.showAd(mActivity, 1001)
            interAdPresenter?.setAdListener(object : InterAdListener {
                override fun onAdClose() {
                    interAdClosed = true
                    if (!homeFloatHandled) {
                        checkSignIn()
                    } else if (GuideMainUtils.shouldShowMainGuide()) {
                        EventBus.getDefault().post(GuideNextEvent(true))
                    }

                    StatisticsHelper.getInstance().onEvent(BaseApplication.instance, "count_show_cp")
                }

                override fun onAdFail() {
                    if (!homeFloatHandled) {
                        checkSignIn()
                    } else if (GuideMainUtils.shouldShowMainGuide()) {
                        EventBus.getDefault().post(GuideNextEvent(true))
                    }
                }

                override fun onAdShow() {

                }
            })
            return true
        }
        return false
    }

    /**
     * Resumes the pending flow after a Wx bind. Scene 1 retries the money withdraw, or opens the
     * ATM screen when there is no info. Scene 2 marks the cached user info as bound and retries
     * the task withdraw. Scene 3 marks it bound, opens the ATM screen and clears the scene.
     */
    override fun onBindWxSuccess(bean: WechatBean?) {
        if (isPageInvalid()) return
        when (withdrawScene) {
            1 -> {
                if (withdrawMoneyInfo != null) {
                    withdrawMoneyInfo?.setBind_wx(true)
                    doMoneyWithdraw(withdrawMoneyInfo)
                } else {
                    startAtmWithdraw(false)
                }
            }
            2 -> {
                if (currentTask == null) return
                getHomeMainUserInfo()?.data?.setBind_wx(true)
                Log.d(TAG, "day withdraw bindSuccess 222")
                taskWithdraw(currentTask)
            }
            3 -> {
                withdrawScene = -1
                getHomeMainUserInfo()?.data?.setBind_wx(true)
                startAtmWithdraw(false)
            }
        }
    }

    /**
     * Step 1 success moves to step 2, then either runs the captcha (whose success retries
     * taskWithdraw with step 2) or sends the step-2 pay request at once. Step 2 success reloads
     * the page and shows the success dialog. A null result only continues the guide, and an
     * unsuccessful non-null result does nothing.
     */
    fun onTaskWithdrawResult(success: Boolean, result: WithdrawResult?) {
        if (isPageInvalid()) return
        if (result == null) {
            Log.d(TAG, "提现引导 111")
            continueGuide()
            return
        }
        if (success) {
            val step = withdrawStep
            if (step == 1) {
                withdrawStep = 2
                if (currentTask?.is_verify_captcha == true) {
                    yiDunVerifyCaptcha()
                    return
                }
                homeStepPresenter?.requestPay(
                    withdrawType.toString(), withdrawStep.toString(), ruleId.toString(),
                    currentTask?.money.toString()
                )
                return
            }
            if (step == 2) {
                if (isPageInvalid()) return
                homeStepPresenter?.loadPageData()
                showWithdrawSuccessDialog(result)
            }
        }
    }

    /**
     * rule_id 1 is the idiom task: bmCgStatus 1 switches tabs; otherwise no lives left (with
     * status not 2) shows the energy dialog, status 2 opens AnswerQYActivity and any other status
     * the idiom fragment. 2 switches to the video tab, 3 opens the task URL in HbyActivity, 4
     * opens RedEnvelopesActivity, and any other id does nothing.
     */
    fun goTask(bean: HomeTask.DataBean.ListBean?) {
        if (isPageInvalid()) return
        if (bean == null) return
        when (bean.rule_id) {
            1 -> {
                val bmCgStatus = bean.bmCgStatus
                if (bmCgStatus == 1) {
                    EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE))
                } else {
                    if (bmCgStatus != 2 && bean.lives <= 0 && !isPageInvalid()) {
                        showEnergyOverDialog()
                        return
                    }
                    if (bmCgStatus != 2) {
                        BaseReplaceFragmentActivity.start(AnswerIdiomNewFragment(), activity)
                    } else {
                        activity?.startActivity(Intent(activity, AnswerQYActivity::class.java))
                    }
                }
            }
            2 -> EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_VIDEO_PAGE))
            3 -> {
                val intent = Intent(activity, HbyActivity::class.java)
                val bundle = Bundle()
                bundle.putString("url", bean.url)
                bundle.putString("Title", "")
                intent.putExtras(bundle)
                activity?.startActivity(intent)
            }
            4 -> {
                val intent = Intent(activity, RedEnvelopesActivity::class.java)
                activity?.startActivity(intent)
            }
        }
    }

    override fun onGoldSuccess(bean: GoldBean?, msg: String) {
        if (!isDestroyedOrLeaving() && bean != null) {
            homeStepPresenter?.refreshRewardView()
            // For charge rewards, the limit toast needs remaining gold at or below 0 (but not -1),
            // active charging, a cached pay info other than "1", and a resumed page. The cache is
            // then set to "1" while charging and "2" otherwise. Example: cache "2", charging,
            // remaining 0 shows the toast once, and the next reward sees "1" and stays silent.
            if (NewHomeBatteryModel.CHARGE_REWARD == msg) {
                val isCharging = ChargeUtil.isCharging(mActivity)
                val showLimitTip = HomeStepPresenter.getRemainRewardGold() <= 0 && HomeStepPresenter.getRemainRewardGold() != -1 &&
                        isCharging && "1" != homeStepPresenter?.getCachedPayInfo() && isPageResumed
                if (isCharging) {
                    homeStepPresenter?.setCachedPayInfo("1")
                } else {
                    homeStepPresenter?.setCachedPayInfo("2")
                }
                // A charge result without a granted reward ends after the optional toast. A
                // granted one bumps the counter and refreshes the charge status.
                if (!bean.isReward) {
                    if (showLimitTip && !isPageInvalid()) {
                        val toastView = ToastUtil.getView()
                        if (toastView == null || !toastView.isShown) {
                            ToastUtil.show("今日充电赚钱已达上限,请明日继续")
                        }
                    }
                    return
                }
                val times = SpUtil.getInt(chargeTimesKey, 0)
                LogUtil.d(TAG, "show_InterFullAd_after_close_charge_profit222:$times")
                SpUtil.putInt(chargeTimesKey, times + 1)
                homeStepPresenter?.switchStatus()
            }
            // The first matching flag wins, in this order: 零门槛, step, random gold, ShouQi, granted
            // charge reward, default.
            val title = if (bean.isLmkHongBao) {
                "零门槛红包领取"
            } else if (bean.isHomeStep) {
                "计步领取"
            } else if (bean.isRandomGold) {
                "金币领取"
            } else if (bean.isShouQi) {
                "手气奖励"
            } else if (NewHomeBatteryModel.CHARGE_REWARD == msg && bean.isReward) {
                "首页充电赚金币"
            } else {
                "运动界面弹窗"
            }
            if (bean.isLmkHongBao) {
                userMoney = bean.user_money
                val data = getHomeMainUserInfo()?.data
                // && binds tighter than ||, so this reads (money ≥ 0.01 with Ali bound) or (money
                // ≥ 0.3 with Wx bound). Example: 0.1 with only Wx bound shows the result dialog,
                // and 0.1 with Ali bound withdraws directly.
                if (userMoney >= 0.01 && data?.isBind_ali == true || userMoney >= 0.3 && data?.isBind_wx == true) {
                    withdraw()
                } else {
                    showLmkGoldResultDialog(bean, title)
                }
                LogUtil.e(TAG, "msg = $msg money = ${bean.money} | did = ${bean.did}")
            } else if (bean.isShouQi) {
                showShouQiGoldDialog("" + bean.gold, bean.qpgg, title, bean.did ?: "")
            } else if (NewHomeBatteryModel.CHARGE_REWARD == msg && bean.isReward && bean.is_reward_all == 1) {
                // A partial charge claim shows the remaining can_reward_gold in the tips, with a
                // fixed did string.
                showGoldResultDialog(
                    "" + bean.gold, title, "100893235",
                    "还剩" + bean.can_reward_gold + "金币待领取", bean.is_reward_all
                )
            } else {
                val gold = bean.gold
                showGoldResultDialog("" + gold, title, bean.did ?: "")
                LogUtil.e(TAG, "msg = $msg gold = $gold")
            }
            adGoldTaskId = ""
        }
    }

    override fun onGoldFail(errMsg: String) {
        LogUtil.e(TAG, "errMsg = $errMsg")
    }

    override fun goIdiomPage() {
        EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE))
    }

    fun loadPageData(type: Int) {
        LogUtil.e("HomeStepView", "loadPageData--fragment")
        homeStepPresenter?.loadPageData()
    }

    /**
     * A fresh dialog is queued unless the previous one is still showing.
     */
    fun showBaiYuanHongBaoDialog(data: BaiYuanListBean) {
        if (byHongBaoDialog?.isShowing() != true) {
            byHongBaoDialog = NewBYHongBaoDialogFragment.newInstance()
            byHongBaoDialog?.setData("", 0, data)
            addDialogToFifoShow(byHongBaoDialog)
        }
    }

    /**
     * Gold from the step view shows in the standard result dialog with an empty did.
     */
    override fun showGold(gold: String) {
        showGoldResultDialog("" + gold, did = "")
    }

    override fun openInnerSplash() {
        val intent = Intent(mActivity, InnerSplashActivityNew::class.java)
        intent.putExtra(InnerSplashActivityNew.KEY_TYPE, 5)
        startActivity(intent)
    }

    /**
     * A failed Ali bind still moves the guide on, so it is not left waiting.
     */
    override fun onBindZfbFail(msg: String?) {
        if (isPageInvalid()) return
        continueGuide()
        ToastHelper.show("绑定支付宝失败，请稍后再试！")
    }

    /**
     * Re-arms the ready report for the next time the page becomes visible.
     */
    override fun onInvisible() {
        LogUtil.e(TAG, "onInvisible")
        homeStepPresenter?.onPageHide()
        needReportReady = true
    }

    /**
     * With the permission granted, sign tips off and a real sign-in, the ShowGoldDialogFragment
     * variant with the sign position is queued, and its close shows the center ad in
     * checkDialogClose. In every other allowed case a ShowSignGoldDialogFragment is queued, with
     * the sign position only when isSign is true.
     */
    override fun showSignGold(gold: String, isSign: Boolean) {
        if (homeStepPresenter != null) {
            val activity = mActivity
            if (activity != null && ActivityUtil.isAlive(activity) && isAdded && !isDetached
                && ClickCheckUtil.canShowSignGold()
            ) {
                if (PermissionCheckHelper.hasPermission(mActivity!!)) {
                    val info = homeStepPresenter!!.getStepView().getUserInfo()
                    if (info?.data?.isSign_tips != true && isSign) {
                        val fragment = ShowGoldDialogFragment.newInstance()
                        fragment.setSignData(gold, RefreshHomeEvent.POSITION_HOME_SIGN, false, "签到结果界面")
                        addDialogToFifoShow(fragment)
                        return
                    }
                }
                val fragment = ShowSignGoldDialogFragment.newInstance()
                fragment.setData(
                    gold,
                    if (isSign) RefreshHomeEvent.POSITION_HOME_SIGN else RefreshHomeEvent.POSITION_HOME_MAIN,
                    false,
                    "签到结果界面"
                )
                addDialogToFifoShow(fragment)
            }
        }
    }

    /**
     * Created once and shown again only when not showing.
     */
    override fun showHelpDialog() {
        if (ClickCheckUtil.canShowTipDialog()) {
            if (helpDialog == null) {
                helpDialog = HelpDialogFragment.newInstance()
            }
            if (!helpDialog!!.isDialogShowing()) {
                helpDialog!!.show(childFragmentManager, TAG)
            }
        }
    }

    /**
     * The "NewHomeStepFragment" position makes the auth screen's UserVerityEvent come back to this
     * fragment's withdraw retry in onUserVerityEvent.
     */
    fun goMessageAuth(token: String, accessToken: String) {
        if (isDestroyedOrLeaving()) return
        val intent = Intent(activity, MessageAuthActivity::class.java)
        intent.putExtra("position", "NewHomeStepFragment")
        activity?.startActivity(intent)
    }

    /**
     * Resumes the pending flow after an Ali bind. Scene 1 marks the info bound and retries the
     * money withdraw, and scene 2 marks the cached user info bound and retries the task withdraw.
     */
    override fun onBindZfbSuccess() {
        if (isPageInvalid()) return
        ToastHelper.show("绑定支付宝成功")
        when (withdrawScene) {
            1 -> {
                if (withdrawMoneyInfo == null) return
                withdrawMoneyInfo?.setBind_ali(true)
                doMoneyWithdraw(withdrawMoneyInfo)
            }
            2 -> {
                if (currentTask == null) return
                getHomeMainUserInfo()?.data?.setBind_ali(true)
                Log.d(TAG, "day withdraw bindZfbSuccess  333")
                taskWithdraw(currentTask)
            }
        }
    }

    /**
     * The info is stored for the whole withdraw chain. The dialog and its listener are built once.
     * Picking an account in the select dialog sets txType, switches to scene 1 and enters
     * doMoneyWithdraw.
     */
    override fun showMoneyWithdrawDialog(info: HomeWithdrawMoneyInfo?) {
        if (info == null) return
        withdrawMoneyInfo = info
        if (moneyWithdrawDialog == null) {
            val fragment = MoneyWithdrawDialogFragment.newInstance()
            moneyWithdrawDialog = fragment
            fragment?.setListener(object : MoneyWithdrawDialogFragment.OnWithdrawListener {
                override fun onWithdrawClick() {
                    StatisticsHelper.getInstance().onEvent(BaseApplication.instance, "hbtx_qbtx_click")
                    if (withdrawSelectDialog == null) {
                        withdrawSelectDialog = WithdrawSelectDialogFragment.newInstance()
                    }
                    if (withdrawSelectDialog?.isShowing() != true) {
                        withdrawSelectDialog?.setOnSelectListener { i ->
                            if (withdrawMoneyInfo != null) {
                                withdrawMoneyInfo?.setTxType(i)
                                withdrawScene = 1
                                doMoneyWithdraw(withdrawMoneyInfo)
                            }
                        }
                        withdrawSelectDialog?.showDialog(childFragmentManager, withdrawMoneyInfo)
                    }
                }

                override fun onRecordClick() {
                    if (mActivity != null) {
                        startActivity(Intent(mActivity, NewWithDrawDataActivity::class.java))
                    }
                }
            })
        }

        if (moneyWithdrawDialog?.isShowing() != true) {
            moneyWithdrawDialog?.showDialog(childFragmentManager, withdrawMoneyInfo)
        }
    }

    fun isFloatHbClicked(): Boolean {
        return floatHbClicked
    }

    /**
     * The clicked flag is never reset here, so every later float-dialog close reloads the page
     * instead of continuing the home flow. pfhb_type 1 opens the float dialog, and any other type
     * the answer dialog.
     */
    @SingleClick
    override fun clickFloatHb() {
        floatHbClicked = true
        if (homeStepPresenter?.getStepView()?.getUserInfo()?.data?.pfhb_type == 1) {
            showHomeFloatDialog()
        } else {
            showRedPackAnswerDialog()
        }
    }

    /**
     * A non-empty amount from the RTA dialog opens the success dialog, which reloads on close. An
     * empty amount reloads straight away.
     */
    override fun showRtaDialog(bean: MainHeaderTaskBean?) {
        val activity = mActivity ?: return
        HomeRtaWithdrawDialog.show(activity, bean != null && 1 == bean.jlsp_num, { mMoney ->
            if (!TextUtils.isEmpty(mMoney)) {
                NewWithdrawSuccessDialog.show(mActivity!!, mMoney, 4, 0) { loadPageData(2) }
            } else {
                loadPageData(2)
            }
        }, { })
    }

    /**
     * After a failed Wx bind, scene 1 falls back to the random-withdraw dialog and scene 2
     * continues the guide.
     */
    override fun onBindWxFail(errMsg: String) {
        if (isPageInvalid()) return
        ToastHelper.show("绑定微信失败，请稍后再试！")
        if (withdrawScene == 1) {
            showRandomTxDialog()
        } else if (withdrawScene == 2) {
            continueGuide()
        }
    }

    /**
     * Only requestType 2 with a positive value is logged. Other results have no effect here.
     */
    override fun onSuccess(data: Long?, requestType: Int) {
        if (requestType == 2 && (data ?: 0L) > 0L) {
            LogUtil.i(TAG, "requestType REQUEST_AUTO")
            return
        }
        if (!HomeActivity.isForeground) {
        }
    }

    fun oneKeyLogin(token: String, accessToken: String) {
        Log.d("一键登录调用接口", "oneKeyLogin")
        homeStepPresenter?.requestLogin(token, accessToken)
    }

    /**
     * Built once and reused, and shown only when not already showing. Its action opens
     * InnerSplashActivityNew with type 10.
     */
    override fun showRandomTxRewardDialog() {
        if (randomTxRewardDialog == null) {
            val builder = XPopup.Builder(mActivity)
            val dialog = RandomTxGoldDialog(mActivity!!) {
                val intent = Intent(mActivity, InnerSplashActivityNew::class.java)
                intent.putExtra(InnerSplashActivityNew.KEY_TYPE, 10)
                mActivity!!.startActivity(intent)
            }
            builder.asCustom(dialog)
            randomTxRewardDialog = dialog
        }
        if (!randomTxRewardDialog!!.isShow()) {
            randomTxRewardDialog!!.show()
        }
    }

    /**
     * White status and navigation bars with light icons, fitted to system windows. It is applied
     * again on resume and on becoming visible, so other screens' bar settings do not carry over.
     */
    override fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false)
        immersionBar.navigationBarDarkIcon(false)
        immersionBar.keyboardEnable(false)
        immersionBar.fitsSystemWindows(true)
        immersionBar.statusBarColor("#ffffff")
        immersionBar.navigationBarColor("#ffffff")
        immersionBar.init()
    }

    /**
     * Continuation after a reward step, dispatched by position: a pending sign-in continues the
     * sign task, the float hb requests its reward, the step video refreshes user info, and the
     * charge reward requests with the event's task id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: TaskContinueEvent?) {
        if (event == null) return
        LogUtil.d(TAG, "'TaskContinueEvent'_event_receive_result:" + Gson().toJson(event))
        if (event.getPosition() == GoldEvent.POSITION_SIGN && signInData != null) {
            continueSignTask(2)
            LogUtil.e(TAG, "sign")
        } else if (event.getPosition() == GoldEvent.POSITION_FLOAT_HB) {
            requestFloatingHb()
        } else if (event.getPosition() == GoldEvent.POSITION_STEP_VIDEO) {
            homeStepPresenter?.requestUserInfo()
        } else if (event.getPosition() == GoldEvent.POSITION_CHARGE_REWARD) {
            homeStepPresenter?.requestReward(event.taskId)
        }
    }

    override fun onFail(code: Int, msg: String?) {
    }

    override fun onGoldReward(type: Int, gold: String) {
    }

    companion object {
        fun newInstance(): NewHomeStepFragment {
            return NewHomeStepFragment()
        }
    }
}
