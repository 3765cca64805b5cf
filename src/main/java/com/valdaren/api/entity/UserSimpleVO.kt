/*
 * Data holder for a user's basic profile; every field is nullable and defaults to null, so a
 * partial profile can be built.
 */
package com.valdaren.api.entity

data class UserSimpleVO(
    var userImg: String? = null,
    var userPhone: String? = null,
    var userNickName: String? = null,
    var userGenders: Int? = null,
    var userId: String? = null,
    var userBirthday: String? = null

)
