/*
 * One Robolectric test that opens the ringtone dialog from the resumed feed page and checks its
 * web view. Back steps through the web history instead of closing, and the page's JsBridge close
 * call dismisses the dialog and destroys the web view.
 */
package com.garrilix.cvideo.ui.dialog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.common.network.TestBackend
import com.garrilix.common.webview.JLWebView
import com.garrilix.cvideo.R
import com.garrilix.cvideo.utils.JsBridge
import com.garrilix.cvideo.ui.fragment.ToolVideoDetailFragment
import com.garrilix.cvideo.ui.fragment.ToolVideoListFragment
import com.garrilix.wycd.ui.activity.ToolMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.SpUtils
import java.time.Duration

/** The ringtone page a feed page opens. */
@RunWith(RobolectricTestRunner::class)
class VideoRingDialogTest {

    @Test
    fun ringPageLoadsStepsBackAndClosesFromThePage() {
        TestBackend.start()
        // Marked shown so the guide dialog does not open and become the latest dialog.
        SpUtils.putBoolean("KEY_IS_SHOWN_VIDEO_GUIDE", true)
        val main = Robolectric.buildActivity(ToolMainActivity::class.java).setup().get()
        // Item 1 of the pager is the feed, and idling lets its fragments attach.
        main.findViewById<ViewPager2>(com.garrilix.wycd.R.id.vp_tool).setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val feed = main.supportFragmentManager.fragments.filterIsInstance<ToolVideoListFragment>().single()
        TestBackend.await { feed.childFragmentManager.fragments.any { it is ToolVideoDetailFragment && it.isResumed } }
        val page = feed.childFragmentManager.fragments.filterIsInstance<ToolVideoDetailFragment>().first { it.isResumed }
        page.requireView().findViewById<View>(R.id.tv_ring).performClick()

        val dialog = ShadowDialog.getLatestDialog()
        // The web view is the first child of the dialog's content layout.
        val web = dialog.findViewById<ViewGroup>(R.id.dialogContentLay).getChildAt(0) as JLWebView
        val ring = shadowOf(web).lastLoadedUrl
        // The URL is the failure message, so a wrong one is shown.
        assertTrue(ring, ring.endsWith("/ring/315873_1"))
        // the page loads, and its link opens the next one
        shadowOf(web).pushEntryToHistory(ring)
        shadowOf(web).pushEntryToHistory("$ring/set")
        // With two history entries, back goes one page back in the web view and keeps the dialog
        // open.
        dialog.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertEquals(ring, web.curLoadUrl)
        assertTrue(dialog.isShowing)

        (shadowOf(web).getJavascriptInterface("KuYinExt") as JsBridge).close()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertFalse(dialog.isShowing)
        assertTrue(shadowOf(web).wasDestroyCalled())
    }
}
