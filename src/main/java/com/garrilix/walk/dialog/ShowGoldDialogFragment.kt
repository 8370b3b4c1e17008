package com.garrilix.walk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.garrilix.walk.R

/** The gold just paid, "+N金币"; its button closes it with result 0. */
class ShowGoldDialogFragment : DialogFragment() {
    private var gold = ""
    private var resultListener: ((Int) -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance() = ShowGoldDialogFragment()
    }

    /**
     * gold: the amount. position (RefreshHomeEvent), title and did name the page and the paid record for the
     * reports; isDouble: the gold was doubled; fromVideo: it was paid after a reward video.
     */
    fun setGoldData(gold: String, position: Int, isDouble: Boolean, title: String, did: String, fromVideo: Boolean) {
        this.gold = gold
    }

    fun setResultListener(listener: (Int) -> Unit) {
        resultListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_show_gold, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_gold).text = "+${gold}金币"
        view.findViewById<View>(R.id.btn_receive).setOnClickListener {
            dismissAllowingStateLoss()
            resultListener?.invoke(0)
        }
    }
}
