/*
 * Shows a centred XPopup with the dialog_message layout. onCreate fills the title and message and
 * wires both buttons. Each button dismisses the popup, then passes its code to callback.
 */
package com.garrilix.common.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.click

/** A popup with a title, a message and one or two buttons: the primary reports 1, the secondary 0. */
@SuppressLint("ViewConstructor")
open class MessagePopup(
    activity: Activity,
    private val title: String,
    private val message: String,
    private val primary: String,
    private val secondary: String?,
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {

    /**
     * onCreate expects tv_title, tv_message, tv_primary and tv_secondary in this layout.
     */
    override fun getImplLayoutId() = R.layout.dialog_message

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_message).text = message
        findViewById<TextView>(R.id.tv_primary).apply { text = primary }.click {
            dismiss()
            callback(1)
        }
        // A null secondary hides its button (GONE), which leaves one button. Its click handler is
        // still set but cannot be tapped.
        findViewById<TextView>(R.id.tv_secondary).apply {
            text = secondary
            visibility = if (secondary == null) View.GONE else View.VISIBLE
        }.click {
            dismiss()
            callback(0)
        }
    }
}
