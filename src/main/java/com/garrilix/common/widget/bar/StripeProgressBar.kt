package com.garrilix.common.widget.bar

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A horizontal progress bar, 0 to 100. */
class StripeProgressBar(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal)
