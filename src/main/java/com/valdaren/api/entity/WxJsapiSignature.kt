package com.valdaren.api.entity

/**
 * Every field defaults to null, so an instance can be built empty; timestamp is held as a string.
 */
data class WxJsapiSignature(
        var signature: String? = null,//签名
        var appid: String? = null,//应用ID
        var noncestr: String? = null,//随机字符串
        var url: String? = null,//当前url
        var timestamp: String? = null//时间戳
)
