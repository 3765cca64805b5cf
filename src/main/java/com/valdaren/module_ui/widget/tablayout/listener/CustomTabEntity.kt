package com.valdaren.module_ui.widget.tablayout.listener

/** One tab: title and icons (resource ids, or file paths when [isLocalFileIcon]); [showText] hides the title when false. */
interface CustomTabEntity {
    val tabTitle: String
    val tabSelectedIcon: Int
    val tabUnselectedIcon: Int
    val tabSelectedPath: String
    val tabUnSelectedPath: String
    val isLocalFileIcon: Boolean
    fun showText(): Boolean
}
