package com.valdaren.api.entity

/**
 * 退款物流信息
 */
data class RefundExpressDTO(
        var refundAddress: String?=null,
        var refundKid: String?=null,
        var refundExpressName: String?=null,
        var refundExpress: String?=null,
        var refundExpressNo: String?=null,
        var refundPhone: String?=null
)
