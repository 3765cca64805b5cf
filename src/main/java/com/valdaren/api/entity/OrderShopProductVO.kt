/*
 * Pairs a Shop with productMap, which is typed Any and so accepts any value.
 */
package com.valdaren.api.entity

data class OrderShopProductVO(
        var productMap: Any? = null,

        var shop: Shop? = null
)
