/*
 * Holds one user's base profile as a single mutable value, with every field optional so that a
 * partly known user can still be represented.
 */
package com.valdaren.api.entity

/**
 * Each property defaults to null, so the class can be built with no arguments and filled in later;
 * equals, hashCode and copy cover all nineteen fields, and the dates are kept as plain strings.
 */
data class UserBaseInfoVO(

        //标示
        var userFlag: Int? = null,

        //创建记录人ID
        var createUserId: String? = null,

        //用户头像
        var userImg: String? = null,

        //用户状态
        var userStatus: Int? = null,

        var lastUpdateDate: String? = null,

        //修改记录人id
        var lastUpdateUserId: String? = null,

        var kid: String? = null,

        //用户手机号
        var userPhone: String? = null,

        //删除标识
        var delFlag: Int? = null,

        var userId: String? = null,

        //上级ID
        var parentId: String? = null,

        //标示
        var userTag: Int? = null,

        //邀请码
        var inviteCode: String? = null,

        var registrationId: String? = null,

        //用户邮箱
        var userEmail: String? = null,

        //用户昵称
        var userNickName: String? = null,

        //用户性别
        var userGenders: Int? = null,

        var createDate: String? = null,

        //用户生日
        var userBirthday: String? = null
)
