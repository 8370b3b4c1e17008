package unnamed

import com.bytedance.sdk.openadsdk.TTAdManager

/** The ad SDK's manager, made once with the app's mediation configuration (code slot, network, eCPM): reward videos, banners, full-screen videos. */
object TTAdManagerHolder {

    /**
     * Built on first use; the slots are added once, and every caller gets the same manager.
     */
    private val adManager by lazy {
        TTAdManager()
            .addSlot("9010001", "pangle", "1280")
            .addSlot("9010002", "ks", "1560")
            .addSlot("9020001", "gdt", "860")
            .addSlot("9030001", "gdt", "640")
    }

    @JvmStatic
    fun get(): TTAdManager = adManager

    @JvmStatic
    fun getManager(): TTAdManager = adManager
}
