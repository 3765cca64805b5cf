/*
 * Holds one withdrawal order's detail: the card, amount, order id, status and creation date, plus
 * the list of that order's status change records.
 */
package com.valdaren.api.entity

/**
 * All fields are nullable with null defaults, so a no-argument instance is possible.
 */
data class WithdrawalDetailVO(
        /**
         * 提现订单状态变更记录
         */
        var trailList: List<WithdrawalOrderStatusTrailVO>? = null,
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
