/*
 * Holds a person's real-name certification data; every field is optional and defaults to null.
 */
package com.valdaren.api.entity

data class ShopThirdCertRealNameDTO (
    var realName: String? = null,//个人姓名
    var validCode: String? = null,//验证码
    var idCard: String? = null,//身份证号码
    var shopPhone: String? = null//手机号码
)
