/*
 * Pairs a shopKid string with a nullable list of Long skuId values.
 */
package com.valdaren.api.entity

data class OrderShopProductDTO(
        var shopKid: String? = null,

        var skuId: List<Long>? = null
)
