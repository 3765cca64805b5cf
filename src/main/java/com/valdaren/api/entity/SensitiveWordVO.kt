/*
 * Pairs two nullable strings, both null by default, with data-class equality.
 */
package com.valdaren.api.entity

data class SensitiveWordVO(
    var replaceWord: String? = null,
    var text: String? = null
)
