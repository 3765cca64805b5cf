/*
 * Holds one receiving address: recipient name and phone, province, city and area with their codes,
 * postcode and a default flag.
 */
package com.valdaren.api.entity

/**
 * Generated equality and copy cover all twelve properties, each null unless set.
 */
data class OrderReceivingAddressDTO(
        var receivingAddressDetail: String? = null,
        var areaCode: String? = null,
        var receivingName: String? = null,
        var defaultFlag: Int? = null,
        var cityCode: String? = null,
        var provinceCode: String? = null,
        var kid: String? = null,
        var receivingArea: String? = null,
        var postCode: String? = null,
        var receivingCity: String? = null,
        var receivingPhone: String? = null,
        var receivingProvince: String? = null)
