/*
 * Mutable record of an exchange with its description, a numeric delete flag, and creator and
 * updater ids and dates, all nullable.
 */
package com.valdaren.api.entity

data class ExchangeInfo(
        var createUserId: String? = null,
        var lastUpdateDate: String? = null,
        var lastUpdateUserId: String? = null,
        var kid: String? = null,
        var exchange: String? = null,
        var delFlag: Int? = null,
        var createDate: String? = null,
        var exchangeDescribe: String? = null
)
