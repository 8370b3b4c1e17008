/*
 * Shows a full-screen popup before the red envelope rain that either opens it through jumpCallback
 * or sends the user back to the home page with an EventBus event. When the app config sets a
 * positive auto_jump_time in seconds, onCreate starts a CountDownTimer. The timer updates
 * autoJumpTv every second and, on finish, takes the same open path as the button. The timer is
 * cancelled on dismiss and on destroy.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedEnvelopRainFirstBinding
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import org.greenrobot.eventbus.EventBus
import unnamed.AdConfigHolder
import unnamed.click

@SuppressLint("ViewConstructor")
class RedEnvelopRainFirstDialog(activity: Activity, private val jumpCallback: () -> Unit) : CenterPopupView(activity) {

    /**
     * Null until onCreate binds popupImplView, so the timer's onTick reaches it through safe
     * calls.
     */
    var binding: DialogRedEnvelopRainFirstBinding? = null
    /**
     * Stays null when auto_jump_time is missing or not positive, which is why every cancel below
     * uses a safe call.
     */
    var timer: CountDownTimer? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_envelop_rain_first
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AdShowState.instance)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here as well as in onDismiss keeps onFinish from calling dismiss and
        // jumpCallback after the popup is gone.
        timer?.cancel()
    }

    // Makes the content 200px taller than the screen
    override fun initPopupContent() {
        super.initPopupContent()
        val params = popupContentView.layoutParams
        params.height = ScreenUtils.getScreenHeight(AdShowState.instance) + 200
        popupContentView.layoutParams = params
    }

    // Binds the layout, wires the buttons and starts the auto-open countdown if configured
    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            openIv.click(duration = 500L) {
                dismiss()
                // Cancelling right after dismiss keeps a running countdown from invoking
                // jumpCallback a second time.
                timer?.cancel()
                jumpCallback.invoke()
            }
            homeBtn.setOnClickListener {
                EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_MAIN_PAGE))
                dismiss()
            }
            // auto_jump_time is in seconds; for example 5 gives 5000 ms, while a null config or a
            // value of 0 or less hides the countdown label and starts no timer.
            val totalTime = (AdConfigHolder.appConfig?.auto_jump_time ?: 0) * 1000L
            autoJumpTv.visibility = if (totalTime <= 0) View.GONE else View.VISIBLE
            if (totalTime > 0) {
                startCountDown()
            }
        }
    }

    private fun startCountDown() {
        // Recomputed from the config rather than passed in, so it matches the value onCreate
        // checked only while the config is unchanged between the two reads.
        val totalTime = (AdConfigHolder.appConfig?.auto_jump_time ?: 0) * 1000L
        timer = object : CountDownTimer(totalTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division plus one rounds up: a tick with about 4990 ms left shows
                // 4990/1000+1 = 5, and the last tick, under 1000 ms, shows 1.
                binding?.autoJumpTv?.text = "${millisUntilFinished / 1000 + 1}s后自动开启"
            }

            override fun onFinish() {
                // Finishing uses the same dismiss-then-callback order as tapping openIv.
                dismiss()
                jumpCallback.invoke()
            }
        }.start()
    }

    // Stops the countdown when the popup closes
    override fun onDismiss() {
        super.onDismiss()
        timer?.cancel()
    }

    fun setChecked(checked:Boolean){

    }
}
