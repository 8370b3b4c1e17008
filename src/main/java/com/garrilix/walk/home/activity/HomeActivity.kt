package com.garrilix.walk.home.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.walk.R
import unnamed.AdConfigHolder

/** The launcher: hosts the home pages in its container; currentTab is the page shown. */
class HomeActivity : AppCompatActivity() {

    var currentTab = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        AdConfigHolder.requestConfig()
    }
}
