/*
 * Builds the app's HTTP stack in one call. initHttpClient stores the configuration that
 * HeaderInterceptor reads, hands TokenCache a header with the app version and device type, then
 * builds OkHttp with ApiDns and three interceptors and passes it, with the base URL, to
 * RetrofitManage. It must run before any service is created or any request is sent, because
 * httpConfiguration and RetrofitManage's Retrofit are both lateinit.
 */
package com.valdaren.network.http

import com.valdaren.network.NetworkConfig
import com.valdaren.network.http.config.DefHttpConfiguration
import com.valdaren.network.http.retrofit.ApiDns
import com.valdaren.network.http.retrofit.HeaderInterceptor
import com.valdaren.network.http.retrofit.RetrofitManage
import com.valdaren.network.http.token.HttpHeader
import com.valdaren.network.http.token.TokenCache
import com.valdaren.network.http.token.TokenInterceptor
import okhttp3.OkHttpClient
import ydk.core.YdkConfigManager

/**
 * The app's one HTTP stack: OkHttp (ApiDns, public headers + devKey, token renewal, api version in the path)
 * under the Retrofit that RetrofitManage hands out.
 */
object HttpClient {

    /**
     * Read by HeaderInterceptor on every request; reading it before initHttpClient throws
     * UninitializedPropertyAccessException.
     */
    lateinit var httpConfiguration: DefHttpConfiguration

    val client: RetrofitManage
        get() = RetrofitManage.instance

    fun initHttpClient(configuration: DefHttpConfiguration) {
        httpConfiguration = configuration
        val config = YdkConfigManager.getConfig(NetworkConfig::class.java)
        // A null config value becomes an empty string, which HttpHeader treats as unset.
        TokenCache.refreshToken(HttpHeader().apply {
            appVersion = config.appVersion ?: ""
            devType = config.devType ?: ""
        })
        val apiVersion = config.apiVersion ?: ""
        // Interceptors run in the order they are added, so TokenInterceptor's refresh call and
        // repeated request still pass through HeaderInterceptor and the version rewrite.
        val okHttpClient = OkHttpClient.Builder()
                .dns(ApiDns())
                .addInterceptor(TokenInterceptor(config.httpBaseUrl))
                .addInterceptor(HeaderInterceptor())
                .addInterceptor { chain ->
                    // the service paths carry the literal segment [api_version]
                    val request = chain.request()
                    val url = request.url().toString()
                    // Both the raw and the percent-encoded brackets are replaced; with apiVersion
                    // "v1", "platform-user/[api_version]/pb/..." becomes
                    // "platform-user/v1/pb/...".
                    val versioned = url.replace("[api_version]", apiVersion).replace("%5Bapi_version%5D", apiVersion)
                    // When the URL is unchanged, the original request is sent without being
                    // rebuilt.
                    chain.proceed(if (versioned == url) request else request.newBuilder().url(versioned).build())
                }
                .build()
        // Runs last, so that Retrofit is built on the finished client.
        RetrofitManage.instance.init(okHttpClient, config.httpBaseUrl)
    }
}
