/*
 * Holds one product line of an order listing: product and SKU details, quantity, amounts and
 * refund state, each field optional.
 */
package com.valdaren.api.entity

/**
 * Every property defaults to null, so an instance can be built with no arguments.
 */
data class OrderListVOProductVO(
        var refundKid: String? = null,
        var skuSpec: String? = null,
        var backAmount: Double? = null,
        var num: Int? = null,
        var refundStatus: Int? = null,
        var orderDetailKid: String? = null,
        var productKid: String? = null,
        var productName: String? = null,
        var payAmount: Double? = null,
        var backPoint: Double? = null,
        var refundStatusDesc: String? = null,
        var unitAmount: Double? = null,
        var skuPic: String? = null,
        var skuKid: String? = null)
