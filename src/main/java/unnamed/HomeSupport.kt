package unnamed

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.walk.utils.ChargeUtil

/** Loads the app config (AdConfigHolder's, one store) and tells its listener when it is there. */
class AppConfigPresenter(private val listener: AppConfigListener) {
    /**
     * code and msg reach the listener unchanged.
     */
    fun requestConfig() = AdConfigHolder.requestConfig { code, msg -> listener.onConfigLoaded(code, msg) }

    companion object {
        /**
         * A getter, so each read returns AdConfigHolder's config as it is now.
         */
        @JvmStatic
        val appConfig: AppConfigBean
            get() = AdConfigHolder.appConfig
    }
}

/** The play pages tell the home that the user came back from them (true), for the home's interstitial. */
object FragmentBackLiveData {
    /**
     * LiveData keeps its last value, so an observer added later still gets the last true at once.
     */
    private val hbyBack = MutableLiveData<Boolean>()
    private val xjcjBack = MutableLiveData<Boolean>()
    private val hbqBack = MutableLiveData<Boolean>()
    private val ttchbBack = MutableLiveData<Boolean>()

    /** The red packet rain's page. */
    fun getHbyBack() = hbyBack

    /** The cash lottery's page. */
    fun getXjcjBack() = xjcjBack

    /** The red packet group's page. */
    fun getHbqBack() = hbqBack

    /** The daily red packet's page. */
    fun getTtchbBack() = ttchbBack
}

/** The home's device state, re-read when the home shows: whether the phone charges. */
object HomeStatusUtil {
    var isCharging = false
        private set

    fun refresh() {
        // Read only here, so isCharging holds the state as of the last refresh.
        isCharging = ChargeUtil.isCharging(AdShowState.appContext)
    }
}

/** The home's page tab (index) was selected. */
class HomeSelectEvent(private val index: Int) {
    fun getIndex() = index
}

/** A reward video's request at a position (AdRequestOption). */
typealias RewardAdParam = AdRequestOption

/** Hears the request's reward video (the param's request) pay. */
class RewardAdListener(param: RewardAdParam) : AdRewardListener(param.build())
