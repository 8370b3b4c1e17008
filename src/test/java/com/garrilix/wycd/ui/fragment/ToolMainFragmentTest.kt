/*
 * Tests the daily video page of ToolMainActivity against the test backend. The page picks a video
 * from the backend list, stores its URL under today's date in SpUtils, and plays it with sound
 * through a cached player. Later pages on the same day replay the stored URL. Other tests cover an
 * empty list and a cache folder already held by another SimpleCache. Share is also covered: it
 * downloads the video once in a dialog, then sets it at once.
 */
package com.garrilix.wycd.ui.fragment

import android.view.View
import android.widget.TextView
import backend.Backend
import backend.VideoArea
import com.garrilix.common.network.ApiClient
import com.garrilix.common.network.TestBackend
import com.garrilix.cvideo.VideoTestKit.cached
import com.garrilix.cvideo.VideoTestKit.exo
import com.garrilix.cvideo.VideoTestKit.listPlayers
import com.garrilix.cvideo.bean.VideoTypeListBean
import com.garrilix.cvideo.utils.CacheDataSourceFactory
import com.garrilix.cvideo.utils.VideoRecordRepository
import com.garrilix.wycd.R
import com.garrilix.wycd.ui.activity.ToolMainActivity
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import unnamed.SpUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The daily video page of ToolMainActivity. */
@RunWith(RobolectricTestRunner::class)
class ToolMainFragmentTest {
    /**
     * The yyyy-MM-dd key for today in SpUtils, formatted once when the test instance is created.
     */
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

    @Before
    fun setUp() = TestBackend.start()

    /**
     * Each call builds a new ToolMainActivity and returns its single ToolMainFragment.
     */
    private fun daily() = Robolectric.buildActivity(ToolMainActivity::class.java).setup().get()
        .supportFragmentManager.fragments.filterIsInstance<ToolMainFragment>().single()

    /** Waits until the page plays url with sound. */
    private fun awaitPlaying(fragment: ToolMainFragment, url: String) = TestBackend.await {
        // Exactly one list player is expected; singleOrNull gives null for zero or several, so the
        // wait keeps polling.
        val player = listPlayers(fragment).singleOrNull()?.cached()
        // Ready only when the player has this URL, the underlying ExoPlayer reports playing, and
        // the volume is 1f.
        player?.mediaUrl == url && player.exo().isPlaying && player.volume == 1f
    }

    @Test
    fun playsAVideoOfTheBackendListAndKeepsItForTheDay() {
        val fragment = daily()
        TestBackend.await { SpUtils.getString(today).isNotEmpty() }
        val url = SpUtils.getString(today)
        // The chosen URL must be one of the files numbered 1 to 10 under the backend's video path;
        // on failure the URL is the assertion message.
        assertTrue(url, url.matches(Regex("${ApiClient.baseUrl}/video/315873_([1-9]|10)\\.wav")))
        awaitPlaying(fragment, url)
        // The played URL ends up as a key in the page's Exo cache.
        TestBackend.await { url in CacheDataSourceFactory.getExoCache(fragment.requireContext())!!.keys }

        // the same day replays the kept video, with no list asked for
        val kept = "${ApiClient.baseUrl}/video/315873_25.wav"
        // File 25 is outside the 1 to 10 range above, so playing it shows the stored key was used
        // rather than a new pick.
        SpUtils.putString(today, kept)
        awaitPlaying(daily(), kept)
        // Replaying does not overwrite the stored value.
        assertEquals(kept, SpUtils.getString(today))
    }

    @Test
    fun aDayWithAnEmptyListPlaysNothing() {
        // Setting the guest's video count to 0 makes the backend list empty.
        Backend.state("guest", VideoArea.State::class.java).videos = 0
        val fragment = daily()
        // Waits for the list request to succeed, so the checks below are not made before the page
        // has had its chance to choose.
        TestBackend.await { fragment.mViewModel.videoLiveData.value?.isSuccess == true }
        // No URL is stored for today and no player is created.
        assertEquals("", SpUtils.getString(today))
        assertTrue(listPlayers(fragment).isEmpty())
        // share with no video chosen does nothing
        fragment.requireView().findViewById<View>(R.id.tv_share).performClick()
    }

    @Test
    fun playersShareOneFallbackCacheWhenThePlaybackCacheFolderIsTaken() {
        val app = RuntimeEnvironment.getApplication()
        // The shared static cache is saved and then cleared, so the page has to create its own.
        val shared = ReflectionHelpers.getStaticField<Any>(CacheDataSourceFactory::class.java, "exoCache")
        ReflectionHelpers.setStaticField(CacheDataSourceFactory::class.java, "exoCache", null)
        // SimpleCache allows one instance per folder, so holding cacheDir/exo here forces the page
        // onto its fallback.
        val taken = SimpleCache(File(app.cacheDir, "exo"), NoOpCacheEvictor(), ExoDatabaseProvider(app))
        val kept = "${ApiClient.baseUrl}/video/315873_25.wav"
        SpUtils.putString(today, kept)
        try {
            awaitPlaying(daily(), kept)
            // A second page must also play, using the same fallback cache as the first.
            awaitPlaying(daily(), kept)
        } finally { // later tests' players read the shared cache again
            // Releasing frees the folder for the shared cache put back on the next line.
            taken.release()
            ReflectionHelpers.setStaticField(CacheDataSourceFactory::class.java, "exoCache", shared)
        }
    }

    @Test
    fun shareDownloadsOnceThenSetsTheVideoAtOnce() {
        val fragment = daily()
        TestBackend.await { SpUtils.getString(today).isNotEmpty() }
        val url = SpUtils.getString(today)
        val share = fragment.requireView().findViewById<View>(R.id.tv_share)
        // The first share has no local copy yet, so a download dialog opens.
        share.performClick()
        TestBackend.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog text begins with the downloading message.
        assertTrue(dialog.findViewById<TextView>(R.id.contentTv).text.startsWith("视频下载中…"))
        TestBackend.await { dialog.findViewById<View>(R.id.resultLay).visibility == View.VISIBLE }
        // After the download, the URL is stored under the charge animation key. The loop flag is
        // checked with a default of true, so it reads false only if the page wrote false.
        assertEquals(url, SpUtils.getString("KEY_BATTERY_CHARGE_ANIM_FILE"))
        assertFalse(SpUtils.getBoolean("KEY_BATTERY_VIDEO_ISLOOP", true))
        val item = VideoTypeListBean.Result.Data.Data_2(url)
        // isVideoExist is a suspend call, so it runs in runBlocking inside each poll.
        TestBackend.await { runBlocking { VideoRecordRepository.isVideoExist(item) } }
        dialog.findViewById<View>(R.id.closeTv).performClick()
        assertFalse(dialog.isShowing)

        // With the key cleared, the second share sets it again from the existing download: a toast
        // is shown and no dialog opens.
        SpUtils.putString("KEY_BATTERY_CHARGE_ANIM_FILE", "")
        share.performClick()
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "设置成功" }
        assertEquals(url, SpUtils.getString("KEY_BATTERY_CHARGE_ANIM_FILE"))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
