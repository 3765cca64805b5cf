/*
 * Holds an upload's result as nine nullable, mutable strings that default to null, so any subset
 * can be set.
 */
package com.valdaren.api.entity

data class UploadResult(
        var durationTime: String? = null,
        var resourceUrl: String? = null,
        var fileSize: String? = null,
        var resourceUrlWithSign: String? = null,
        var coverImage: String? = null,
        var coverImageWithSign: String? = null,
        var cutResourceUrlWithSign: String? = null,
        var resourceName: String? = null,
        var cutResourceUrl: String? = null
)
