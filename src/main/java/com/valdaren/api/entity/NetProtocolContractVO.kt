package com.valdaren.api.entity

/**
 * 云账户提交签约信息.
 */
data class NetProtocolContractVO(
        var redirectParams: String? = null,  //实体对象参数
        var redirectUrl: String? = null,//跳转地址
        var contractFlag:Int? =null//该渠道用户是否已经签约  0:未签约，1：已签约
)
