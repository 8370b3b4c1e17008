package com.garrilix.walk.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/** A small switch; once on screen it reports the state it shows to its listener (callers skip that first report). */
class SmallTrackSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwitchCompat(context, attrs) {
    private var listener: OnCheckedChangeListener? = null
    /**
     * Reported once per instance, so re-attaching does not repeat it.
     */
    private var reported = false

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        // Kept here so onAttachedToWindow can call it; super still receives it for real toggles.
        this.listener = listener
        super.setOnCheckedChangeListener(listener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A listener set after the first attach never gets this report.
        if (!reported) listener?.onCheckedChanged(this, isChecked)
        reported = true
    }
}
