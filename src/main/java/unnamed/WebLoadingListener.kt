/*
 * Declares the callbacks a web view's owner receives while a page loads: start, finish, each url
 * loaded, progress changes, and request and HTTP errors, with every argument nullable and passed
 * on as received.
 */
package unnamed

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/** What JLWebView reports of its page loads. */
interface WebLoadingListener {
    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

    fun onPageFinished(view: WebView?, url: String?)

    fun onLoadingUrl(view: WebView?, url: String?)

    fun onProgressChanged(view: WebView?, progress: Int)

    fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?)

    fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?)
}
