/*
 * Carries the fields of a refund application as nullable, mutable properties that default to null.
 */
package com.valdaren.api.entity

data class RefundOrderApplyDTO(
    var orderDetailKids: String? = null,
    var refundType: Int? = null,
    var refundExplain: String? = null,
    var refundPhoto: String? = null,
    var refundReason: String? = null,
    var refundWay: Int? = null,
    var orderKid: String? = null
)
