package com.garrilix.walk.redenveloprain.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.walk.redenveloprain.fragment.RedHomeFragment

/** Hosts the walk red home, RedHomeFragment; its close button finishes this activity. */
class RedHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores RedHomeFragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, RedHomeFragment()).commit()
        }
    }
}
