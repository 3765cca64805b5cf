/*
 * Holds login name, password and validateCode strings; each defaults to null and can be
 * reassigned.
 */
package com.valdaren.api.entity

data class ManagerLoginVO(
    var password: String? = null,
    var loginName: String? = null,
    var validateCode: String? = null
) {

}
