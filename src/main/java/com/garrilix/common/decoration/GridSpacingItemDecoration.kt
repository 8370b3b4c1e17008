package com.garrilix.common.decoration

/** The grid gaps of the widget package, also in the decoration package. */
typealias GridSpacingItemDecoration = com.garrilix.common.widget.GridSpacingItemDecoration
