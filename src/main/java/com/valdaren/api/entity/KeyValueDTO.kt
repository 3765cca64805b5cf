/*
 * Pairs a nullable string key with a nullable Int value, both defaulting to null.
 */
package com.valdaren.api.entity

data class KeyValueDTO<T, T1>(
    var value: Int? = null,
    var key: String? = null
) {

}
