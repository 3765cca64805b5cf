/*
 * Carries four nullable fields, all null by default, so a caller can set just some of them.
 */
package com.valdaren.api.entity

data class ProductUpdateDTO (
	var shopProductCategoryId:String ?= null,
	var lastUpdateUserId:String ?= null,
	var shelveFlag:Int ?= null,
	var delFlag:Int ?= null
)
