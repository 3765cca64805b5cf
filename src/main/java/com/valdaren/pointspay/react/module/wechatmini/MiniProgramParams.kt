/*
 * Carries a launch request from JavaScript, and LaunchMiniProgramModule reads its ext part.
 */
package com.valdaren.pointspay.react.module.wechatmini

data class MiniProgramParams(
        var type: String? = null,
        var ext: WechatMiniProgramParams? = null
)
