package com.garrilix.common.bean.walk

/** Posted when the battery starts or stops charging; status is a BatteryManager.BATTERY_STATUS_* value. */
class BatteryChangeEvent(val status: Int, val isBatteryChanging: Boolean)
