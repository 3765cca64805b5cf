/*
 * Bundles user base info, an auth token object and a withRegister flag; all are nullable.
 */
package com.valdaren.api.entity

data class LoginVO(
    var withRegister: Boolean? = null,
    var user: UserBaseInfoVO? = null,
    var authInfo: AuthTokenVO? = null
)
