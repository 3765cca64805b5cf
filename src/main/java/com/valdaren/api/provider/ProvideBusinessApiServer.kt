/*
 * Hands out client objects for the trading service's endpoint interfaces declared in
 * BusinessApiServer. Every function takes no arguments and keeps no state. It reads
 * RetrofitManage.instance, asks createService for the interface it names and returns the result,
 * so callers may use these functions in any order.
 */
package com.valdaren.api.provider

import com.valdaren.api.apiserver.BusinessApiServer
import com.valdaren.network.http.retrofit.RetrofitManage

/**
 * @desc：交易微服务-API 内部类
 */
object ProvideBusinessApiServer {
    /**
     * 平台资讯（文章、视频等）
     */
    fun providePlatformInformInfosServer(): BusinessApiServer.PlatformInformInfosServer {
        return RetrofitManage.instance.createService(BusinessApiServer.PlatformInformInfosServer::class.java)
    }

    /**
     * 广告轮播图
     */
    fun provideBannerInfosServer(): BusinessApiServer.BannerInfosServer {
        return RetrofitManage.instance.createService(BusinessApiServer.BannerInfosServer::class.java)
    }

    /**
     * 健康检查
     */
    fun provideHealthsServer(): BusinessApiServer.HealthsServer {
        // This is BusinessApiServer's own nested HealthsServer. The other provider objects have
        // HealthsServer types of the same name, but they are different types.
        return RetrofitManage.instance.createService(BusinessApiServer.HealthsServer::class.java)
    }

    /**
     * 交易，抽水比例配置信息
     */
    fun provideRateConfigsServer(): BusinessApiServer.RateConfigsServer {
        return RetrofitManage.instance.createService(BusinessApiServer.RateConfigsServer::class.java)
    }

}
