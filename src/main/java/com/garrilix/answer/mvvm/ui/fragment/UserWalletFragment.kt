/*
 * Shows the wallet balance and a list of withdraw rules loaded through UserWalletViewModel, and
 * drives a multi-step withdraw flow when a rule's button is tapped. A tap stores selectedRule and
 * selectedIndex. tryWithdraw then checks the balance and binding state and may start binding
 * through payHelper or requestWxAuth, before phone verification or submitWithdraw. LiveData
 * observers and EventBus subscribers pick the flow up again after each asynchronous step (bind,
 * captcha, phone verify, reward ad), sharing the fields withdrawResult, selectedRule, isPhaseTwo
 * and withdrawType. A withdraw is sent in two phases, "1" then "2", and registration with EventBus
 * in initView is paired with unregistering in onDestroyView.
 */
package com.garrilix.answer.mvvm.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.answer.R
import com.garrilix.answer.databinding.FragmentUserWalletBinding
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.activity.WebActivity
import com.garrilix.answer.mvvm.ui.adapter.WithdrawTaskAdapter
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.LimitedActivityDialog
import com.garrilix.answer.mvvm.ui.dialog.WithdrawAccountDialog
import com.garrilix.answer.mvvm.viewmodel.UserWalletViewModel
import com.garrilix.common.app.AdShowState
import com.common.withdraw.util.YiDunAuthUtil
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.decoration.LinearSpacingItemDecoration
import com.garrilix.common.event.AdCallbackEvent
import com.garrilix.common.event.CallbackType
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RetryCallback
import com.garrilix.common.network.Status
import com.garrilix.common.utils.ClickUtil
import com.garrilix.common.utils.RouterUtil
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener

import me.hgj.jetpackmvvm.ext.view.gone

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdRequest
import unnamed.AdRewardListener
import unnamed.AlipayBindHelper
import unnamed.AlipayBindListener
import unnamed.LogUtil
import unnamed.StatusBarHelper
import unnamed.StatusBarUtils
import unnamed.clickWithDelay
import unnamed.dp

/**
 * 获取提现信息
 */
