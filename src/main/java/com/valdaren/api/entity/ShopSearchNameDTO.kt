/*
 * Holds the inputs for a search by shop or product name, plus paging, city and coordinates, each
 * defaulting to null.
 */
package com.valdaren.api.entity

data class ShopSearchNameDTO
(
        var cityCode: String? = null,
        var pageNo: Int? = null,
        var latitude: Double? = null,
        var pageSize: Int? = null,
        var shopName: String? = null,
        var productName: String? = null,
        var longitude: Double? = null
)
