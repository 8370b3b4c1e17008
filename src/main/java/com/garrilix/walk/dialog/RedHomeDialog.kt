/*
 * Shows the home-screen popup that opens the red-packet rain. It spans the full screen width,
 * takes the popup height from PopupSizeUtils and dims what lies behind it to 0.7. Confirm
 * dismisses the popup and then runs the callback, while close only dismisses it.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AdShowState
import com.garrilix.common.utils.ClickUtil
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogRedHomeBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.PopupSizeUtils

/**
 * 首页打开红包雨弹框
 */
@SuppressLint("ViewConstructor")
class RedHomeDialog(
    activity: Activity,
    private val callback: () -> Unit
) : CenterPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_home
    }

    /**
     * The same value serves as the height limit here and as the fixed height in initPopupContent(), so the two
     * stay the same.
     */
    override fun getMaxHeight(): Int {
        return PopupSizeUtils.getMaxPopupHeight(AdShowState.appContext)
    }

    override fun getMaxWidth(): Int {
        return  ScreenUtils.getScreenWidth(AdShowState.appContext)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val layoutParams = popupContentView.layoutParams
        layoutParams.height = PopupSizeUtils.getMaxPopupHeight(AdShowState.appContext)
        // Logs the applied height at error level under the "tester" tag every time the content is
        // initialised.
        Log.e("tester", "展示红包雨弹窗高度:${layoutParams.height}")
        popupContentView.layoutParams = layoutParams
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // The dim amount is written into the window attributes, and FLAG_DIM_BEHIND is added so
        // that the dimming actually shows.
        dialog?.let {
            val lp = it.window?.attributes!!
            lp.dimAmount = 0.7f
            dialog?.window?.attributes = lp
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // If binding returns null, neither button gets a listener, so the popup cannot be
        // confirmed from its own buttons.
        val binding = DataBindingUtil.bind<DialogRedHomeBinding>(popupImplView)
        if (binding != null) {
            binding.btnClose.setOnClickListener {
                onCloseClick(it)
            }
            binding.btnConfirm.setOnClickListener {
                onConfirmClick(it)
            }
        }
    }

    private fun onConfirmClick(view: View) {
        // When ClickUtil.isNotFastClick() returns false, the tap is dropped entirely: no dismissal
        // and no callback.
        if (!ClickUtil.isNotFastClick()) {
            return
        }
        dismiss()
        callback.invoke()
    }

    private fun onCloseClick(view: View) {
        // Close skips the fast-click check and never invokes the callback, so only confirm moves
        // on to the rain.
        dismiss()
    }


}
