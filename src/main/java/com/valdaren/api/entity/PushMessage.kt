/*
 * Holds one message record as thirteen mutable properties, all nullable and null by default.
 */
package com.valdaren.api.entity

/**
 * As a data class, its equals, hashCode and copy cover every property, so two instances with
 * matching fields compare equal.
 */
data class PushMessage (
	var createUserId:String ?=null,
	var resource:String?=null,
	var lastUpdateDate:String ?=null,
	var lastUpdateUserId:String ?= null,
	var kid:String ?=null,
	var messageId:String?=null,
	var delFlag:Int ?=null,
	var messageType:String ?=null,
	var messageDate:String ?=null,
	var pushJobId:String ?=null,
	var authType:String ?=null,
	var createDate:String ?=null,
	var resourceType:String ?=null
)
