/*
 * Carries invoice data as a plain mutable value type with no logic of its own.
 */
package com.valdaren.api.entity

/**
 * Every property defaults to null, so an empty instance can be built and filled later; the
 * generated equals, hashCode and copy use all nineteen properties, and dates stay unparsed
 * strings.
 */
data class OrderInvoice(
        var titleType: Int? = null,
        var amount: Double? = null,
        var createUserId: String? = null,
        var lastUpdateDate: String? = null,
        var lastUpdateUserId: String? = null,
        var kid: String? = null,
        var orderKid: String? = null,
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
