package com.garrilix.walk.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The home header's battery card slot (battery_view); its content comes with the home screen (BatteryView). */
class HomeBatteryView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
