/*
 * Carries one banner's fields. Every property is nullable and defaults to null, so an empty
 * instance can be built and filled in later.
 */
package com.valdaren.api.entity

/**
 * Flags, click counts and dates stay as raw Int or String values, with no parsing or checks.
 */
data class BannerInfo(
     var devType: Int? = null, //类型
     var createUserId: String? = null,
     var lastUpdateDate: String? = null,
     var lastUpdateUserId: String? = null,
     var kid: String? = null,
     var remark: String? = null, //备注
     var sort: Int? = null, //排序
     var delFlag: Int? = null, //是否删除
     var colour: String? = null, //序号颜色
     var imageSource: String? = null, //图片路径
     var gotoSource: String? = null, //跳转地址
     var name: String? = null, //名称
     var shelveFlag: Int? = null, //是否上架
     var clickNum: String? = null, //点击次数
     var position: Int? = null, //投放位置
     var gotoType: Int? = null, //跳转类型
     var createDate: String? = null)
