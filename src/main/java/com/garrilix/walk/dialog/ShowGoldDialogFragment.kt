package com.garrilix.walk.dialog

import android.view.View
import com.garrilix.walk.R

/**
 * The gold just paid, "+N金币" (and a tips line): "开心收下" takes it, "×" closes it. Either way the result listener
 * hears 0 and the home hears the close (GoldCloseEvent with the title) and a refresh of the position.
 */
class ShowGoldDialogFragment : HomePopupDialogFragment() {
    private var gold = ""
    private var goldPosition = 0
    private var tips = ""
    private var qpgg = ""
    private var resultListener: ((Int) -> Unit)? = null

    /** The title, which names the gold dialog in its GoldCloseEvent. */
    var type = ""
        private set

    companion object {
        @JvmStatic
        fun newInstance() = ShowGoldDialogFragment()
    }

    /**
     * gold: the amount. position (RefreshHomeEvent), title and did name the page and the paid record for the
     * reports; isDouble: the gold was doubled; fromVideo: it was paid after a reward video.
     */
    fun setGoldData(gold: String, position: Int, isDouble: Boolean, title: String, did: String, fromVideo: Boolean) =
        setData(gold, position, isDouble, title, did, "", 0, fromVideo)

    /** As setGoldData, with tips shown under the gold (the charge reward's "还剩N金币待领取"); isRewardAll: 1 when it was all of it. */
    fun setData(
        gold: String, position: Int, isDouble: Boolean, title: String, did: String, tips: String,
        isRewardAll: Int, fromVideo: Boolean
    ) {
        this.gold = gold
        goldPosition = position
        // The title is kept as type, the name the home's GoldCloseEvent carries.
        type = title
        this.tips = tips
    }

    /** A sign-in's gold. */
    fun setSignData(gold: String, position: Int, isDouble: Boolean, title: String) =
        setData(gold, position, isDouble, title, "", "", 0, false)

    /** The lucky reward's gold; qpgg is its full-screen ad flag ("1": the home shows that ad after the close). */
    fun setShouQiData(gold: String, position: Int, title: String, qpgg: String, did: String, isDouble: Boolean) {
        setData(gold, position, isDouble, title, did, "", 0, false)
        // Set after setData, which does not touch it. The other setters leave it as it was, "" on
        // a new instance.
        this.qpgg = qpgg
    }

    /**
     * The home reads the position and qpgg after the close, to refresh that position and decide on
     * the full-screen ad.
     */
    fun getPosition() = goldPosition

    fun getAdType() = qpgg

    fun setResultListener(listener: (Int) -> Unit) {
        resultListener = listener
    }

    override fun initWindow(rootView: View) {
        rootView.line(R.id.tv_gold, "+${gold}金币")
        // An empty tips gives null, so setGoldData and setSignData, which pass "", show no tips
        // line.
        rootView.line(R.id.tv_tips, tips.ifEmpty { null })
        rootView.line(R.id.btn_receive, "开心收下") { close(true) }
        rootView.line(R.id.iv_close, "×") { close(false) }
    }

    private fun close(taken: Boolean) {
        closeWithGold(type, taken, gold, goldPosition)
        // The listener hears 0 whether the gold was taken or closed. Only closeWithGold gets the
        // difference.
        resultListener?.invoke(0)
    }
}
