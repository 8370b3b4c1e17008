package com.garrilix.common.event

/** A reward video asked through an AdRequest paid: its callback type and the info the request carried. */
class AdCallbackEvent(val type: Int, val position: Int, val taskId: String, val extra: String)
