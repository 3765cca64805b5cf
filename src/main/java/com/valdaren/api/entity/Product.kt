package com.valdaren.api.entity

import java.io.Serializable

/**
 * @Description:商品 (a shop's product as listed with the shop; Serializable because ShopAPPVO carries it in a Bundle)
 */
data class Product(
        var kid: String? = null,
        var productName: String? = null,
        var detailShowPic: String? = null
) : Serializable
