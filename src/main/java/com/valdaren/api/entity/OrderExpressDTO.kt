/*
 * Links an order key to its waybill number and carrier, and every field may be null.
 */
package com.valdaren.api.entity

data class OrderExpressDTO(
        var expressNo: String? = null,       // 运单号
        var expressCompanyCode: String? = null, // 物流公司代码
        var orderKid: String? = null,
        var expressCompanyName: String? = null // 物流公司名称
)
