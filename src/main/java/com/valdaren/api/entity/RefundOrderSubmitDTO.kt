package com.valdaren.api.entity

/**
 * Carries a review decision for the single refund identified by kid.
 */
data class RefundOrderSubmitDTO(
    var examineResult: Int? = null,//审批结果 1=通过 0=不通过
    var kid: String? = null
)
