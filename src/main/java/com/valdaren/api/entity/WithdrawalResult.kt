/*
 * Holds a withdrawal's outcome: amount, order id, creation time and status.
 */
package com.valdaren.api.entity

data class WithdrawalResult(
        /**
         * 提现金额
         */
        var transAmount: Double? = null,

        var withdrawalKid: String? = null,

        var createDate: String? = null,

        var status: Int? = null

)
