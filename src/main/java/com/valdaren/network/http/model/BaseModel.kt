/*
 * Generic response envelope with a status flag, code, messages, a typed payload and a server
 * timestamp.
 */
package com.valdaren.network.http.model

class BaseModel<T> constructor(var status: Boolean = false
                               ,var code: String = ""
                               ,var msg: String = ""
                               ,var errorMsg: String = ""
                               ,var data: T
                               ,var currentTime: Long = 0L //系统时间 时间戳ms
)
