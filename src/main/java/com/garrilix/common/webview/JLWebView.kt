/*
 * Sets up a WebView that runs page scripts and keeps DOM storage, and passes the WebViewClient's
 * navigation, page start, page finish and error callbacks, plus the WebChromeClient's progress, on
 * to one listener. Both clients are installed once in init, while the listener can be set at any
 * time after construction. Every callback checks the listener for null, so events that arrive
 * before setWebLoadingListener are dropped.
 */
package com.garrilix.common.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import unnamed.WebLoadingListener

/** The app's web view: scripts and storage on, links opened in place, page loads reported to a listener. */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class JLWebView(context: Context, val activity: Activity) : WebView(context) {
    /**
     * Only one listener is held; a later setWebLoadingListener replaces the earlier one.
     */
    private var listener: WebLoadingListener? = null

    /** The page shown now. */
    val curLoadUrl: String
        get() = url.orEmpty()

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                listener?.onLoadingUrl(view, request.url.toString())
                // False lets the WebView load the link itself, so links stay in this view; the
                // listener is only told the URL and cannot stop the load.
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                listener?.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                listener?.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                listener?.onReceivedError(view, request, error)
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
                listener?.onReceivedHttpError(view, request, response)
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                listener?.onProgressChanged(view, newProgress)
            }
        }
    }

    fun setWebLoadingListener(listener: WebLoadingListener) {
        this.listener = listener
    }
}
