/*
 * Carries a verify code plus identity and phone fields, all null by default.
 */
package com.valdaren.api.entity

data class VerifiedDTO(
        var verifyCode: String?=null,
        var idCard: String?=null,
        var userPhone: String?=null,
        var userName: String?=null
)
