package com.valdaren.network.http.model

/**
 * A renewed login token pair, as the refresh-token call answers it.
 */
data class RefreshTokenVo(var token: String = "", var refreshToken: String = "")
