/*
 * Carries a third-party login result; every field is nullable and defaults to null.
 */
package com.valdaren.api.entity

data class ThirdLoginVO(
    var bindingPhone: Boolean? = null, /* 是否需要绑定手机号码 */
    var loginVO: LoginVO? = null,
    var openId: String? = null /* 开放平台返回的openId */
)
