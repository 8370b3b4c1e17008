/*
 * Shows a modal new-user sign-in popup that lists the daily gold entries in a 4-column grid, lets
 * the user toggle a calendar reminder, and hands today's entry to onGold when the sign button is
 * tapped. show() sets the activity, a lazily built adapter, the data and the callbacks before
 * opening the popup. onCreate binds the layout, registers with EventBus and fills the adapter;
 * onDestroy unregisters. Calendar events come back through onSignCalendarRemindEvent, which keeps
 * the switch and its label in line with the event's added state. SignInClickHandler is bound into
 * the layout and drives the sign and close buttons.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils

import androidx.databinding.DataBindingUtil

import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.decoration.GridSpacingItemDecoration
import com.garrilix.common.event.SignCalendarRemindEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtil
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogNewerSignInBinding
import com.garrilix.walk.home.adapter.NewerSignInAdapter
import com.garrilix.walk.utils.SignInUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.DimensionUtils
import unnamed.StatisticsManager

@SuppressLint("ViewConstructor")
class NewerSignInDialog protected constructor(): BaseCenterPopup(null) {
    companion object {
        /** Shows data's sign-in days on activity; onGold gets today's day when it is signed, onRefresh the close. */
        fun show(activity: Activity, data: SignInDataHomeBean?, onGold: (SignInDataHomeBean.DailyGold) -> Unit, onRefresh: () -> Unit) =
            NewerSignInDialog().also {
                it.activity = activity
                // The adapter is only created the first time itemAdapter is read, which happens in
                // setupRecyclerView during onCreate.
                it.itemAdapterLazy = lazy { NewerSignInAdapter(activity) }
                it.signInData = data
                it.dailyGoldCallback = onGold
                it.refreshCallback = onRefresh
                it.showModal()
            }
    }


    private var binding: DialogNewerSignInBinding? = null
    private lateinit var activity: Activity
    private lateinit var itemAdapterLazy: Lazy<NewerSignInAdapter>
    //今日签到数据
    private var todayGold : SignInDataHomeBean.DailyGold? = null
    private var signInData: SignInDataHomeBean? = null
    private lateinit var dailyGoldCallback : (dailyGold: SignInDataHomeBean.DailyGold) -> Unit
    private lateinit var refreshCallback : () -> Unit
    private var signInPending = false
    private val itemAdapter: NewerSignInAdapter get() = itemAdapterLazy.value

    private fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            addItemDecoration(GridSpacingItemDecoration(4, DimensionUtils.dp(4), false))
            adapter = itemAdapter
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_newer_sign_in
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onSignCalendarRemindEvent(event: SignCalendarRemindEvent?){
        // Events that arrive after the activity is destroyed or the popup window is gone are
        // ignored.
        if (activity.isDestroyed || isWindowGone) return
        event?.run {
            binding?.apply {
                calendarSwitch.isChecked = isAdded()
                switchStatusText.text = if (isAdded()) "开" else "关"
            }
            ToastHelper.showToast(if (isAdded()) "已成功添加至日历" else "已从日历中删除")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        // The guard avoids a second register call for the same subscriber, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        showBottomAd(binding?.adLayout,BottomADParam(true,"答题首页签到弹窗底部",""))
        binding?.run {
            handler = SignInClickHandler()
            val s = SpannableString("登录7日领32")
            // The last two characters are enlarged to 43 dp, because the span's second argument
            // marks the size as dip.
            s.setSpan(AbsoluteSizeSpan(43,true),s.length - 2,s.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tipText.text = s
            calendarSwitch.apply {
                setShowText(false)
                // The checked state is set before the listener is attached, so this initial
                // assignment fires no callback.
                isChecked = SignInUtils.isCalendarRemindOn(activity)
                switchStatusText.text = if (isChecked) "开" else "关"
                setOnCheckedChangeListener { _, isChecked ->
                    //首次回调不处理
                    if (!initialCheckSkipped) {
                        initialCheckSkipped = true
                        return@setOnCheckedChangeListener
                    }
                    StatisticsManager.getInstance().onEvent(AdShowState.instance, "homepg_signbegin_click")
                    signInPending = false
                    SignInUtils().setCalendarRemind(39321,activity,null,isChecked)
                }
            }
            signButton.animation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
        }
        setupRecyclerView()
        //展示今日签到数据，进行普通签到的数据
        val goldData = signInData
        val daily = goldData?.daily_gold
        // With missing or empty data, the grid stays empty and todayGold stays null, so the sign
        // button later does nothing.
        if (goldData == null || daily == null || daily.isEmpty()) return
        // Only the first entry flagged is_today is used; it supplies both todayGold and the bound
        // jlspNum.
        val today = daily.filter { it.is_today }
        if(today.isNotEmpty()){
            todayGold = today[0]
            binding?.let { it.jlspNum = today[0].jlsp_num }
        }
        itemAdapter.setData(goldData.daily_gold)
    }

    private var initialCheckSkipped = false

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }






    inner class SignInClickHandler {

        fun onSignClick() {
            // Continues only when ClickUtil.isClickAllowed() returns true, which throttles repeated
            // taps.
            if (!ClickUtil.isClickAllowed()) return
            StatisticsManager.getInstance().onEvent(activity, "homepage_sign_click")

            // Returns when there is an entry but it is not flagged as today.
            if(todayGold != null && todayGold?.is_today==false){
                return
            }

            todayGold?.run{
                // An already-signed day (is_signed 1) leaves the popup open and skips the
                // callback.
                if (is_signed==1) return
            }

                // A null todayGold returns here without dismissing; otherwise the callback
                // receives today's entry before the popup closes.
                dailyGoldCallback.invoke(todayGold ?: return)
                dismiss()


        }


        fun onCloseClick() {
            // The popup is dismissed first, then the caller's refresh runs.
            dismiss()
            refreshCallback.invoke()
        }


    }
}
