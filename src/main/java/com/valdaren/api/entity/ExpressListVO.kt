/*
 * Pairs an express name with its code; both are nullable strings defaulting to null.
 */
package com.valdaren.api.entity

data class ExpressListVO(
        var expressName: String? = null,
        var expressCode: String? = null
)
