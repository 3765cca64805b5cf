/*
 * Mutable province and city names with numeric codes, all nullable and null by default.
 */
package com.valdaren.module_ui.location

data class LInfo(
    var provinceName: String? = null,
    var provinceCode: Long? = null,
    var cityName: String? = null,
    var cityCode: Long? = null
)
