package com.valdaren.api.entity

/**
 * 商铺证书
 */
data class ShopThirdCert(
    var identityBack: String? = null,                    // 身份证反面照片
    var shopPhoneValid: Int? = null,                 // 商家手机号是否验证成功
    var thirdUserId: String? = null,                   // 第三方返回用户id
    var certType: Int? = null,                     // 证件类型(对私)
    var companyBankBinCode: String? = null,       // 企业银行卡联行号
    var contractNo: String? = null,                   // 合同编号
    var idCard: String? = null,                       // 身份证号
    var lastUpdateDate: String? = null,           // 最后更新时间
    var kid: String? = null,                        // 主键
    var businessLicenseCode: String? = null,      // 工商执照注册号
    var contractResult: String? = null,           // 合同签署结果
    var shopName: String? = null,                      // 商铺商号
    var bankName: String? = null,                       // 银行网点名称
    var companyValid: Int? = null,                   // 商家企业信息是否验证成功
    var shopAddress: String? = null,                    // 商铺地址
    var legalIdentityNo: String? = null,      // 法人证件号码(对公)
    var legalName: String? = null,                 // 法人姓名(对公)
    var usCreditCode: String? = null,                 // 统一社会信用代码
    var bankValid: Int? = null,                      // 商家银行卡信息是否验证成功
    var organizationCodePic: String? = null,      // 组织机构代码证电子版编码
    var legalIdentityType: String? = null,    // 法人证件类型(对公)
    var taxRegisterCodePic: String? = null,       // 税务登记证照电子版编码
    var bankNo: String? = null,                       // 对公银行帐号(对公)
    var companyBankName: String? = null,          // 企业银行名称
    var companyBankBinName: String? = null,       // 企业银行卡联行备注
    var shopPhone: String? = null,                      // 商铺联系手机号
    var companyBankCardNo: String? = null,        // 企业对公银行帐号(对公)
    var shopId: String? = null,                         // 后台商铺id
    var createDate: String? = null,                   // 创建时间
    var businessLicensePic: String? = null,       // 营业执照电子版编码
    var taxRegisterCode: String? = null,          // 税务登记证号
    var bankType: String? = null,                   // 银行类型
    var identityFront: String? = null,                     // 身份证正面照片
    var linkPhoneNo: String? = null,                    // 对公联系手机号
    var realName: String? = null,                       // 用户姓名
    var bankPhone: String? = null,                      // 银行卡绑定手机号
    var signingValid: Int? = null,               // 是否三方电子协议成功
    var organizationCode: String? = null,         // 组织机构代码证号
    var legalPhoneNo: String? = null,                   // 法人联系手机号(对公)
    var companyCertType: Int? = null,               // 公司证件类型
    var shopCertStatus: Int? = null, // 商铺证书状态
    var realNameValid: Int? = null,                // 商家个人实名信息是否验证成功
    var companyBankCode: String? = null                  // 企业银联号
)
