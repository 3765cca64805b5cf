package com.valdaren.database.entity

/**
 * The stored login token pair of the signed-in user (the "authInfo" of a login).
 */
data class AuthToken(
        var token: String? = null,
        var refreshToken: String? = null,
        var userId: Long? = null
)
