package com.garrilix.walk.home.view

import android.content.Context
import android.util.AttributeSet

/** The home header's battery card (battery_view): the first commit's BatteryView. */
class HomeBatteryView(context: Context, attrs: AttributeSet?) : BatteryView(context, attrs)
