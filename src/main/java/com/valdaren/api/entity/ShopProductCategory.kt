/*
 * Carries one shop product category as a mutable record; every field is nullable and defaults to
 * null.
 */
package com.valdaren.api.entity

/**
 * Dates are kept as plain strings, and nothing here parses or checks them.
 */
data class ShopProductCategory
(
        var createUserId: String? = null,
        var lastUpdateDate: String? = null,
        var lastUpdateUserId: String? = null,
        var kid: String? = null,
        var shelveFlag: Int? = null,
        var sortNum: Int? = null,
        var shopId: String? = null,
        var delFlag: Int? = null,
        var categoryName: String? = null,
        var createDate: String? = null

)
