/*
 * Carries one menu record; every property is a nullable var defaulting to null, so an instance can
 * be built empty and filled in later.
 */
package com.valdaren.api.entity

/**
 * Dates are kept as plain strings, so no date format is checked here.
 */
data class CooperationManagerMenu(
        var createUserId: String? = null,
        var lastUpdateDate: String? = null,
        var lastUpdateUserId: String? = null,
        var kid: String? = null,
        var icon: String? = null,
        var menuName: String? = null,
        var sort: Int? = null,
        var delFlag: Int? = null,
        var parentKids: String? = null,
        var permissionApis: String? = null,
        var menuType: Int? = null,
        var parentKid: String? = null,
        var href: String? = null,
        var authType: String? = null,
        var permissionCode: String? = null,
        var remarks: String? = null,
        var createDate: String? = null
)
