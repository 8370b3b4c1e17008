/*
 * Shows a withdrawal success popup whose main button does one of three things, chosen from
 * dataBean and the reminder state. For a big withdrawal (isIs_big) the close button is hidden and
 * the button opens a customer service web page. Otherwise, while no calendar reminder is set and
 * isShowCalendarRemind is true, the button sets the reminder and the popup stays open; in all
 * other cases it calls callback(0) and dismisses. onCreate and onSubmitClick test the same
 * conditions in the same order, so the label matches the action. An ad is loaded into the bottom
 * container on create.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.R
import com.garrilix.walk.utils.CalendarRemind
import unnamed.ServiceTracker

@SuppressLint("ViewConstructor")
class KNewTxSuccessDialog(
    private val activity: Activity,
    private val dataBean: WithdrawResult,
    private val callback: (Int) -> Unit
) : BaseCenterPopup(activity) {

    /**
     * Whether a calendar reminder exists; read from CalendarRemind in onCreate and set to true
     * after a reminder click.
     */
    private var calendarRemindSet = false

    override fun getImplLayoutId(): Int = R.layout.dialog_tx_success_new_k

    /**
     * onCreate overwrites this flag, so a value set before the popup is created does not last.
     */
    fun setChecked(checked: Boolean) {
        calendarRemindSet = checked
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        loadAd()
        calendarRemindSet = CalendarRemind.isRemindOn(activity)
        findViewById<ImageView>(R.id.topIv)?.run {
            // payType 2 selects tx_icon_zfb_blue; any other value shows dialog_icon_wechat_top.
            if (dataBean.payType == 2) {
                setImageResource(R.mipmap.tx_icon_zfb_blue)
            } else {
                setImageResource(R.mipmap.dialog_icon_wechat_top)
            }
        }
        findViewById<TextView>(R.id.titleTv)?.text = dataBean.withdraw_tips1
        findViewById<TextView>(R.id.desTv)?.text = dataBean.withdraw_tips2
        findViewById<TextView>(R.id.moneyTv)?.text = "+${dataBean.money}"
        findViewById<TextView>(R.id.submitBtnTv)?.run {
            // Worked case: with isIs_big false, no reminder set and isShowCalendarRemind true, the
            // reminder label is shown; one click makes onSubmitClick switch it to the continue
            // label, and the next click takes the callback branch.
            text = when {
                dataBean.isIs_big -> dataBean.detx_btn_text
                !calendarRemindSet && dataBean.isShowCalendarRemind -> "提醒我明日签到"
                else -> "继续赚钱"
            }
            setOnClickListener { onSubmitClick(this, it) }
        }
        findViewById<ImageView>(R.id.close_btn)?.run {
            // Hiding close for big withdrawals leaves the submit button as the only exit.
            visibility = if (dataBean.isIs_big) View.GONE else View.VISIBLE
            setOnClickListener { onCloseClick(it) }
        }
    }

    private fun onSubmitClick(submitView: TextView, view: View) {
        if (dataBean.isIs_big) {
            ServiceTracker.track()
            // The web page gets its address, task and title as bundle extras; this branch
            // dismisses without calling callback.
            val intent = Intent(activity, WebViewActivity::class.java)
            val bundle = Bundle()
            bundle.putString("Url", dataBean.waiter_url)
            bundle.putString("Task", "Login")
            bundle.putString("Title", "客服反馈")
            intent.putExtras(bundle)
            activity.startActivity(intent)
            dismiss()
        } else if (!calendarRemindSet && dataBean.isShowCalendarRemind) {
            CalendarRemind().setRemind(39321, activity, null, true)
            // Updating the flag and the label keeps the popup open and sends the next click to the
            // else branch.
            calendarRemindSet = true
            submitView.text = "继续赚钱"
        } else {
            callback(0)
            dismiss()
        }
    }

    private fun onCloseClick(view: View) {
        callback(0)
        dismiss()
    }

    private fun loadAd() {
        // No ad is requested while AdShowState reports that one is already showing.
        if (AdShowState.instance.isAdShowing) return
        findViewById<FrameLayout?>(R.id.adContainerFly)?.let {
            loadAdInto(it, BottomADParam(true, "提现成功弹窗", ""))
        }
    }

}
