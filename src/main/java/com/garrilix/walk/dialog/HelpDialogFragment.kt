package com.garrilix.walk.dialog

import android.view.View
import com.garrilix.walk.R

/** The home's rules: how steps turn into gold and gold into cash; "我知道了" or "×" closes it. */
class HelpDialogFragment : HomePopupDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = HelpDialogFragment()
    }

    fun isDialogShowing() = isShowing()

    override fun initWindow(rootView: View) {
        rootView.line(R.id.tv_title, "规则说明")
        // null hides the amount line of the shared layout.
        rootView.line(R.id.tv_gold, null)
        rootView.line(R.id.tv_tips, "1.每日走路步数可兑换金币，步数次日清零；\n2.金币可兑换现金，满额即可提现；\n3.红包与金币奖励以实际到账为准。")
        // The dialog is not cancelable (HomePopupDialogFragment), so these two buttons are the
        // only way to close it.
        rootView.line(R.id.btn_receive, "我知道了") { dismissAllowingStateLoss() }
        rootView.line(R.id.iv_close, "×") { dismissAllowingStateLoss() }
    }
}
