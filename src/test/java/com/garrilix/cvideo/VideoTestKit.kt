package com.garrilix.cvideo

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.garrilix.cvideo.ui.dialog.VideoGuideDialog
import com.garrilix.cvideo.view.CachedVideoPlayer
import com.garrilix.cvideo.view.ListVideoPlayer
import com.garrilix.cvideo.view.VideoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The video tests' view of the players: the ListVideoPlayers of a page and the ExoPlayer each holds. */
object VideoTestKit {

    /** The list players that follow the owner's lifecycle. */
    fun listPlayers(owner: LifecycleOwner): List<ListVideoPlayer> =
        ReflectionHelpers.getField<Iterable<Map.Entry<Any, Any>>>(owner.lifecycle, "observerMap")
            .map { it.key }.filterIsInstance<ListVideoPlayer>()

    fun ListVideoPlayer.cached(): CachedVideoPlayer? = ReflectionHelpers.getField(this, "player")

    fun CachedVideoPlayer.exo(): SimpleExoPlayer = ReflectionHelpers.getField<VideoPlayer>(this, "player").exoPlayer

    /** Lets time pass on the main looper until done() holds, or fails after 10 s. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** The guide keeps its popup for the process; each test starts without it. */
    fun dropGuide() = ReflectionHelpers.setStaticField(VideoGuideDialog::class.java, "instance", null)
}
