package com.valdaren.api.entity

/**
 * @Description: 分页列表结果
 */
data class PageList<T>(
        var entities: List<T>? = null,
        var pageNo: Int? = null,
        var count: String? = null,
        var pageSize: Int? = null
)
