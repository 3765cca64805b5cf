package com.valdaren.api.entity

/**
 * Every field is nullable and defaults to null, so a caller can fill in only the fields one
 * request needs. As a data class, its equals, hashCode, copy and toString cover every field listed
 * here. Note that commissionRate is a Double while invariantRate is an Int.
 */
data class ShopCertifyDTO(
        var identityBack: String? = null,      //	string	身份证反面编码
        var commissionRate: Double? = null,    //	double	分销可变佣金
        var cityCode: String? = null,          //	string	城市编码
        var latitude: Double? = null,          //	double	纬度
        var userPwd: String? = null,           //	string	用户密码
        var shopName: String? = null,          //	string	运营中心名称
        var cityName: String? = null,          //	string	城市名称
        var areaName: String? = null,          //	string	区域名称
        var invitedCode: String? = null,       //	string	邀请码
        var shopId: String? = null,            //	string	运营中心ID
        var businessAddress: String? = null,   //	string	运营中心地址
        var longitude: Double? = null,         //	double 经度
        var invariantRate: Int? = null,        //	int	分销不变佣金
        var markLocation: String? = null,      //	string	标记位置
        var veriCode: String? = null,          //	string	验证码
        var provinceCode: String? = null,      //	string	省编码
        var identityFront: String? = null,     //	string	身份证正面编码
        var userId: String? = null,            //	string	用户ID
        var realName: String? = null,          //	string	真实姓名
        var areaCode: String? = null,          //	string	区域编码
        var businessRvPdf: String? = null,     //	string	营业执照编码
        var loginPhone: String? = null,        //	string	登录手机号
        var enterpriseId: String? = null,      //	string	商户ID
        var provinceName: String? = null,      //	string	省名称
        var shopType: Int? = null)            //    店铺类型
