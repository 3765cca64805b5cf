/*
 * Carries a string data payload and a separate kid string; both may be null.
 */
package com.valdaren.api.entity

data class KidRequest<T>(
    var data: String? = null,
    var kid: String? = null
) {
}
