/*
 * Describes one icon: default and selected image URLs and text colors, label text and font, sort
 * order, version and a show-text flag.
 */
package com.valdaren.api.entity

data class IndexIconConfig(
        var selectedTextColor: String? = null,
        var showText: Boolean? = null,
        var defaultTextColor: String? = null,
        var sort: Int? = null,
        var text: String? = null,
        var textFont: Int? = null,
        var version: Int? = null,
        var defaultImageUrl: String? = null,
        var selectedImageUrl: String? = null
)
