/*
 * Holds the list's filter state. isDefault checks only the ids "0" and type 0, reset restores
 * those and nulls the rest, and the cache key joins only city code and order type.
 */
package com.valdaren.market

class FilterParams(var categoryId: String, var categoryIdChild: String, var distributionType: Int) {

    var latitude: Double? = null
    var longitude: Double? = null
    var cityCode: String? = null
    var orderByType: Int? = null
    fun isDefault() = categoryId == "0" && categoryIdChild == "0" && distributionType == 0
    fun getCacheKey() = "$cityCode-${orderByType}"

    fun reset() {
        categoryId = "0"
        categoryIdChild = "0"
        distributionType = 0

        latitude = null
        longitude = null
        cityCode = null
        orderByType = null
    }


}
