/*
 * Wraps a SimpleExoPlayer built on the application context, whose progressive media source reads
 * through CacheDataSourceFactory over the given cache. The usual order of calls is setSource,
 * prepare, then play. release frees the ExoPlayer, and the instance cannot be used after that.
 * create passes the download cache; CachedVideoPlayer passes the playback cache instead.
 */
package com.garrilix.cvideo.view

import android.content.Context
import android.view.SurfaceView
import com.garrilix.cvideo.utils.CacheDataSourceFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.cache.Cache

/** A video player over ExoPlayer that reads its files through the given cache. */
class VideoPlayer internal constructor(context: Context, cache: Cache?) {
    /**
     * Building on the application context keeps the player from holding on to an Activity.
     */
    val exoPlayer: SimpleExoPlayer = context.applicationContext.let {
        SimpleExoPlayer.Builder(it)
            .setMediaSourceFactory(ProgressiveMediaSource.Factory(CacheDataSourceFactory(it, cache = cache)))
            .build()
    }

    companion object {
        /** A player whose files are kept in the download cache. */
        @JvmStatic
        fun create(context: Context) = VideoPlayer(context, CacheDataSourceFactory.getDownloadCache(context))
    }

    fun setVideoSurfaceView(view: SurfaceView?) = exoPlayer.setVideoSurfaceView(view)

    /**
     * Takes one of the Player.REPEAT_MODE_ values.
     */
    fun setRepeatMode(mode: Int) {
        exoPlayer.repeatMode = mode
    }

    fun addListener(listener: Player.Listener) = exoPlayer.addListener(listener)

    /**
     * Replaces the player's media items with this single URL.
     */
    fun setSource(url: String) = exoPlayer.setMediaItem(MediaItem.fromUri(url))

    fun prepare() = exoPlayer.prepare()

    fun play() = exoPlayer.play()

    fun setVolume(volume: Float) {
        exoPlayer.volume = volume
    }

    fun release() = exoPlayer.release()
}
