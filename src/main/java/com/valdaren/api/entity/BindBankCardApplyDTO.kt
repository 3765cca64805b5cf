/*
 * Gathers six nullable String fields for a bank card binding request, each defaulting to null.
 */
package com.valdaren.api.entity

data class BindBankCardApplyDTO(
     var bankCode: String? = null,
     var bankCardNumber: String? = null,
     var idCard: String? = null,
     var bankName: String? = null,
     var bankReservedPhone: String? = null,
     var userName: String? = null)
