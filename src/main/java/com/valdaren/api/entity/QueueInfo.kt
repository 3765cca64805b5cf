package com.valdaren.api.entity

/**
 * 队列信息
 */
data class QueueInfo(
        var queueDescribe: String? = null,
        var createUserId: String? = null,
        var lastUpdateDate: String? = null,
        var lastUpdateUserId: String? = null,
        var kid: String? = null,
        var delFlag: Int? = null,
        var queue: String? = null,
        var createDate: String? = null
)
