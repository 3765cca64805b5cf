/*
 * Shipment summary with phones, company, image, status and even the goods count as nullable
 * strings, plus a list of ExpressDetailVO entries.
 */
package com.valdaren.api.entity

data class ExpressVO(
        var no: String? = null,
        var goodsCount: String? = null,
        var phone: String? = null,
        var courierPhone: String? = null,
        var company: String? = null,
        var goodsImage: String? = null,
        var detailVOS: List<ExpressDetailVO>? = null,
        var status: String? = null
)
