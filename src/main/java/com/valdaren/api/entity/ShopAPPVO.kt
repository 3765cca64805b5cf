/*
 * Holds one shop's details in mutable, nullable properties that all default to null, so an
 * instance can be created empty and filled in field by field: location and region codes, the
 * category with its parent name, banner and icon, business contact and hours, status and rate
 * values, and an optional list of Product entries.
 */
package com.valdaren.api.entity

import java.io.Serializable

/**
 * Being a data class, equals, hashCode, toString and copy cover every constructor property.
 * Changing a var field after the instance is put in a hash-based set or map changes its hash. Java
 * serialization of an instance with a non-null products list succeeds only if that list and its
 * Product elements are serializable.
 */
data class ShopAPPVO(
        var shopImgs :String? = null,
        var shopCategoryIdName :String? = null,
        var commissionRate :Double? = null,
        var shopCategoryIdParentName :String? = null,
        var distributionType :Int? = null,
        var distance :String? = null,
        var shopCategoryId :String? = null,
        var cityCode :String? = null,
        var kid :String? = null,
        var latitude :Double? = null,
        var shopName :String? = null,
        var remark :String? = null,
        var businessTime :String? = null,
        var productCount :Int? = null,
        var sales :Int? = null,
        var products : List<Product>? = null,
        var shopStatus :Int? = null,
        var backgroundImg :String? = null,
        var cityName :String? = null,
        var shopDisableStatus :Int? = null,
        var areaName :String? = null,
        var shopCategoryIdParentBanner :String? = null,
        var businessAddress :String? = null,
        var longitude :Double? = null,
        var invariantRate :Int? = null,
        var markLocation :String? = null,
        var recommandSort :Int? = null,
        var provinceCode :String? = null,
        var shopLogo :String? = null,
        var businessStatus :Int? = null,
        var areaCode :String? = null,
        var shopCategoryIdParentIcon :String? = null,
        var businessRvPdf :String? = null,
        var shopTitle :String? = null,
        var shopCategoryIdParent :String? = null,
        var businessPhone :String? = null,
        var enterpriseId :String? = null,
        var provinceName :String? = null,
        var shopNotice :String? = null,
        var companyValid :Int? = null

) : Serializable
