package com.valdaren.api.entity

/**
 * Every field is nullable and defaults to null, so an instance can be built with no arguments and
 * any value may be absent. Because fields are mutable, changing one alters equals and hashCode.
 */
data class ShopAddDTO(
	var shopImgs: String? = null, //商家图片集合
	var markLocation: String? = null, //地标
	var distributionType: Int? = null, //配送类型
	var shopCategoryId: String? = null, //二级分类编号
	var cityCode: String? = null, //城市code
	var provinceCode: String? = null, //省份code
	var shopLogo: String? = null, //店铺头像
	var latitude: Double? = null, //纬度
	var shopName: String? = null, //店铺名称
	var remark: String? = null, //备注
	var businessTime: String? = null, //营业时间
	var areaCode: String? = null, //地区code
	var backgroundImg: String? = null, //背景图片
	var cityName: String? = null, //城市名
	var areaName: String? = null, //地区名
	var shopTitle: String? = null, //标题
	var shopCategoryIdParent: String? = null, //一级分类编号
	var businessPhone: String? = null, //商家电话
	var enterpriseId: String? = null, //企业编号
	var provinceName: String? = null, //省份
	var shopId: String? = null, //店铺编号
	var businessAddress: String? = null, //店铺地址
	var shopNotice: String? = null, //店铺公告
	var longitude: Double? = null //经度
)
