package com.garrilix.common.app

import unnamed.AdConfigHolder

/** An ad scene: its ads hide for ad-free users and where the config's frequency for it is 0. */
class AdScene(val name: String) {
    /**
     * A scene missing from the switch map, or a null map, keeps its ads.
     */
    fun shouldHideAd() = AdShowState.instance.isAdFree() || AdConfigHolder.appAdSwitchMap?.get(name) == 0

    override fun toString() = name
}
