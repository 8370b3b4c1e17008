package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** An activity that shows one fragment, handed over by start(). */
class BaseReplaceFragmentActivity : AppCompatActivity() {

    companion object {
        private const val KEY_FRAGMENT = "fragment"
        private val pending = HashMap<Int, Fragment>()
        private var nextKey = 0

        @JvmStatic
        fun start(fragment: Fragment, context: Context) {
            pending[++nextKey] = fragment
            val intent = Intent(context, BaseReplaceFragmentActivity::class.java).putExtra(KEY_FRAGMENT, nextKey)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithFragment(fragment: Fragment, context: Context) = start(fragment, context)

        @JvmStatic
        fun startReplaceFragment(fragment: Fragment, context: Context) = start(fragment, context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val fragment = pending.remove(intent.getIntExtra(KEY_FRAGMENT, 0)) ?: return finish()
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }
}
