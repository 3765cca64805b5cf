/*
 * Product summary: kid, name, sale and point prices, detail picture; every field nullable.
 */
package com.valdaren.api.entity

data class ProductShopSearchVO(
        var salePrice: Double? = null,
        var detailShowPic: String? = null,
        var kid: String? = null,
        var pointPrice: Double? = null,
        var productName: String? = null
)
