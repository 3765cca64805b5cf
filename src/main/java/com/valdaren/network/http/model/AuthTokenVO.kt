/*
 * Holds a refresh token, an access token and a source label that defaults to "native".
 */
package com.valdaren.network.http.model

data class AuthTokenVO (var refreshToken:String
                        ,var token:String
                        ,var from:String = "native")
