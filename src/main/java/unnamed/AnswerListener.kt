package unnamed

import com.garrilix.common.bean.ccy.LiveBean

/** The quiz host, as its result overlay drives it. */
interface AnswerListener {
    /** The figures changed: fetch them again. */
    fun refresh()

    /** Show the red packets to open. */
    fun openRedPackage()

    fun onNext()

    fun onComplete(isAll: Boolean)
}

/** The quiz host's services for the overlay: ads, packets, links and lives. */
interface AnswerCallback {
    fun onLifeAdRequest()

    fun onRedSelected(index: String)

    fun openUrl(url: String?)

    fun onLifeEmpty(live: LiveBean)
}
