package com.garrilix.cvideo.utils

import android.webkit.JavascriptInterface

/** What the ringtone page may call: close() asks to close the page. */
class JsBridge(private val onClose: () -> Unit) {

    /**
     * The page calls this on the WebView's own thread, not the main one.
     */
    @JavascriptInterface
    fun close() = onClose()
}
