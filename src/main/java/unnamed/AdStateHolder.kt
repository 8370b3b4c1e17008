package unnamed

import androidx.lifecycle.MutableLiveData

/** Ad requests the pages make: showLiveData asks the screen in front for an interstitial. */
class AdStateHolder private constructor() {
    val showLiveData = MutableLiveData<Boolean>()

    companion object {
        // One holder for the whole app, made on first use.
        val instance by lazy { AdStateHolder() }
    }
}
