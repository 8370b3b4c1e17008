/*
 * Robolectric tests of the charging animation. Battery broadcasts reach ChargeService and
 * BatteryChangingReceiver, which start ChargeAnimActivity. The activity's ToolChargeAnimFragment
 * then plays the file named in SpUtils through ExoPlayer. Tests set the file and play options in
 * SpUtils before building the activity, then wait on the player's state with TestBackend.await.
 */
package com.garrilix.cvideo.ui.activity

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.view.WindowManager
import com.garrilix.common.network.ApiClient
import com.garrilix.common.network.TestBackend
import com.garrilix.common.receiver.BatteryChangingReceiver
import com.garrilix.cvideo.service.ChargeService
import com.garrilix.cvideo.ui.fragment.ToolChargeAnimFragment
import com.garrilix.cvideo.utils.CacheDataSourceFactory
import com.garrilix.cvideo.view.VideoPlayer
import com.garrilix.mvvm.room.manager.DatabaseManager
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import unnamed.SpUtils
import java.time.Duration

/** The charging animation: ChargeService opens it when charging begins; it plays until the battery stops charging. */
@RunWith(RobolectricTestRunner::class)
class ChargeAnimActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestBackend.start()

    private fun battery(status: Int) {
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status))
        // Lets the receivers, and any work they post, run before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun open(file: String): ChargeAnimActivity {
        // Read by the activity when it is built, so it is written first.
        SpUtils.putString("KEY_BATTERY_CHARGE_ANIM_FILE", file)
        return Robolectric.buildActivity(ChargeAnimActivity::class.java).setup().get()
    }

    /**
     * The ExoPlayer behind the fragment's private player field.
     */
    private fun ChargeAnimActivity.player() = ReflectionHelpers.getField<VideoPlayer>(
        supportFragmentManager.fragments.filterIsInstance<ToolChargeAnimFragment>().single(), "player").exoPlayer

    @Test
    fun chargingOpensTheAnimationWhichLoopsUntilDischarge() {
        Robolectric.buildService(ChargeService::class.java).create()
        BatteryChangingReceiver().register(app)
        SpUtils.putString("KEY_BATTERY_CHARGE_ANIM_FILE", "${ApiClient.baseUrl}/video/315873_3.wav")
        battery(BatteryManager.BATTERY_STATUS_CHARGING)
        // The first charging status starts nothing; only the change after a discharging status
        // opens the page and stores one battery record.
        assertNull(shadowOf(app).nextStartedActivity)
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING)
        battery(BatteryManager.BATTERY_STATUS_CHARGING)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ChargeAnimActivity::class.java.name, started.component!!.className)
        assertEquals(1, DatabaseManager.database().batteryDao().getRecords(0, Long.MAX_VALUE).size)

        val anim = Robolectric.buildActivity(ChargeAnimActivity::class.java, started).setup().get()
        // Flagged to show over the lock screen.
        assertTrue(anim.window.attributes.flags and WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED != 0)
        val player = anim.player()
        TestBackend.await { player.isPlaying }
        // Plays the file from prefs, looping, at full volume.
        assertEquals(SpUtils.getString("KEY_BATTERY_CHARGE_ANIM_FILE"), player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertEquals(Player.REPEAT_MODE_ONE, player.repeatMode)
        assertEquals(1f, player.volume)
        assertEquals(View.VISIBLE, anim.findViewById<View>(com.garrilix.cvideo.R.id.video_view).visibility)
        // Once played, the URL is a key in the download cache.
        TestBackend.await { SpUtils.getString("KEY_BATTERY_CHARGE_ANIM_FILE") in CacheDataSourceFactory.getDownloadCache(app)!!.keys }

        // Discharging finishes the page.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING)
        assertTrue(anim.isFinishing)
    }

    @Test
    fun theAnimationClosesAtItsEndOrOnAnError() {
        // No looping and a connect voice set, so the video plays muted, at volume 0.
        SpUtils.putBoolean("KEY_BATTERY_VIDEO_ISLOOP", false)
        SpUtils.putString("BATTERY_CHARGING_CONNECT_VOICE", "voice")
        val once = open("${ApiClient.baseUrl}/video/315873_4.wav")
        assertEquals(0f, once.player().volume)
        assertEquals(Player.REPEAT_MODE_OFF, once.player().repeatMode)
        // Without looping the page finishes when playback ends.
        TestBackend.await { once.isFinishing }
        assertEquals(Player.STATE_ENDED, once.player().playbackState)

        // A URL that fails to play also finishes the page, leaving the error on the player.
        val gone = open("${ApiClient.baseUrl}/video/315873_99.wav")
        TestBackend.await { gone.isFinishing }
        assertFalse(gone.player().playerError == null)
    }

    @Test
    fun rotatingReleasesTheOldPlayer() {
        SpUtils.putString("KEY_BATTERY_CHARGE_ANIM_FILE", "${ApiClient.baseUrl}/video/315873_5.wav")
        val controller = Robolectric.buildActivity(ChargeAnimActivity::class.java).setup()
        val old = controller.get().player()
        // recreate builds a new activity; the old player's playback thread ending shows it was
        // released, and the new player plays.
        controller.recreate()
        TestBackend.await { !old.playbackLooper.thread.isAlive }
        TestBackend.await { controller.get().player().isPlaying }
    }
}
