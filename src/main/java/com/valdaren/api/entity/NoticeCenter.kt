/*
 * Holds one record as mutable properties that all default to null, so an empty instance can be
 * built and then filled one field at a time.
 */
package com.valdaren.api.entity

/**
 * Dates and times stay strings and flags and modes stay nullable Ints, so no parsing or range
 * checks happen here.
 */
data class NoticeCenter(

	var sponsor: String? = null,
	var createUserId: String? = null,
	var address: String? = null,
	var lastUpdateDate: String? = null,
	var lastUpdateUserId: String? = null,
	var kid: String? = null,
	var remark: String? = null,
	var sort: Int? = null,
	var delFlag: Int? = null,
	var type: Int? = null,
	var playMode: Int? = null,
	var duration: Int? = null,
	var imgUrl: String? = null,
	var spacing: Int? = null,
	var videoUrl: String? = null,
	var name: String? = null,
	var shelveFlag: Int? = null,
	var startTime: String? = null,
	var endTime: String? = null,
	var createDate: String? = null,
	var resourceType: Int? = null

)
