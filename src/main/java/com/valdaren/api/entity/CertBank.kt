package com.valdaren.api.entity

/**
 * 证书更新
 */
data class CertBank (
        var code : String ? = null,
        var lastUpdateDate :String ? = null ,
        var kid:String ? = null ,
        var name:String ? = null ,
        var createDate : String ? = null)
