/*
 * Groups bank card, identity, fee and record-audit fields into one mutable value, with every field
 * nullable and null by default.
 */
package com.valdaren.api.entity

/**
 * Dates stay as strings and fee is a Double, so no parsing or rounding happens here.
 */
data class UserWithdrawInfoVO(
        var bankCode: String? = null,
        var createUserId: String? = null,
        var bankCardNumber: String? = null,
        var idCard: String? = null,
        var lastUpdateDate: String? = null,
        var lastUpdateUserId: String? = null,
        var fee: Double? = null,
        var kid: String? = null,
        var bankName: String? = null,
        var bankReservedPhone: String? = null,
        var delFlag: Int? = null,
        var userName: String? = null,
        var userId: String? = null,
        var createDate: String? = null

)
