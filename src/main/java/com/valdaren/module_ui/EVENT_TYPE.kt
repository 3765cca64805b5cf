/*
 * Holds the string constants used as keys for login-related event types.
 */
package com.valdaren.module_ui

object EVENT_TYPE {

    /**
     * 登录key
     */
    const val TYPE_LOGIN_STICKY = "com.nutritionplan.login.sticky"
    /**
     * 登录状态发生改变
     */
    const val TYPE_LOGIN_CHAGE = "com.nutritionplan.login.change"
}
