/*
 * Holds a result code with token and refresh token strings; the code-only constructor leaves both
 * tokens empty.
 */
package com.valdaren.network.http.token

class RefreshToken{
    var code: Int? = 0
    var refreshToken =""
    var token  = ""
    constructor(code: Int,refreshToken: String,token: String){
        this.code = code
        this.refreshToken = refreshToken
        this.token = token
    }

    constructor(code: Int){
        this.code = code
    }

}
