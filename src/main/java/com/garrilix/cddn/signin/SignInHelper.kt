/*
 * Runs a daily sign-in reward flow from the sign-in dialog through to a withdrawal request and its
 * success dialog. showSignIn shows today's entry, and verifyAndWithdraw then passes it through a
 * chain of gates: Alipay binding, phone verification (one-pass login or the SMS auth activity), an
 * optional captcha, and finally a withdraw call on the shared view model. Results come back as
 * LiveData observed on the current lifecycle owner, as EventBus events and as BindCallback calls.
 * Most of these clear the flag they satisfied and re-enter verifyAndWithdraw. homeBean, dailyGold,
 * signInStarted, waitingCalendarAdd and the popups are shared by all these entry points, and
 * resultCallback receives 1 or 2 when a path finishes. registerPermissionLaunchers has to run
 * before a permission request is needed, or the request is skipped.
 */
package com.garrilix.cddn.signin

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.cddn.ui.dialog.BindPayTypeDialog
import com.garrilix.cddn.ui.dialog.ConfirmSignInDialog
import com.garrilix.cddn.ui.dialog.EnterAccountDialog
import com.garrilix.cddn.ui.dialog.NewTwoWithdrawSuccessDialog
import com.garrilix.cddn.ui.dialog.TwoNewerSignInDialog
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.NewSignInResultBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.BindZfbEvent
import com.garrilix.common.event.CallbackType
import com.garrilix.common.event.CalendarAddEvent
import com.garrilix.common.event.SevenDaySignEvent as WatchVideoEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.reference.KWeakReference
import com.garrilix.walk.auth.activity.MessageAuthActivity
import com.garrilix.walk.utils.RewardHelper
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdConfigHolder
import unnamed.BindCallback
import unnamed.BindZfbHelper
import unnamed.LogUtil
import com.common.withdraw.util.YiDunAuthUtil
import unnamed.PhoneBindChecker
import unnamed.SingletonHolder
import java.util.ArrayList

/**
 * Process-wide singleton that drives one sign-in flow at a time. It registers itself with EventBus
 * once, in init, and holds the activity, fragment and observer owner only through weak references.
 */
class SignInHelper private constructor() : BindCallback {
	
	/**
	 * The view model lives in the companion, so every flow and every activity uses the same
	 * instance; it is created on first access.
	 */
	companion object : SingletonHolder<SignInHelper>(::SignInHelper) {
		private val viewModelHolder = lazy {
			SignInViewModel()
		}
		
		private val sharedVm get() = viewModelHolder.value
	}
	
	private val tag = this::class.java.simpleName
	
	/**
	 * The reference holders are kept as fields, and activity and fragment are delegated properties
	 * backed by them.
	 */
	private val activityRef = KWeakReference<FragmentActivity>()
	private val fragmentRef = KWeakReference<Fragment>()
	private var activity by activityRef
	private var fragment by fragmentRef
	
	private var lifecycleOwner by KWeakReference<LifecycleOwner>()

	/**
	 * Both launchers stay null until registerPermissionLaunchers runs, and a null launcher makes
	 * requestPhonePermission skip the request.
	 */
	private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
	private var fragmentPermissionLauncher: ActivityResultLauncher<Array<String>>? = null

	/**
	 * Replaced on every showSignIn call. It gets 2 only when the success dialog is closed without
	 * keeping; every other finishing path passes 1.
	 */
	private var resultCallback: ((Int) -> Unit)? = null
	private var captchaListener: CaptchaListener? = null

	private var signInPopup: BasePopupView? = null
	private var withdrawBindPopup: BasePopupView? = null
	private var bindZfbHelper: BindZfbHelper? = null
	private var homeBean: SignInDataHomeBean? = null
	private var dailyGold: SignInDataHomeBean.DailyGold? = null
	/**
	 * Reset when the user picks an entry and set by the first non-null sign-in result. It selects
	 * the phase in onNewSignInResult and the last withdraw argument.
	 */
	private var signInStarted = false
	/**
	 * While true, every LiveData handler returns at once, so callbacks that arrive during the
	 * owner swap in showSignIn are dropped.
	 */
	private var updating = false
	/**
	 * Set only when the user keeps the reward in the success dialog, so a calendar event ends the
	 * flow only after that choice.
	 */
	private var waitingCalendarAdd = false
	
