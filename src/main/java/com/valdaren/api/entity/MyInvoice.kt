/*
 * Holds one invoice record; every property is a nullable var defaulting to null, so an instance
 * can be built empty and filled field by field.
 */
package com.valdaren.api.entity

/**
 * Dates are kept as plain strings and the flag and type fields as Int, with no parsing or range
 * checks.
 */
data class MyInvoice(
        var titleType: Int? = null,
        var createUserId: String? = null,

        var lastUpdateDate: String? = null,
        var lastUpdateUserId: String? = null,
        var kid: String? = null,
        var bankName: String? = null,
        var delFlag: Int? = null,
        var title: String? = null,
        var cardNo: String? = null,
        var receiverAddress: String? = null,
        var receiverPhone: String? = null,
        var invoiceType: Int? = null,
        var invoicePhone: String? = null,
        var taxNo: String? = null,
        var regAddress: String? = null,
        var receiverEmail: String? = null,
        var createDate: String? = null
)
