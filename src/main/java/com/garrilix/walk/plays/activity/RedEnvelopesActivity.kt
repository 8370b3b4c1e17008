package com.garrilix.walk.plays.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** The red-envelope group page, opened where the home has no tab for it (tab id 21): its title. */
class RedEnvelopesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page is a single centered TextView with no layout file. Its title is all it shows.
        setContentView(TextView(this).apply {
            text = "红包群"
            gravity = Gravity.CENTER
        })
    }
}
