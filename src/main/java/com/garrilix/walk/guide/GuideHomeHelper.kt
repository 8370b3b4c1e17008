/*
 * Runs the home screen's first-run guide chain and its popups through one helper kept by the
 * companion's SingletonHolder. showGuideIfNeeded starts the chain. A new user who has not yet
 * received the new-user red packet goes through an optional rewarded video, a red-packet request
 * and the red-packet dialog. Everyone else goes straight to postNextGuideEvent. postNextGuideEvent
 * moves the chain forward over EventBus, posting a Zfb RTA event before the sign-in event until
 * setZfbRtaShown clears its guard. Per-instance flags keep each dialog to one showing, and
 * companion flags carry the RTA and new-user state across instances.
 */
package com.garrilix.walk.guide

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.ad.msdk.presenter.RewardSingleNewPresenter
import com.garrilix.ad.msdk.presenter.RewardXrhlSinglePresenter
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.activity.WebActivity
import com.garrilix.answer.mvvm.ui.dialog.LimitedActivityDialog
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.bean.walk.RedPacketBean
import com.garrilix.common.event.CallbackType
import com.garrilix.common.event.GoldSource
import com.garrilix.common.bean.walk.MainGuideEvent
import com.garrilix.common.event.RewardGoldEvent
import com.garrilix.common.event.SideGuideEvent
import com.garrilix.common.event.SignInEvent
import com.garrilix.common.event.ZfbRtaEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.common.utils.SingletonHolder
import com.garrilix.walk.dialog.RandomTxDialog
import com.garrilix.walk.dialog.RedPacketDialogFragment
import com.garrilix.walk.home.model.NewUserRedPacketRequest
import com.garrilix.walk.home.model.SignupRequest
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityUtils
import unnamed.AdConfigHolder
import unnamed.AdSwitchUtils
import unnamed.DimenUtils
import unnamed.LogUtil
import unnamed.LoaderCallback
import unnamed.SpUtils
import unnamed.StatisticsManager
import unnamed.UserManager

/**
 * The private constructor leaves the companion's SingletonHolder as the way to get an instance;
 * activity may be null, so the entry points that build UI first check
 * ActivityUtils.isActivityValid.
 */
class GuideHomeHelper private constructor(val activity: Activity?) {

    private val tag = "GuideHomeHelper"
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set only by a successful new-user red-packet request and read by showNewUserRedPacketDialog,
     * so that dialog gets null unless the request has already succeeded on this instance.
     */
    private var redPacketBean: RedPacketBean? = null

    /**
     * Once-only guards for this instance; nothing in this class resets them, and clear() leaves
     * them as they are.
     */
    private var randomTxDialogShown = false
    private var limitedDialogShown = false
    private var guideStarted = false

    fun showRandomTxDialog(callback: (Int) -> Unit) {
        if (!ActivityUtils.isActivityValid(activity)) return
        if (randomTxDialogShown) return

        randomTxDialogShown = true
        // The counter is bumped before the popup is built, so it counts calls that passed the
        // guards rather than confirmed displays.
        val count = SpUtils.getInt("SHOW_RANDOM_TX_DIALOG_COUNT", 0)
        SpUtils.putInt("SHOW_RANDOM_TX_DIALOG_COUNT", count + 1)

        createPopupBuilder(activity!!).apply {
            // For example, on a 1080-pixel-wide screen where dp(56) comes to 168 px, the dialog is
            // at most 912 px wide.
            maxWidth(ScreenUtils.getScreenWidth(activity!!) - DimenUtils.dp(56))
        }.asCustom(RandomTxDialog(activity!!, callback)).show()
    }


    fun showGuideIfNeeded() {
        // Only the first call on this instance starts the chain. A later call (the home's RTA
        // step ended) only finishes a pending Zfb RTA step.
        if (guideStarted) {
            if (zfbRtaPending) postNextGuideEvent()
            return
        }
        // Set before any work, so a nested call made while this one is still running takes the
        // early branch instead of restarting the chain.
        guideStarted = true
        GuideMainUtils.register()

        val appBean = AdConfigHolder.mAppConfigBean
        val user = appBean.userData
        // Any non-zero isNew counts as new; a missing userData counts as not new.
        val isNewUserEnabled = user != null && user.isNew != 0
        // KEY_NEW_USER_RED is written only after a successful red-packet request, so a failed or
        // abandoned attempt is tried again on a later run.
        val isNewRedRewarded = SpUtils.getBoolean("KEY_NEW_USER_RED", false)
        if (isNewUserEnabled && !isNewRedRewarded) {
            newUserRedShown = true
            StatisticsManager.getInstance().event(AdShowState.NEW_USER_RED, "count_show_new_user_red")
            rewardNewUser(user)
            // Clearing the in-memory new-user markers stops later reads of the config in this
            // process from treating the user as new, even though the stored flag is not set yet.
            AdConfigHolder.mAppConfigBean.newConfig = false
            AdConfigHolder.mAppConfigBean.userData?.isNew = 0
        } else {
            newUserRedShown = false
            postNextGuideEvent()
        }
    }

