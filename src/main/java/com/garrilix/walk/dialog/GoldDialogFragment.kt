package com.garrilix.walk.dialog

import android.view.View
import com.garrilix.walk.R

/**
 * A home task's gold (a GoldEvent of the home: its type and value), "+N金币": "开心收下" takes it, "×" closes it;
 * the home hears the close (GoldCloseEvent with the title) and refreshes the page of refreshPosition.
 */
class GoldDialogFragment : HomePopupDialogFragment() {
    private var gold: String? = null
    private var refreshPosition = 0
    private var title = ""

    companion object {
        @JvmStatic
        fun newInstance() = GoldDialogFragment()
    }

    /**
     * type and goldValue: the GoldEvent's kind and gold; position, taskId and pkgName: where it was earned (the
     * task, the app installed); refreshPosition: the page to refresh; title: the dialog's name for the reports.
     */
    fun setData(
        type: String?, goldValue: String?, position: Int, taskId: String?, pkgName: String?, refreshPosition: Int,
        title: String
    ) {
        gold = goldValue
        this.refreshPosition = refreshPosition
        this.title = title
    }

    override fun initWindow(rootView: View) {
        // A null gold shows "+0金币"; closeWithGold also turns it into 0.
        rootView.line(R.id.tv_gold, "+${gold ?: "0"}金币")
        // taken is true only here; "×" passes false. Both refresh the page at refreshPosition.
        rootView.line(R.id.btn_receive, "开心收下") { closeWithGold(title, true, gold, refreshPosition) }
        rootView.line(R.id.iv_close, "×") { closeWithGold(title, false, gold, refreshPosition) }
    }
}
