package com.garrilix.common.helper

import com.garrilix.common.app.AdShowState
import com.garrilix.walk.R

/** The app's filing (备案) number, shown on the about page. */
object AppFilingHelper {

    /**
     * AdShowState.appContext must be set before the first call.
     */
    @JvmStatic
    fun getFilingNumber(): String = AdShowState.appContext.getString(R.string.app_filing_number)
}
