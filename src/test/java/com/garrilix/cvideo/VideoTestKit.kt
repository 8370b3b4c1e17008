package com.garrilix.cvideo

import androidx.lifecycle.LifecycleOwner
import com.garrilix.cvideo.ui.dialog.VideoGuideDialog
import com.garrilix.cvideo.view.CachedVideoPlayer
import com.garrilix.cvideo.view.ListVideoPlayer
import com.garrilix.cvideo.view.VideoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer
import org.robolectric.util.ReflectionHelpers

/** The video tests' view of the players: the ListVideoPlayers of a page and the ExoPlayer each holds. */
object VideoTestKit {

    /** The list players that follow the owner's lifecycle. */
    fun listPlayers(owner: LifecycleOwner): List<ListVideoPlayer> =
        ReflectionHelpers.getField<Iterable<Map.Entry<Any, Any>>>(owner.lifecycle, "observerMap")
            .map { it.key }.filterIsInstance<ListVideoPlayer>()

    /**
     * Null until the list player has made its player.
     */
    fun ListVideoPlayer.cached(): CachedVideoPlayer? = ReflectionHelpers.getField(this, "player")

    /**
     * The cached player wraps a VideoPlayer in its own "player" field, and the ExoPlayer sits
     * inside that.
     */
    fun CachedVideoPlayer.exo(): SimpleExoPlayer = ReflectionHelpers.getField<VideoPlayer>(this, "player").exoPlayer

    /** The guide keeps its popup until it is dismissed; each test starts without it. */
    fun dropGuide() = ReflectionHelpers.setStaticField(VideoGuideDialog::class.java, "instance", null)
}
