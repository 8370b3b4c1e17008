package com.garrilix.walk.plays.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** The cash red envelope page that the old home's entry opens: its title, and back. */
class CashRedEnvelopeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page is a single centered TextView with no layout file. Its title is all it shows.
        setContentView(TextView(this).apply {
            text = "现金红包"
            gravity = Gravity.CENTER
        })
    }
}
