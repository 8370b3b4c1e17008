package com.garrilix.common.bean

/** The walk red home: rains left, and the task that adds one (null when none is left today). */
class RedHomeInfoBean(val shengYuNum: Int? = null, val taskList: TaskList? = null) {
    /** The task's offer (HTML) and what is left of it. */
    class TaskList(val textOne: String? = null, val textTwo: String? = null)
}

/** A rain that started: how long it falls (s), and the ad its reward needs. */
class OldRedFallInfoBean(val time: Int = 0, val ad_type: String? = null)

/** A rain's reward: the gold, its record's id, and the rain balance (yuan) now. */
class RedFallPackageBean(val gold: Int = 0, val did: String = "", val red: Double = 0.0)
