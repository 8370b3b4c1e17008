package com.garrilix.common.decoration

/** The grid gaps, as the newer sign-in popup names them. */
typealias GridSpacingItemDecoration = com.garrilix.common.widget.GridSpacingItemDecoration
