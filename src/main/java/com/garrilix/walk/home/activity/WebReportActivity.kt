package com.garrilix.walk.home.activity

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** The report page: the page at the "url" extra, for the wallpaper of the "id" extra. */
class WebReportActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val web = WebView(this)
        web.settings.javaScriptEnabled = true
        setContentView(web)
        // The builder encodes id and appends it as a query parameter, keeping any parameters
        // already in the url.
        web.loadUrl(Uri.parse(intent.getStringExtra("url")).buildUpon()
            .appendQueryParameter("id", intent.getStringExtra("id")).build().toString())
    }
}
