/*
 * Converts dp to px and reads the screen and status bar sizes.
 */
package com.valdaren.module_ui.utils.extensions

import android.content.res.Resources
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

// Sizes of the device (no Context needed)

fun dp2px(dp: Int): Int = SizeUtils.dp2px(dp.toFloat())

/**
 * Renamed for the JVM because, as a static method, it would have the same signature as dp2px(Int).
 */
@JvmName("intDp2px")
fun Int.dp2px(): Int = dp2px(this)

/**
 * Unlike the Int forms, the result is not rounded; for example, 1.5f at density 2 gives 3.0f.
 */
fun Float.dp2px(): Float = this * Resources.getSystem().displayMetrics.density

fun SCREEN_WIDTH(): Int = ScreenUtils.getScreenWidth()

fun SCREEN_HEIGHT(): Int = ScreenUtils.getScreenHeight()

fun STATUS_BAR_HEIGHT(): Int = BarUtils.getStatusBarHeight()
