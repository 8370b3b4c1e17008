/*
 * Plays one video per calendar day. initData builds a year-month-day key; if SpUtils already holds
 * a URL under it, that video plays at once. Otherwise the view model requests a list, and the
 * observer picks a random entry, plays it and stores its URL under the same key, so later opens
 * that day replay the same video. todayDate must be set in initData before the observer can store
 * anything. videoData backs the share button and exists only after one of these two paths has run.
 */
package com.garrilix.wycd.ui.fragment

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.garrilix.cvideo.bean.VideoTypeListBean
import com.garrilix.cvideo.utils.ListControl
import com.garrilix.cvideo.utils.OutlineProvider
import com.garrilix.cvideo.utils.VideoUtil
import com.garrilix.cvideo.view.ListVideoPlayer
import com.garrilix.cvideo.viewmodel.ToolVideoDetailViewModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.wycd.databinding.FragmentToolMainBinding
import unnamed.DensityUtils
import unnamed.SpUtils
import unnamed.StatusBarUtils
import unnamed.TimeUtils

class ToolMainFragment :
    BaseDbFragment<ToolVideoDetailViewModel, FragmentToolMainBinding>() {

    private var videoUrl: String = ""
    private var playerParams = ListControl()

    // 本地缓存视频所用的日期键
    private var todayDate: String = ""

    // 视屏信息
    private lateinit var videoData: VideoTypeListBean.Result.Data.Data_2

    /**
     * Each call builds a fresh ListVideoPlayer bound to this fragment and the shared ListControl,
     * drawing into videoContainer with sound on.
     */
    private fun playVideo(videoUrl: String) {
        ListVideoPlayer(
            this@ToolMainFragment,
            playerParams,
            ListVideoPlayer.Config(-1, mDatabind.videoContainer, videoUrl)
        ).setMuted(false)
    }

    override fun createObserver() {
        super.createObserver()

        mViewModel.videoLiveData.observe(this) { res ->
            if (isPageClosed() || res == null || !res.isSuccess) return@observe
            val data = res.data ?: return@observe
            // randomOrNull gives null for an empty list, so videoData stays uninitialized and the
            // share tap stays inert.
            videoData = data.randomOrNull() ?: return@observe
            videoUrl = videoData.url
            playVideo(videoUrl)
            // The date string itself is the preference key, so each day keeps its own entry.
            SpUtils.putString(todayDate, videoUrl)
        }
    }

    override fun initData() {
        super.initData()
        todayDate = TimeUtils.getStringByFormat(System.currentTimeMillis(), TimeUtils.dateFormatYMD)
        videoUrl = SpUtils.getString(todayDate)
        if (videoUrl.isBlank()) {
            // 当天没有缓存的视频时请求视频列表
            mViewModel.requestVideoList("315873", "10", true)
        } else {
            playVideo(videoUrl)
            // On a cache hit only the URL is known, so videoData carries just that field for
            // sharing.
            videoData = VideoTypeListBean.Result.Data.Data_2(url = videoUrl)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = VideoShareHandler()
        StatusBarUtils.setTransparent(mActivity)
        StatusBarUtils.setLightMode(activity)
        // 设置视频容器圆角效果（18dp 圆角）
        mDatabind.videoContainer.outlineProvider = OutlineProvider(DensityUtils.dp(18f))
        mDatabind.videoContainer.clipToOutline = true
    }

    /**
     * Declared inner so it can read videoData and mActivity from the fragment.
     */
    inner class VideoShareHandler {
        fun shareVideo() {
            // videoData is set only after a video is chosen; tapping share before that does nothing.
            if (::videoData.isInitialized) VideoUtil.setVideo(lifecycleScope, mActivity, videoData)
        }
    }
}
