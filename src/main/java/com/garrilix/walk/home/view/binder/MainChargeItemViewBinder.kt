package com.garrilix.walk.home.view.binder

/**
 * The home header's binder (main_charge_item_layout). So far only its shared state: the tile (0..2: left top,
 * right top, left bottom) where the red-packet task sits, -1 until the header is laid out.
 */
class MainChargeItemViewBinder {
    companion object {
        @JvmStatic
        var position = -1
    }

    object SHARED_STATE {
        fun getLmkPosition() = position
    }
}