	init {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this)
		}
	}
	
	fun showSignIn(
		activity: FragmentActivity?,
		fragment: Fragment?,
		bean: SignInDataHomeBean?,
		callback: ((Int) -> Unit)?,
	) {
		if (activity == null) return
		updating = true
		
		// A new activity rebuilds the bind helper, the YiDun prefetch and the observers. If only
		// the fragment changed, just the observers move to the new owner.
		val activitySame = this.activity == activity
		this.resultCallback = callback
		if (!activitySame) {
			this.activity = activity
			this.fragment = fragment
			onPermissionChecked(true)
		} else if (this.fragment != fragment) {
			this.fragment = fragment
			onPermissionChecked(false)
		}
		
		updating = false
		homeBean = bean
		
		// An already finished sign-in reports 1 without showing any dialog.
		if (bean?.getSigned_finish() == true) {
			resultCallback?.invoke(1)
			return
		}
		
		// Only the first entry marked as today is checked, and is_signed equal to 1 counts as
		// already signed.
		val list = bean?.getDaily_gold()?.filterTo(ArrayList()) { it.is_today() }
		
		if (!list.isNullOrEmpty() && list[0].is_signed() == 1) {
			resultCallback?.invoke(1)
			return
		}

		// Not null here: either it was just assigned from the non-null parameter, or it already
		// equalled it.
		val ctx = this.activity!!
		
		// The first lambda receives the chosen entry; the second ends the flow with 1.
		signInPopup = TwoNewerSignInDialog.show(ctx, this.fragment, bean, { gold ->
			signInStarted = false
			dailyGold = gold
			
			// A jlsp_num of 1 puts an ad or account step before the withdrawal. Any other value
			// goes straight to verifyAndWithdraw.
			if (dailyGold?.getJlsp_num() == 1) {
				
				fun doNextStep() {
					// adType falls back to 1 when the config is missing. For example, 1 or 2 opens
					// the account dialog, 3 shows an ad before continuing, and 0 or less continues
					// at once.
					val adType = AdConfigHolder.appConfig?.getAd_cddn_list()?.getCddn_ad_qdlxjtc() ?: 1
					if (adType > 0) {
						// This branch applies only when isRta_is_tx is false and the Alipay RTA
						// switch is on; in that case the captcha request goes through the view
						// model and no dialog is shown here.
						if (!AdConfigHolder.appConfig.isRta_is_tx() && AdConfigHolder.appConfig.isZfb_rta_switch()) {
							sharedVm.requestAdCaptcha()
						} else {
							if (adType > 0 && adType != 3) {
								showEnterAccountDialog(dailyGold?.getMoney().toString())
								
							} else if (adType == 3) {
								ADHelper.showAd(this.activity, 24002, null, {
									dailyGold?.setJlsp_num(0)
									verifyAndWithdraw(false)
								})
							} else {
								dailyGold?.setJlsp_num(0)
								verifyAndWithdraw(false)
							}
						}
						
					} else {
						verifyAndWithdraw(false)
					}
				}
				
				doNextStep()
			} else {
				verifyAndWithdraw(false)
			}
		}, {
			resultCallback?.invoke(1)
		})
	}

	override fun onAuthFailed(token: String?, carrier: String?) {
		val ctx = activity
		// A destroyed activity stops the callback. With a cleared reference message auth opens
		// nothing.
		if (ctx != null && ctx.isDestroyed) return
		startMessageAuth()
	}
	
	/**
	 * Null token or carrier values are passed on as empty strings.
	 */
	override fun onAuthSuccess(token: String?, carrier: String?) {
		val ctx = activity
		if (ctx != null && ctx.isDestroyed) return
		sharedVm.onAuthSuccess(token ?: "", carrier ?: "")
	}

	override fun onBindAlipaySuccess() {
		val ctx = activity
		if (ctx != null && ctx.isDestroyed) return
		ToastHelper.showToast("绑定支付宝成功")
		// Marking the bean as bound lets verifyAndWithdraw move past the binding gate.
		homeBean?.setBind_ali(true)
		verifyAndWithdraw(false)
	}

	override fun onBindAlipayFailed(msg: String?) {
		val ctx = activity
		if (ctx != null && ctx.isDestroyed) return
		// The bind dialog is shown again so the user can retry.
		withdrawBindPopup?.show()
		ToastHelper.showToast("绑定支付宝失败")
	}

	/**
	 * A null or false value skips the helper and the prefetch, but the observers are always
	 * re-attached.
	 */
	private fun onPermissionChecked(isFirst: Boolean?) {
		if (isFirst == true) {
			bindZfbHelper = BindZfbHelper(activity, this)
			initYiDunAuth()
		}
		initObserver()
	}

	private fun startCaptchaVerify() {
		AdShowState.instance.setCaptchaEnabled(true)
		
		// The listener is built once and reused. It reads dailyGold when each callback runs, so it
		// always uses the entry of the current flow.
		if (captchaListener == null) {
			captchaListener = object : CaptchaListener {
				override fun onClose(closeType: Captcha.CloseType) {
					// Any close other than a verified success ends the flow with 1.
					if (closeType != Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
						resultCallback?.invoke(1)
					}
					
					if (closeType == Captcha.CloseType.USER_CLOSE) {
						LogUtil.i(tag, "YiDunVerify onClose 用户关闭验证码 ")
					} else if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
						LogUtil.i(tag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
					} else if (closeType == Captcha.CloseType.TIP_CLOSE) {
						LogUtil.i(tag, "YiDunVerify onClose loading关闭")
					}
				}
				
				override fun onError(code: Int, msg: String) {
					LogUtil.i(tag, "YiDunVerify code = $code msg = $msg")
				}
				
				override fun onReady() {
					LogUtil.i(tag, "YiDunVerify onReady")
				}
				
				override fun onValidate(result: String, validate: String, msg: String) {
					LogUtil.i(tag, "YiDunVerify result = $result validate = $validate msg = $msg")
					// A non-empty validate token is checked with the entry's captcha id; an empty
					// one is reported as a YiDun failure.
					if (!TextUtils.isEmpty(validate)) {
						LogUtil.i(tag, "YiDunVerify 验证成功 ")
						if (dailyGold != null) {
							sharedVm.verifyCaptcha(validate, dailyGold?.getCaptcha_id() ?: "")
						}
					} else {
						LogUtil.i(tag, "YiDunVerify 验证失败 ")
						sharedVm.onYiDunFail()
					}
				}
			}
		}
		
		// No captcha starts when dailyGold is null or has no captcha id, and the flow then waits
		// with nothing open.
		dailyGold?.let { gold ->
			if (!TextUtils.isEmpty(gold.getCaptcha_id())) {
				val captchaId = dailyGold?.getCaptcha_id()
				// Only a verify_mode equal to the MODE_CAPTCHA name selects the visible captcha;
				// any other value uses the no-sense mode.
				val isModeCaptcha = CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == dailyGold?.getVerify_mode()
				
				LogUtil.i(tag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
				
				val configuration = CaptchaConfiguration.Builder()
					.captchaId(captchaId)
					.size("small")
					.mode(
						if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA
						else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
					)
					.listener(captchaListener)
					.timeout(10000)
					.debug(AdShowState.instance.isDebug())
					.build(activity)
				
				Captcha.getInstance().init(configuration).validate()
			}
		}
	}

	/**
	 * The gates run in a fixed order: binding, then phone verification, then submit. isVerifyPhone
	 * only reaches submitWithdraw, where true allows the captcha step.
	 */
	private fun verifyAndWithdraw(isVerifyPhone: Boolean) {
		if (dailyGold == null) return
		
		// Only an explicit false starts binding; a null bind flag counts as bound.
		if (homeBean != null && homeBean?.getBind_ali() == false) {
			val ctx = activity ?: return
			
			withdrawBindPopup =
				BindPayTypeDialog.show(ctx, eventType = { bindMsgNow ->
					withdrawBindPopup?.dismiss()
					if (bindMsgNow) {
						bindZfbHelper?.bindZfb(BindZfbEvent.BindZfbScene.SIGN_IN_WITHDRAW)
					} else {
						// When the user declines to bind, confirming ends the flow with 1 and
						// cancelling brings back the bind dialog.
						ConfirmSignInDialog.show(activity!!) { bindMsgConfirm ->
							if (bindMsgConfirm) {
								withdrawBindPopup?.dismiss()
								resultCallback?.invoke(1)
							} else {
								withdrawBindPopup?.show()
							}
						}
					}
				})
			
		} else if (dailyGold?.is_verify_phone() == true) {
			
			// A check result other than 1 sends the user to SMS auth. A result of 1 tries one-pass
			// login after the permission check.
			if (activity != null && PhoneBindChecker.check(activity!!) != 1) {
				startMessageAuth()
				return
			}
			requestPermissionsIfAlive()
		} else {
			submitWithdraw(isVerifyPhone)
		}
	}
	
	/**
	 * Observers are removed from the old owner first, so a handler does not run once for each
	 * owner that was ever attached.
	 */
	private fun initObserver() {
		val oldOwner = lifecycleOwner
		if (oldOwner != null) {
			sharedVm.signInResult.removeObservers(oldOwner)
			sharedVm.phoneVerifyResult.removeObservers(oldOwner)
			sharedVm.yiDunVerifyResult.removeObservers(oldOwner)
			sharedVm.yiDunVerifyError.removeObservers(oldOwner)
			sharedVm.adResult.removeObservers(oldOwner)
		}
		
		// The fragment must have a view here, because viewLifecycleOwner throws when it has none.
		val newOwner = if (fragment == null) activity else fragment?.viewLifecycleOwner
		lifecycleOwner = newOwner
		
		newOwner?.let { owner ->
			sharedVm.signInResult.observe(owner) { onNewSignInResult(it) }
			sharedVm.phoneVerifyResult.observe(owner) { onPhoneVerifyResult(it) }
			sharedVm.yiDunVerifyResult.observe(owner) { onYiDunVerifyResult(it) }
			sharedVm.yiDunVerifyError.observe(owner) { onYiDunVerifyError(it) }
			sharedVm.adResult.observe(owner) { handleAdResult(it) }
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onWatchVideoEvent(bean: WatchVideoEvent?) {
		val ctx = activity
		if (ctx != null && ctx.isDestroyed) return
		val code = bean?.getCode()
		
		if (code != null && code == CallbackType.SIGN_IN_VIDEO) {
			signInPopup?.dismiss()
			dailyGold?.setJlsp_num(0)
			verifyAndWithdraw(false)
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onUserVerityEvent(event: UserVerityEvent?) {
		val ctx = activity
		if (ctx != null && ctx.isDestroyed) return
		// The position is compared as a string with the extra that startMessageAuth puts on its
		// intent.
		if (event != null && TextUtils.equals(event.getPosition(), CallbackType.SIGN_IN_PHONE_AUTH.toString())) {
			LogUtil.i("短信验证444", "")
			dailyGold?.set_verify_phone(false)
			verifyAndWithdraw(false)
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onSignCalendarRemindEvent( event: CalendarAddEvent?) {
		val ctx = activity
		if (ctx != null && ctx.isDestroyed) return
		// Calendar events are ignored unless the success dialog's keep choice is still pending.
		if (event != null && event.isSuccess() && waitingCalendarAdd) {
			waitingCalendarAdd = false
			ToastHelper.showToast("已成功添加至日历")
			resultCallback?.invoke(1)
		}
	}
	
	private fun handleAdResult(isSuccess: Boolean) {
		if (updating) return
		val ctx = activity
		if (ctx?.isDestroyed == true) return
		
		val appConfig = AdConfigHolder.appConfig
		// An RTA amount is used only for a successful result while isRta_is_tx is false; it falls
		// back to 1f. Otherwise, or when the config is missing, the entry's own money is used.
		val rewardMoney = if (!isSuccess || appConfig?.isRta_is_tx() != false) {
			dailyGold?.getMoney()
		} else {
			appConfig.getRta_money() ?: 1f
		}
		
		val adType = appConfig?.getAd_cddn_list()?.getCddn_ad_qdlxjtc() ?: 1
		
		if (adType > 0 && adType != 3) {
			showEnterAccountDialog(rewardMoney.toString())
		} else if (adType == 3) {
			ADHelper.showAd(ctx, 24002, null, {
				dailyGold?.setJlsp_num(0)
				verifyAndWithdraw(false)
			})
		} else {
			dailyGold?.setJlsp_num(0)
			verifyAndWithdraw(false)
		}
	}
	
	private fun showEnterAccountDialog(followText: String) {
		val ctx = activity ?: return
		if (ctx.isFinishing || ctx.isDestroyed) return
		
		// adType is read again when the dialog confirms. A value of 1 plays a reward video whose
		// completion arrives as a WatchVideoEvent; 2 shows a secondary ad and then continues.
		EnterAccountDialog.show(ctx, followText) {
			val adType = AdConfigHolder.appConfig?.getAd_cddn_list()?.getCddn_ad_qdlxjtc() ?: 1
			if (adType == 1) {
				ADHelper.showRewardVideo(activity, RewardVideoParam().apply {
					setPosition(CallbackType.SIGN_IN_VIDEO)
					setType(20010)
				})
			} else if (adType == 2) {
				ADHelper.showSecondaryAd(activity, 24002, null, {
					dailyGold?.setJlsp_num(0)
					verifyAndWithdraw(false)
				})
			} else {
				dailyGold?.setJlsp_num(0)
				verifyAndWithdraw(false)
			}
		}
	}
	
	/**
	 * The first non-null result starts the withdrawal with isVerifyPhone true, and a later one is
	 * its outcome. A null result ends either phase with 1.
	 */
	private fun onNewSignInResult(result: NewSignInResultBean?) {
		if (updating) return
		val ctx = activity
		if (ctx?.isDestroyed == true) return
		
		if (!signInStarted) {
			signInStarted = result != null
			if (result != null) {
				verifyAndWithdraw(true)
			} else {
				resultCallback?.invoke(1)
			}
		} else {
			if (result != null) {
				signInPopup?.dismiss()
				dailyGold?.set_signed(1)
				
				// A payout of exactly 1 while adResult is true marks the RTA reward as used, so
				// later submits go back to the entry's money.
				if (result.getMoney()?.let { java.lang.Float.parseFloat(it) } == 1f) {
					if (sharedVm.adResult.value == true) {
						AdConfigHolder.appConfig.setRta_is_tx(true)
					}
				}
				
				showWithdrawSuccess(result)
			} else {
				resultCallback?.invoke(1)
				val errorMsg = ""
				if (!TextUtils.isEmpty(errorMsg)) {
					ToastHelper.showToast(errorMsg)
				}
			}
		}
	}
	
	private fun onPhoneVerifyResult(success: Boolean) {
		if (updating) return
		val ctx = activity
		if (ctx?.isDestroyed == true) return
		
		if (success) {
			dailyGold?.set_verify_phone(false)
			ToastHelper.showToast("手机号认证成功")
			verifyAndWithdraw(false)
		} else {
			// On failure one-pass login is only prefetched again; the flow itself does not move
			// on.
			YiDunAuthUtil.getInstance().initAndPrefetch(activity!!) {
			
			}
		}
	}
	
	private fun onYiDunVerifyResult(result: YiDunVerifyBean.Result?) {
		if (updating) return
		val ctx = activity
		if (ctx?.isDestroyed == true) return
		
		if (result != null) {
			// Clearing the captcha flag lets the next pass skip the captcha and submit.
			dailyGold?.set_verify_captcha(false)
			verifyAndWithdraw(false)
		}
	}
	
	private fun onYiDunVerifyError(errorResult: YiDunVerifyErrorBean.Result?) {
		if (updating) return
		val ctx = activity
		if (ctx?.isDestroyed == true) return
		
		if (errorResult != null) {
			// captcha_verify_out set to true tears down the captcha instance; its text, if any, is
			// shown in either case.
			if (errorResult.getCaptcha_verify_out() == true) {
				try {
					Captcha.getInstance().destroy()
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
			if (!TextUtils.isEmpty(errorResult.getCaptcha_verify_out_text())) {
				ToastHelper.showToast(errorResult.getCaptcha_verify_out_text().toString())
			}
		}
	}
	
	private fun submitWithdraw(isVerifyPhone: Boolean) {
		// The captcha can only start on the call that comes from the first sign-in result, because
		// only that call passes true.
		if (isVerifyPhone && dailyGold?.is_verify_captcha() == true) {
			startCaptchaVerify()
			return
		}
		
		// A fixed amount of 1 applies once the RTA reward is unlocked and not yet withdrawn
		val money = if (AdConfigHolder.appConfig.isRta_is_tx() ||
			sharedVm.adResult.value != true ||
			!AdConfigHolder.appConfig.isZfb_rta_switch()) {
			dailyGold?.getMoney() ?: 0f
		} else {
			1f
		}
		
		// The last argument is 1 before the first sign-in result and 2 after it. For example, with
		// isRta_is_tx false, adResult true and the switch on, 1f is sent; otherwise the entry's
		// money is sent, or 0f when there is none.
		sharedVm.withdraw(
			dailyGold?.getType() ?: "",
			money.toString(),
			dailyGold?.getWithdraw_id().toString(),
			"2",
			if (!signInStarted) "1" else "2"
		)
	}
	
	private fun showWithdrawSuccess(result: NewSignInResultBean) {
		// Day 7, or an available VIP button, selects button type 4; everything else uses 0.
		val btnType = if (dailyGold?.getDay() == 7 || RewardHelper.isVipBtnAvailable(activity!!)) 4 else 0
		
		// The JSON round trip copies the fields whose names match. If conversion fails, no dialog
		// appears and no callback is made.
		val withdrawResult = try {
			val gson = com.google.gson.Gson()
			val json = gson.toJson(result)
			gson.fromJson(json, WithdrawResult::class.java)
		} catch (e: Exception) {
			e.printStackTrace()
			null
		}
		
		withdrawResult?.apply {
			setWithdrawType(1)
			setBtnType(btnType)
		} ?: return
		
		// Closing without keeping reports 2. Keeping shows a reward and leaves the flow open until
		// a successful calendar event arrives.
		NewTwoWithdrawSuccessDialog.show(activity!!, withdrawResult) { isKeep ->
			if (!isKeep) {
				resultCallback?.invoke(2)
			} else {
				waitingCalendarAdd = isKeep
				RewardHelper().showReward(39321, activity!!, fragment, true)
			}
		}
	}
	
	private fun requestPermissionsIfAlive() {
		val ctx = activity
		if (ctx != null && ctx.isDestroyed) return
		requestPhonePermission()
	}
	
	@SuppressLint("UseRequireInsteadOfGet")
	private fun requestPhonePermission() {
		val permissionList = ArrayList<String>()
		val ctx = activity ?: return
		
		// API 30 and later need READ_PHONE_NUMBERS; older versions need READ_PHONE_STATE.
		val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			Manifest.permission.READ_PHONE_NUMBERS
		} else {
			Manifest.permission.READ_PHONE_STATE
		}
		
		try {
			if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(ctx, permission)) {
				permissionList.add(permission)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		
		// With the permission already granted, one-pass login runs at once. A non-empty token and
		// carrier count as success; anything else falls back to SMS auth.
		if (permissionList.isEmpty()) {
			YiDunAuthUtil.getInstance().onePassLogin { token, carrier ->
				if (token.isNotEmpty() && carrier.isNotEmpty()) {
					this.onAuthSuccess(token, carrier)
				} else {
					this.onAuthFailed(token, carrier)
				}
			}
		} else {
			// The launcher is picked to match where registerPermissionLaunchers registered,
			// depending on whether a fragment is present.
			if (fragment == null) {
				permissionLauncher?.launch(permissionList.toTypedArray())
			} else {
				fragmentPermissionLauncher?.launch(permissionList.toTypedArray())
			}
		}
	}
	
	@SuppressLint("UseRequireInsteadOfGet")
	private fun initYiDunAuth() {
		YiDunAuthUtil.getInstance().initAndPrefetch(activity!!) { }
	}

	private fun onFragmentPermissionResult(resultMap: Map<String, Boolean>) {
		// The grant map is not read: one-pass login is tried anyway, and a failure falls through
		// to SMS auth.
		YiDunAuthUtil.getInstance().onePassLogin { token, carrier ->
			if (token.isNotEmpty() && carrier.isNotEmpty()) {
				this.onAuthSuccess(token, carrier)
			} else {
				this.onAuthFailed(token, carrier)
			}
		}
	}

	private fun onPermissionResult(resultMap: Map<String, Boolean>) {
		// As with the fragment launcher, the grants are ignored and a failed one-pass login leads
		// to SMS auth.
		YiDunAuthUtil.getInstance().onePassLogin { token, carrier ->
			if (token.isNotEmpty() && carrier.isNotEmpty()) {
				this.onAuthSuccess(token, carrier)
			} else {
				this.onAuthFailed(token, carrier)
			}
		}
	}

	private fun startMessageAuth() {
		val ctx = activity ?: return
		val intent = Intent(ctx, MessageAuthActivity::class.java)
		// onUserVerityEvent matches this position to resume the flow after SMS auth.
		intent.putExtra("position", CallbackType.SIGN_IN_PHONE_AUTH.toString())
		ctx.startActivity(intent)
	}

	@SuppressLint("CheckResult")
	fun registerPermissionLaunchers(
		activity: FragmentActivity,
		
		fragment: Fragment?,
	) {
		// Only one launcher is registered per call. registerForActivityResult has to be called
		// before the host is started.
		if (fragment == null) {
			permissionLauncher = activity.registerForActivityResult(
				ActivityResultContracts.RequestMultiplePermissions()
			) { resultMap ->
				onPermissionResult(resultMap)
			}
		} else {
			fragmentPermissionLauncher = fragment.registerForActivityResult(
				ActivityResultContracts.RequestMultiplePermissions()
			) { resultMap ->
				onFragmentPermissionResult(resultMap)
			}
		}
	}
}
