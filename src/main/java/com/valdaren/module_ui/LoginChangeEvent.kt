/*
 * An event that carries a type, an integer code and user info that may be null.
 */
package com.valdaren.module_ui

import com.valdaren.database.entity.UserInfo

data class LoginChangeEvent (val type:String,val code:Int,val userInfo: UserInfo?)
