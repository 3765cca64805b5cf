/*
 * Holds one hot-word record as ten mutable fields, all null by default.
 */
package com.valdaren.api.entity

/**
 * Data-class equality compares every field, including dates and counters.
 */
data class SearchHotWord(
    var createUserId: String? = null,
    var lastUpdateDate: String? = null,
    var lastUpdateUserId: String? = null,
    var kid: String? = null,
    var wordText: String? = null,
    var shelveFlag: Int? = null,
    var clickNum: String? = null,
    var sortNum: Int? = null,
    var delFlag: Int? = null,
    var createDate: String? = null
)