    fun showLimitedActivityDialog(resultLauncher: ActivityResultLauncher<Intent>?) {
        // Both a missing activity and an earlier showing on this instance stop the dialog.
        if (!ActivityUtils.isActivityValid(activity) || limitedDialogShown) return
        limitedDialogShown = true
        createPopupBuilder(activity!!).apply {
            offsetY(0)
            maxWidth(ScreenUtils.getScreenWidth(activity!!))
        }.asCustom(LimitedActivityDialog(activity!!, object : LimitedActivityDialog.Callback {
            override fun onRulesClick() {
                // A null or empty link shows a toast instead of opening a blank page.
                val rulesUrl = AdConfigHolder.mAppConfigBean?.ctivity_rules_link
                if (!TextUtils.isEmpty(rulesUrl)) {
                    Intent(activity!!, WebActivity::class.java).apply {
                        putExtras(
                            bundleOf(
                                "web_url" to rulesUrl,
                                "web_titlebar_bg_is_alpha" to true
                            )
                        )
                        activity!!.startActivity(this)
                    }
                } else {
                    ToastHelper.showToast("暂无链接")
                }
            }

            override fun onSignUp() {
                // Storing this flag makes shouldShowHomeGuide return false from now on, whether or
                // not the sign-up then succeeds.
                SpUtils.putBoolean("KEY_WALK_HOME_SHOW_GUIDE", true)
                val signUpRequest = SignupRequest(object : LoaderCallback<SignupActivityBean.Result> {
                    override fun onSuccess(bean: SignupActivityBean.Result?, code: Int) {
                        // A success callback still counts as failure when the bean is null or
                        // bm_is_success is the string "0"; any other value is taken as success.
                        if (bean == null || bean.bm_is_success == "0") {
                            ToastHelper.showToast("报名失败!")
                        } else {
                            AdConfigHolder.mAppConfigBean?.userData?.bmCgStatus = 2
                            Intent(activity, AnswerQYActivity::class.java).apply {
                                // With a null resultLauncher the intent is built but not launched,
                                // while the status and the guide flag are still set.
                                resultLauncher?.launch(this)
                            }
                            GuideMainUtils.isGuideEnabled = true
                        }
                    }

                    override fun onError(errMsg: String?, code: Int) {
                        ToastHelper.showToast("报名失败!")
                    }
                })
                signUpRequest.load()
            }

            override fun onDismiss() {
                SpUtils.putBoolean("KEY_WALK_HOME_SHOW_GUIDE", true)
                // Dismissal sends either the main or the side guide event, chosen by
                // GuideMainUtils.shouldShowMainGuide.
                if (GuideMainUtils.shouldShowMainGuide()) {
                    EventBus.getDefault().post(MainGuideEvent(true))
                } else {
                    EventBus.getDefault().post(SideGuideEvent(true))
                }
            }

        })).show()
    }

    /**
     * The branches are checked in order. A pending RTA step is closed with the sign-in event.
     * Otherwise, when the RTA step has not been shown, isRta_is_tx is false and isZfb_rta_switch
     * is true, the RTA event is posted and the pending flag waits for the next call. In every
     * other case sign-in is posted at once. Example with the switch on: the first call posts
     * ZfbRtaEvent, the second posts SignInEvent(true, true), and a third also posts SignInEvent
     * because zfbRtaShown stays true.
     */
    fun postNextGuideEvent() {
        val appBean = AdConfigHolder.mAppConfigBean
        if (zfbRtaPending) {
            zfbRtaPending = false
            EventBus.getDefault().post(SignInEvent(true, true))
            return
        }

        if (!zfbRtaShown && !appBean.isRta_is_tx && appBean.isZfb_rta_switch) {
            zfbRtaShown = true
            zfbRtaPending = true
            EventBus.getDefault().post(ZfbRtaEvent())
        } else {
            EventBus.getDefault().post(SignInEvent(true, true))
        }
    }

    /**
     * Shared popup setup: the popup scales and fades in from the centre, has no dimmed background,
     * ignores outside taps and is kept rather than destroyed when dismissed.
     */
    private fun createPopupBuilder(activity: Activity): XPopup.Builder {
        return XPopup.Builder(activity).apply {
            popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            hasShadowBg(false)
            isDestroyOnDismiss(false)
            isDarkTheme(true)

            isViewMode(false)
            isCenterHorizontal(false)
            dismissOnTouchOutside(false)
        }
    }

