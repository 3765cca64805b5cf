/*
 * Holds one hot word with creator and updater ids, string timestamps and a logical-delete flag;
 * every field is nullable and null by default.
 */
package com.valdaren.api.entity

data class HotWords(
    /** 创建人 */
    var createUserId: String? = null,

    /** 更新时间 */
    var lastUpdateDate: String? = null,

    /** 更新人 */
    var lastUpdateUserId: String? = null,

    /** 主键 */
    var kid: String? = null,

    /** 逻辑删除标记 */
    var delFlag: Int? = null,

    /** 热词 */
    var word: String? = null,

    /** 创建时间 */
    var createDate: String? = null

)
