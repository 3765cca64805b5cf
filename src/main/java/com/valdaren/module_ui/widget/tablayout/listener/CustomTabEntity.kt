package com.valdaren.module_ui.widget.tablayout.listener

/**
 * One tab: title and icon resource ids; [showText] hides the title when false. The file paths and
 * [isLocalFileIcon], which HomeCustomTabEntity overrides, are not read.
 */
interface CustomTabEntity {
    val tabTitle: String
    val tabSelectedIcon: Int
    val tabUnselectedIcon: Int
    val tabSelectedPath: String
    val tabUnSelectedPath: String
    val isLocalFileIcon: Boolean
    fun showText(): Boolean
}