class UserWalletFragment : BaseVmDbFragment<UserWalletViewModel, FragmentUserWalletBinding>(), RetryCallback,
    AlipayBindListener {

    companion object {
        /**
         * Log tag used by the captcha listener's debug lines.
         */
        val TAG: String = UserWalletFragment::class.java.simpleName
    }

    /**
     * Created on the first showRewardAd call and reused for later ads.
     */
    private var rewardAdPresenter: BestInterFullRewardAdPresenter? = null

    override fun layoutId() = R.layout.fragment_user_wallet

    /**
     * payHelper is created here because tryWithdraw and its callers reach it only through safe
     * calls, so without it a bind would be skipped silently.
     */
    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        mDatabind.titleBar.root.setBackgroundColor(Color.WHITE)

        payHelper = AlipayBindHelper(activity, this)

        initStatusBar()

        initYiDunAuth()

        initRecyclerView()

        initClickEvents()
    }

    private fun initStatusBar() {
        StatusBarUtils.setTranslucent(activity)
        StatusBarUtils.setLightMode(activity)
        // Gives the placeholder view the status bar's height so content below it is not covered by
        // the translucent bar.
        StatusBarHelper.setViewHeight(mDatabind.flStatusBar, StatusBarUtils.getStatusBarHeight(activity))
    }

    private fun initClickEvents() {
        mDatabind.ivBack.clickWithDelay {
            activity?.finish()
        }

        mDatabind.tvWithdrawDetail.clickWithDelay {
            RouterUtil.navigate("/b_walk_feed/NewWithDrawDataActivity")
        }

        mDatabind.tvBtnWithdraw.clickWithDelay {
            RouterUtil.navigate("/b_walk_feed/AtmWithDrawActivity")
        }

        // The observer at withdrawInfoState normally stops the spinner; the 4000 ms delayed post
        // is a fallback so the spinner still stops if no state arrives.
        mDatabind.refreshLayout.setOnRefreshListener {
            loadWalletData()
            mDatabind.root.postDelayed({
                if (isFinishedState()) return@postDelayed
                mDatabind.refreshLayout.setRefreshing(false)
            }, 4000L)
        }
    }

    /**
     * Prefetches the one-pass auth at startup; the callback opens the message auth screen only if
     * the fragment is not finished by then.
     */
    private fun initYiDunAuth() {
        if (activity == null) return

        YiDunAuthUtil.getInstance().initAndPrefetch(activity!!) {
            if (isFinishedState()) return@initAndPrefetch
            startMessageAuthActivity()
        }
    }

    /**
     * Binds the fragment into the layout variables before the first load, so layout click bindings
     * can reach it.
     */
    override fun initData() {
        mDatabind.setFragment(this)
        loadWalletData()
    }

    override fun createObserver() {
        // Every load state is bound to the layout and stops refreshing, even when the fragment is
        // finished or the state is null; only the view updates after that are guarded.
        mViewModel.withdrawInfoState.observe(this, Observer { loadState ->
            mDatabind.setLoadState(loadState)
            mDatabind.refreshLayout.setRefreshing(false)
            if (isFinishedState()) return@Observer
            if (loadState == null)
                return@Observer
            // withdrawResult is replaced by each state's data, so the bind flags and bmCgStatus
            // set locally elsewhere are reset by every reload.
            withdrawResult = loadState.data
            mDatabind.tvMoney.text = withdrawResult?.money

            when (loadState.status) {
                Status.SUCCESS -> {
                    val levelWithDraw: AnswerWithdrawBean.Result.Level_withdraw? =
                        withdrawResult?.level_withdraw
                    mDatabind.tvLevelTitle.text = levelWithDraw?.title
                    mDatabind.tvLevelDesc.text = levelWithDraw?.desc
                    val ruleList = levelWithDraw?.rule_list
                    // The list container is hidden when either the level or its rules are missing;
                    // for example, an empty rule_list gives flWithdrawList GONE and tvNoData
                    // VISIBLE.
                    mDatabind.flWithdrawList.visibility =
                        if (levelWithDraw == null || ruleList.isNullOrEmpty()) View.GONE else View.VISIBLE
                    taskAdapter.setList(levelWithDraw?.rule_list)
                    mDatabind.tvNoData.visibility =
                        if (ruleList.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
                else -> {
                    // In non-success states the empty hint is hidden, so the layout's load state
                    // decides what is shown.
                    mDatabind.tvNoData.gone()
                }
            }
        })

        // Two-phase state machine: in phase one a non-null result sets isPhaseTwo and, for
        // jlsp_num 1, shows the reward ad (resumed in onUserWalletWithdrawEvent), otherwise calls
        // submitWithdraw(true), which now sends "2". A null phase-one result leaves isPhaseTwo
        // false, so the flow stops. A non-null phase-two result shows the account dialog and
        // reloads.
        mViewModel.withdrawResultData.observe(this, Observer {
            if (isFinishedState()) return@Observer
            if (!isPhaseTwo) {
                isPhaseTwo = (it != null)
                if (it != null) {
                    if (selectedRule?.jlsp_num == 1) {
                        //存在视频广告
                        showRewardAd()
                    } else {
                        submitWithdraw(true)
                    }
                }
            } else {
                if (it != null) {
                    needReload = true
                    showWithdrawAccountDialog(withdrawType)
                    loadWalletData()
                } else {
                    val errorMsg: String? = null
                    if (!TextUtils.isEmpty(errorMsg))
                        ToastHelper.show(errorMsg ?: "")
                }
            }
        })

        mViewModel.signUpResultData.observe(this, Observer {
            if (isFinishedState()) return@Observer
            // On result "1" the status is set to 2 locally so goToWithdrawOrAnswer goes straight
            // to AnswerQYActivity without waiting for a reload.
            if (TextUtils.equals(it, "1")) {
                limitedActivityDialog?.dismiss()

                withdrawResult?.bmCgStatus = 2
                goToWithdrawOrAnswer()
            }
        })

        mViewModel.takeLivesData.observe(this, Observer {
            // The energy dialog closes on any result; the toast appears only for a non-null one.
            energyOverDialog?.dismiss()
            if (it != null) {
                ToastHelper.show("\u514d\u8d39\u9886\u80fd\u91cf\u6210\u529f")
            }
        })

        mViewModel.bindWxData.observe(this) {
            if (it) {
                ToastHelper.show("\u7ed1\u5b9a\u5fae\u4fe1\u6210\u529f")
                // The local flag is updated so a repeated tryWithdraw before the next reload does
                // not start auth again; the flow then continues without a captcha check.
                withdrawResult?.bind_wx = true

                if (selectedRule?.is_verify_phone == 1) {
                    verifyPhoneIfNeeded()
                } else {
                    submitWithdraw(false)
                }
            } else {
                ToastHelper.show("\u7ed1\u5b9a\u5fae\u4fe1\u5931\u8d25")
            }
        }

        // Success clears is_verify_phone on both the adapter item and selectedRule so later steps
        // skip verification. Failure falls back to the message auth screen after a new prefetch.
        mViewModel.verifyPhoneData.observe(this){
            if (isFinishedState()) return@observe
            if (it) {
                //验证手机号成功
                taskAdapter.getItem(selectedIndex).is_verify_phone = 0
                selectedRule?.is_verify_phone = 0
                ToastHelper.show("\u624b\u673a\u53f7\u8ba4\u8bc1\u6210\u529f")
                submitWithdraw(false)
            } else {
                YiDunAuthUtil.getInstance().initAndPrefetch(activity!!) {
                    if (isFinishedState()) return@initAndPrefetch
                    startMessageAuthActivity()
                }
            }
        }

        mViewModel.captchaVerifyData.observe(this) {
            if (isFinishedState()) return@observe
            if (it.result == true) {
                // Both copies of the captcha flag are cleared so a later submitWithdraw(true) does
                // not show the captcha again; since the captcha is only reached in phase two, the
                // submit that follows sends "2".
                taskAdapter.getItem(selectedIndex).is_verify_captcha = false
                selectedRule?.is_verify_captcha = false
                if (selectedRule?.is_verify_phone == 1) {
                    verifyPhoneIfNeeded()
                } else {
                    submitWithdraw(false)
                }
            }
        }

        mViewModel.captchaErrorData.observe(this) {
            if (isFinishedState()) return@observe
            if (it == null) return@observe

            // When the server reports captcha_verify_out, the captcha instance is torn down; the
            // try/catch keeps a failing destroy from crashing the observer.
            if (it.captcha_verify_out == true) {
                try {
                    Captcha.getInstance().destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (!TextUtils.isEmpty(it.captcha_verify_out_text)) {
                ToastHelper.show("${it.captcha_verify_out_text}")
            }
        }
    }

    /**
     * Only stv_status_btn is registered for child clicks. Status 1 opens the answer flow with
     * needReload set so onResume reloads on return. Status 2 restarts the withdraw from phase one
     * for this rule, and any other status does nothing.
     */
    private fun initRecyclerView() {
        mDatabind.rvWithdraw.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(LinearSpacingItemDecoration(13.dp, 0, false))
            adapter = taskAdapter
            taskAdapter.addChildClickViewIds(R.id.stv_status_btn)
            taskAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val rule = taskAdapter.getItem(position)
                    when (view.id) {
                        R.id.stv_status_btn -> {
                            if (rule.withdraw_status == 1) {
                                needReload = true

                                goToWithdrawOrAnswer()
                                return
                            }
                            if (rule.withdraw_status == 2) {
                                isPhaseTwo = false
                                selectedRule = rule
                                selectedIndex = position

                                tryWithdraw()
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Last loaded wallet data, also changed locally by the bind, sign-up and verify callbacks
     * until the next reload replaces it.
     */
    private var withdrawResult: AnswerWithdrawBean.Result? = null
    /**
     * Rule chosen by the last status-2 tap. It stays set after the flow ends, which lets later
     * events such as onUserVerityEvent submit for it.
     */
    private var selectedRule: AnswerWithdrawBean.Result.Rule_list? = null
    /**
     * False while the first withdraw call ("1") is pending and true once it returned a non-null
     * result; reset on each new tap.
     */
    private var isPhaseTwo = false
    private var energyOverDialog: BasePopupView? = null

    /**
     * Built once and cached, so lifeValue is read from withdrawResult only at first creation;
     * later reloads do not change the number shown. The width is the screen width minus 40 dp.
     */
    private fun showEnergyOverDialog() {
        activity ?: return
        if (energyOverDialog == null) {
            val builder = popupBuilder()
            val width = ScreenUtils.getScreenWidth(context) - 40.dp
            builder.maxWidth(width)
            val dialog = EnergyOverDialog(
                activity!!,
                lifeValue = withdrawResult?.day_video_get_life_value ?: 0,
                onWatchVideo = {
                    mViewModel.takeLives()
                })
            builder.asCustom(dialog)
            energyOverDialog = dialog
        }
        energyOverDialog?.show()
    }

    /**
     * Set before leaving for another screen or showing the account dialog; onResume consumes it
     * and reloads once.
     */
    private var needReload = false

    private var payHelper: AlipayBindHelper? = null

    private var limitedActivityDialog: BasePopupView? = null

    /**
     * Cached like the energy dialog. Join calls signUpActivity, whose result arrives in the
     * signUpResultData observer. Rules opens WebActivity with the link and a transparent title bar
     * flag, or shows a toast when the link is empty.
     */
    private fun showLimitedActivityDialog() {
        if (limitedActivityDialog == null) {
            if (activity == null) return

            val builder = popupBuilder()
            builder.maxWidth(ScreenUtils.getScreenWidth(context))
            val dialog = LimitedActivityDialog(activity!!, object : LimitedActivityDialog.DialogListener {
                override fun onJoinClick() {
                    mViewModel.signUpActivity()
                }

                override fun onCloseClick() {
                }

                override fun onRulesClick() {
                    val ctivity_rules_link = withdrawResult?.ctivity_rules_link
                    if (!TextUtils.isEmpty(ctivity_rules_link)) {
                        val intent = Intent(context, WebActivity::class.java);
                        intent.putExtras(
                            bundleOf(
                                "web_url" to ctivity_rules_link,
                                "web_titlebar_bg_is_alpha" to true,
                            )
                        );
                        activity?.startActivity(intent)
                    } else {
                        ToastHelper.show("\u6682\u65e0\u94fe\u63a5")
                    }
                }
            })
            builder.asCustom(dialog)
            limitedActivityDialog = dialog
        }
        limitedActivityDialog?.show()
    }

    /**
     * Returns true only when bmCgStatus is 1, after showing the sign-up dialog; null or any other
     * status returns false.
     */
    private fun handleCgPending(): Boolean {
        withdrawResult?.bmCgStatus?.let {
            if (it == 1) {
                showLimitedActivityDialog()
                return true
            }
        }
        return false
    }

    /**
     * Routing by status: 1 shows the sign-up dialog; 2 opens AnswerQYActivity and ignores lives.
     * Otherwise lives above 0 open AnswerIdiomNewFragment. With lives 0, the energy dialog shows
     * if video_day_num is above 0 (e.g. 3), else a toast ends the flow.
     */
    private fun goToWithdrawOrAnswer() {
        if (handleCgPending()) {
            return
        }

        if (withdrawResult?.bmCgStatus == 2) {
            //通过
        } else {
            if ((withdrawResult?.lives ?: 0) <= 0) {
                if ((withdrawResult?.video_day_num ?: 0) <= 0) {
                    ToastHelper.show("\u53ef\u9886\u53d6\u7684\u4f53\u529b\u503c\u5df2\u9886\u53d6\u5b8c\u6bd5\uff01")
                    return
                }
                showEnergyOverDialog()
                return
            }
        }

        if (withdrawResult?.bmCgStatus == 2) {
            startActivity(Intent(activity, AnswerQYActivity::class.java))
        } else {
            //答题
            BaseReplaceFragmentActivity.startReplaceFragment(AnswerIdiomNewFragment(), activity)
        }
    }

    /**
     * Every reload (refresh, retry, resume, verify and withdraw callbacks) goes through this
     * single view model call.
     */
    private fun loadWalletData() {
        mViewModel.loadWithdrawInfo()
    }

    /**
     * No listener is set on the request; the withdraw resumes when an AdCallbackEvent of type
     * WALLET_WITHDRAW_VIDEO reaches onUserWalletWithdrawEvent.
     */
    private fun showRewardAd() {
        if (rewardAdPresenter == null) {
            rewardAdPresenter = BestInterFullRewardAdPresenter.getInstance(requireActivity())
        }

        val adRequest = AdRequest(requireActivity(), CallbackType.WALLET_WITHDRAW_VIDEO)
        adRequest.setCallbackInfo(CallbackType.WALLET_WITHDRAW_VIDEO, "", "")
        adRequest.setAdListener(null)

        rewardAdPresenter?.showAd(requireActivity(), adRequest.adPosition, AdRewardListener(adRequest))
    }

    /**
     * The activity class is looked up by name at runtime; if loading or starting it throws, the
     * exception is printed and nothing opens. The position extra carries USER_WALLET as a string.
     */
    private fun startMessageAuthActivity() {
        try {
            val intent = Intent(
                activity,
                Class.forName("com.garrilix.walk.auth.activity.MessageAuthActivity")
            )
            intent.putExtra("position", CallbackType.USER_WALLET.toString())
            activity?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns early when the fragment is finished or ClickUtil.canClick() is false; otherwise it
     * goes through the permission step before the one-pass login.
     */
    private fun verifyPhoneIfNeeded() {
        if (isFinishedState()) return
        if (!ClickUtil.canClick()) return
        requestPhonePermissions()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1000 matches requestPhonePermissions. The one-pass login runs whatever the grant
        // result is, and an empty token or access code falls back to the message auth screen.
        if (requestCode == 1000) {
            YiDunAuthUtil.getInstance().onePassLogin { token, accessCode ->
                if (accessCode.isNotEmpty() && token.isNotEmpty()) {
                    if (isFinishedState()) return@onePassLogin
                    mViewModel.verifyPhone(token, accessCode)
                } else {
                    if (isFinishedState()) return@onePassLogin
                    startMessageAuthActivity()
                }
            }
        }
    }

    /**
     * Stays -1 until a status-2 tap; observers that call taskAdapter.getItem(selectedIndex) depend
     * on that tap having happened.
     */
    private var selectedIndex = -1
    /**
     * Set to 1 or 2 by tryWithdraw and sent as a string with each withdraw call; -1 until then.
     */
    private var withdrawType = -1

    /**
     * The phase string comes from isPhaseTwo. The captcha is only checked when checkCaptcha is
     * true and the rule asks for it; in that case the submit is deferred to the captcha callbacks.
     */
    private fun submitWithdraw(checkCaptcha: Boolean) {
        if (checkCaptcha) {
            if (selectedRule?.is_verify_captcha == true) {
                showCaptcha()
                return
            }
        }
        mViewModel.withdraw(
            if (isPhaseTwo) "2" else "1",
            selectedRule?.withdraw_id.toString(),
            withdrawType.toString()
        )
    }

    /**
     * Amounts are compared as floats; for example, a rule of "0.5" against a balance of "0.3"
     * shows the toast and stops.
     */
    private fun tryWithdraw() {
        val ruleMoney = selectedRule?.money?.toFloat() ?: 0.0F
        val balance = withdrawResult?.money?.toFloat() ?: 0.0F
        if (ruleMoney > balance) {
            ToastHelper.show("\u8d26\u6237\u4f59\u989d\u4e0d\u8db3\n\u65e0\u6cd5\u63d0\u73b0")
            return
        }
        val bindWx = withdrawResult?.bind_wx
        val bindZfb = withdrawResult?.bind_zfb
        var money = 0.0F
        selectedRule?.money?.let {
            money = it.toFloat()
        }
        if (activity == null) return

        // Neither account bound: an amount below 0.3 (e.g. 0.2) sets type 2 and starts payHelper
        // binding, otherwise type 1 and requestWxAuth. The flow resumes in onBindSuccess or
        // bindWxData.
        if (bindZfb == false && bindWx == false) {
            AdShowState.instance.setSkipSplashAd(true)
            withdrawType = if (money < 0.3) 2 else 1
            // 小额走支付宝，其余走微信
            if (money < 0.3) {
                payHelper?.startBind()
            } else {
                mViewModel.requestWxAuth(activity!!)
            }
            return
        }
        // bind_zfb false with 0.3 or more gives type 1; auth starts only when bind_wx is exactly
        // false, so a null bind_wx falls through to the submit step.
        if (bindZfb == false) {
            if (money < 0.3) {
                withdrawType = 2
                AdShowState.instance.setSkipSplashAd(true)
                payHelper?.startBind()
                return
            }
            withdrawType = 1
            if (bindWx == false) {
                AdShowState.instance.setSkipSplashAd(true)
                mViewModel.requestWxAuth(activity!!)
                return
            }
        } else {
            // bind_zfb true or null always gives type 2, whatever the amount.
            withdrawType = 2
        }

        // Phase one ("1") is submitted here without a captcha check; the captcha is only
        // considered after phase one succeeds.
        if (selectedRule?.is_verify_phone == 1) {
            verifyPhoneIfNeeded()
        } else {
            submitWithdraw(false)
        }
    }

    /**
     * Created once in showCaptcha and reused for every later captcha.
     */
    private var captchaListener: CaptchaListener? = null

    /**
     * A non-empty validate string is sent with the rule's captcha_id to verifyCaptcha; an empty
     * one reports captchaFailed. If the rule has no captcha_id, nothing is shown and the flow
     * stops there.
     */
    private fun showCaptcha() {
        AdShowState.instance.setSkipSplashAd(true)
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onReady() {
                    LogUtil.d(TAG, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    LogUtil.d(
                        TAG,
                        "YiDunVerify result = $result validate = $validate msg = $msg"
                    )

                    if (!TextUtils.isEmpty(validate)) {
                        LogUtil.d(TAG, "YiDunVerify 验证成功 ")
                        selectedRule?.let {
                            mViewModel.verifyCaptcha(
                                validate,
                                it.captcha_id ?: ""
                            )
                        }
                    } else {
                        LogUtil.d(TAG, "YiDunVerify 验证失败 ")
                        mViewModel.captchaFailed()
                    }
                }

                override fun onClose(closeType: Captcha.CloseType) {
                    if (closeType == Captcha.CloseType.USER_CLOSE) {
                        LogUtil.d(TAG, "YiDunVerify onClose 用户关闭验证码 ")
                    } else if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        LogUtil.d(TAG, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                    } else if (closeType == Captcha.CloseType.TIP_CLOSE) {
                        LogUtil.d(TAG, "YiDunVerify onClose loading关闭")
                    }
                }

                override fun onError(code: Int, msg: String) {
                    LogUtil.d(
                        TAG,
                        "YiDunVerify code = $code msg = $msg"
                    )
                }
            }
        }

        selectedRule?.let {
            if (TextUtils.isEmpty(it.captcha_id)) {
                return
            }
            val captchaId = it.captcha_id
            // verify_mode is compared with the enum's string form; any other value, including
            // null, selects the no-sense mode.
            val isModeCaptcha =
                CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == it.verify_mode
            LogUtil.d(
                TAG,
                "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha"
            )
            val configuration = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .size("small")
                .mode(if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
                .listener(captchaListener)
                .timeout(10000L)
                .debug(AdShowState.instance.isDebug())
                .build(activity)
            Captcha.getInstance().init(configuration).validate()
        }
    }

    /**
     * Consumes needReload so returning from an external screen reloads only once.
     */
    override fun onResume() {
        super.onResume()
        if (needReload) {
            needReload = false
            loadWalletData()
        }
    }

    /**
     * Clears jlsp_num on both copies so a rerun cannot show the ad again. submitWithdraw(true)
     * then runs with isPhaseTwo already true, sending "2" after any captcha. Events of other types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserWalletWithdrawEvent(event: AdCallbackEvent?) {
        if (event?.type == CallbackType.WALLET_WITHDRAW_VIDEO) {
            selectedRule?.jlsp_num = 0
            taskAdapter.getItem(selectedIndex).jlsp_num = 0
            submitWithdraw(true)
        }
    }

    //绑定微信
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(event: BindWXEvent?) {
        if (isFinishedState()) return
        if (event != null && !TextUtils.isEmpty(event.code)) {
            // The event position is compared with USER_WALLET as a string, so bind events meant
            // for other screens are ignored; an empty code is ignored too.
            if (TextUtils.equals(event.position, "" + CallbackType.USER_WALLET)) {
                mViewModel.bindWx(
                    event.code!!
                )
            }
        }
    }

    //绑定手机号
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        // After an external phone verification succeeds, the data reloads and, when a rule was
        // chosen, the withdraw submits without a captcha check.
        if (isFinishedState()) return
        if (event != null && event.isSuccess) {
            // Only selectedRule is cleared here, unlike verifyPhoneData which also clears the
            // adapter item; the reload later replaces the list anyway.
            selectedRule?.is_verify_phone = 0
            loadWalletData()
            if (selectedRule != null) submitWithdraw(false)
        }
    }

    /**
     * Called through RetryCallback; it simply reloads the wallet data.
     */
    override fun retry() {
        loadWalletData()
    }

    /**
     * Stops after the toast when no rule is selected; otherwise the local flag is set and the flow
     * continues without a captcha check, sending the current phase.
     */
    override fun onBindSuccess() {
        //绑定支付宝成功
        if (isFinishedState()) return
        ToastHelper.show("\u7ed1\u5b9a\u652f\u4ed8\u5b9d\u6210\u529f")

        if (selectedRule == null) return
        withdrawResult?.bind_zfb = true

        if (selectedRule?.is_verify_phone == 1) {
            verifyPhoneIfNeeded()
        } else {
            submitWithdraw(false)
        }
    }

    /**
     * Only a toast; selectedRule stays set and the user has to tap the rule again.
     */
    override fun onBindFailed(msg: String?) {
        //绑定支付宝失败
        if (isFinishedState()) return
        ToastHelper.show("\u7ed1\u5b9a\u652f\u4ed8\u5b9d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01")
    }

    //申请手机号权限
    fun requestPhonePermissions() {
        val permissions = ArrayList<String>()

        context ?: return

        var readPhoneState = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //适配Android 11
            readPhoneState = Manifest.permission.READ_PHONE_NUMBERS
        } else {
            readPhoneState = Manifest.permission.READ_PHONE_STATE
        }
        try {
            if (ContextCompat.checkSelfPermission(
                    context!!,
                    readPhoneState
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(readPhoneState)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (permissions.isEmpty()) {
            YiDunAuthUtil.getInstance().onePassLogin { token, accessCode ->
                if (accessCode.isNotEmpty() && token.isNotEmpty()) {
                    if (isFinishedState()) return@onePassLogin
                    mViewModel.verifyPhone(token, accessCode)
                } else {
                    if (isFinishedState()) return@onePassLogin
                    startMessageAuthActivity()
                }
            }
        } else {
            try {
                requestPermissions(permissions.toTypedArray(), 1000)
            } catch (e: Exception) {
                e.printStackTrace()
                startMessageAuthActivity()
            }
        }
    }

    /**
     * A new dialog is built for each call and given the latest withdrawResultData value and type;
     * its callback sets needReload and routes to goToWithdrawOrAnswer.
     */
    private fun showWithdrawAccountDialog(withdrawType: Int?) {
        if (activity == null) return
        val builder = popupBuilder()
        builder.maxWidth(ScreenUtils.getScreenWidth(context))
        val dialog = WithdrawAccountDialog(
            activity!!,
            mViewModel.withdrawResultData.value,
            withdrawType
        ) {
            needReload = true
            goToWithdrawOrAnswer()
        }
        builder.asCustom(dialog)
        dialog.show()
    }

    override fun onDestroyView() {
        // Unregistered before super so no event is delivered to a fragment whose views are being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView()
    }

    /**
     * Created lazily on first access in initRecyclerView; selectedIndex points into this adapter's
     * list.
     */
    private val taskAdapter by lazy {
        WithdrawTaskAdapter()
    }
}
