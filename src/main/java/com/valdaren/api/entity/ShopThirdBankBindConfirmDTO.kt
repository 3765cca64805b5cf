package com.valdaren.api.entity

/**
 * 银行卡绑定确认
 */
data class ShopThirdBankBindConfirmDTO(

    /**
     * 验证码
     */
    var verifyCode: String? = null,
    /**
     * 手机号码
     */
    var phoneNo: String? = null,
    /**
     * 流水号
     */
    var serialNo: String? = null
)
