/*
 * Holds one stop word with creator and updater ids and a logical-delete flag; every field is
 * nullable and defaults to null.
 */
package com.valdaren.api.entity

/**
 * Dates are kept as plain strings.
 */
data class HotStopwords(
    /** 创建人 */
    var createUserId: String? = null,

    /** 更新时间 */
    var lastUpdateDate: String? = null,

    /** 更新人 */
    var lastUpdateUserId: String? = null,

    /** 主键 */
    var kid: String? = null,

    /** 禁用词 */
    var stopWord: String? = null,

    /** 逻辑删除标记 */
    var delFlag: Int? = null,

    /** 创建时间 */
    var createDate: String? = null

)
