/*
 * Thin logging wrappers over android.util.Log that Java can call statically.
 */
package com.valdaren.module_ui.utils

import android.util.Log
import com.blankj.utilcode.util.AppUtils

object LogUtil {
    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}

/** Info log of debuggable builds only. */
fun debugLogI(tag: String, msg: String) {
    // AppUtils.isAppDebug reads the app's debuggable flag.
    if (AppUtils.isAppDebug()) Log.i(tag, msg)
}
