package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * An activity that shows one fragment, handed over by start(). The fragment may take the back key
 * (setBackEnabled: back then posts exitEvent), and hears when the activity finishes (getFinishLiveData).
 */
class BaseReplaceFragmentActivity : AppCompatActivity() {

    companion object {
        private const val KEY_FRAGMENT = "fragment"
        /**
         * Only the Int key can travel in the Intent, since a Fragment cannot be an extra. The
         * fragment waits here until onCreate removes it.
         */
        private val pending = HashMap<Int, Fragment>()
        private var nextKey = 0

        @JvmStatic
        fun start(fragment: Fragment, context: Context?) {
            // A null context opens nothing and stores no fragment.
            if (context == null) return
            // Every start takes a new key, so two quick starts cannot take each other's fragment.
            pending[++nextKey] = fragment
            val intent = Intent(context, BaseReplaceFragmentActivity::class.java).putExtra(KEY_FRAGMENT, nextKey)
            // An activity started from a context that is not an activity needs a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Opens the fragment through the launcher, whose result comes back when the page closes. */
        @JvmStatic
        fun start(fragment: Fragment, context: Context?, launcher: ActivityResultLauncher<Intent>) {
            pending[++nextKey] = fragment
            launcher.launch(Intent(context ?: return, BaseReplaceFragmentActivity::class.java).putExtra(KEY_FRAGMENT, nextKey))
        }

        @JvmStatic
        fun startWithFragment(fragment: Fragment, context: Context) = start(fragment, context)

        @JvmStatic
        fun startReplaceFragment(fragment: Fragment, context: Context?) {
            start(fragment, context ?: return)
        }
    }

    private val finishLiveData = MutableLiveData<Boolean>()
    private val exitLiveData = MutableLiveData<Boolean>()
    private var finished = false
    /**
     * The callback starts disabled, so the back key leaves as usual until setBackEnabled(true).
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            exitLiveData.value = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this activity as owner, the dispatcher drops the callback when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)
        // After recreation the fragment manager restores the fragment itself. Replacing it again
        // would add a second copy.
        if (savedInstanceState != null) return
        // If no fragment waits under the key, the page closes at once. That happens when the extra
        // is absent (read as 0) or the key was already taken.
        val fragment = pending.remove(intent.getIntExtra(KEY_FRAGMENT, 0)) ?: return finish()
        // The fragment takes the content root, so it fills the whole page.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    /** True once, when the activity finishes. */
    fun getFinishLiveData(): LiveData<Boolean> = finishLiveData

    /** The back key, while the fragment takes it. */
    fun exitEvent(): LiveData<Boolean> = exitLiveData

    /** Whether leaving here keeps the user in the app: something of the app lies beneath. */
    fun canExit() = !isTaskRoot

    /** True: the back key goes to exitEvent; false: it leaves. */
    fun setBackEnabled(enabled: Boolean) {
        backCallback.isEnabled = enabled
    }

    override fun finish() {
        // finish may be called more than once, but the LiveData is set to true only the first
        // time.
        if (!finished) {
            finished = true
            finishLiveData.value = true
        }
        super.finish()
    }
}
