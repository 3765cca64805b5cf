/*
 * Carries a withdrawal request: the bound card id, the amount and the SMS verification code.
 */
package com.valdaren.api.entity

data class WithdrawalOrderDTO(
        /**
         *
         * 绑定卡id。
         */
        var bindKid: String? = null,
        /**
         *
         * 提现金额
         */
        var withdrawalAmount: Double? = null,
        /**
         *
         * 短信验证码
         */
        var smsVerifyCode: String? = null
)
