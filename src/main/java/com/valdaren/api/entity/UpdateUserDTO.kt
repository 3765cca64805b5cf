package com.valdaren.api.entity

/**
 * 修改用户资料
 */
data class UpdateUserDTO(
    var userImg: String? = null, /* 用户头像Key */
    var userEmail: String? = null, /* 用户邮箱 */
    var userNickName: String? = null, /* 用户昵称 */
    /**
     * 用户性别
     *
     * 0 男, 1 女,  2 保密
     */
    var userGenders: Int? = null,
    /**
     * 生日	string
     *           example: "1970/01/01"
     */
    var userBirthday: String? = null
)
