/*
 * Holds three nullable Int fields for shop-side order statuses, all null by default.
 */
package com.valdaren.api.entity

data class OrderStatusShopResult(
        var waitRefund: Int? = null,

        var waitDelivery: Int? = null,

        var waitPickUp: Int? = null
)
