/*
 * Mutable holder for optional paging, latitude/longitude and shop name, each defaulting to null.
 */
package com.valdaren.api.entity

data class ShopSearchNearDTO(
    var pageNo: Int? = null,
    var latitude: Double? = null,
    var pageSize: Int? = null,
    var shopName: String? = null,
    var longitude: Double? = null
)
