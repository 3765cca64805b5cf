package com.valdaren.api.entity

/**
 * 退款订单商家实体
 * Package: com.valdaren.api.entity
 */
data class RefundOrderShopDetailVO(
    var orderDetailKids :String? = null,
    var serviceType :Int? = null,
    var refundExpressName :String? = null,
    var expressAmount :Double? = null,
    var kid :String? = null,
    var num :Int? = null,
    var orderKid :String? = null,
    var orderStatus :Int? = null,
    var refundStatus :Int? = null,
    var refundType :Int? = null,
    var productImage :String? = null,
    var orderListVOProductVOList :MutableList<RefundListVOProductVO>? = null,
    var refundRemark :String? = null,
    var refundOutTime :String? = null,
    var createDate :String? = null,
    var refundAmount :Double? = null,
    var amountType :Int? = null,
    var refundOrderStatusTrailVOList :MutableList<RefundOrderStatusTrailVO>? = null,
    var receiver :String? = null,
    var refundReason :String? = null,
    var payFinishTime :String? = null,
    var refundExpressNo :String? = null,
    var totalAmount :Double? = null,
    var refundExplain :String? = null,
    var refundPhoto :String? = null,
    var phone :String? = null,
    var refundExpress :String? = null,
    var refundStatusDesc :String? = null,
    var refundWay :Int? = null
)
