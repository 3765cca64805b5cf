/*
 * Carries one refund order for a shop's refund list (payment, amounts, refund kind and status),
 * with every field nullable and defaulting to null.
 */
package com.valdaren.api.entity

/**
 * As a data class, equals, hashCode and copy cover all sixteen fields; amountType and refundWay
 * number the payment channels differently.
 */
data class RefundOrderShopListVO(
    var amountType: Int? = null,//（1账户2微信3支付宝）
    var orderDetailKids: String? = null,//退货子订单kid
    var expressAmount: Double? = null,//运费
    var receiver: String? = null,//收件人
    var kid: String? = null,
    var num: Int? = null,//数量
    var payFinishTime: String? = null,//付款时间
    var orderKid: String? = null,//订单kid
    var refundStatus: Int? = null,//退货状态
    var refundType: Int? = null,//（1仅退款2退货退款）
    var totalAmount: Double? = null,//金额
    var productImage: String? = null,//商品标题图片
    var refundStatusDesc: String? = null,
    var refundWay: Int? = null,//（1微信2支付宝3账户）
    var createDate: String? = null,
    var refundAmount: Double? = null//退款金额
)
