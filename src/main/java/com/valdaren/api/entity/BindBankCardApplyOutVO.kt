/*
 * Carries a nullable Boolean ok flag, plus the serial number and apply date as strings.
 */
package com.valdaren.api.entity

data class BindBankCardApplyOutVO(
     var applyDate: String? = null,
     var ok: Boolean? = null,
     var serialNo: String? = null)
