/*
 * Keeps idle VideoPlayer instances for reuse in last-in, first-out order. recycle pushes to the
 * front and obtain pops from the front, returning null when the pool is empty. clear releases
 * every pooled player and empties the list.
 */
package com.garrilix.cvideo.utils

import com.garrilix.cvideo.view.VideoPlayer
import java.util.LinkedList

class VideoPlayerPool(private var capacity: Int) {
    private val players = LinkedList<VideoPlayer>()
    fun recycle(player: VideoPlayer) {
        // When the pool is full the given player is released, not stored, as are entries beyond
        // capacity.
        if (players.size >= capacity) {
            // A player already in the pool is neither released nor added again.
            if (!players.contains(player)) player.release()
            // This count is zero when the list holds exactly capacity players, so trimming happens
            // only when the list already holds more than capacity.
            val shouldCleanCount = players.size - capacity
            for (i in 0 until shouldCleanCount){
                players.pollLast()?.release()
            }
            Runtime.getRuntime().gc()
        }else{
            if (!players.contains(player)){
                players.push(player)
            }
        }
    }

    fun obtain(): VideoPlayer? {
        return players.poll()
    }

    fun clear() {
        for (player in players) {
            player.release()
        }
        players.clear()
    }
}
