/*
 * Mutable record tying an informer's phone and user details to a target's name, type and key, with
 * content, picture and audit fields.
 */
package com.valdaren.api.entity

/**
 * Dates are held as plain strings, and every field may be null.
 */
data class PlatformInformInfo(
	var informerPhone:String? = null,
	var createUserId:String? = null,
	var targetName:String? = null,
	var lastUpdateDate:String? = null,
	var lastUpdateUserId:String? = null,
	var kid:String? = null,
	var targetType:String? = null,
	var pic:String? = null,
	var userName:String? = null,
	var userId:String? = null,
	var content:String? = null,
	var targetKid:String? = null,
	var createDate:String? = null
)
