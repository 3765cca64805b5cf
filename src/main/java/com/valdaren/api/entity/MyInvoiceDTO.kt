package com.valdaren.api.entity

/**
 * Holds eleven of MyInvoice's fields; kid, delFlag and the create and update user and date fields
 * have no place here.
 */
data class MyInvoiceDTO(
        var receiverAddress: String? = null, //	string
        var titleType: Int? = null, //	integer
        var receiverPhone: String? = null, //	string
        var invoiceType: Int? = null, //	integer
        var bankName: String? = null, //	string
        var invoicePhone: String? = null, //	string
        var taxNo: String? = null, //	string
        var title: String? = null, //	string
        var cardNo: String? = null, //	string
        var regAddress: String? = null, //	string
        var receiverEmail: String? = null //	string
)
