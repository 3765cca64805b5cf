/*
 * One step in a refund's status history, linked to the refund by refundKid; type 1 marks the user
 * and 2 the merchant.
 */
package com.valdaren.api.entity

data class RefundOrderStatusTrailVO(
    var refundKid: String? = null,//退货kid
    var recordTime: String? = null,//处理时间
    var kid: String? = null,//退货记录kid
    var remark: String? = null,//说明
    var type: Int? = null,//1用户2商家
    var statusCode: Int? = null
)
