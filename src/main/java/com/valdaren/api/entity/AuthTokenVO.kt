/*
 * Carries token and refreshToken; AuthServer.refreshToken both sends and returns it.
 */
package com.valdaren.api.entity

data class AuthTokenVO(var refreshToken: String? = null,
                       var token: String? = null)
