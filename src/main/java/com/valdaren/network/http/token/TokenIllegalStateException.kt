package com.valdaren.network.http.token

/**
 * The login token has expired and could not be refreshed.
 */
class TokenIllegalStateException(message: String? = null) : IllegalStateException(message)
