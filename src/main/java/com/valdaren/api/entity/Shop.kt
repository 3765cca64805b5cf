package com.valdaren.api.entity

/**
 * Every property is a nullable var that defaults to null, so the class can be built with no
 * arguments and filled in later. Null means the value was never set and is not the same as zero or
 * an empty string. No range checks are made here, so the numeric status codes listed on each field
 * are not enforced by this class. The generated equals, hashCode, toString and copy cover every
 * property, including the identity images, bank account and login phone. Because the properties
 * can be changed, changing one after the object is stored as a HashMap key or in a HashSet changes
 * its hash, and lookups can then miss it.
 */
data class Shop(
        /**	身份证背面	false	String */
        var identityBack:String?=null,
        /**	创建用户id	false	String */
        var createUserId:String?=null,
        /**	配送方式类型	false	int */
        var distributionType:Int?=null,
        /**	最后一次更新时间	false	String */
        var lastUpdateDate:String?=null,
        /**	结算周期	false	String */
        var settlementPeriod:String?=null,
        /**	支付结算银行名称	false	String */
        var payBank:String?=null,
        /**	当前商品数量	false	int */
        var productCount:Int?=null,
        /**	员工销售额	false	int */
        var sales:Int?=null,
        /**	认证标识（详细看码表）	false	int */
        var auditFlag:Int?=null,
        /**	店铺背景图	false	String */
        var backgroundImg:String?=null,
        /**	店铺禁用状态	false	int */
        var shopDisableStatus:Int?=null,
        /**	区域名称	false	String */
        var areaName:String?=null,
        /**	完善标识	false	int */
        var completenessFlag:Int?=null,
        /**	邀请码	false	String */
        var invitedCode:String?=null,
        /**	开票类型	false	String */
        var invoiceType:String?=null,
        /**	营业执照地址	false	String */
        var businessAddress:String?=null,
        /**	经度	false	double */
        var longitude:Double?=null,
        /**	推荐权重值	false	int */
        var recommandSort:Int?=null,
        /**	店铺logo	false	String */
        var shopLogo:String?=null,
        /**	合同编号	false	String */
        var contractCoding:String?=null,
        /**	父用户id	false	String */
        var parentUserId:String?=null,
        /**	身份证正面	false	String */
        var identityFront:String?=null,
        /**	区域码	false	String */
        var areaCode:String?=null,
        /**	店铺证书状态	false	int	店铺是否签章 0未签章1签章*/
        var shopCertStatus:Int?=null,
        /**	父级商品分类id	false	String */
        var shopCategoryIdParent:String?=null,
        /**	营业电话	false	String */
        var businessPhone:String?=null,
        /**	省份名称	false	String */
        var provinceName:String?=null,
        /**	店铺类型	false	int	店铺性质0普通店铺，1集团店铺*/
        var shopType:Int?=null,
        /**	店铺形象图	false	String */
        var shopImgs:String?=null,
        /**	商品佣金比例	false	double */
        var commissionRate:Double?=null,
        /**	商品分类id	false	String */
        var shopCategoryId:String?=null,
        /**	城市码	false	String */
        var cityCode:String?=null,
        /**	主键id	false	String */
        var kid:String?=null,
        /**	纬度	false	double */
        var latitude:Double?=null,
        /**	合同期限	false	String */
        var contractDeadline:String?=null,
        /**	店铺名称	false	String */
        var shopName:String?=null,
        /**	备注内容	false	String */
        var remark:String?=null,
        /**	营业时间	false	String */
        var businessTime:String?=null,
        /**	线上交易折扣汇率	false	double */
        var onlineRate:Double?=null,
        /**	结算周期编号	false	Int	0月1季度2年3按自然月4按自然周 */
        var settlementPeriodType:Int?=null,
        /**	店铺认证状态	false	int	2,未通过，1认证通过 0待审核，*/
        var shopStatus:Int?=null,
        /**	城市名称	false	String */
        var cityName:String?=null,
        /**	创建时间	false	String */
        var createDate:String?=null,
        /**	每笔不变折扣	false	int */
        var invariantRate:Int?=null,
        /**	标记位置用于区分相同名称	false	String */
        var markLocation:String?=null,
        /**	最后一次操作用户id	false	String */
        var lastUpdateUserId:String?=null,
        /**	省份码	false	String */
        var provinceCode:String?=null,
        /**	下级用户展业折扣	false	double */
        var downlineRate:Double?=null,
        /**	营业执照审核状态	false	int	0 未上传，1待审核，2，审核成功，3审核失败*/
        var businessStatus:Int?=null,
        /**	支付结算账号	false	String */
        var payAccount:String?=null,
        /**	合同pdf	false	String */
        var contractPdf:String?=null,
        /**	真实姓名	false	String */
        var realName:String?=null,
        /**	经营范围	false	String */
        var businessRvPdf:String?=null,
        /**	登录手机号	false	String */
        var loginPhone:String?=null,
        /**	店铺标题	false	String */
        var shopTitle:String?=null,
        /**	企业id	false	String */
        var enterpriseId:String?=null,
        /**	店铺公告	false	String */
        var shopNotice:String?=null

)
