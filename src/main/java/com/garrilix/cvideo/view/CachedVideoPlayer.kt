package com.garrilix.cvideo.view

import android.content.Context
import android.view.TextureView
import com.garrilix.cvideo.utils.CacheDataSourceFactory
import com.garrilix.cvideo.utils.VideoPlayerPool
import com.google.android.exoplayer2.Player

/** A player of the video lists: its VideoPlayer comes from a pool and reads through the playback cache. */
class CachedVideoPlayer private constructor(private val player: VideoPlayer) {

    companion object {
        /** As many players as may play or preload at once: a page, its four neighbours and the daily video. */
        private val pool = VideoPlayerPool(6)

        /** A player over a free VideoPlayer of the pool, or a new one. */
        @JvmStatic
        fun getPlayer(context: Context) = CachedVideoPlayer(
            pool.obtain() ?: VideoPlayer(context, CacheDataSourceFactory.getExoCache(context)))

        /** Drops what the playback cache holds. */
        @JvmStatic
        fun releaseCache() {
            val cache = CacheDataSourceFactory.getExoCache(GlobalContextHolder.globalContext) ?: return
            // Every cached key is removed; without a cache there is nothing to drop.
            cache.keys.forEach { cache.removeResource(it) }
        }
    }

    /** The file the player plays. */
    var mediaUrl: String = ""
        set(value) {
            field = value
            // Each set replaces the media item; prepare must follow before it loads.
            player.setSource(value)
        }

    var volume: Float
        get() = player.exoPlayer.volume
        set(value) = player.setVolume(value)

    val playbackState: Int
        get() = player.exoPlayer.playbackState

    /**
     * Loads the current mediaUrl, so call it after setting that.
     */
    fun prepare() = player.prepare()

    fun play() = player.play()

    fun pause() = player.exoPlayer.pause()

    fun addListener(listener: Player.Listener) = player.addListener(listener)

    /**
     * Removes the listener from the ExoPlayer directly, where addListener put it.
     */
    fun removeListener(listener: Player.Listener) = player.exoPlayer.removeListener(listener)

    fun setVideoTextureView(view: TextureView?) = player.exoPlayer.setVideoTextureView(view)

    fun setRepeatMode(mode: Int) = player.setRepeatMode(mode)

    /** Stops the player and gives its VideoPlayer back to the pool. */
    fun releasePlayer() {
        // Stop, then drop the item and the view before recycling, so the next user starts empty
        // and draws nowhere here.
        player.exoPlayer.stop()
        player.exoPlayer.clearMediaItems()
        player.exoPlayer.setVideoTextureView(null)
        pool.recycle(player)
    }
}
