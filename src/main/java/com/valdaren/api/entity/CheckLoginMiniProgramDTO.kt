package com.valdaren.api.entity

/**
 * 小程序登录校验入参
 */
data class CheckLoginMiniProgramDTO (
        // 小程序返回的code
        var code: String? = null,

        /**
         * 用户id
         */
        var userId: String? = null)
