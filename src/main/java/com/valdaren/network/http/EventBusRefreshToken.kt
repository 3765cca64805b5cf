/*
 * Wraps a single mutable RefreshTokenVo in one carrier object.
 */
package com.valdaren.network.http

import com.valdaren.network.http.model.RefreshTokenVo

class EventBusRefreshToken(var refreshTokenVo: RefreshTokenVo)
