/*
 * Holds one status change of a withdrawal order, tied to that order by withdrawalKid, with the new
 * status code, operator role, remark and time.
 */
package com.valdaren.api.entity

data class WithdrawalOrderStatusTrailVO(
        /**
         * 提现单号
         */
        var withdrawalKid: String? = null,
        /**
         * 备注
         */
        var remark: String? = null,
        /**
         * 操作人角色
         */
        var operatorRole: Int? = null,
        /**
         * 变更时间。
         */
        var createDate: String? = null,
        /**
         * 提现状态
         */
        var statusCode: Int? = null
)
