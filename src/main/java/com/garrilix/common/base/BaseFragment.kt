package com.garrilix.common.base

import androidx.fragment.app.Fragment

/** A page fragment told when its host shows or hides it (setUserVisibleHint): onVisible/onInvisible. */
abstract class BaseFragment : Fragment() {
    var isVisibleToUser = false

    @Deprecated("The host's page switch")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        @Suppress("DEPRECATION")
        super.setUserVisibleHint(isVisibleToUser)
        if (this.isVisibleToUser == isVisibleToUser) return
        this.isVisibleToUser = isVisibleToUser
        if (view == null) return
        if (isVisibleToUser) onVisible() else onInvisible()
    }

    open fun onVisible() {}

    open fun onInvisible() {}

    /** Gone or going: not added, removed, or its activity finishing. */
    fun isDestroyedOrLeaving(): Boolean {
        val activity = activity
        return !isAdded || isRemoving || isDetached || activity == null || activity.isFinishing || activity.isDestroyed
    }
}
