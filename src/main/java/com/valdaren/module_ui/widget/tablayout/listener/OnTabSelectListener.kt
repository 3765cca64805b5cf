package com.valdaren.module_ui.widget.tablayout.listener

interface OnTabSelectListener {
    /** A tab other than the current one was tapped; it is current now. */
    fun onTabSelect(position: Int)

    /** The current tab was tapped again. */
    fun onTabReselect(position: Int)
}
