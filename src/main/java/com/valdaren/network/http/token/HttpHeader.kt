package com.valdaren.network.http.token

/**
 * The session and device values sent as request headers (see DefHttpConfiguration); empty means unset.
 */
class HttpHeader {
    var appVersion: String = ""
    var devId: String = ""
    var devType: String = ""
    var ditchCode: String = ""
    var ip: String = ""
    var refreshToken: String = ""
    var tenantId: String = ""
    var token: String = ""
    var userId: String = ""
}
