/*
 * Holds registration input as thirteen mutable, nullable fields, each defaulting to null, so
 * callers may fill any subset.
 */
package com.valdaren.api.entity

/**
 * As a data class, copy can derive a changed instance while equals compares all thirteen fields.
 */
data class RegisterDTO(
    var userImg: String? = null,
    var inviterUserId: String? = null,
    var veriCode: String? = null,
    var userPhone: String? = null,
    var userPwd: String? = null,
    var verifyServiceCode: Int? = null,
    var userName: String? = null,
    var activityChannelCode: String? = null,
    var userChannel: String? = null,
    var userNickName: String? = null,
    var userRegInviterCode: String? = null,
    var userGenders: Int? = null,
    var userBirthday: String? = null
)
