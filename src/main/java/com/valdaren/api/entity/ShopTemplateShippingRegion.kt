/*
 * Carries one shop shipping-template record as a mutable data class whose ten fields are all
 * nullable and default to null.
 */
package com.valdaren.api.entity

/**
 * Dates stay strings and price stays a Double, with no parsing or rounding; equals and copy
 * compare every field.
 */
data class ShopTemplateShippingRegion(
    /**
     * 创建用户ID
     */
    var createUserId: String? = null,

    /**
     * 模板名称
     */
    var templateName: String? = null,

    /**
     * 最后修改日期
     */
    var lastUpdateDate: String? = null,

    /**
     * 最后修改用户ID
     */
    var lastUpdateUserId: String? = null,

    /**
     * 运费
     */
    var price: Double? = null,

    /**
     * 编号
     */
    var kid: String? = null,

    /**
     * 说明
     */
    var templateDesc: String? = null,

    /**
     * 店铺编号
     */
    var shopId: String? = null,

    /**
     * 删除标志
     */
    var delFlag: Int? = null,

    /**
     * 创建日期
     */
    var createDate: String? = null
)
