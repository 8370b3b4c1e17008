package com.garrilix.common.bean

/** A gold result: the gold paid, or the backend's message when none was. */
class GoldBean {
    var gold = 0
    var msg = ""
}
