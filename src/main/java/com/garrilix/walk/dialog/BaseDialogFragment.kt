package com.garrilix.walk.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The home's queued dialogs: the subclass names its layout (getImplLayoutId) and sets up the window with the
 * content (initWindow); the home's queue hears each dismiss (setOnDismissListener) to show the next.
 */
abstract class BaseDialogFragment : DialogFragment() {
    private var dismissListener: (() -> Unit)? = null
    /** Shown and not dismissed yet (its dialog may still be on its way). */
    private var shown = false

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

    /**
     * shown covers the time between show(), which only commits a transaction, and the dialog
     * actually appearing.
     */
    fun isShowing() = shown || dialog?.isShowing == true

    /** A host whose state is saved (stopping or gone) takes no dialog. */
    override fun show(manager: FragmentManager, tag: String?) {
        // Committing after the state was saved would throw IllegalStateException. Returning leaves
        // shown false, so the dialog counts as not showing.
        if (manager.isStateSaved) return
        // Set before super.show, so isShowing is true at once; onDismiss clears it.
        shown = true
        super.show(manager, tag)
    }

    /** Closes it; force: even after the host's state was saved. */
    fun dismissDialog(force: Boolean) {
        // Without force, a saved state skips the dismiss, and the dialog stays open.
        if (force) dismissAllowingStateLoss() else if (!isStateSaved) dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cleared before the listener runs, so the queue sees this dialog as closed when it picks
        // the next one.
        shown = false
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }
}
