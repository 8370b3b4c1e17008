/*
 * Walks from the tool app's main screen to the wallpaper detail page and checks its download,
 * full-screen toggle and report link. The test switches ToolMainActivity's pager to page 3 and
 * taps the mine page's first row. It then starts the host activity from the intent that tap
 * launched and finds the single WallpaperDetailFragment in it. All checks act on the first
 * wallpaper's view holder in the fragment's RecyclerView.
 */
package com.garrilix.walk.home.fragment

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.common.setting.ui.fragment.ToolMineFragment
import com.garrilix.common.network.TestBackend
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.home.activity.WebReportActivity
import com.garrilix.wycd.ui.activity.ToolMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SpUtils
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WallpaperDetailFragmentTest {
    /**
     * Advances the main looper by 100 ms. Each call lets posted work, such as page switches and
     * list binding, finish before the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun wallpapersFromBackendDownloadFullScreenAndReport() {
        TestBackend.start()
        val main = Robolectric.buildActivity(ToolMainActivity::class.java).setup().get()
        // Passing false jumps to page 3 without a smooth scroll, so no animation has to finish
        // first.
        main.findViewById<ViewPager2>(com.garrilix.wycd.R.id.vp_tool).setCurrentItem(3, false)
        idle()
        val rows = main.supportFragmentManager.fragments.filterIsInstance<ToolMineFragment>().single().mDatabind.dataList
        idle()
        rows.getChildAt(0).performClick()
        lateinit var started: Intent
        // Polls until the main activity has started something, and keeps that intent in started.
        TestBackend.await { shadowOf(main).nextStartedActivity?.also { started = it } != null }
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, started).setup().get()
        // The permission is granted on the host's application before the idle below, when the
        // detail page loads.
        shadowOf(host.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        idle()
        val fragment = host.supportFragmentManager.fragments.single() as WallpaperDetailFragment
        val pager = fragment.mDatabind.flContent.getChildAt(0) as RecyclerView
        // The backend supplies six wallpapers, and the item helper only reads the first one.
        assertEquals(6, pager.adapter!!.itemCount)
        fun item(id: Int) = pager.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(id)

        item(R.id.llDownload).performClick()
        TestBackend.await { item(R.id.tvDownload).let { it as TextView }.text == "已下载" }
        // The downloaded file goes into the app's external Pictures directory as wp1.png, and the
        // id is stored under wallpaper_downloaded_ids.
        assertTrue(File(host.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "wp1.png").length() > 0)
        assertEquals("wp1", SpUtils.getString("wallpaper_downloaded_ids", ""))

        item(R.id.ivWallpaperDetail).performClick()
        idle()
        assertEquals(View.GONE, item(R.id.llDownload).visibility)
        assertEquals(View.GONE, fragment.mDatabind.titleBar.visibility)
        // The second tap switches full screen back off, so the report button can be used in the
        // steps below.
        item(R.id.ivWallpaperDetail).performClick()
        idle()

        item(R.id.ivReport).performClick()
        val report = shadowOf(host).nextStartedActivity
        assertEquals(WebReportActivity::class.java.name, report.component!!.className)
        assertEquals("wp1", report.getStringExtra("id"))
        // The report page gets the wallpaper's id and a URL that ends in /report.
        assertTrue(report.getStringExtra("url")!!.endsWith("/report"))
    }
}
