/*
 * Holds one order receiving address; every field is nullable and defaults to null, so an empty
 * instance can be filled in field by field.
 */
package com.valdaren.api.entity

/**
 * Province, city and area each keep both a code string and a name string.
 */
data class OrderReceivingAddressVO(
        var receivingAddressDetail: String? = null,

        var receivingName: String? = null,

        var defaultFlag: Int? = null,

        var cityCode: String? = null,

        var provinceCode: String? = null,

        var kid: String? = null,

        var receivingArea: String? = null,

        var userId: String? = null,

        var receivingCity: String? = null,

        var areaCode: String? = null,

        var postCode: String? = null,

        var receivingPhone: String? = null,

        var receivingProvince: String? = null
)
