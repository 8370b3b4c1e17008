package com.garrilix.common.utils

import com.garrilix.common.helper.ToastHelper

/** Toasts, shown through ToastHelper. */
object ToastUtil {
    @JvmStatic
    fun showToast(msg: String?) = ToastHelper.showToast(msg)

    /**
     * Another name for showToast; msg is passed on unchanged.
     */
    @JvmStatic
    fun show(msg: String?) = showToast(msg)

    /** The last toast's view (null when none, or a text toast). */
    @Suppress("DEPRECATION")
    fun getView() = ToastHelper.last?.view
}
