/*
 * Drives playback for the list item at config.position and shares one ListControl with the players
 * of the other items. When onSelectChange makes the item in range, it fetches a CachedVideoPlayer
 * and watches preloadingIndex. An offset posted there that matches this item's distance from
 * currentIndex prepares the item, and STATE_READY asks for the next offset, so preloading moves
 * one item at a time. ON_RESUME makes the item current and posts MSG_PREPARE, which starts
 * playback and publishes the position. Once the item plays, MSG_PLAY restarts the preload chain
 * after listControl.delay.
 */
package com.garrilix.cvideo.view

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.TextureView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.garrilix.cvideo.utils.ListControl
import unnamed.LogUtil

class ListVideoPlayer(
    private val lifecycleOwner: LifecycleOwner,
    private val listControl: ListControl, private val config: Config
) : LifecycleEventObserver, Player.Listener, Handler.Callback {

    /**
     * addListener keeps listeners here so that every player bound later gets them too.
     */
    class Config(
        val position: Int, val textureView: TextureView?, val url: String
    ) {
        var volumeOn: Boolean = true
        val listeners: ArrayList<Player.Listener> = ArrayList()
        val enabled: Boolean = true
    }

    private fun assignPlayer(newPlayer: CachedVideoPlayer?) {
        // The identity check stops a rebind from releasing the player it is meant to keep.
        if (player === newPlayer) return

        // The old player loses all its listeners and is released before the new one is bound.
        player?.let { removePlayer(it) }
        newPlayer?.let {
            bindPlayer(it)
        }
        player = newPlayer
    }

    private fun pausePlayer() {
        player?.pause()
    }

    private var retryCount = 0
    /**
     * The handler runs on the main looper with this class as callback, so the delayed messages
     * arrive in handleMessage.
     */
    private var handler = Handler(Looper.getMainLooper(), this)
    private val tag = ListVideoPlayer::class.java.simpleName
    private var player: CachedVideoPlayer? = null
    private var pendingPlay = false
    /**
     * MSG_PREPARE starts the current item; MSG_PLAY restarts preloading once that item plays.
     */
    private val MSG_PREPARE = 10011
    private val MSG_PLAY = 10022

    private fun log(s: String) {
        LogUtil.d(tag, "${listControl.currentIndex}/${config.position} ${config.url} $player $s")
    }

    private fun removePlayer(exoPlayer: CachedVideoPlayer?) {
        exoPlayer?.removeListener(this)
        config.listeners.forEach {
            exoPlayer?.removeListener(it)
        }
        exoPlayer?.releasePlayer()
    }

    private fun bindPlayer(exoPlayer: CachedVideoPlayer) {
        exoPlayer.addListener(this)
        config.listeners.forEach {
            exoPlayer.addListener(it)
        }
        exoPlayer.setVideoTextureView(config.textureView)
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE)
        exoPlayer.volume = if (config.volumeOn) 1.0f else 0.0f
        exoPlayer.mediaUrl = config.url

    }

    private val maxRetry = 5

    private fun startPlaying() {
        if (!config.enabled) return
        // This replaces a player dropped by an error or by leaving the range.
        if (player == null) {
            assignPlayer(CachedVideoPlayer.getPlayer(GlobalContextHolder.globalContext))
        }
        prepareIfNeeded()
        player?.play()
    }

    // Drops the failed player and tries again with a fresh one, a limited number of times
    private fun retryAfterError() {
        assignPlayer(null)
        // Out of range, the item stays without a player and retryCount is not changed.
        if (!listControl.isInRange(config.position)) return
        retryCount += 1
        // Gives up after maxRetry failures in a row; a play that gets ready resets retryCount.
        if (retryCount > maxRetry) return
        // On the second failure in a row, CachedVideoPlayer.releaseCache is called before the
        // retry.
        if (retryCount == 2) CachedVideoPlayer.releaseCache()
        assignPlayer(CachedVideoPlayer.getPlayer(GlobalContextHolder.globalContext))
        // A non-current item only gets the fresh player; indexObserver prepares it when its
        // preload turn comes.
        if (isCurrent()) {
            prepareIfNeeded()
            startPlaying()
        }
    }

    private fun prepareIfNeeded() {
        // A player that is ready or still loading is not prepared again.
        if (!isPlaying() && !isBuffering()) {
            player?.prepare()
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // After DESTROYED, returning false leaves the message unhandled, so nothing starts.
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return false
        }
        if (msg.what == MSG_PREPARE) {
            if (isCurrent()) {
                startPlaying()
                // LiveData setValue sends a value even when it is equal, so the check avoids a
                // repeated onVisibilityChanged pass over every observing player.
                val currentVideoPosition = listControl.onSelectChange.value
                if (currentVideoPosition != config.position) {
                    listControl.onSelectChange.value = config.position
                }
            }
        } else if (msg.what == MSG_PLAY) {
            if (isCurrent()) {
                // reset sets preloadCount back to 0 and posts the first offset, which starts a new
                // preload chain.
                listControl.reset()
            }
        }
        return true
    }

    /**
     * offset is a distance from currentIndex; for example, with currentIndex 4 and offset 1, only
     * position 5 reacts.
     */
    private val indexObserver = Observer { offset: Int? ->
        val diff = config.position - listControl.currentIndex
        if (offset != null && diff == offset) {
            if (player == null) {
                assignPlayer(CachedVideoPlayer.getPlayer(GlobalContextHolder.globalContext))
            }
            if (isInPlayRange()) {
                // A player that is already ready moves the chain on right away; otherwise
                // STATE_READY moves it on after prepare.
                if (isPlaying()) {
                    listControl.preloadNext()
                } else {
                    prepareIfNeeded()
                }
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // pendingPlay is set by resume, so only the first start after a resume schedules MSG_PLAY.
        if (isPlaying && pendingPlay) {
            pendingPlay = false
            if (!handler.hasMessages(MSG_PREPARE)) {
                handler.obtainMessage(MSG_PLAY).apply {
                    isAsynchronous = true
                    // The delay is 800 ms normally and 1500 ms after a fast switch.
                    handler.sendMessageDelayed(this, listControl.delay)
                }
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        when (playbackState) {
            Player.STATE_IDLE -> {
                log("初始化")
            }

            Player.STATE_BUFFERING -> {
                if (isCurrent()) {
                    log("正在加载数据")
                } else {
                    log("正在预加载数据")
                }
            }

            Player.STATE_READY -> {
                log("加载完成准备播放")
                // A successful load clears the run of failures that retryAfterError counts.
                retryCount = 0
                if (isInPlayRange()) {
                    listControl.preloadNext()
                }
            }

            Player.STATE_ENDED -> {
                log("结束")
            }
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        // The retry runs first, so the log shows the replacement player or null.
        retryAfterError()
        LogUtil.e(
            tag,
            "$this ${config.position} ${config.url} $player onPlayerError ${error.message}"
        )
    }

    init {
        // An owner that is already destroyed gets no observer.
        if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycleOwner.lifecycle.addObserver(this)
        }
        listControl.onSelectChange.observe(lifecycleOwner) { onVisibilityChanged(it) }
    }

    private fun onVisibilityChanged(visiblePosition: Int?) {
        if (isInPlayRange()) {
            if (player == null) {
                assignPlayer(CachedVideoPlayer.getPlayer(GlobalContextHolder.globalContext))
            }
            // LiveData ignores a repeat observe with the same observer and owner, so repeated
            // visibility changes do not stack observers.
            listControl.preloadingIndex.observe(lifecycleOwner, indexObserver)
        } else {
            assignPlayer(null)
            listControl.preloadingIndex.removeObserver(indexObserver)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                release()
            }
            Lifecycle.Event.ON_RESUME -> {
                resume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                pause()
            }
            else -> {
            }
        }
    }

    fun pause() {
        // Removing both messages stops a paused item from starting, or from restarting preloading,
        // later.
        pendingPlay = false
        if (handler.hasMessages(MSG_PREPARE)) {
            handler.removeMessages(MSG_PREPARE)
        }
        if (handler.hasMessages(MSG_PLAY)) {
            handler.removeMessages(MSG_PLAY)
        }
        pausePlayer()
    }

    fun isInPlayRange() = listControl.isInRange(config.position)

    /**
     * Both this and isPlaying check only the playback state, so a player that is ready but paused
     * counts as playing.
     */
    fun isBuffering() = player != null && Player.STATE_BUFFERING == player?.playbackState

    fun addListener(listener: Player.Listener) {
        // The listener is also stored in config.listeners, so bindPlayer attaches it to later
        // players.
        player?.addListener(listener)
        config.listeners.add(listener)
    }

    fun release() {
        assignPlayer(null)
    }

    fun resume() {
        pendingPlay = true
        // Making this position current recalculates fastSwitch and delay from the time since the
        // last switch.
        listControl.onIndexChanged(config.position)
        val delay =
            if (isPlaying()) 0L else if (listControl.fastSwitch) 500L else 300L
        // An MSG_PREPARE that is already queued is kept and not rescheduled.
        if (!handler.hasMessages(MSG_PREPARE)) {
            handler.obtainMessage(MSG_PREPARE).apply {
                isAsynchronous = true
                handler.sendMessageDelayed(this, delay)
            }
        }
    }

    fun isPlaying() = player != null && Player.STATE_READY == player?.playbackState

    fun isCurrent() = listControl.currentIndex == config.position

    fun setMuted(muted: Boolean) {
        // A true `muted` gives no volume and stores volumeOn as false, the mapping bindPlayer
        // uses.
        player?.volume = if (muted) 0f else 1f
        config.volumeOn = !muted
    }
}
