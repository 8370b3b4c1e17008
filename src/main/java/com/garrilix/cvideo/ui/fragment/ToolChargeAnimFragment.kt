/*
 * Shows a stored charging animation over the lock screen and closes its activity when playback
 * ends, playback fails or the battery reports discharging. initView sets the window flags, then
 * initPlayer reads the stored file path, loop flag and voice setting and starts the player, which
 * reports back through the Player.Listener callbacks. Battery events arrive over EventBus between
 * onCreate and onDestroy. The screen is kept on between onResume and onPause, and the player is
 * released in onStop only when the activity is leaving.
 */
package com.garrilix.cvideo.ui.fragment

import android.os.BatteryManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.walk.BatteryChangeEvent
import com.garrilix.cvideo.databinding.FragmentToolChargeAnimBinding
import com.garrilix.cvideo.utils.PowerUtil
import com.garrilix.cvideo.view.VideoPlayer
import com.garrilix.mvvm.base.BaseDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.LogUtil
import unnamed.SpUtils
import unnamed.StatusBarUtils

class ToolChargeAnimFragment : BaseDbFragment<BaseViewModel, FragmentToolChargeAnimBinding>(),
    Player.Listener {
    override fun initView(savedInstanceState: Bundle?) {
        // Lets the animation appear over the lock screen and dismisses the keyguard, so it can
        // show when charging starts on a locked device.
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        mActivity.window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        StatusBarUtils.setupStatusBar(mActivity)
        initPlayer()
    }

    /**
     * Built from the application context, not the activity, so it can outlive a configuration
     * change; it is released in onStop once the activity is finishing or being recreated.
     */
    private val player: VideoPlayer = VideoPlayer.create(AdShowState.mApp)

    /**
     * When no animation file is stored, the player gets no surface, listener or source and stays
     * idle; only the volume below is still applied.
     */
    private fun initPlayer() {
        val selectAnim: String = SpUtils.getString("KEY_BATTERY_CHARGE_ANIM_FILE", "")
        val connectVoice: String = SpUtils.getString("BATTERY_CHARGING_CONNECT_VOICE", "")
        val isLoop: Boolean =
            SpUtils.getBoolean("KEY_BATTERY_VIDEO_ISLOOP", true)
        // REPEAT_MODE_ONE repeats the single video indefinitely, so STATE_ENDED, which finishes
        // the activity, can only arrive when looping is turned off.
        val mode = if (isLoop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        if (!TextUtils.isEmpty(selectAnim)) {
            player.setVideoSurfaceView(mDatabind.videoView)
            player.setRepeatMode(mode)
            player.addListener(this)
            player.setSource(selectAnim)
            player.prepare()
            player.play()
        }
        // Mutes the video whenever a connect-voice entry is stored: a non-empty value gives volume
        // 0f and an empty one gives 1f.
        player.setVolume(if (TextUtils.isEmpty(connectVoice)) 1f else 0f)
    }


    /**
     * Delivered on the main thread in posting order. The event is ignored when it is null, when
     * the fragment is destroyed or when isBatteryChanging is false. Only
     * BATTERY_STATUS_DISCHARGING closes the screen; other non-charging statuses, such as full or
     * not charging, leave it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBatteryChangeEvent(event: BatteryChangeEvent?) {
        LogUtil.d("BatteryChanging", "onBatteryChangeEvent ---- ")
        if (event == null || isFragmentDestroyed() || !event.isBatteryChanging)
            return
        LogUtil.i("BatteryChanging", "getStatus==" + event.status + "PowerUtil.getLevel==" + PowerUtil.getLevel(mActivity))
        if (event.status != BatteryManager.BATTERY_STATUS_CHARGING) {
            if (event.status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
                if (!mActivity.isDestroyed && !mActivity.isFinishing)
                    mActivity.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so battery events reach the fragment for
        // its whole lifetime, including while it is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        when (state) {
            Player.STATE_READY -> {
                // The video view is made visible only once the player reports that it can play.
                mDatabind.videoView.visibility = View.VISIBLE
            }

            Player.STATE_ENDED -> {
                mActivity.finish()
            }
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        mActivity.finish()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, which clears the flag, so the screen stays on only while the
        // fragment is resumed.
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        // Release only when the activity is really going away or recreated, whose new fragment
        // builds its own player; a plain stop, such as the screen turning off, keeps it for resume.
        if (mActivity.isFinishing || mActivity.isDestroyed || mActivity.isChangingConfigurations) {
            player.release()
        }
    }
}
