package com.valdaren.api.entity

/**
 * 用户进件状态预结果接口
 */
data class UserIncomingStatusAndInfoVO(

//    进件临时存储数据

    /* 微信扫码授权标识，0：未授权，1：已授权 */
    var wxwebAuthorizeFlag: Int? = null,

    /* 银行code（银行编码，创建企业进件以及更新企业进件必填） */
    var bankCode: String? = null,

    /* 银行卡号 */
    var bankCardNumber: String? = null,

    /* 实名认证标识，0：未实名，1：已实名 */
    var realNameFlag: Int? = null,

    /* 银行卡预留身份证号码 */
    var idCard: String? = null,

    /* 微信公众号授权标识，0：未授权，1：已授权 */
    var wxmpAuthorizeFlag: Int? = null,

    /* 绑定手机号（做二次短信验证，短信发送通过接口做） */
    var bindPhone: String? = null,

    /* 银行卡名字 */
    var bankName: String? = null,

    /* 银行预留手机号 */
    var bankReservedPhone: String? = null,

    /* 银行卡预留姓名 */
    var userName: String? = null,

    /* 绑定手机标识，0未绑定，1已绑定 */
    var bindPhoneFlag: Int? = null,

    /* 用户id */
    var userId: String? = null,

    /* 绑定银行卡标识，0:未绑定 1:绑定 */
    var bindBankCardFlag: Int? = null,

    /* 成为付钱宝商户标识 0，未成为，1，已成为 */
    var netProtocolContractFlag: Int? = null,

    /* 创建会员标识 0，未创建，1，已创建 */
    var memberCreateFlag: Int? = null,

    /* 支付宝授权标识，0：未授权，1：已授权 */
    var zfbAuthorizeFlag: Int? = null
)
