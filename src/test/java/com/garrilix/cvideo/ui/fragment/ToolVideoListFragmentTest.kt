/*
 * Robolectric tests of the video feed on page 1 of ToolMainActivity: the first-visit guide, the
 * player pool, playback and preloading across pages, and retries when a video fails. Tests reach
 * the players by reflection through VideoTestKit. They find each page's ListVideoPlayer among the
 * lifecycle observers of the detail fragments' views and read its position from its config. setUp
 * clears the guide singleton, and feed() builds the activity, switches the pager and returns the
 * single feed fragment.
 */
package com.garrilix.cvideo.ui.fragment

import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import backend.Backend
import backend.VideoArea
import com.garrilix.common.network.ApiClient
import com.garrilix.common.network.TestBackend
import com.garrilix.cvideo.R
import com.garrilix.cvideo.VideoTestKit.cached
import com.garrilix.cvideo.VideoTestKit.dropGuide
import com.garrilix.cvideo.VideoTestKit.exo
import com.garrilix.cvideo.VideoTestKit.listPlayers
import com.garrilix.cvideo.ui.dialog.VideoGuideDialog
import com.garrilix.cvideo.utils.VideoPlayerPool
import com.garrilix.cvideo.view.CachedVideoPlayer
import com.garrilix.cvideo.view.ListVideoPlayer
import com.garrilix.cvideo.view.VideoPlayer
import com.garrilix.wycd.ui.activity.ToolMainActivity
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import unnamed.SpUtils
import java.time.Duration

/** The video feed page of ToolMainActivity and its pages. */
@RunWith(RobolectricTestRunner::class)
class ToolVideoListFragmentTest {
    private lateinit var controller: ActivityController<ToolMainActivity>

    @Before
    fun setUp() {
        TestBackend.start()
        // The guide's static instance would otherwise carry a dialog over from an earlier test.
        dropGuide()
    }

    private fun feed(): ToolVideoListFragment {
        controller = Robolectric.buildActivity(ToolMainActivity::class.java).setup()
        controller.get().findViewById<ViewPager2>(com.garrilix.wycd.R.id.vp_tool).setCurrentItem(1, false)
        // Lets the pager attach the feed fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return controller.get().supportFragmentManager.fragments.filterIsInstance<ToolVideoListFragment>().single()
    }

    /**
     * Position p plays the file with index p + 1, as the checks below show.
     */
    private fun url(index: Int) = "${ApiClient.baseUrl}/video/315873_$index.wav"

    /** The list player of the feed's page at position. */
    private fun page(feed: ToolVideoListFragment, position: Int): ListVideoPlayer = feed.childFragmentManager.fragments
        .filterIsInstance<ToolVideoDetailFragment>().flatMap { listPlayers(it.viewLifecycleOwner) }
        .single { ReflectionHelpers.getField<ListVideoPlayer.Config>(it, "config").position == position }

    private fun count(feed: ToolVideoListFragment) = feed.mDatabind.viewPager.adapter!!.itemCount

    @Test
    fun guideShowsOnTheFirstVisitOnly() {
        feed()
        val guide = ShadowDialog.getLatestDialog()
        assertTrue(guide.isShowing)
        // Tapping the guide's layout dismisses it and records it as shown, so a resume does not
        // bring it back.
        guide.findViewById<View>(R.id.layout).performClick()
        assertFalse(guide.isShowing)
        assertTrue(SpUtils.getBoolean("KEY_IS_SHOWN_VIDEO_GUIDE", false))
        controller.pause().resume()
        assertFalse(guide.isShowing)
        // shown later from another activity, the guide is that activity's
        controller.pause().stop().destroy()
        val next = Robolectric.buildActivity(ToolMainActivity::class.java).setup().get()
        // The dialog is built on the activity passed to show.
        assertSame(next, VideoGuideDialog.show(next).context)
    }

    @Test
    fun aFullPoolReleasesThePlayerGivenBack() {
        val pool = VideoPlayerPool(1) // a pool of its own: the feed's keeps its players for later tests
        val (kept, extra) = List(2) { VideoPlayer.create(RuntimeEnvironment.getApplication()) }
        pool.recycle(kept)
        // With its one slot taken, the pool releases the second player given back, and its
        // playback thread ends.
        pool.recycle(extra)
        TestBackend.await { !extra.exoPlayer.playbackLooper.thread.isAlive }
        // The kept player is handed out again.
        assertSame(kept, pool.obtain())
        kept.release()
    }

    @Test
    fun feedPlaysTheCurrentPagePreloadsTheNextAndPagesOnNearTheEnd() {
        SpUtils.putBoolean("KEY_IS_SHOWN_VIDEO_GUIDE", true)
        val feed = feed()
        TestBackend.await { count(feed) == 10 }
        TestBackend.await { page(feed, 0).cached()?.exo()?.isPlaying == true }
        assertEquals(url(1), page(feed, 0).cached()!!.mediaUrl)
        // the next page loads and waits; the others hold no player
        TestBackend.await { page(feed, 1).cached()?.exo()?.playbackState == Player.STATE_READY }
        assertEquals(url(2), page(feed, 1).cached()!!.mediaUrl)
        assertFalse(page(feed, 1).cached()!!.exo().playWhenReady)
        assertNull(page(feed, 2).cached())

        controller.pause()
        // Pausing the activity stops the current page, and resuming plays it again.
        assertFalse(page(feed, 0).cached()!!.exo().playWhenReady)
        controller.resume()
        TestBackend.await { page(feed, 0).cached()!!.exo().isPlaying }

        // Jumping to the last of the ten pages loads more: the count reaches 30 and page 9 plays.
        feed.mDatabind.viewPager.setCurrentItem(9, false)
        TestBackend.await { count(feed) == 30 }
        TestBackend.await { page(feed, 9).cached()?.exo()?.isPlaying == true }
        // Page 0 may have given its player up, so a missing player counts as not playing.
        assertFalse(page(feed, 0).cached()?.exo()?.playWhenReady ?: false)

        feed.mDatabind.viewPager.setCurrentItem(0, false)
        // Refreshing from the top brings the list back to its first ten.
        feed.mDatabind.refreshLayout.autoRefresh()
        TestBackend.await { count(feed) == 10 }

        // The back button finishes the activity.
        controller.get().findViewById<View>(R.id.iv_back).performClick()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun aPageWhoseVideoIsGoneRetriesFiveTimesThenStops() {
        SpUtils.putBoolean("KEY_IS_SHOWN_VIDEO_GUIDE", true)
        val feed = feed()
        TestBackend.await { count(feed) == 10 }
        // With the guest's videos set to 0, page 5's video cannot load.
        Backend.state("guest", VideoArea.State::class.java).videos = 0
        CachedVideoPlayer.releaseCache() // nothing played before this test is kept
        feed.mDatabind.viewPager.setCurrentItem(5, false)
        val players = HashSet<Any>()
        // Each distinct player page 5 gets is collected until its retry count passes 5.
        TestBackend.await { page(feed, 5).cached()?.let { players.add(it) }; ReflectionHelpers.getField<Int>(page(feed, 5), "retryCount") > 5 }
        // After the last retry the page holds no player, and six players were used: the first try
        // and five retries.
        assertNull(page(feed, 5).cached())
        assertEquals(6, players.size)
    }
}
