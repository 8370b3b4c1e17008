package com.garrilix.common.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** A web page on its own screen, with its title; the task pages (HbyActivity) name the page "url". */
class WebViewActivity : AppCompatActivity() {

    companion object {
        /** Opens url titled title; hideTitle leaves the bar out. */
        @JvmStatic
        fun start(context: Context?, url: String?, title: String?, hideTitle: Boolean) {
            // Without a context, nothing is opened.
            context ?: return
            context.startActivity(Intent(context, WebViewActivity::class.java)
                .putExtra("Url", url).putExtra("Title", title).putExtra("hideTitle", hideTitle))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("Title")
        // Without a hideTitle extra, the bar shows.
        if (intent.getBooleanExtra("hideTitle", false)) supportActionBar?.hide()
        val web = JLWebView(this, this)
        setContentView(web)
        // start puts "Url", and the task pages put "url"; "Url" is read first.
        web.loadUrl((intent.getStringExtra("Url") ?: intent.getStringExtra("url")).orEmpty())
    }
}
