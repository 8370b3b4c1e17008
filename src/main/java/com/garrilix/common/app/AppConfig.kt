package com.garrilix.common.app

/** The app's switches. */
object AppConfig {
    /** True while banners may not show. */
    fun isAdDisabled() = AdShowState.isAdDisabled()
}
