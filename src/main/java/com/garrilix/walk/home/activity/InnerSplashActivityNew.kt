package com.garrilix.walk.home.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.walk.R

/**
 * The in-app splash the home opens for a reward (KEY_TYPE: 2 the float task dialog's row, 5 the home's
 * splash entry, 10 the random withdraw's gold): shown a few seconds, or until skipped.
 */
class InnerSplashActivityNew : AppCompatActivity() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inner_splash)
        findViewById<TextView>(R.id.tv_skip).setOnClickListener { finish() }
        // Closes itself after SHOW_MS (3 s) unless skipped first.
        handler.postDelayed({ finish() }, SHOW_MS)
    }

    override fun onDestroy() {
        // Drops the pending finish so it does not fire after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        const val KEY_TYPE = "type"
        private const val SHOW_MS = 3000L
    }
}
