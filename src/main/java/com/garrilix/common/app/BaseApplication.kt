package com.garrilix.common.app

/** The application the manifest names. */
class BaseApplication : AdShowState() {
    companion object {
        @JvmStatic
        val instance: BaseApplication
            get() = AdShowState.instance as BaseApplication
    }
}
