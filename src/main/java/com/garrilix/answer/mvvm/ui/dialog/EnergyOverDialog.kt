package com.garrilix.answer.mvvm.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup

/** No lives left: offers the day's free lives (lifeValue of them); the choice goes to onWatchVideo, the caller dismisses. */
class EnergyOverDialog(context: Context, private val lifeValue: Int, private val onWatchVideo: () -> Unit) : BaseCenterPopup(context) {

    /**
     * Set only by the task dialog's constructor; the other two leave it false.
     */
    private var noFreeLives = false

    /** The home's: no lives left at all (none offered free), the lives come with a video. */
    constructor(context: Context, onWatchVideo: () -> Unit) : this(context, 0, onWatchVideo)

    /** The home's task dialog: noFreeLives, no free claim is offered, the lives come with a video. */
    constructor(context: Context, noFreeLives: Boolean, lifeValue: Int?, onWatchVideo: () -> Unit) :
        this(context, lifeValue ?: 0, onWatchVideo) {
        // Runs after the primary constructor, so onCreate, which comes later when the dialog
        // shows, sees it.
        this.noFreeLives = noFreeLives
    }

    override fun getImplLayoutId() = R.layout.dialog_energy_over

    override fun onCreate() {
        super.onCreate()
        // With the video-only constructor lifeValue is 0, so the text offers 0 lives.
        findViewById<TextView>(R.id.tv_life_value).text = "能量已用完，可免费领取${lifeValue}点能量"
        // Only the label changes; the click still just calls onWatchVideo, which leaves the dialog
        // open.
        if (noFreeLives) findViewById<TextView>(R.id.tv_watch_video).text = "看视频领能量"
        findViewById<View>(R.id.tv_watch_video).setOnClickListener { onWatchVideo() }
        findViewById<View>(R.id.tv_close).setOnClickListener { dismiss() }
    }
}