    private fun rewardNewUser(user: AppConfigBean.UserDataBean) {
        // isVideo_close skips the video and requests the packet directly; otherwise the request
        // starts only from a presenter's success callback, so the chain waits here until a video
        // reports success.
        if (user.isVideo_close) {
            fetchNewUserRedPacket()
        } else {
            LogUtil.i("NewUserToAds ", "---显示新人红包弹窗，激励视频---")
            // AdSwitchUtils.isNewAdEnabled picks between the two presenters; both are forced to
            // show and report under CallbackType.NEW_USER_RED.
            if (!AdSwitchUtils.isNewAdEnabled()) {
                val presenter = RewardXrhlSinglePresenter.getInstance(activity!!)
                presenter.withForceShow(true)
                presenter.showRewardVideo(activity!!, CallbackType.NEW_USER_RED, object :
                    RewardXrhlSinglePresenter.RewardCallback {
                    override fun success() {
                        fetchNewUserRedPacket()
                    }
                })
            } else {
                val presenter = RewardSingleNewPresenter.getInstance(activity!!)
                presenter.withForceShow(true)
                presenter.showRewardVideo(activity!!, CallbackType.NEW_USER_RED, object :
                    RewardSingleNewPresenter.RewardCallback {
                    override fun success() {
                        fetchNewUserRedPacket()
                    }
                })
            }
        }
    }

    private fun fetchNewUserRedPacket() {
        NewUserRedPacketRequest(object : LoaderCallback<RedPacketBean?> {
            override fun onSuccess(bean: RedPacketBean?, code: Int) {
                // A null bean ends the callback without moving the chain forward and without
                // marking the packet as received.
                if (bean == null) return
                SpUtils.putBoolean("KEY_NEW_USER_RED", true)
                LogUtil.e(tag, "did = ${bean.did} gold = ${bean.hongbao_gold}")
                this@GuideHomeHelper.redPacketBean = bean
                Log.e("666666", "rewardGold-展示金币动画-111")
                // The gold event falls back to "0" when hongbao_gold is null; this success path
                // does not call postNextGuideEvent itself.
                EventBus.getDefault()
                    .post(
                        RewardGoldEvent(
                            true,
                            bean.hongbao_gold ?: "0",
                            GoldSource.NEWER_RED
                        )
                    )
            }

            override fun onError(errMsg: String, code: Int) {
                LogUtil.e(tag, "errMsg = $errMsg")
                // On error the new-user step is skipped and the chain moves on, leaving
                // KEY_NEW_USER_RED unset so a later run tries again.
                postNextGuideEvent()
            }
        }).load(UserManager.getInstance().userId)
    }

    fun showNewUserRedPacketDialog() {
        if (!ActivityUtils.isActivityValid(activity)) return
        LogUtil.i("NewUserToAds ", "---新用户获得奖励，红包弹窗---")
        val newUserRedDialog = RedPacketDialogFragment.newInstance()

        // redPacketBean is passed as it stands, which is null if no request has succeeded on this
        // instance.
        newUserRedDialog.show((activity!! as FragmentActivity).supportFragmentManager, "RedPacketDialog",redPacketBean)
        newUserRedDialog.onResultListener = { double ->
            if (double == 1) {
                Log.e("666666", "领过新人翻倍-展示金币动画-111")
                EventBus.getDefault()
                    .post(
                        RewardGoldEvent(
                            true,
                            redPacketBean?.hongbao_gold ?: "0",
                            GoldSource.NEWER_DOUBLE_RED
                        )
                    )
            } else {
                val appBean = AdConfigHolder.mAppConfigBean
                val switch = appBean?.ad_cddn_list?.gbfbhb_cqp_switch
                // A missing config, list or switch counts as 1, so the reward ad runs unless the
                // switch holds some other value.
                val isOpen = switch ?: 1
                if (isOpen == 1) {
                    // Both the reward and the close callbacks move the chain forward.
                    ADHelper.showRewardAd(activity, 24004, onReward = {
                        postNextGuideEvent()
                    }, onClose = {
                        postNextGuideEvent()
                    })
                } else {
                    postNextGuideEvent()
                }
            }
        }
    }

    fun clear() {
    }

    companion object :
        SingletonHolder<GuideHomeHelper, Activity?>(::GuideHomeHelper) {

        /**
         * Companion fields live for the whole process and are shared by every instance, unlike the
         * per-instance dialog guards.
         */
        private var zfbRtaShown: Boolean = false

        // set while the Zfb RTA event is out; the next call posts the sign-in event
        private var zfbRtaPending = false

        /**
         * Records which path the first showGuideIfNeeded call on an instance took: true for the
         * new-user red packet, false for the direct move to postNextGuideEvent.
         */
        private var newUserRedShown = false

        fun isNewUserRedShown(): Boolean = newUserRedShown

        /**
         * Becomes false once the limited-activity dialog's sign-up or dismissal stores
         * KEY_WALK_HOME_SHOW_GUIDE as true.
         */
        fun shouldShowHomeGuide(): Boolean {
            return !SpUtils.getBoolean("KEY_WALK_HOME_SHOW_GUIDE", false)
        }

        /**
         * Passing false lets postNextGuideEvent post ZfbRtaEvent again; passing true suppresses
         * that step.
         */
        fun setZfbRtaShown(zfbRtaShown: Boolean) {
            Companion.zfbRtaShown = zfbRtaShown
        }
    }
}
