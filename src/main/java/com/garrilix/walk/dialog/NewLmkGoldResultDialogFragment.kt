package com.garrilix.walk.dialog

import android.view.View
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.LmkHongBaoDoubleEvent
import com.garrilix.common.event.CallbackType
import com.garrilix.walk.R
import org.greenrobot.eventbus.EventBus

/**
 * The zero-threshold red packet's cash, "+X元" with the balance: "立即提现" runs the withdraw listener, "看视频翻倍"
 * (when the packet has an id) plays a reward video whose watch posts LmkHongBaoDoubleEvent(did), "×" closes it.
 * Each close tells the home as the other gold dialogs do.
 */
class NewLmkGoldResultDialogFragment : HomePopupDialogFragment() {
    private var bean: GoldBean? = null
    private var goldPosition = 0
    private var title = ""
    private var withdrawListener: (() -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance() = NewLmkGoldResultDialogFragment()
    }

    /** bean: the packet (money, user_money, did, gold); position (RefreshHomeEvent) and title as the gold dialogs'. */
    fun setData(bean: GoldBean, position: Int, title: String) {
        this.bean = bean
        goldPosition = position
        this.title = title
    }

    fun setOnWithdrawListener(listener: () -> Unit) {
        withdrawListener = listener
    }

    override fun initWindow(rootView: View) {
        // Without setData the dialog still builds, from an empty GoldBean's values.
        val bean = bean ?: GoldBean()
        val gold = bean.gold.toString()
        rootView.line(R.id.tv_title, "零门槛红包")
        rootView.line(R.id.tv_gold, "+${money(bean.money)}元")
        rootView.line(R.id.tv_tips, "当前余额${money(bean.user_money)}元")
        rootView.line(R.id.btn_receive, "立即提现") {
            closeWithGold(title, true, gold, goldPosition)
            withdrawListener?.invoke()
        }
        // With a null or empty did there is no packet to double, so the offer's text is null.
        rootView.line(R.id.tv_other, if (bean.did.isNullOrEmpty()) null else "看视频翻倍") {
            // did is captured here so the ad callback posts this packet's id even after the dialog
            // has closed.
            val did = bean.did
            ADHelper.showAd(activity, CallbackType.POSITION_ZERO_THRESHOLD_DOUBLE, true) {
                EventBus.getDefault().post(LmkHongBaoDoubleEvent(did))
            }
            // The dialog closes as taken right after the video is asked for, without waiting for
            // it. The doubled amount arrives only through the event.
            closeWithGold(title, true, gold, goldPosition)
        }
        rootView.line(R.id.iv_close, "×") { closeWithGold(title, false, gold, goldPosition) }
    }

    /**
     * Two decimals, e.g. 0.3 shows as "0.30". The separator follows the default locale.
     */
    private fun money(value: Double) = String.format("%.2f", value)
}
