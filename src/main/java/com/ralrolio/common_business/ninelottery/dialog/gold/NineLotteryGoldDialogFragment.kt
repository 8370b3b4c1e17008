package com.ralrolio.common_business.ninelottery.dialog.gold

import android.os.Bundle
import com.ralrolio.common_business.R
import com.ralrolio.common_business.base.BaseDialogFragmentNew
import com.ralrolio.common_business.databinding.DialogNineLotteryGoldBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.click

/** The gold a draw gave: "receive" closes it with the gold taken, "close" without. */
class NineLotteryGoldDialogFragment : BaseDialogFragmentNew<BaseViewModel, DialogNineLotteryGoldBinding>() {
    private var gold: String? = null
    private var onGoldDismiss: ((Int, Boolean) -> Unit)? = null

    companion object {
        fun newInstance() = NineLotteryGoldDialogFragment()
    }

    /** gold: the amount; position, title and did name the page and the ad scene for the reports. */
    fun setParams(gold: String?, position: Int, isDouble: Boolean, title: String, did: String) {
        this.gold = gold
    }

    /**
     * The listener fires on every dismiss that passes through onDismiss, not only on the buttons.
     */
    fun setOnGoldDismissListener(listener: (Int, Boolean) -> Unit) {
        onGoldDismiss = listener
    }

    override fun layoutId() = R.layout.dialog_nine_lottery_gold

    override fun initView(savedInstanceState: Bundle?) {
        // gold is read once here, so setParams must run before the view is created.
        mDatabind.tvGold.text = "+${gold}金币"
        mDatabind.btnReceive.click { onDismiss(true) }
        mDatabind.ivClose.click { onDismiss(false) }
    }

    override fun onDismiss(value: Any?) {
        super.onDismiss(value)
        // Gold that is null or not a whole number reports 0. The Boolean is true only for a
        // dismiss with the value true, which is what the receive button passes.
        onGoldDismiss?.invoke(gold?.toIntOrNull() ?: 0, value == true)
    }
}
