/*
 * Pairs an optional generic payload with a Long kid list and a type string.
 */
package com.valdaren.api.entity

data class BatchRequest<T>(
     var data: T? = null,
     var kidList: List<Long>? = null,
     var type: String? = null)
