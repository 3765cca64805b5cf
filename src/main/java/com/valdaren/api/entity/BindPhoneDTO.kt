package com.valdaren.api.entity

/**
 * 手机验证码BEAN
 */
  data class BindPhoneDTO (
        /**
         * 手机号
         */
        var userPhone: String? = null,
        /**
         * 验证类型
         */
        var verifyType: String? = null
)
