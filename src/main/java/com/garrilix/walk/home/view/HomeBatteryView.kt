package com.garrilix.walk.home.view

import android.content.Context
import android.util.AttributeSet

/** The home header's battery card (battery_view): a BatteryView. */
class HomeBatteryView(context: Context, attrs: AttributeSet?) : BatteryView(context, attrs)
