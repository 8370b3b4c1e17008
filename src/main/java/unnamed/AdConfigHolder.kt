package unnamed

import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.NetworkApi

/** The ad configuration the backend sends. */
object AdConfigHolder {

    /** Ad scene to show frequency: one show every N requests. */
    @JvmStatic
    var appAdSwitchMap: Map<String, Int>? = null

    /** The backend's config reply; defaults until it arrives. */
    @JvmField
    var config = AdConfigBean()

    /** The app's configuration, from the same reply. */
    @JvmStatic
    val appConfig: AppConfigBean
        get() = config.app_config ?: AppConfigBean()

    /**
     * Same as appConfig. When the reply has no app_config this is a new default each time, so
     * writes to it are not kept.
     */
    @JvmStatic
    val appConfigBean: AppConfigBean
        get() = appConfig

    /** The app's configuration: the reply's own, so its writes are kept. */
    @JvmStatic
    val mAppConfigBean: AppConfigBean
        get() = config.app_config ?: AppConfigBean().also { config.app_config = it }

    /** Same as appConfig. */
    @JvmStatic
    val instance: AppConfigBean
        get() = appConfig

    @JvmStatic
    fun isUseRewardSdkCache() = config.isUseRewardSdkCache

    @JvmStatic
    fun getRewardGoldAdSwitch() = config.rewardGoldAdSwitch

    /** Asks the backend for the user's config and keeps the reply; done hears the answer (0, or the failure's code). */
    @JvmStatic
    @JvmOverloads
    fun requestConfig(done: ((Int, String?) -> Unit)? = null) {
        // A null reply keeps the old config but still reports 0. On failure the config is left as
        // it was.
        NetworkApi.with(this).getAdConfig(UserManager.getInstance().getUserId(), RequestCallback<AdConfigBean>(
            // the RTA reward is paid once: a reply built before the payout keeps the dialog's mark
            { if (it != null) { it.rta_is_tx = it.rta_is_tx || config.rta_is_tx; config = it; appAdSwitchMap = it.appAdSwitchMap }; done?.invoke(0, null) },
            { LogUtil.e("AdConfigHolder", "config: ${it.errCode} ${it.errMsg}"); done?.invoke(it.errCode, it.errMsg) }))
    }
}

/**
 * These defaults stand until requestConfig swaps in the backend's reply as a whole.
 */
class AdConfigBean {
    /** 1: reward videos are paid at once, with no ad. */
    var rewardGoldAdSwitch = 0
    /** 1: reward videos of popups play through the best-inter presenter. */
    var best_inter_switch = 0
    var isUseRewardSdkCache = false
    var reward_code_id = ""
    var is_old_user = false
    /** 1: reward videos play through the new ad presenter. */
    var new_ad_switch = 0
    /** The charge reward's claim button shows its video mark. */
    var isCd_reward_ad = false

    /** Ad scene to show frequency, as appAdSwitchMap. */
    var appAdSwitchMap: Map<String, Int>? = null

    /** Where pages show an interstitial on leaving. */
    var ad_cddn_list: AdCddnList? = null

    /**
     * This may be null in a reply. The flag accessors below create and store one on first use.
     */
    var app_config: AppConfigBean? = null

    // The RTA reward's flags, which TargetWithdrawDialog reads: kept in app_config, where the home reads them.
    private fun app() = app_config ?: AppConfigBean().also { app_config = it }

    /**
     * Reads and writes go through app(), so even reading this can attach an empty app_config.
     */
    var rta_is_tx: Boolean
        get() = app().rta_is_tx
        set(value) { app().rta_is_tx = value }

    /** The reward's amount, "1.00". */
    val rta_money: String?
        get() = app().rta_money?.let { String.format("%.2f", it) }

    /**
     * Kept in app_config, like rta_is_tx.
     */
    var is_show_zfb_sign_in: Boolean
        get() = app().is_show_zfb_sign_in
        set(value) { app().is_show_zfb_sign_in = value }

    /**
     * The same flag under a Java-style getter name.
     */
    val isIs_show_zfb_sign_in: Boolean
        get() = is_show_zfb_sign_in
}

/** Interstitials on leaving a page (1 once, 2 each time): cddn_ad_ccxjdjymfhcdy the cash lottery, cddn_ad_cxshbyymfhsy the red-envelope rain. */
class AdCddnList(val cddn_ad_ccxjdjymfhcdy: Int? = null, val cddn_ad_cxshbyymfhsy: Int? = null)
