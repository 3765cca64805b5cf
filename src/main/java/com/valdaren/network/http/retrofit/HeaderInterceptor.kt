/*
 * Copies the shared headers from HttpClient's configuration onto each outgoing request, adds a
 * per-request devKey header, then passes the rebuilt request down the chain.
 */
package com.valdaren.network.http.retrofit

import com.valdaren.network.http.Encoder
import com.valdaren.network.http.HttpClient
import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 通用请求头拦截器，配置一些通用请求头，一些业务需要的请求头亦可通过配置
 */
class HeaderInterceptor constructor() : Interceptor {


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val headerMap = HttpClient.httpConfiguration.publicaHeader
        val builder = chain.request().newBuilder()

        // header() replaces any existing value of the same name, so configured values override
        // those already on the request.
        for ((key, value) in headerMap) {
            builder.header(key, value)
        }

        //每个请求增加一个header
        val currentTime = System.currentTimeMillis()
        // devKey is the millisecond timestamp followed by the MD5 of that same timestamp joined
        // with a salt string.
        builder.header("devKey",  currentTime.toString() + Encoder.md5(currentTime.toString() + "<DEV_KEY_SALT>"))

        return chain.proceed(builder.build())
    }


}
