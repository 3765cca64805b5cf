/*
 * Holds one set of login and session values, such as identity, token, roles, permission codes,
 * menus and shops, as a mutable record with no logic of its own.
 */
package com.valdaren.api.entity

/**
 * Each of the sixteen properties is a nullable var that defaults to null, so an empty instance can
 * be built and filled field by field, and readers must null-check every field; copy() is shallow,
 * so a copy shares the same list instances.
 */
data class CooperationManagerLoginAuthVO (
        var headIcon: String? = null,
        var enterpriseLogin: Boolean? = null,
        var menuList: MutableList<CooperationManagerMenu>? = null,
        var roles: MutableList<String>? = null,
        var userId: String? = null,
        var token: String? = null,
        var shopList: MutableList<Shop>? = null,
        var loginName: String? = null,
        var name: String? = null,
        var tenantId: String? = null,
        var permissionCodeList: MutableList<String>? = null,
        var cooperationId: String? = null,
        var enterpriseId: String? = null,
        var shopType: Int? = null,
        var authType: String? = null,
        var leadingOfficialPhone: String? = null) {


}
