/*
 * Holds six nullable, mutable values that all default to null, so an instance can be created empty
 * and filled in field by field.
 */
package com.valdaren.api.entity

data class MyDistributionOwnerVO(
        var ownerType: Int ?= null,
        var userImg: String ?= null,
        var userShowPhone: String ?= null,
        var name: String ?= null,
        var relationId:String ?= null,
        var createDate: String ?= null
)
