/*
 * Holds one product row of a refund listing in a mutable data class, so equality, hashing and copy
 * cover all twelve properties; amounts are kept as Double.
 */
package com.valdaren.api.entity

/**
 * Every parameter defaults to null, so the class can be built without arguments and any field left
 * unset stays null.
 */
data class RefundListVOProductVO(var refundKid: String? = null,
                                 var payAmount: Double? = null,
                                 var skuSpec: String? = null,
                                 var num: Int? = null,
                                 var refundStatusDesc: String? = null,
                                 var refundStatus: Int? = null,
                                 var unitAmount: Double? = null,
                                 var orderDetailKid: String? = null,
                                 var skuPic: String? = null,
                                 var productKid: String? = null,
                                 var productName: String? = null,
                                 var skuKid: String? = null)
