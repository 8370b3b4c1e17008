package unnamed

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/** What JLWebView reports of its page loads. */
interface WebLoadingListener {
    fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?)

    fun onPageFinished(p0: WebView?, p1: String?)

    fun onLoadingUrl(p0: WebView?, p1: String?)

    fun onProgressChanged(p0: WebView?, p1: Int)

    fun onReceivedError(p0: WebView?, p1: WebResourceRequest?, p2: WebResourceError?)

    fun onReceivedHttpError(p0: WebView?, p1: WebResourceRequest?, p2: WebResourceResponse?)
}
