/*
 * Shows ringUrl in a full-screen popup that hosts a JLWebView, which is built in onCreate and
 * released on dismiss. The page can close the dialog through the KuYinExt JavaScript bridge. The
 * back key walks the page history until it returns to ringUrl. File downloads are handed to
 * another app as a browsable VIEW intent. On dismissal the close callback runs before the web view
 * is destroyed, and the page-loading callbacks are left empty.
 */
package com.garrilix.cvideo.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.LinearLayout
import com.garrilix.common.webview.JLWebView
import com.garrilix.cvideo.R
import com.garrilix.cvideo.utils.JsBridge
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.FullScreenPopupView
import java.net.URLDecoder
import unnamed.WebLoadingListener
import unnamed.XPopupCallback

@SuppressLint("ViewConstructor")
class VideoRingDialog(private val activity: Activity,
                      private val ringUrl: String,
                      private val close: (() -> Unit))
    : FullScreenPopupView(activity), WebLoadingListener, DownloadListener {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_empty_view
    }

    override fun onDownloadStart(url: String?,
                                 userAgent: String?,
                                 contentDisposition: String?,
                                 mimetype: String?,
                                 contentLength: Long) {
        // A null or empty URL is ignored; any other URL is opened by an app outside the dialog
        // rather than downloaded here.
        if (!TextUtils.isEmpty(url)) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
        }
    }

    private fun releaseWebView() {
        (webView ?: return).also {
            // The field is cleared first, so a second call returns at once and nothing else
            // reaches the destroyed view.
            webView = null
            it.destroy()
            (it.parent as? ViewGroup)?.also { parent ->
                parent.removeView(it)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        val window = hostWindow

        // Clearing FLAG_ALT_FOCUSABLE_IM and asking for ADJUST_RESIZE with STATE_VISIBLE lets the
        // page's inputs use the soft keyboard, with the window resized around it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )

        setupWebView()

        popupInfo.xPopupCallback = object : XPopupCallback {

            override fun onBackPressed(popupView: BasePopupView?): Boolean {
                // Returning true tells the popup the back key is handled, so handleBackPress alone
                // decides between stepping back and dismissing.
                handleBackPress()
                return true
            }

            override fun onShow(popupView: BasePopupView?) {
            }

            override fun beforeShow(popupView: BasePopupView?) {
            }

            override fun onDrag(
                popupView: BasePopupView?,
                value: Int,
                percent: Float,
                upOrLeft: Boolean
            ) {
            }

            override fun beforeDismiss(popupView: BasePopupView?) {
            }

            override fun onDismiss(popupView: BasePopupView?) {
            }

            override fun onCreated(popupView: BasePopupView?) {

            }

            override fun onKeyboardHeightChanged(popupView: BasePopupView?, height: Int) {
            }

            override fun onHide(popupView: BasePopupView?) {
            }
        }
    }

    private fun handleBackPress() {
        webView?.let { view ->
            when {
                view.canGoBack() -> {
                    // The URL is decoded before the compare, so a percent-encoded current URL can
                    // still match ringUrl written in plain characters.
                    val webViewUrl = URLDecoder.decode(view.curLoadUrl)
                    // Example: if there is history but the current page equals ringUrl, or either
                    // URL is empty, the dialog closes instead of stepping back.
                    if (TextUtils.isEmpty(webViewUrl)
                        || TextUtils.isEmpty(ringUrl)
                        || ringUrl == webViewUrl
                    ) {
                        dismiss()
                    } else {
                        view.goBack()
                    }
                }

                else -> {
                    dismiss()
                }
            }
        } ?: dismiss()
    }

    private var webView: JLWebView? = null

    private fun setupWebView() {
        JLWebView(activity, activity).also { webView ->
            webView.addJavascriptInterface(JsBridge {
                // The bridge's dismiss request is posted to the web view's queue, so it runs on
                // the UI thread after the current call returns.
                webView.post {
                    dismiss()
                }
            }, "KuYinExt")
            webView.setWebLoadingListener(this@VideoRingDialog)
            webView.setDownloadListener(this@VideoRingDialog)
            // Third-party cookies are accepted for this web view only.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
            webView.setBackgroundColor(Color.TRANSPARENT)
            this@VideoRingDialog.webView = webView

            val contentLay = findViewById<LinearLayout>(R.id.dialogContentLay)
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            // The web view fills dialogContentLay of the otherwise empty layout.
            contentLay.addView(this@VideoRingDialog.webView, lp)

            this@VideoRingDialog.webView?.loadUrl(ringUrl)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {

    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?
    ) {
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {

    }

    override fun onLoadingUrl(view: WebView?, url: String?) {

    }

    override fun onProgressChanged(view: WebView?, progress: Int) {

    }

    override fun onDismiss() {
        super.onDismiss()
        // close runs while the web view still exists; releaseWebView then destroys it and detaches
        // it from the layout.
        close.invoke()
        releaseWebView()
    }
}
