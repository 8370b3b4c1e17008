/*
 * Shows a centered confirm-or-cancel popup for the red-packet rain result. It spans the full
 * screen width, is 100 px taller than the screen, and dims what lies behind it to 0.6. Either
 * button closes the popup and then reports the choice through the callback.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.OldRedFallInfoBean
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogRedFallResultAdBinding

@SuppressLint("ViewConstructor")
class RedFallResultAdDialog(
    activity: Activity,
    redFallInfo: OldRedFallInfoBean,
    private val callback: (Int) -> Unit
) : BaseCenterPopup(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_fall_result_ad
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AdShowState.appContext)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val layoutParams = popupContentView.layoutParams
        // Height is the screen height plus 100 px, so a 2000 px screen gives a 2100 px content
        // view.
        layoutParams.height = ScreenUtils.getScreenHeight(AdShowState.appContext) + 100
        popupContentView.layoutParams = layoutParams
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.let {
            // The dim amount only takes effect with FLAG_DIM_BEHIND, so the flag is added right
            // after the attributes are written back.
            val lp = it.window?.attributes!!
            lp.dimAmount = 0.6f
            dialog?.window?.attributes = lp
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // If binding returns null, neither button gets a listener, and the callback is never
        // invoked from this popup.
        val binding = DataBindingUtil.bind<DialogRedFallResultAdBinding>(popupImplView)
        if (binding != null) {
            binding.btnCancel.setOnClickListener {
                onCancelClick(it)
            }
            binding.btnConfirm.setOnClickListener {
                onConfirmClick(it)
            }
        }
    }

    private fun onConfirmClick(view: View) {
        dismiss()
        // The callback receives 1 for confirm and 0 for cancel, and it runs after dismiss().
        callback.invoke(1)
    }

    private fun onCancelClick(view: View) {
        dismiss()
        callback.invoke(0)
    }


}
