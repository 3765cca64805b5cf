/*
 * Pairs a list of icon configurations with a version number; both are nullable.
 */
package com.valdaren.api.entity

data class IndexIconConfigVO(
    var configs: List<IndexIconConfig>? = null,
    var version: Int? = null
)
