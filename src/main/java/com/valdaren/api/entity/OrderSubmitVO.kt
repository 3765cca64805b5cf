package com.valdaren.api.entity

/**
 * @Description:订单提交或者修改
 */
data class OrderSubmitVO(
        /**
         * 订单总金额
         */
    var totalAmount:Double? = null,
        /**
         * 实际支付金额
         */
     var payAmount:Double? = null,
        /**
         * 运费
         */
     var expressAmount:Double? = null,
        /**
         * 订单编号
         */
     var orderId:String? = null,
        /**
         * 下单时间
         */
     var placeTime:String? = null,
        /**
         * 支付超时时间（单位：秒）
         */
    var payTimeoutSeconds:String? = null,
        /**
         * 抵扣点余额
         */
     var payPoint:Double? = null
)
