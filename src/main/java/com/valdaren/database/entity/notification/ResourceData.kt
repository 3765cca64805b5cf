package com.valdaren.database.entity.notification

/**
 * The payload of a push message: what it says and where a tap leads (as banners link: gotoType/gotoSource).
 */
data class ResourceData(
        var title: String? = null,
        var content: String? = null,
        var gotoType: Int? = null,
        var gotoSource: String? = null
)
