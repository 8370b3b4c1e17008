/*
 * Hosts a full-screen, transparent, undimmed dialog whose layout and view binding come from a
 * DialogContentProvider, set either directly through setContent or through setParam, which wraps
 * the DialogParam's gold in GoldAnimContent. The provider supplies the layout id and binds its
 * views in initWindow, after the window has been configured, and any failure while binding closes
 * the dialog. On dismissal the param is notified first, and then its GoldSource decides which
 * new-user guide step follows. New instances come from Factory.createFragment.
 */
package com.garrilix.walk.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.garrilix.common.event.GoldSource
import com.garrilix.walk.guide.GuideHomeHelper

class QueueDialogFragment : BaseDialogFragment() {

    private var contentProvider: DialogContentProvider? = null
    /**
     * A tag chosen by the caller and stored with the content. Only setContent writes it, and
     * outside code can read it but not set it.
     */
    var type: Int = 0
        private set

    override fun getImplLayoutId(): Int {
        // Yields 0 while no provider has been set, so the content has to be set before the layout
        // id is requested.
        return contentProvider?.getLayout() ?: 0
    }

    fun setContent(
        contentProvider: DialogContentProvider,
        type: Int
    ) {
        this.contentProvider = contentProvider
        this.type = type
    }

    private var param: DialogParam? = null

    /** The home's gold animation: its gold shown by GoldAnimContent; the param hears the close. */
    fun setParam(param: DialogParam, type: Int) {
        this.param = param
        setContent(GoldAnimContent(param.getGold()), type)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // With no param set, this call is skipped, the source is null, and the when below falls
        // through to else, so no guide step runs.
        param?.onDismiss()
        // the new-user guide goes on: after the packet's gold its double offer, after the doubled gold the next step
        when (param?.getSource()) {
            GoldSource.NEWER_RED -> GuideHomeHelper.getInstance(activity).showNewUserRedPacketDialog()
            GoldSource.NEWER_DOUBLE_RED -> GuideHomeHelper.getInstance(activity).postNextGuideEvent()
            else -> {}
        }
    }

    fun dismissWithAnimation(force: Boolean) {
        dismissDialog(force)
    }

    override fun initWindow(rootView: View) {
        val thisDialog = dialog ?: return
        val dialogWindow = thisDialog.window ?: return
        dialogWindow.apply {
            setDimAmount(0f)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            decorView.setPadding(0, 0, 0, 0)
            decorView.setBackgroundColor(Color.TRANSPARENT)
            val lp = attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            // The cutout mode and the layout-fullscreen UI flags are applied only from Android P
            // onward. Older versions get only the full-screen flag and the match-parent size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                attributes = lp
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            // Writing the attributes back here applies the match-parent width and height on every
            // API level, not only inside the P branch.
            attributes = lp
        }
        try {
            // Any Throwable thrown by the provider while binding ends in a non-forced dismissal
            // instead of a crash.
            contentProvider?.bindContent(thisDialog, rootView)
        } catch (e: Throwable) {
            dismissWithAnimation(false)
        }
    }

    /**
     * 对话框内容配置器
     */
    interface DialogContentProvider {
        fun getLayout(): Int

        fun bindContent(dialog: Dialog, rootView: View)
    }

    /** A gold animation's gold and source, and what follows its close. */
    interface DialogParam {
        fun getGold(): String

        fun getSource(): GoldSource

        fun onDismiss()
    }

    /**
     * 对话框管理类
     */
    companion object Factory {
        /**
         * 创建一个对话框
         */
        fun createFragment(
        ): QueueDialogFragment {
            val fragment = QueueDialogFragment()
            // An empty Bundle is attached so that arguments is non-null, and nothing is stored in
            // it.
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
