package com.garrilix.walk.dialog

import android.view.View
import com.garrilix.walk.R
import com.garrilix.walk.utils.CalendarRemind

/**
 * A sign-in's gold, "签到成功 +N金币". While the calendar reminder is off it offers "开启签到提醒": the reminder is
 * added (the calendar permission asked through the home fragment, request 39321) and the gold taken. Closing
 * tells the home as the other gold dialogs do.
 */
class ShowSignGoldDialogFragment : HomePopupDialogFragment() {
    private var gold = ""
    private var goldPosition = 0
    private var title = ""

    companion object {
        /** The calendar permission's request code, which the home fragment hands to PermissionCheckHelper. */
        private const val CALENDAR_REQUEST = 39321

        @JvmStatic
        fun newInstance() = ShowSignGoldDialogFragment()
    }

    /** position: the sign-in's or the home's (RefreshHomeEvent); isDouble: the gold was doubled; title: for the reports. */
    fun setData(gold: String, position: Int, isDouble: Boolean, title: String) {
        this.gold = gold
        goldPosition = position
        this.title = title
    }

    override fun initWindow(rootView: View) {
        rootView.line(R.id.tv_title, "签到成功")
        rootView.line(R.id.tv_gold, "+${gold}金币")
        rootView.line(R.id.btn_receive, "开心收下") { closeWithGold(title, true, gold, goldPosition) }
        rootView.line(R.id.iv_close, "×") { closeWithGold(title, false, gold, goldPosition) }
        // Read each time the window builds, so a reminder turned on elsewhere removes the offer.
        val remindOn = CalendarRemind.isRemindOn(rootView.context)
        rootView.line(R.id.tv_other, if (remindOn) null else "开启签到提醒") {
            // The permission result comes back to the parent fragment with CALENDAR_REQUEST, not
            // to this dialog.
            CalendarRemind().setRemind(CALENDAR_REQUEST, requireActivity(), parentFragment, true)
            // The gold counts as taken on this path too.
            closeWithGold(title, true, gold, goldPosition)
        }
    }
}
