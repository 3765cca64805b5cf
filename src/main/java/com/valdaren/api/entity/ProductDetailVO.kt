/*
 * Holds the details of one product as plain values, with no logic of its own. Every property is a
 * nullable var that defaults to null, so callers can create an empty instance and fill only the
 * fields they have.
 */
package com.valdaren.api.entity

/**
 * All constructor parameters have defaults, so Kotlin also adds a no-argument constructor.
 * Equality, hashing and copy cover every property, including mutable ones, so changing a field
 * changes its hash.
 */
data class ProductDetailVO(
    var commissionRate: Double? = null,
    var createUserId: String? = null,
    var distributionType: Int? = null,
    var shippingTemplateId: String? = null,
    var detailShowPic: String? = null,
    var lastUpdateDate: String? = null,
    var kid: String? = null,
    var description: String? = null,
    var shopName: String? = null,
    var delFlag: Int? = null,
    var productName: String? = null,
    var sales: Int? = null,
    var shippingTemplateIdName: String? = null,
    var mainPic: String? = null,
    var shopId: String? = null,
    var productNo: String? = null,
    var createDate: String? = null,
    var invariantRate: Int? = null,
    var shopProductCategoryIdName: String? = null,
    var recommandSort: Int? = null,
    var salePrice: Double? = null,
    var lastUpdateUserId: String? = null,
    var versionCode: Int? = null,
    var disableStatus: Int? = null,
    var shopProductCategoryId: String? = null,
    var rebutReason: String? = null,
    var shelveFlag: Int? = null,
    var auditStatus: Int? = null,
    var enterpriseId: String? = null,
    var pointPrice: Double? = null
)
