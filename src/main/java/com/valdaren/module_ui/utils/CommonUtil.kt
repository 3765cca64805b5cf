/*
 * Small helpers: a login check through the database login service, linear ARGB colour blending,
 * and text-file reading and writing that absorb failures instead of throwing. @file:JvmName makes
 * Java callers see these as static methods of CommonUtil.
 */
@file:JvmName("CommonUtil")

package com.valdaren.module_ui.utils

import android.graphics.Color
import com.valdaren.database.DAOManager
import java.io.File

/**判断是否已登录*/
fun isLogined(): Boolean {
    return DAOManager.getInstance().loginServ.isLogin()
}

/**
 * Blends each channel separately, so alpha fades along with the colour.
 */
fun getCurrentColor(fraction: Float, startColor: Int, endColor: Int): Int {
    var red: Int
    var blue: Int
    var green: Int
    var alpha: Int

    val redStart = Color.red(startColor)
    val blueStart = Color.blue(startColor)
    val greenStart = Color.green(startColor)
    val alphaStart = Color.alpha(startColor)

    val redEnd = Color.red(endColor)
    val blueEnd = Color.blue(endColor)
    val greenEnd = Color.green(endColor)
    val alphaEnd = Color.alpha(endColor)

    // With fraction 0.5, red going from 0 to 255 gives (0 + 255 * 0.5).toInt() = 127; toInt
    // truncates rather than rounds, and fraction is not clamped here.
    red = (redStart + (redEnd - redStart) * fraction).toInt()
    blue = (blueStart + (blueEnd - blueStart) * fraction).toInt()
    green = (greenStart + (greenEnd - greenStart) * fraction).toInt()
    alpha = (alphaStart + (alphaEnd - alphaStart) * fraction).toInt()

    // Color.argb takes alpha, red, green, blue in that order, so the order of the variables above
    // does not matter.
    return Color.argb(alpha, red, green, blue)
}

/** The text of [file], or null when it is absent or can't be read. */
fun getFileContent(file: File): String? = try {
    // Trimming removes whitespace at both ends, so a file of only whitespace yields an empty
    // string, not null.
    if (file.isFile) file.readText().trim() else null
} catch (e: Exception) {
    null
}

/** Writes [content] as [fileName] in [dirPath] (made if missing), replacing what was there. */
fun writeTxtToFile(content: String, dirPath: String, fileName: String) {
    try {
        // mkdirs is needed so that writeText does not fail when the folder is missing.
        File(dirPath).mkdirs()
        File(dirPath, fileName).writeText(content)
    } catch (e: Exception) {
        // The error is only logged; the caller gets no sign that the write failed.
        LogUtil.e("CommonUtil", "writeTxtToFile: $e")
    }
}
