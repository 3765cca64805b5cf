package com.valdaren.database.entity

/**
 * The stored profile of the signed-in user (the "user" of a login).
 */
data class UserInfo(
        var userId: String? = null,
        var userNickName: String? = null,
        var userTag: Int? = null
)
