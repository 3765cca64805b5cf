/*
 * Holds one SKU record as mutable, nullable properties, each null by default, so a caller can set
 * only the fields it has.
 */
package com.valdaren.api.entity

data class ProductSku (
	var createUserId:String ?=null,
	var productId:String ?=null,
	var salePrice:Double?=null,
	var lastUpdateDate:String ?=null,
	var lastUpdateUserId:String ?=null,
	var kid:String ?=null,
	var delFlag:Int ?=null,
	var sales:Int ?=null,
	var spec:String ?=null,
	var pointPrice:Double ?=null,
	var stock:Int ?=null,
	var createDate:String ?=null,
	var specAttrName:String ?=null
)
