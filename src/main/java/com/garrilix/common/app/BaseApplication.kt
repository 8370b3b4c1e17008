package com.garrilix.common.app

import signin.DeviceSignIn
import unnamed.SpUtils
import unnamed.UserManager

/** The application the manifest names. */
class BaseApplication : AdShowState() {
    /**
     * The cast fails if the parent's instance is not this class.
     */
    companion object {
        @JvmStatic
        val instance: BaseApplication
            get() = AdShowState.instance as BaseApplication
    }

    /** Signs this device in before the first request; a later start keeps the stored id. */
    override fun onCreate() {
        super.onCreate()
        // Only an empty stored id signs in; a later start reuses the id kept under KEY_USER_ID.
        if (UserManager.getUserId().isEmpty()) SpUtils.putString("KEY_USER_ID", DeviceSignIn.signIn())
    }
}
