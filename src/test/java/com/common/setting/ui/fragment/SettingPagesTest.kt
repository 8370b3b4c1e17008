/*
 * Drives the mine page of ToolMainActivity under Robolectric against TestBackend, which is started
 * before each test. Each test builds the main activity, switches its pager to page 3 and takes the
 * one ToolMineFragment. Tapping a row records the started intent, which is then used to build a
 * new BaseReplaceFragmentActivity; its only fragment is the page that row opens. The tests check
 * the header texts, which page each row opens, the about page's texts and toast, and the settings
 * rows: update check, agreement, cache clearing and the log-out page.
 */
package com.common.setting.ui.fragment

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.Backend
import backend.ToolArea
import com.common.setting.R
import com.garrilix.common.network.TestBackend
import com.garrilix.common.utils.ClickUtil
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.home.fragment.WallpaperDetailFragment
import com.garrilix.wycd.ui.activity.ToolMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.UpdateDialog
import unnamed.UserManager
import java.io.File
import java.time.Duration

/** The mine page in ToolMainActivity, and the pages its rows open. */
@RunWith(RobolectricTestRunner::class)
class SettingPagesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestBackend.start()

    /**
     * Runs the main looper's tasks that fall due within 100 ms, so posted UI work such as list
     * layout and fragment commits is done before views are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun mine(): ToolMineFragment {
        val main = Robolectric.buildActivity(ToolMainActivity::class.java).setup().get()
        // smoothScroll is false so the page switches at once and its fragment exists after the
        // next idle; single() below fails if there is no ToolMineFragment or more than one.
        main.findViewById<ViewPager2>(com.garrilix.wycd.R.id.vp_tool).setCurrentItem(3, false)
        idle()
        return main.supportFragmentManager.fragments.filterIsInstance<ToolMineFragment>().single()
    }

    /**
     * Searches only the rows attached as children of the list, so a title scrolled out of view is
     * not found and first() throws.
     */
    private fun row(list: RecyclerView, title: String): View = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tv_title).text == title }

    /** Taps the list's row titled [title] and returns the fragment of the page it opens. */
    private fun tapRow(list: RecyclerView, title: String, from: Fragment): Fragment {
        idle()
        row(list, title).performClick()
        // The activity may start only after a backend reply, so await polls for it.
        // nextStartedActivity removes the intent it returns, which is why it is saved in started
        // during the same poll that finds it.
        lateinit var started: Intent
        TestBackend.await { shadowOf(from.requireActivity()).nextStartedActivity?.also { started = it } != null }
        // Builds the page activity from the captured intent, so the fragment it shows is chosen
        // the same way as in the app.
        val page = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, started).setup().get()
        idle()
        return page.supportFragmentManager.fragments.single()
    }

    @Test
    fun minePageShowsTheUserAndOpensEachRow() {
        val mine = mine()
        val header = mine.mDatabind.commonUserInfo
        // Waits until the avatar has been set to a bitmap before the header's texts are read.
        TestBackend.await { header.avatarImage.drawable is BitmapDrawable }
        // the id the home header shows: the signed-in user's
        val id = UserManager.getInstance().getUserId()
        assertEquals(R.id.tv_name, header.nameText.id)
        assertEquals("用户$id", header.nameText.text.toString())
        assertEquals("ID：$id", header.idText.text.toString())
        assertTrue(tapRow(mine.mDatabind.dataList, "精选壁纸", mine) is WallpaperDetailFragment)
        assertTrue(tapRow(mine.mDatabind.dataList, "设置", mine) is ToolSettingFragment)
        assertTrue(tapRow(mine.mDatabind.dataList, "关于我们", mine) is AboutUsFragment)
    }

    @Test
    fun aboutUsShowsVersionAndFilingNumberAndHandlesIconTap() {
        val mine = mine()
        val about = tapRow(mine.mDatabind.dataList, "关于我们", mine).requireView()
        assertEquals("当前版本：V1.0", about.findViewById<TextView>(R.id.aboutus_version).text.toString())
        val views = (about as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }
        // The filing number is found among the about page root's direct children by its text and
        // visibility, not by an id.
        assertTrue(views.any { it is TextView && it.text == "APP备案号：00000000号-1A" && it.visibility == View.VISIBLE })
        about.findViewById<View>(R.id.iv_icon).performClick()
        assertEquals("版本：1.0（1）", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun settingsCheckUpdateAgreementClearCacheAndLogOut() {
        val mine = mine()
        val settings = tapRow(mine.mDatabind.dataList, "设置", mine)
        val list = settings.requireView() as RecyclerView
        idle()

        row(list, "检查更新").performClick()
        // With the backend's default latest version, the first check ends in a toast and no
        // dialog.
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "当前已是最新版本" }
        // Raises the guest user's latest version to 2, so the second check offers an update as an
        // UpdateDialog in the settings fragment's child fragment manager.
        Backend.state("guest", ToolArea.User::class.java).latestVersion = 2
        row(list, "检查更新").performClick()
        TestBackend.await { settings.childFragmentManager.findFragmentByTag("UpdateDialog") is UpdateDialog }

        ClickUtil.reset()
        row(list, "用户协议").performClick()
        // The agreement row opens a dialog; agreeing is expected to start the system page of the
        // app's details, checked by the intent's action and its package: URI.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        val details = shadowOf(settings.requireActivity()).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.action)
        assertEquals("package:${app.packageName}", details.dataString)

        // Writes a file of 1 shl 20 = 1,048,576 bytes to the cache dir, so clearing shows both in
        // the file's removal and in the row's size text falling to 0.00MB.
        val cached = File(app.cacheDir, "c.bin").apply { writeBytes(ByteArray(1 shl 20)) }
        row(list, "清除缓存").performClick()
        assertFalse(cached.exists())
        assertEquals("0.00MB", row(list, "清除缓存").findViewById<TextView>(R.id.tv_value).text.toString())

        // The log-out row is opened through tapRow like the mine rows, with the settings fragment
        // as the activity that starts it.
        assertTrue(tapRow(list, "注销账号", settings) is ToolLogOutFragment)
    }
}
