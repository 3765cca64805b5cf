package com.valdaren.module_core.common.utils

import com.valdaren.module_ui.utils.extensions.dp2px

/**
 * The image service (OSS) URL of this picture as WebP, [width] dp wide. A URL already processed
 * (e.g. a thumbnail) only gets the format step; anything that is not http(s) is left as it is.
 */
fun String.toWebp(width: Int): String = when {
    !startsWith("http://") && !startsWith("https://") -> this
    contains("format,webp") -> this
    contains("x-oss-process=image") -> "$this/format,webp"
    else -> "$this${if (contains('?')) '&' else '?'}x-oss-process=image/resize,w_${dp2px(width)}/format,webp"
}

@JvmName("toWebpUrl")
fun toWebp(url: String, width: Int): String = url.toWebp(width)
