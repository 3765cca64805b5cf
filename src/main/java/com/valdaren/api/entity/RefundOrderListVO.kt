/*
 * Holds one refund order for a list view, with shop, amounts, status and its products; every
 * property is nullable and defaults to null.
 */
package com.valdaren.api.entity

/**
 * As a data class, equals, hashCode and copy cover all sixteen properties.
 */
data class RefundOrderListVO(

        var amountType: Int? = null,

        var orderDetailKids: String? = null,

        var expressAmount: Double? = null,

        var shopKid: String? = null,

        var shopLogo: String? = null,

        var kid: String? = null,

        var num: Int? = null,

        var orderKid: String? = null,

        var refundStatus: Int? = null,

        var shopName: String? = null,

        var refundType: Int? = null,

        var totalAmount: Double? = null,

        var orderListVOProductVOList: List<RefundListVOProductVO>? = null,

        var refundWay: Int? = null,

        var createDate: String? = null,

        var refundAmount: Double? = null
)
