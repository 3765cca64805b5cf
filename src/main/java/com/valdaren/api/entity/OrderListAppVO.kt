/*
 * Holds one order's summary as a plain value with no behaviour of its own: amounts and points as
 * Doubles, times as unparsed Strings, status codes as Ints, and a nested list of product entries.
 */
package com.valdaren.api.entity

/**
 * Every property is nullable and defaults to null, so an instance can be built with no arguments
 * and filled in later. The generated equals, hashCode, toString and copy cover every property,
 * including the product list.
 */
data class OrderListAppVO(
    var serviceType: Int? = null,
    var orderType: Int? = null,
    var allRefund: Int? = null,
    var shopKid: String? = null,
    var payTime: String? = null,
    var orderKid: String? = null,
    var shopName: String? = null,
    var orderInvoiceKid: String? = null,
    var payAmount: Double? = null,
    var backPoint: Double? = null,
    var orderListVOProductVOList: List<OrderListVOProductVO>? = null,
    var pickUpPhone: String? = null,
    var payPoint: Double? = null,
    var statusDesc: String? = null,
    var receiver: String? = null,
    var backAmount: Double? = null,
    var placeTime: String? = null,
    var shopLogo: String? = null,
    var payPlatform: Int? = null,
    var pickUpTime: String? = null,
    var userId: String? = null,
    var totalAmount: Double? = null,
    var totalPoint: Double? = null,
    var totalNum: Int? = null,
    var enterpriseId: String? = null,
    var payStatus: Int? = null,
    var status: Int? = null
)
