/*
 * Shows each withdraw dialog through XPopup on a plain Activity, taps views found on Robolectric's
 * latest dialog and records each value the dialog hands its callback in picks. Each test ends by
 * comparing picks with the expected codes in order. picks starts empty for each test, as JUnit
 * creates a new instance of the class per test.
 */
package com.common.withdraw.dialog

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.TextView
import com.common.withdraw.R
import com.lxj.xpopup.XPopup
import com.ralrolio.common_business.ninelottery.dialog.HomeRandomTxDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The withdraw dialogs and the random-cash popup, each with the choices it hands back. */
@RunWith(RobolectricTestRunner::class)
class WithdrawDialogsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val picks = mutableListOf<Int>()

    /**
     * asCustom(...).show() displays the popup; click and text read from ShadowDialog's latest
     * dialog, so they always act on the popup shown last.
     */
    private fun show(popup: com.lxj.xpopup.core.BasePopupView) = XPopup.Builder(activity).asCustom(popup).show()

    private fun click(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    private fun text(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    @Test
    fun payTypeChoiceReportsWechatAlipayOrClose() {
        show(WithdrawSelectPayTypeDialog(activity, 0.5) { picks += it })
        // Alipay is preselected, so confirming at once reports 2; choosing wechat and confirming
        // reports 1; closing reports 0.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.alipay_view).isSelected)
        click(R.id.confirm_view)
        show(WithdrawSelectPayTypeDialog(activity, 0.5) { picks += it })
        click(R.id.wechat_view)
        // Selecting wechat hides alipay's check mark.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.alipay_check_view).visibility)
        click(R.id.confirm_view)
        show(WithdrawSelectPayTypeDialog(activity, 0.5) { picks += it })
        click(R.id.close_view)
        assertEquals(listOf(2, 1, 0), picks)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun successAndTipDialogsShowTheirTexts() {
        // Passes the amount 5f, shown as +5.0, a count of 2, an HTML task text and a subtitle.
        show(WithdrawSuccessNewDialog(activity, 5f, 2, "<b>提现2元</b>", "提现成功") { picks += it })
        assertEquals("+5.0", text(R.id.money_tv))
        assertEquals("提现成功", text(R.id.subtitle_view))
        // Compared through Html.fromHtml, so the check is on the rendered text: a fixed prefix, a
        // line break, then the passed HTML.
        assertEquals(Html.fromHtml("收到一个新的提现任务<br><b>提现2元</b>").toString(), text(R.id.task_tip_view))
        click(R.id.confirm_view)
        // Type 0 and type 1 show different titles; together with the success dialog's confirm (1),
        // primary hands back 0 and secondary 1.
        show(WithdrawTipDialog(activity, 0) { picks += it })
        assertEquals("账户红包余额不足", text(R.id.title_view))
        click(R.id.primary_view)
        show(WithdrawTipDialog(activity, 1) { picks += it })
        assertEquals("可提现次数不足", text(R.id.title_view))
        click(R.id.secondary_view)
        assertEquals(listOf(1, 0, 1), picks)
    }

    @Test
    fun randomCashPopupShowsTheAmountAndHandsBackOpenOrClose() {
        // Closing the popup reports 0 and opening it reports 1.
        HomeRandomTxDialog.show(activity, "0.66") { picks += it }
        assertEquals("0.66", text(R.id.redNumTv))
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.clickGetGoldShouZhiTv).visibility)
        click(R.id.closeIv)
        HomeRandomTxDialog.show(activity, "0.66") { picks += it }
        click(R.id.openIv)
        // the finger guide shows until the first open
        HomeRandomTxDialog.show(activity, "0.8") { picks += it }
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.clickGetGoldShouZhiTv).visibility)
        // Only two picks: the third popup is checked for its guide but never tapped.
        assertEquals(listOf(0, 1), picks)
    }
}
