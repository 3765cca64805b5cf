/*
 * Mutable holder pairing optional text, an image string, image details and a report, all null by
 * default.
 */
package com.valdaren.module_ui.model

data class EditData(
    var text: String? = null,
    var imageInfo: InsertImageInfo? = null,
    var image: String? = null,
    var report: Report? = null
)
