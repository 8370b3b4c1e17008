/*
 * Builds a modal wait dialog in code: a padded layout with an optional spinner above the message,
 * and a dismiss that leaves a dialog alone when it is not showing.
 */
package com.garrilix.common.dialog

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A modal wait: a spinner (when showProgress) and the message. */
class LoadingDialog(context: Context, msg: String, cancelable: Boolean, showProgress: Boolean) : Dialog(context) {

    init {
        setCancelable(cancelable)
        setContentView(LinearLayout(context).apply {
            setPadding(48, 48, 48, 48)
            if (showProgress) addView(ProgressBar(context))
            addView(TextView(context).apply { text = msg })
        })
    }

    fun dismissLoading() = dismissDialog()

    fun dismissDialog() {
        // Guarded: a dialog that is not showing is left as it is.
        if (isShowing) dismiss()
    }
}
