/*
 * Shows ToolChargeAnimFragment as the whole content of an activity, with no window transition
 * animation; the fragment swap is committed even if state was already saved.
 */
package com.garrilix.cvideo.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.cvideo.ui.fragment.ToolChargeAnimFragment

class ChargeAnimActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)

        supportFragmentManager.beginTransaction().apply {
            replace(android.R.id.content, ToolChargeAnimFragment())
            commitAllowingStateLoss()
        }
    }
}
