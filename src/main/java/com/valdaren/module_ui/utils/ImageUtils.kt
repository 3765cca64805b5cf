/*
 * Reads an image's width and height without decoding its pixels: decodeBounds opens the file,
 * hands the stream to decodeBound, and always closes it in finally.
 */
package com.valdaren.module_ui.utils

import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

fun decodeBounds(file: File): IntArray {
    var ins: InputStream? = null
    try {
        ins = FileInputStream(file)
        return decodeBound(ins)
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    } finally {
        try {
            ins?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
    // Reached only when the file cannot be opened; [0, 0] then means the size is unknown.
    return intArrayOf(0, 0)
}

fun decodeBound(ins: InputStream): IntArray {
    val opts = BitmapFactory.Options()
    opts.inJustDecodeBounds = true
    BitmapFactory.decodeStream(ins, null, opts)
    // With inJustDecodeBounds, decodeStream returns no bitmap, and data it cannot decode leaves
    // both values at -1.
    return intArrayOf(opts.outWidth, opts.outHeight)
}
