/*
 * Bundles the inputs of a main shop search: paging, ordering, category and child category, city
 * and coordinates, each nullable with a null default.
 */
package com.valdaren.api.entity

data class ShopSearchMainDTO
(
        var distributionType: Int? = null,
        var cityCode: String? = null,
        var pageNo: Int? = null,
        var latitude: Double? = null,
        var orderByType: Int? = null,
        var pageSize: Int? = null,
        var categoryIdChild: String? = null,
        var categoryId: String? = null,
        var longitude: Double? = null
)
