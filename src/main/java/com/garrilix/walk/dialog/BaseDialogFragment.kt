package com.garrilix.walk.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * The home's queued dialogs: the subclass names its layout (getImplLayoutId) and sets up the window with the
 * content (initWindow); the home's queue hears each dismiss (setOnDismissListener) to show the next.
 */
abstract class BaseDialogFragment : DialogFragment() {
    private var dismissListener: (() -> Unit)? = null

    abstract fun getImplLayoutId(): Int

    open fun initWindow(rootView: View) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        getImplLayoutId().takeIf { it != 0 }?.let { inflater.inflate(it, container, false) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWindow(view)
    }

    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    fun isShowing() = dialog?.isShowing == true

    /** Closes it; force: even after the host's state was saved. */
    fun dismissDialog(force: Boolean) {
        if (force) dismissAllowingStateLoss() else if (!isStateSaved) dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }
}
