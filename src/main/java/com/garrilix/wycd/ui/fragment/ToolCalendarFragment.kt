/*
 * Shows a charging calendar and two monthly charging figures. initView makes the status bar
 * transparent, writes today's month-day into tvDate and hands the calendar view to a
 * ChargeCalendarUtil, which is created lazily from the fragment context on first use. Only when
 * that init callback reports true does setData run a coroutine that reads the charge count,
 * derives a daily average and writes both lines with the numbers colored. The same helper instance
 * is released in onDestroyView.
 */
package com.garrilix.wycd.ui.fragment

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.game.home.utils.SettingUtil
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.wycd.R
import com.garrilix.wycd.databinding.FragmentToolCalendartBinding
import com.cydario.calendar.util.ChargeCalendarUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.StatusBarUtils
import unnamed.TimeUtils
import unnamed.NumberFormatter
import kotlinx.coroutines.launch

class ToolCalendarFragment : BaseDbFragment<BaseViewModel, FragmentToolCalendartBinding>() {

    /**
     * 充电日历工具类
     */
    private val chargeUtilLazy by lazy { ChargeCalendarUtil(requireContext()) }

    private fun setData() {
        lifecycleScope.launch {
            val chargingNum = chargeUtilLazy.getChargingNum()
            val chargingNumStr = "${chargingNum}次"
            // The average divides the count by TimeUtils.getDay() as a float, so 12 charges over a
            // value of 4 gives 3.0 before NumberFormatter shapes it.
            val avgDailyNum = NumberFormatter.format(chargingNum / TimeUtils.getDay().toFloat())
            val avgDailyNumStr = "${avgDailyNum}次"

            val chargingTextRaw = "·本月累计充电次数：$chargingNumStr"
            val daily_avgTextRaw = "·平均每日充电次数：：$avgDailyNumStr"

            val chargingText = SpannableStringBuilder(chargingTextRaw)
            val daily_avgText = SpannableStringBuilder(daily_avgTextRaw)

            val color = R.color.color_333333
            // The span goes over the number-plus-suffix substring, so only the figure and its unit
            // take the color, not the label.
            SettingUtil.applyColorSpan(chargingText, color, chargingNumStr)
            SettingUtil.applyColorSpan(daily_avgText, color, avgDailyNumStr)

            // The coroutine may finish after the view is gone; the safe calls then skip both
            // updates instead of throwing.
            view?.findViewById<TextView>(R.id.tv_month_num)?.text = chargingText
            view?.findViewById<TextView>(R.id.tv_day_num)?.text = daily_avgText
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setTransparent(mActivity)
        StatusBarUtils.setLightMode(mActivity)

        mDatabind.tvDate.text =
            TimeUtils.getStringByFormat(System.currentTimeMillis(), TimeUtils.dateFormatMD)

        chargeUtilLazy.init(mDatabind.calendarView) { result ->
            if (result) {
                setData()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        chargeUtilLazy.release()
    }
}
