/*
 * Represents one shop category as a mutable holder where every property is nullable and defaults
 * to null, so a record can be built with only some fields set. Flags such as suggest, delFlag and
 * showing are nullable Int rather than Boolean, and dates are String.
 */
package com.valdaren.api.entity

/**
 * All fourteen properties take part in the generated equals, hashCode, toString and copy.
 */
data class ShopCategory (

		  //创建人
		var createUserId                            : String? = null,
		  //最后修改时间
		var lastUpdateDate                          : String? = null,
		  //最后修改人
		var lastUpdateUserId                        : String? = null,
		  //主键
		var kid                                     : String? = null,
		  //图标
		var icon                                    : String? = null,
		  //banner地址
		var banner                                  : String? = null,
		  //是否首页推荐
		var suggest                                 : Int? = null,
		  //是否删除
		var delFlag                                 : Int? = null,
		  //分类名称
		var categoryName                            : String? = null,
		  //父kid
		var parentKid                               : String? = null,
		  //普通排序
		var sortNum                                 : Int? = null,
		  //推荐排序
		var suggSortNum                             : Int? = null,
		  //是否显示
		var showing                                 : Int? = null,
		  //创建时间
		var createDate                              : String? = null
)
