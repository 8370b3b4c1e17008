/*
 * Shows one guide page: newInstance stores a 1-based index in the arguments, and onViewCreated
 * turns it into a 0-based position that picks the matching picture and title from the companion's
 * parallel arrays.
 */
package com.weldeza.home.health.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.weldeza.home.R

/** One page of the tool guide: the picture and title of its index (1 to 3). */
class ToolGuideFragment : Fragment(R.layout.tool_guide_page) {

    companion object {
        private val pictures = intArrayOf(R.color.guide_1, R.color.guide_2, R.color.guide_3)
        private val titles = arrayOf("每日视频", "充电日历", "个性设置")

        fun newInstance(index: Int) = ToolGuideFragment().apply { arguments = bundleOf("index" to index) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Index 3 becomes position 2, the last entry of both arrays, so an index outside 1 to 3
        // falls outside them.
        val index = requireArguments().getInt("index") - 1
        view.findViewById<ImageView>(R.id.iv_guide).setImageResource(pictures[index])
        view.findViewById<TextView>(R.id.tv_guide).text = titles[index]
    }
}
