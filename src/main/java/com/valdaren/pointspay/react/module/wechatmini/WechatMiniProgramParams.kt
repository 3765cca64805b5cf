/*
 * Mini program target: user name, page path and version type, all optional.
 */
package com.valdaren.pointspay.react.module.wechatmini

data class WechatMiniProgramParams(
        var userName: String? = null,
        var path: String? = null,
        var miniProgramType: Int? = null//0-正式版（默认）   1-测试版  2-体验版
)
