/*
 * Exposes AdShowState.instance as globalContext, the context the players use.
 */
package com.garrilix.cvideo.view

import com.garrilix.common.app.AdShowState

object GlobalContextHolder {
    val globalContext: AdShowState = AdShowState.instance
}
