package com.garrilix.common.bean.walk

/**
 * A battery report; status is a BatteryManager.BATTERY_STATUS_* value, isBatteryChanging tells that the battery
 * started or stopped charging with it.
 */
class BatteryChangeEvent(val status: Int, val isBatteryChanging: Boolean)
