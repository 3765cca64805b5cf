package com.valdaren.api.entity

/**
 * 费率配置信息
 */
data class RateConfigVO(
        var freightRate: Double?=null,
        var rewardMoneyRate: Double?=null,
        var discountRateMap: Any?=null,
        var rewardPointsRate: Double?=null
)
