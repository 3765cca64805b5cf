package com.valdaren.api.entity

/**
 * 绑定推送
 */
data class BindPushVO(
        // 推送 registrationId
        var registrationId : String ? = null
)
