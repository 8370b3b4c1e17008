/*
 * Shows the limited activity's sign-up popup and passes its three buttons to a DialogListener. The
 * second constructor wraps the home guide's Callback in that listener, so join goes to onSignUp
 * and close goes to onDismiss. Only the close button dismisses the popup itself, and it does so
 * before it notifies; join and rules leave the popup open for the caller.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.content.Context
import android.view.View
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup

/** The limited activity's sign-up: join (the caller dismisses once signed up), its rules, or close. */
class LimitedActivityDialog(context: Context, private val listener: DialogListener) : BaseCenterPopup(context) {

    /** The home guide's listener: sign up (join), rules, dismiss (close). */
    constructor(context: Context, callback: Callback) : this(context, object : DialogListener {
        override fun onJoinClick() = callback.onSignUp()

        override fun onCloseClick() = callback.onDismiss()

        override fun onRulesClick() = callback.onRulesClick()
    })

    interface Callback {
        fun onRulesClick()

        fun onSignUp()

        fun onDismiss()
    }

    interface DialogListener {
        fun onJoinClick()

        fun onCloseClick()

        fun onRulesClick()
    }

    override fun getImplLayoutId() = R.layout.dialog_limited_activity

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tv_join).setOnClickListener { listener.onJoinClick() }
        findViewById<View>(R.id.tv_rules).setOnClickListener { listener.onRulesClick() }
        // Because dismiss comes first, onCloseClick runs while the popup is already closing.
        findViewById<View>(R.id.tv_close).setOnClickListener {
            dismiss()
            listener.onCloseClick()
        }
    }
}
