/*
 * Bundles login name, display name, user, tenant and customer ids, a token, role names and
 * permission codes; every field is nullable and mutable.
 */
package com.valdaren.api.entity

data class ManagerLoginAuthVO(
    var loginName: String? = null,
    var roles: List<String>? = null,
    var customerId: String? = null,
    var name: String? = null,
    var tenantId: String? = null,
    var permissionCodeList: List<String>? = null,
    var userId: String? = null,
    var token: String? = null
) {

}
