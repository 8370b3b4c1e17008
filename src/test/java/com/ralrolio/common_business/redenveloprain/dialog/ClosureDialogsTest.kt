/*
 * Checks the nine red-rain popups that report a button press to a closure: confirm hands back 1
 * and close hands back 0. It also checks that a second tap landing inside the debounce window is
 * ignored. Every code handed back is collected in picks, and the assertions compare that list.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.ralrolio.common_business.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The nine red-rain popups: each click runs its body through its closure, behind the debounce. */
@RunWith(RobolectricTestRunner::class)
class ClosureDialogsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Holds the codes handed back to the closures, in the order they arrive.
     */
    private val picks = mutableListOf<Int>()

    /**
     * Views are looked up in the most recently shown dialog, so each popup must be shown before
     * its buttons are read.
     */
    private fun view(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)

    @Test
    fun aSecondTapWithinTheDebounceIsDropped() {
        val dialog = MakePaymentDialog1(activity, "0.99") { picks += it }
        XPopup.Builder(activity).asCustom(dialog).show()
        assertEquals("支付0.99元，立即开启红包雨", (view(R.id.tv_content) as TextView).text.toString())
        val close = view(R.id.btn_close)
        // The first close hands back 0 and dismisses the popup, which is then shown again on the
        // same instance.
        close.performClick()
        dialog.show()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Only 300 ms have passed since the first tap, so this one is dropped and picks stays [0].
        close.performClick()
        assertEquals(listOf(0), picks)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        // 1300 ms after the first tap the close counts again, giving [0, 0], and it dismisses the
        // popup.
        close.performClick()
        assertEquals(listOf(0, 0), picks)
        assertFalse(dialog.isShow)
    }

    @Test
    fun eachDialogHandsBackConfirmAndClose() {
        // Factories that take the closure, so every popup is built fresh with picks as its
        // receiver.
        val dialogs = listOf<((Int) -> Unit) -> RedClickPopup>(
            { MakePaymentDialog1(activity, "1", it) }, { MakePaymentDialog2(activity, "1", it) },
            { RedFallResultAdDialog2(activity, it) }, { RedFallResultAdDialog3(activity, it) },
            { RedFallResultAdWithdrawDialog1(activity, "1", it) },
            { RedFallResultAdWithdrawDialog2(activity, "1", it) },
            { RedFallResultContinueDialog1(activity, it) }, { RedWaitFirstWithdrawDialog2(activity, "1", it) },
            { RedWaitWithdrawDialog2(activity, "1", it) })
        // Every popup is shown twice, once per button, and each single tap must leave it
        // dismissed.
        for (make in dialogs) for (id in listOf(R.id.btn_confirm, R.id.btn_close)) {
            XPopup.Builder(activity).asCustom(make { picks += it }).show()
            view(id).performClick()
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
        // Nine popups, each confirmed and then closed, yield eighteen codes in factory order: 1,
        // 0, 1, 0 and so on.
        assertEquals(List(9) { listOf(1, 0) }.flatten(), picks)
    }
}
