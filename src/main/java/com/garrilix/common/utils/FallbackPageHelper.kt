package com.garrilix.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import com.garrilix.common.helper.ToastHelper

/** Where a store page cannot be opened: the given web page in the browser, or the text as a toast. */
object FallbackPageHelper {

    fun openFallbackPage(context: Context, fallbackText: String) {
        // Only http or https text opens a page; anything else is shown as a toast.
        if (URLUtil.isNetworkUrl(fallbackText)) {
            // NEW_TASK lets a context that is not an activity start the browser.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallbackText)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            ToastHelper.showToast(fallbackText)
        }
    }
}
