/*
 * Holds one withdrawal order as a list entry, with the same fields as the detail view but no
 * status trail.
 */
package com.valdaren.api.entity

/**
 * Each field defaults to null.
 */
data class WithdrawalLogVO(
        /**
         * 银行卡号
         */
        var bankCardNo: String? = null,
        /**
         * 提现金额
         */
        var withdrawalAmount: Double? = null,
        /**
         * 提现订单号
         */
        var kid: String? = null,
        /**
         * 银行名称
         */
        var bankName: String? = null,
        /**
         * 提现状态
         */
        var withdrawalStatus: Int? = null,
        /**
         * 创建时间
         */
        var createDate: String? = null
)
