/*
 * Login input of phone, verify code and numeric service code, each null unless set.
 */
package com.valdaren.api.entity

data class VerifyCodeLoginDTO(

        /** 验证码  */
        var verifyCode: String? = null,

        /** 手机号码  */
        var phone: String? = null,

        /** 交易码  */
        var verifyServiceCode: Int? = null
)
