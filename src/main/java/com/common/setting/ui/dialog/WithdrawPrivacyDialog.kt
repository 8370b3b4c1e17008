/*
 * A centered popup whose cancel button only closes it, and whose agree button closes it and then
 * runs onAgree.
 */
package com.common.setting.ui.dialog

import android.content.Context
import android.view.View
import com.common.setting.R
import com.lxj.xpopup.core.CenterPopupView

/** The privacy notice: agreeing closes it and runs onAgree. */
class WithdrawPrivacyDialog(context: Context, private val onAgree: () -> Unit) : CenterPopupView(context) {

    /**
     * onCreate requires tv_cancel and tv_agree in this layout; a missing id yields null and the
     * listener call throws.
     */
    override fun getImplLayoutId() = R.layout.dialog_withdraw_privacy

    override fun onCreate() {
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_agree).setOnClickListener {
            dismiss()
            onAgree()
        }
    }
}
