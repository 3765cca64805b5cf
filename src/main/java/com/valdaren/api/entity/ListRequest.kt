/*
 * Carries a list of strings plus a string type label, both nullable and mutable.
 */
package com.valdaren.api.entity

data class ListRequest<T>(
    var dataList: List<String>? = null,
    var type: String? = null
)
