package com.valdaren.database.entity.notification

/**
 * A received push message; resource is its JSON payload, resourceParsed that payload read (not stored).
 */
data class NotificationEntity(
        var messageId: String? = null,
        var messageType: String? = null,
        var messageDate: String? = null,
        var resource: String? = null,
        var resourceType: String? = null,
        var isRead: Boolean = false,
        var resourceParsed: ResourceData? = null
)
