/*
 * Reads a named asset file into a byte array, returning null if opening or reading throws an
 * IOException; the stream is closed either way.
 */
package com.valdaren.nearby.utils

import android.content.Context

import java.io.IOException
import java.io.InputStream

/**
 * @describe 地图资源读取
 */
object MapStyles {
    fun readStyles(context: Context, style: String): ByteArray? {
        var inputStream: InputStream? = null
        return try {
            inputStream = context.assets.open(style)
            val bytes = ByteArray(inputStream.available())
            inputStream?.read(bytes)
            bytes
        } catch (e: IOException) {
            e.printStackTrace()
            // Null is the only failure signal, so callers must check it.
            null
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
