/*
 * Holds the details of one order, including amounts, points, shipping, pickup, shop, invoice and
 * payment fields, and a nullable list of OrderListVOProductVO entries. Every property is a
 * nullable var that defaults to null, so an instance can be built with no arguments and filled in
 * field by field.
 */
package com.valdaren.api.entity

/**
 * As a data class, equals, hashCode, toString and copy come from every constructor property, the
 * product list included. Times such as payTime and payTimeoutSeconds are plain strings and are not
 * parsed here.
 */
data class OrderDetailAppVO(
    var serviceType: Int? = null,
    var orderType: Int? = null,
    var allRefund: Int? = null,
    var notes: String? = null,
    var expressAmount: Double? = null, //邮费
    var shopKid: String? = null,
    var city: String? = null,
    var expressNo: String? = null, //快递单号
    var payTime: String? = null,
    var expressCompanyCode: String? = null,
    var orderKid: String? = null,
    var shopName: String? = null,
    var orderInvoiceKid: String? = null,
    var payAmount: Double? = null, //支付金额
    var province: String? = null,
    var backPoint: Double? = null,
    var orderListVOProductVOList: List<OrderListVOProductVO>? = null,
    var invoiceType: Int? = null,
    var pickUpPhone: String? = null,
    var shopPhone: String? = null,
    var latestExpressTime: String? = null,
    var payTimeoutSeconds: String? = null,
    var payPoint: Double? = null,
    var refundAmount: Double? = null, //退款金额
    var area: String? = null,
    var address: String? = null, //收货详细地址
    var statusDesc: String? = null,
    var receiver: String? = null, //收货人
    var backAmount: Double? = null,
    var placeTime: String? = null,
    var shopLogo: String? = null,
    var payPlatform: Int? = null,
    var pickUpTime: String? = null,
    var userId: String? = null,
    var expressCompanyName: String? = null,//快递公司名
    var totalAmount: Double? = null, //订单总金额
    var totalPoint: Double? = null, //订单总积分
    var phone: String? = null, //收货人电话
    var totalNum: Int? = null,
    var enterpriseId: String? = null,
    var payStatus: Int? = null,
    var latestExpressInfo: String? = null,
    var status: Int? = null
)
