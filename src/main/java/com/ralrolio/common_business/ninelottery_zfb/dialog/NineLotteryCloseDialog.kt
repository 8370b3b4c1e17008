/*
 * Shows a full-screen confirmation popup for closing the nine-grid lottery, with the window behind
 * it dimmed. The caller learns the choice through `callback`: 0 for the cancel button and 1 for
 * the confirm button. `onCreate` binds the layout and wires both buttons.
 */
package com.ralrolio.common_business.ninelottery_zfb.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogNineLotteryCloseBinding
import com.garrilix.common.app.AdShowState
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.impl.FullScreenPopupView

/**
 * 九宫格 - 关闭提示弹窗
 */
@SuppressLint("ViewConstructor")
class NineLotteryCloseDialog(
    activity: Activity,
    private val callback: (Int) -> Unit
) : FullScreenPopupView(activity) {

    /**
     * Stays null until `onCreate` binds `contentView`, so reading it before then gives null.
     */
    var binding: DialogNineLotteryCloseBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_nine_lottery_close
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getDialogWidth(AdShowState.DIALOG)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Only when the popup sits in a dialog window: sets the dim to 0.7, writes the attributes
        // back so the window applies them, and turns on dimming.
        if (dialog != null) {
            val attributes = dialog?.window?.attributes
            attributes!!.dimAmount = 0.7f
            dialog?.window?.attributes = attributes
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        binding = DataBindingUtil.bind(contentView)

        binding?.apply {

            btnCancel.setOnClickListener {
                // The popup is dismissed before `callback` runs, so the caller acts on the choice
                // after the popup starts closing.
                dismiss()
                callback(0)
            }

            btnConfirm.setOnClickListener {
                dismiss()
                callback(1)
            }

        }
    }


    override fun onDismiss() {
        super.onDismiss()

    }

}
