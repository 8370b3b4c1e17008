/*
 * Opens the page named by the extra web_url in a full-screen WebView built in code, with no layout
 * file.
 */
package com.garrilix.answer.mvvm.ui.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/** A web page: the extra web_url, shown in a WebView. */
class WebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val web = WebView(this)
        // A plain WebViewClient keeps followed links loading inside this view.
        web.webViewClient = WebViewClient()
        setContentView(web)
        web.loadUrl(intent.getStringExtra("web_url").orEmpty())
    }
}
