package com.valdaren.api.entity

import java.io.Serializable

/**
 * @Description:商品 (a shop's product as listed with the shop)
 */
data class Product(
        var kid: String? = null,
        var productName: String? = null,
        var detailShowPic: String? = null
) : Serializable
