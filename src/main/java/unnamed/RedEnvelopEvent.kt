package unnamed

import androidx.lifecycle.MutableLiveData

/** App-wide events of the red-envelope rain. */
object RedEnvelopEvent {
    /**
     * LiveData holds the last value, and a new observer gets it at once.
     */
    private val refresh = MutableLiveData<Boolean>()

    /** True when a rain page is left and what shows the rain's entry should refresh (and show its leaving ad). */
    @JvmStatic
    fun refreshEvent() = refresh
}
