package com.garrilix.cvideo.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.garrilix.common.utils.DialogUtils
import com.garrilix.cvideo.R
import com.garrilix.cvideo.databinding.DialogVideoGuideBinding
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.SpUtils
import unnamed.click

@SuppressLint("ViewConstructor")
class VideoGuideDialog(mActivity: Activity) :
    FullScreenPopupView(mActivity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_video_guide
    }

    private var binding: DialogVideoGuideBinding? = null

    /**
     * Any dismissal, whether by tap, back key or a later call to show, marks the guide as seen
     * and drops the kept dialog, so it holds no activity after its screen.
     */
    override fun dismiss() {
        super.dismiss()
        SpUtils.put("KEY_IS_SHOWN_VIDEO_GUIDE", true)
        instance = null
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.layout?.click {
            dismiss()
        }
    }

    companion object {
        private var instance: BasePopupView? = null
        fun show(mActivity: Activity): BasePopupView {
            // A showing instance is dismissed before it is shown again, and that dismissal also
            // writes the shown flag.
            if (instance?.isShow == true) {
                instance?.dismiss()
            }
            // One dialog is kept until it is dismissed; a call after that builds a new one on the
            // activity passed.
            if (instance == null) {
                val builder = DialogUtils.createBuilder(mActivity).apply {
                    dismissOnTouchOutside(true)
                    dismissOnBackPressed(true)
                }
                VideoGuideDialog(mActivity).let {
                    builder.asCustom(it)
                    instance = it
                }
            }
            instance?.show()
            // This cannot be null here, since the branch above assigns instance whenever it was
            // null.
            return instance!!
        }

    }
}
