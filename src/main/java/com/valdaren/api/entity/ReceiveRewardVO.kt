package com.valdaren.api.entity

/**
 *
 *  领取账户余额转移
 */
data class ReceiveRewardVO(
        var accountBalancePoints: Double?=null,
        var accountBalanceAmount: Double?=null,
        var directSubordinateNum: Int?=null
)
