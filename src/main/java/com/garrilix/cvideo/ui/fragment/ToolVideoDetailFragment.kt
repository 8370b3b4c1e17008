/*
 * Shows one video of the feed. newInstance stores the position, the video and the ListControl in
 * fields. onViewCreated passes them, with the page's TextureView, to a ListVideoPlayer that gets
 * the view's lifecycle owner. Two buttons pass the video on: one to VideoUtil.setVideo in the
 * fragment's lifecycleScope, the other as ring_url to a VideoRingDialog shown through XPopup.
 */
package com.garrilix.cvideo.ui.fragment

import android.os.Bundle
import android.view.TextureView
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.garrilix.cvideo.R
import com.garrilix.cvideo.bean.VideoTypeListBean
import com.garrilix.cvideo.ui.dialog.VideoRingDialog
import com.garrilix.cvideo.utils.ListControl
import com.garrilix.cvideo.utils.VideoUtil
import com.garrilix.cvideo.view.ListVideoPlayer
import com.lxj.xpopup.XPopup

/** One page of the video feed: plays its video when current; sets it as the charging animation or ringtone. */
class ToolVideoDetailFragment : Fragment(R.layout.fragment_tool_video_detail) {
    private var position = 0
    /**
     * Set only in newInstance, and onViewCreated reads all three, so the fragment must be built
     * through newInstance.
     */
    private lateinit var data: VideoTypeListBean.Result.Data.Data_2
    private lateinit var listControl: ListControl

    companion object {
        fun newInstance(position: Int, data: VideoTypeListBean.Result.Data.Data_2, listControl: ListControl) =
            ToolVideoDetailFragment().apply {
                this.position = position
                this.data = data
                this.listControl = listControl
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The player gets the view's lifecycle owner, not the fragment's, and the instance is not
        // stored here.
        ListVideoPlayer(viewLifecycleOwner, listControl,
            ListVideoPlayer.Config(position, view.findViewById<TextureView>(R.id.video_container), data.url))
        view.findViewById<View>(R.id.tv_set_anim).setOnClickListener {
            VideoUtil.setVideo(lifecycleScope, requireActivity(), data)
        }
        view.findViewById<View>(R.id.tv_ring).setOnClickListener {
            // The callback passed to the dialog is empty, so nothing runs here when the dialog
            // calls it.
            XPopup.Builder(requireActivity()).asCustom(VideoRingDialog(requireActivity(), data.ring_url) {}).show()
        }
    }
}
