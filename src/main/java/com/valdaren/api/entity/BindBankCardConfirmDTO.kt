package com.valdaren.api.entity

/**
 * 捆绑银行卡确认入参
 */
data class BindBankCardConfirmDTO (
        var verifyCode:String? = null ,
        var applyDate:String? = null ,
        var phoneNo:String? = null,
        var serialNo:String? = null)
