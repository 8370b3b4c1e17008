/*
 * Reuses the generic message layout to tell the user the sign-up worked and which wallet the money
 * goes to. A caller creates the fragment with getInstance and opens it through showGuide, which
 * stores the channel type in the arguments before show. onViewCreated reads the type back, fills
 * the texts and hides the second button, so the one button left only dismisses.
 */
package com.ralrolio.common_business.redenveloprain.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ralrolio.common_business.R

/** The guide after signing up for the rain: the channel the money goes to, and how to play. */
class RedEnvelopRainSignFragment : DialogFragment() {

    companion object {
        fun getInstance() = RedEnvelopRainSignFragment()
    }

    /** type 2: Alipay, else WeChat. */
    fun showGuide(type: Int, manager: FragmentManager) {
        arguments = bundleOf("type" to type)
        show(manager, "RedEnvelopRainSignFragment")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_message, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws when showGuide was skipped; any type but 2, a missing 0
        // included, means WeChat.
        val channel = if (requireArguments().getInt("type") == 2) "支付宝" else "微信"
        view.findViewById<TextView>(R.id.tv_title).text = "报名成功"
        view.findViewById<TextView>(R.id.tv_message).text = "抢红包攒到100元，即可提现到$channel"
        view.findViewById<TextView>(R.id.tv_primary).apply { text = "去抢红包" }.setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_secondary).visibility = View.GONE
    }
}
