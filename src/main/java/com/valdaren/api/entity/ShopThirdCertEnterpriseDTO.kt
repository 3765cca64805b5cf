package com.valdaren.api.entity

/**
 * Every field is nullable and defaults to null, so an empty instance can be built and filled in
 * later. Equality and hash code cover all these mutable fields, so changing one changes both.
 */
data class ShopThirdCertEnterpriseDTO (
    var businessLicensePic: String? = null,//营业执照-图网络公证
    var identityBack: String? = null,//法人身份证反面
    var bankCode: String? = null,//银行编码
    var taxRegisterCode: String? = null,//税务登记证号
    var address: String? = null,//公司地址
    var bankBin: String? = null,//银行bin
    var bankCardNo: String? = null,//银行卡号
    var businessLicenseCode: String? = null,//营业执照号
    var bankName: String? = null,//银行名称
    var identityFront: String? = null,//法人身份证正面
    var legalIdentityNo: String? = null,//法人身份证号
    var linkPhoneNo: String? = null,//联系人电话号
    var legalName: String? = null,//法人名称
    var usCreditCode: String? = null,//统一社会信用代码
    var organizationCodePic: String? = null,//组织机构代码证网络公证
    var organizationCode: String? = null,//组织机构代码证
    var bankBinName: String? = null,//银行名称
    var legalIdentityType: Int? = null,//法人身份证类型
    var legalPhoneNo: String? = null,//法人电话号
    var taxRegisterCodePic: String? = null,//税务证网络公正或三证合一
    var name: String? = null,//公司名称
    var authType: String? = null//认证类型
)
