package com.garrilix.common.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window

/** A plain dialog holding the caller's view (setView); transparent: no frame behind the view. */
class CustomDialog(context: Context?, transparent: Boolean) : Dialog(context!!) {
    /**
     * requestWindowFeature must precede setContentView, so it runs here, before any setView; a
     * null context throws at !!.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (transparent) window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setView(view: View) = setContentView(view)
}
