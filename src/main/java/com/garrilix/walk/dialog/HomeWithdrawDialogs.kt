package com.garrilix.walk.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.event.CallbackType
import com.garrilix.walk.R
import unnamed.click

// The home's withdraw dialogs (the cash withdraw, its channel, the withdraw guide, the customer-service step).

/** A home dialog on the message layout: title, message, the primary button (1) and an optional secondary (0). */
abstract class HomeMessageDialog : BaseDialogFragment() {
    /** Whether the primary button closes the dialog too (the secondary always does). */
    protected open val closeOnPrimary = true

    /**
     * Four entries: title, message, primary, secondary. initWindow destructures entries 0 to 3, so
     * a shorter list throws IndexOutOfBoundsException. A null secondary hides that button.
     */
    abstract fun texts(): List<String?>

    /**
     * which is 1 for the primary button and 0 for the secondary.
     */
    abstract fun onButton(which: Int)

    override fun getImplLayoutId() = R.layout.dialog_message

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unlike HomePopupDialogFragment, these dialogs stay cancelable, so back can close them
        // without onButton.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun initWindow(rootView: View) {
        val (title, message, primary, secondary) = texts()
        rootView.findViewById<TextView>(R.id.tv_title).text = title
        rootView.findViewById<TextView>(R.id.tv_message).text = message
        rootView.findViewById<TextView>(R.id.tv_primary).apply { text = primary }.click {
            // Closes first, then reports, unless closeOnPrimary is false.
            if (closeOnPrimary) dismissAllowingStateLoss()
            onButton(1)
        }
        rootView.findViewById<TextView>(R.id.tv_secondary).apply {
            text = secondary
            // A null secondary is hidden; its click listener is set anyway but can't be tapped.
            visibility = if (secondary == null) View.GONE else View.VISIBLE
        }.click {
            dismissAllowingStateLoss()
            onButton(0)
        }
    }
}

/** The red-packet cash to withdraw: withdraw it (onWithdrawClick) or see the records (onRecordClick). */
class MoneyWithdrawDialogFragment : HomeMessageDialog() {
    interface OnWithdrawListener {
        fun onWithdrawClick()

        fun onRecordClick()
    }

    private var listener: OnWithdrawListener? = null
    private var money = ""

    companion object {
        @JvmStatic
        fun newInstance() = MoneyWithdrawDialogFragment()
    }

    fun setListener(listener: OnWithdrawListener) {
        this.listener = listener
    }

    fun showDialog(manager: FragmentManager, info: HomeWithdrawMoneyInfo?) {
        // A null info or money shows "0元".
        money = (info?.money ?: 0).toString()
        // Shown only when not yet added, because adding the same fragment twice throws.
        if (!isAdded) show(manager, "MoneyWithdrawDialog")
    }

    override fun texts() = listOf("红包余额", "${money}元", "立即提现", "提现记录")

    override fun onButton(which: Int) {
        if (which == 1) listener?.onWithdrawClick() else listener?.onRecordClick()
    }
}

/** The channel of the cash withdraw: 0 WeChat, 1 Alipay (the select layout of the withdraw engine). */
class WithdrawSelectDialogFragment : BaseDialogFragment() {
    private var listener: ((Int) -> Unit)? = null
    private var txType = 0

    companion object {
        @JvmStatic
        fun newInstance() = WithdrawSelectDialogFragment()
    }

    fun setOnSelectListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun showDialog(manager: FragmentManager, info: HomeWithdrawMoneyInfo?) {
        // Any txType other than 1, or a null info, falls back to 0 (WeChat).
        txType = if (info?.txType == 1) 1 else 0
        if (!isAdded) show(manager, "WithdrawSelectDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    /** Closed once the withdrawal is sent, maybe after the user left for a bind. */
    override fun dismiss() = dismissAllowingStateLoss()

    override fun getImplLayoutId() = R.layout.dialog_withdraw_select_pay_type

    override fun initWindow(rootView: View) {
        val wechat = rootView.findViewById<View>(R.id.wechat_view)
        val alipay = rootView.findViewById<View>(R.id.alipay_view)
        fun select(type: Int) {
            txType = type
            wechat.isSelected = type == 0
            alipay.isSelected = type == 1
            rootView.findViewById<View>(R.id.wechat_check_view).visibility = if (type == 0) View.VISIBLE else View.GONE
            rootView.findViewById<View>(R.id.alipay_check_view).visibility = if (type == 1) View.VISIBLE else View.GONE
        }
        // The initial channel is applied before the taps can change it.
        select(txType)
        wechat.click { select(0) }
        alipay.click { select(1) }
        // dismiss here is dismissAllowingStateLoss, overridden above.
        rootView.findViewById<View>(R.id.close_view).click { dismiss() }
        // Confirm doesn't close the dialog; the listener gets the chosen channel, 0 or 1.
        rootView.findViewById<View>(R.id.confirm_view).click { listener?.invoke(txType) }
    }
}

/** The withdraw guide after the first gold: the random cash withdraw (0) or the WeChat withdraw (1). */
class TxGuideDialogFragment : HomeMessageDialog() {
    private var listener: ((Int) -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance() = TxGuideDialogFragment()
    }

    fun setOnGuideClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /**
     * The primary button (1) is the WeChat withdraw and the secondary (0) the random cash one, as
     * the guide listener expects.
     */
    override fun texts() = listOf("新人提现", "金币已到账，可立即提现", "微信提现", "随机现金提现")

    override fun onButton(which: Int) {
        listener?.invoke(which)
    }
}

/** A withdrawal the service must look at: the user adds its WeChat (confirm opens WeChat, the dialog stays). */
class AtmWithDrawAddKFDialogFragment : HomeMessageDialog() {
    private var confirmListener: (() -> Unit)? = null
    private var lines = listOf<String?>()
    /**
     * The primary button opens WeChat and leaves the dialog up; only "我知道了" or back closes it.
     */
    override val closeOnPrimary = false

    companion object {
        @JvmStatic
        fun newInstance() = AtmWithDrawAddKFDialogFragment()
    }

    fun setOnConfirmListener(listener: () -> Unit) {
        confirmListener = listener
    }

    fun showDialog(manager: FragmentManager, tag: String, money: String, nickname: String, wechat: String) {
        // Set before show, because initWindow reads texts() only when the view is created.
        lines = listOf("提现审核中", "${nickname}，您的${money}元提现正在审核\n请添加客服微信：$wechat", "去微信添加", "我知道了")
        show(manager, tag)
    }

    override fun texts() = lines

    override fun onButton(which: Int) {
        // which 0 ("我知道了") only closes the dialog.
        if (which == 1) confirmListener?.invoke()
    }
}

/** The RTA reward's withdraw (TargetWithdrawDialog), after a reward video when the header task asks one. */
object HomeRtaWithdrawDialog {
    @JvmStatic
    fun show(activity: Activity, needVideo: Boolean, onResult: (String) -> Unit, onClose: () -> Unit) {
        // With needVideo, the withdraw dialog opens from the ad's callback rather than at once.
        if (needVideo) ADHelper.showAd(activity, CallbackType.POSITION_WITHDRAW, null) { TargetWithdrawDialog.show(activity, onResult, onClose) }
        else TargetWithdrawDialog.show(activity, onResult, onClose)
    }
}
