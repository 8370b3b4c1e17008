/*
 * Supplies the queue dialog's gold animation content: it fills the text, starts the scale
 * animation and sets up two ways to close.
 */
package com.garrilix.walk.dialog

import android.app.Dialog
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.garrilix.walk.R

/** The queue dialog's gold animation: "+N金币" scales in, and the dialog closes when it has played. */
class GoldAnimContent(private val gold: String) : QueueDialogFragment.DialogContentProvider {
    override fun getLayout() = R.layout.dialog_gold_anim

    override fun bindContent(dialog: Dialog, rootView: View) {
        val goldView = rootView.findViewById<TextView>(R.id.tv_anim_gold)
        goldView.text = "+${gold}金币"
        goldView.startAnimation(AnimationUtils.loadAnimation(rootView.context, R.anim.number_scale_anim))
        // A tap anywhere on the content closes it before the timer ends.
        rootView.setOnClickListener { dialog.dismiss() }
        // The check matters because a tap may already have closed the dialog; otherwise the dialog
        // closes itself after 1500 ms.
        rootView.postDelayed({ if (dialog.isShowing) dialog.dismiss() }, SHOW_MS)
    }

    companion object {
        private const val SHOW_MS = 1500L
    }
}
