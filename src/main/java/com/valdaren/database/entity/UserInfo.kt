package com.valdaren.database.entity

/**
 * The stored profile of the signed-in user (the "user" of a login).
 */
data class UserInfo(
        var userId: String? = null,
        var kid: String? = null,
        var userNickName: String? = null,
        var userImg: String? = null,
        var userPhone: String? = null,
        var userEmail: String? = null,
        var inviteCode: String? = null,
        var userTag: Int? = null,
        var userFlag: Int? = null,
        var userStatus: Int? = null,
        var userGenders: Int? = null,
        var userBirthday: String? = null,
        var parentId: String? = null,
        var registrationId: String? = null,
        var delFlag: Int? = null,
        var createUserId: String? = null,
        var createDate: String? = null,
        var lastUpdateUserId: String? = null,
        var lastUpdateDate: String? = null
)
