package com.valdaren.api.entity

/**
 *  退款详情实体类
 *
 */
data class RefundOrderDetailVO(
        var orderDetailKids: String? = null,
        var serviceType: Int? = null, //服务单
        var refundExpressName: String? = null, // 快递公司
        var shopKid: String? = null, //店铺
        var kid: String? = null,
        var num: Int? = null,
        var orderKid: String? = null,
        var orderStatus: Int? = null,
        var refundStatus: Int? = null, //退款状态
        var shopName: String? = null, //店铺名称
        var refundType: Int? = null, // 退款类型
        var productImage: String? = null, //商品头像
        var orderListVOProductVOList: List<RefundListVOProductVO>? = null, // 商品信息
        var refundRemark: String? = null,
        var refundOutTime: String? = null, // 退款到账时间
        var createDate: String? = null,
        var refundAmount: Double? = null, //退款金额
        var amountType: Int? = null, //金额类型
        var refundOrderStatusTrailVOList: List<RefundOrderStatusTrailVO>? = null, //退款订单状态轨迹列表
        var receiver: String? = null, // 联系人
        var refundReason: String? = null, // 退款原因
        var shopLogo: String? = null, //店铺头像
        var payFinishTime: String? = null, // 付款时间
        var refundExpressNo: String? = null, //快递单号
        var refundExplain: String? = null, // 退款说明
        var refundPhoto: String? = null,
        var phone: String? = null, // 联系电话
        var refundExpress: String? = null, // 退货方式
        var refundStatusDesc: String? = null, // 退货状态
        var refundWay: Int? = null) //退货方式
