/*
 * Shows a full-width modal popup with the red amount from a RedFallPackageBean over a colored
 * background, dimmed to 0.7 behind. The companion's show() builds it, sets the package and
 * callback, and then calls showModal(). The single close button cancels any assigned timer,
 * dismisses the popup and reports 0.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.RedFallPackageBean
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogRedFallResultBinding

@SuppressLint("ViewConstructor")
class RedFallResultDialog protected constructor() : BaseCenterPopup(null) {
    companion object {
        /** Shows the rain's amount (pkg); callback(0) on close. Nothing in the app shows it. */
        fun show(pkg: RedFallPackageBean?, callback: (Int) -> Unit) = RedFallResultDialog().also {
            it.redFallPackage = pkg
            it.callback = callback
            it.showModal()
        }
    }

    var binding: DialogRedFallResultBinding? = null
    var timer: CountDownTimer? = null
    private var redFallPackage: RedFallPackageBean? = null
    private lateinit var callback: (Int) -> Unit

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_fall_result
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AdShowState.appContext)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val layoutParams = popupContentView.layoutParams
        // Same sizing as the ad variant: the screen width, and the screen height plus 100 px.
        layoutParams.height = ScreenUtils.getScreenHeight(AdShowState.appContext) + 100
        popupContentView.layoutParams = layoutParams
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.let {
            val lp = it.window?.attributes!!
            lp.dimAmount = 0.7f
            dialog?.window?.attributes = lp
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // The background colour is set before binding, so it applies even if binding returns null.
        setBackgroundColor(context.resources.getColor(R.color.color2190A0))
        binding = DataBindingUtil.bind<DialogRedFallResultBinding>(popupImplView)
        if (binding != null) {
            // The amount text is filled in only when binding succeeds, and it is set once at
            // creation.
            binding?.tvRedAmount?.text = redFallPackage?.red.toString()
            binding?.btnClose?.setOnClickListener {
                onCloseClick(it)
            }
        }
    }

    private fun onCloseClick(view: View) {
        // The timer is cancelled only if something has assigned one. The callback runs after the
        // popup is dismissed.
        timer?.cancel()
        dismiss()
        callback.invoke(0)
    }


}
