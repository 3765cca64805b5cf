package com.valdaren.api.entity

/**
 * 签约信息
 */
data class NetProtocolContractOutput(
        var redirectParams :String? = null,//请求参数
        var netProtocolNo :String? = null,//网络协议号
        var agent :PayerAgent? = null,//签约信息
        var redirectUrl :String? = null,//跳转地址
        var ok :Boolean? = null//是否签约成功
)
