/*
 * Gates an action on login state: each of these extensions asks the shared loginServ once, runs
 * yes when logged in, and otherwise runs no, which by default opens the LoginScreen modal.
 */
package com.valdaren.module_core.common.extensions

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.valdaren.database.DAOManager
import com.valdaren.module_ui.utils.RNUtil

/**
 * The Fragment default passes its nullable context rather than an Activity.
 */
fun Fragment.isLogin(
    yes: () -> Unit, no: () -> Unit = {
        RNUtil.openRNModal(context, "LoginScreen", null)
    }
) = if (DAOManager.getInstance().loginServ.isLogin()) yes() else no()

fun Activity.isLogin(
    yes: () -> Unit, no: () -> Unit = {
        RNUtil.openRNModal(this, "LoginScreen", null)
    }
) = if (DAOManager.getInstance().loginServ.isLogin()) yes() else no()

fun Context.isLogin(
    yes: () -> Unit, no: () -> Unit = {
        RNUtil.openRNModal(this, "LoginScreen", null)
    }
) = if (DAOManager.getInstance().loginServ.isLogin()) yes() else no()
