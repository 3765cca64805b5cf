package com.valdaren.api.entity

/**
 * 子账号
 */
data class ShopSubUserVO(
    /**
     * 用户类型（15:子商户 16:采集员 17:公共子账号），目前使用15:子商户
     */
    var ownerType: Int? = null,

    /**
     * 用户手机号码
     */
    var phone: String? = null,

    /**
     * 用户头像
     */
    var icon: String? = null,

    /**
     * RID 外部关联码
     */
    var relationId: String? = null,

    /**
     * 创建时间
     */
    var createDate: String? = null,
)
