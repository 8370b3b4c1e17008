/*
 * Shows the new user's red packet gold from the RedPacketBean handed over with show, and reports
 * the user's choice through onResultListener. The bean has to be set before the view is built,
 * because onViewCreated reads it only once. Both buttons end the dialog through result, which
 * dismisses it first and then calls the listener with the code.
 */
package com.garrilix.walk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.common.bean.walk.RedPacketBean
import com.garrilix.common.event.CallbackType
import com.garrilix.walk.R

/** The new user's red packet: its gold; doubled after a reward video (result 1) or closed (result 0). */
class RedPacketDialogFragment : DialogFragment() {
    private var bean: RedPacketBean? = null
    var onResultListener: ((Int) -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance() = RedPacketDialogFragment()
    }

    fun show(manager: FragmentManager, tag: String, bean: RedPacketBean?) {
        this.bean = bean
        show(manager, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
        // Back presses and outside taps don't close it, so the dialog ends only through its two
        // buttons.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_red_packet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null bean or a null hongbao_gold shows "+0金币".
        view.findViewById<TextView>(R.id.tv_gold).text = "+${bean?.hongbao_gold ?: "0"}金币"
        view.findViewById<View>(R.id.tv_double).setOnClickListener {
            // result(1) runs only from the ad's callback, so the listener hears 1 after the video
            // rather than when the button is tapped.
            ADHelper.showAd(activity, CallbackType.POSITION_NEW_GIFT_DOUBLE, true) { result(1) }
        }
        view.findViewById<View>(R.id.tv_close).setOnClickListener { result(0) }
    }

    private fun result(code: Int) {
        dismissAllowingStateLoss()
        onResultListener?.invoke(code)
    }
}
