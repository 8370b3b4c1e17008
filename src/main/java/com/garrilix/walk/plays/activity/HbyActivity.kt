package com.garrilix.walk.plays.activity

/** A task's web page (extras "url" and "Title"), shown by the app's web page screen. */
typealias HbyActivity = com.garrilix.common.webview.WebViewActivity
