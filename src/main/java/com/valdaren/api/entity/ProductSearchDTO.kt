/*
 * Product search criteria: category, shop, name, and page number and size; all nullable.
 */
package com.valdaren.api.entity

data class ProductSearchDTO(
        var shopProductCategoryId: String? = null,
        var pageNo: Int? = null,
        var pageSize: Int? = null,
        var shopId: String? = null,
        var productName: String? = null
)
