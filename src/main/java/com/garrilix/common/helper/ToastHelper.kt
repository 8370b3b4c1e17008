package com.garrilix.common.helper

import android.widget.Toast
import com.garrilix.common.app.AdShowState

object ToastHelper {

    @JvmStatic
    fun showToast(msg: String) {
        Toast.makeText(AdShowState.appContext, msg, Toast.LENGTH_SHORT).show()
    }
}
