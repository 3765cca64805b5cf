package com.valdaren.api.entity

/**
 * 云账户提交签约信息.
 */
data class NetProtocolContractInput(
        var cancelUrl :String? = null,//取消回调
        var sceneCode :String? = null,//渠道id（渠道ID）
        var tradeCode :String? = null,//唯一凭证
        var signUrl :String? = null,//签约成功回调
        var proxyChannel :Int? = null//代理渠道类型
)
