/*
 * Carries a refund review request, each field nullable and defaulting to null.
 */
package com.valdaren.api.entity

data class RefundOrderExamineDTO(
        var examineResult: Int? = null,
        var refundType: Int? = null,
        var kid: String? = null,
        var refundRemark: String? = null
)
