/*
 * Mutable image width, height and image string, defaulting to zero sizes and an empty string.
 */
package com.valdaren.module_ui.model

data class InsertImageInfo(
    var width: Int = 0,
    var height: Int = 0,
    var image: String = ""
)
