package com.valdaren.module_ui.utils

object WebPhotoUtil {

    /**
     * The image service (OSS) thumbnail of [url], [width] px wide; null, empty, non-http(s) and
     * already processed URLs are returned as they are.
     */
    fun wrapThrumbnail(url: String?, width: Int): String? = when {
        url.isNullOrEmpty() || !(url.startsWith("http://") || url.startsWith("https://")) -> url
        url.contains("x-oss-process=") -> url
        else -> "$url${if (url.contains('?')) '&' else '?'}x-oss-process=image/resize,w_$width"
    }
}
