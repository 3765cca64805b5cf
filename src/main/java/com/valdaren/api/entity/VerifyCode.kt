/*
 * A verify code with its service code, key and type, all null by default.
 */
package com.valdaren.api.entity

data class VerifyCode(
    /** 验证码 */
    var verifyCode: String? = null,
    /** 交易码 */
    var serviceCode: Int? = null,
    /** 校验码 */
    var verifyKey: String? = null,
    /** 验证码类型 */
    var verifyType: String? = null
)
