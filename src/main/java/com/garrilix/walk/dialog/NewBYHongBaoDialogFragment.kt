package com.garrilix.walk.dialog

import android.content.Intent
import android.view.View
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.walk.R
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity

/**
 * The hundred-yuan red packet on offer (BaiYuanListBean), "X元": "立即领取" opens the cash red envelope page,
 * "×" closes it.
 */
class NewBYHongBaoDialogFragment : HomePopupDialogFragment() {
    private var data: BaiYuanListBean? = null

    companion object {
        @JvmStatic
        fun newInstance() = NewBYHongBaoDialogFragment()
    }

    /** title and position name where it is offered, for the reports; data: the packets. */
    fun setData(title: String, position: Int, data: BaiYuanListBean) {
        this.data = data
    }

    override fun initWindow(rootView: View) {
        rootView.line(R.id.tv_title, "百元现金天天领")
        // With no data set before the window is built, the amount reads "0元".
        rootView.line(R.id.tv_gold, "${data?.money ?: "0"}元")
        rootView.line(R.id.btn_receive, "立即领取") {
            // The page is started before the dismiss, so requireContext is read while the fragment
            // is still attached.
            startActivity(Intent(requireContext(), CashRedEnvelopeActivity::class.java))
            dismissAllowingStateLoss()
        }
        rootView.line(R.id.iv_close, "×") { dismissAllowingStateLoss() }
    }
}
