package com.valdaren.module_core.base

import com.blankj.utilcode.util.ToastUtils

/**
 * Every view of a presenter. All members have bodies, so a view overrides only what it handles.
 */
interface IBaseView {

    /** Shows the failure's message as a toast. */
    fun showError(e: Throwable) {
        e.message?.takeIf { it.isNotEmpty() }?.let { ToastUtils.showShort(it) }
    }

    /** A failure of the request of kind [loadType]; by default shown like any other. */
    fun showError(e: Throwable, loadType: Int) = showError(e)

    /** The result of the request of kind [loadType]; ignored unless the view overrides it. */
    fun <K> showResponse(response: K, loadType: Int) {}
}
