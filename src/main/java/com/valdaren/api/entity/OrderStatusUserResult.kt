/*
 * Holds four nullable Int fields for user-side order statuses, all null by default.
 */
package com.valdaren.api.entity

data class OrderStatusUserResult(
        var waitRefund: Int? = null,

        var waitUsed: Int? = null,

        var waitDelivery: Int? = null,

        var waitPay: Int? = null
)
