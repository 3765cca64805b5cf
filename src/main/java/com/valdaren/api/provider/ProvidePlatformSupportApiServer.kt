/*
 * Creates client objects for the platform support service, covering uploads, upgrades, notices,
 * word lists, message queues, Excel import and export, exchange rates, express, login checks and
 * push messages. Each function reads RetrofitManage.instance, passes it the Class of one
 * PlatformSupportApiServer nested interface and hands the returned value straight back. Nothing is
 * stored in this object, so calls need no order and can be repeated. Any reuse or caching of
 * clients happens inside createService.
 */
package com.valdaren.api.provider

import com.valdaren.api.apiserver.PlatformSupportApiServer
import com.valdaren.network.http.retrofit.RetrofitManage

/**
 * @desc：平台支撑微服务-API 内部类
 */
object ProvidePlatformSupportApiServer {
    /**
     * 导出数据
     */
    fun provideExcelExportRecordsServer(): PlatformSupportApiServer.ExcelExportRecordsServer {
        // ExcelExportRecordsServer, ExcelImportRecordsServer and ExcelExportsServer are three
        // distinct interfaces in PlatformSupportApiServer. Each provider here builds only the one
        // it names.
        return RetrofitManage.instance.createService(PlatformSupportApiServer.ExcelExportRecordsServer::class.java)
    }

    /**
     * 搜索热词表
     */
    fun provideSearchHotWordsServer(): PlatformSupportApiServer.SearchHotWordsServer {
        // SearchHotWordsServer, HotWordssServer and HotStopwordssServer are separate interfaces.
        return RetrofitManage.instance.createService(PlatformSupportApiServer.SearchHotWordsServer::class.java)
    }

    /**
     * 汇率信息
     */
    fun provideExchangeInfosServer(): PlatformSupportApiServer.ExchangeInfosServer {
        // Exchange-rate info has its own interface, and this function builds no other client.
        return RetrofitManage.instance.createService(PlatformSupportApiServer.ExchangeInfosServer::class.java)
    }

    /**
     * 系统公告
     */
    fun provideNoticeCentersServer(): PlatformSupportApiServer.NoticeCentersServer {
        return RetrofitManage.instance.createService(PlatformSupportApiServer.NoticeCentersServer::class.java)
    }

    /**
     * 导入数据
     */
    fun provideExcelImportRecordsServer(): PlatformSupportApiServer.ExcelImportRecordsServer {
        return RetrofitManage.instance.createService(PlatformSupportApiServer.ExcelImportRecordsServer::class.java)
    }

    /**
     * 平台mq列表
     */
    fun provideQueueInfosServer(): PlatformSupportApiServer.QueueInfosServer {
        // QueueInfosServer (mq list) and MqInfosServer (mq management, further down) are different
        // interfaces, built by separate functions.
        return RetrofitManage.instance.createService(PlatformSupportApiServer.QueueInfosServer::class.java)
    }

    /**
     * excel 导出
     */
    fun provideExcelExportsServer(): PlatformSupportApiServer.ExcelExportsServer {
        // This returns PlatformSupportApiServer.ExcelExportsServer, unlike the same-named types in
        // MarketApiServer and OrderApiServer. Which one a caller gets depends only on which
        // provider object it calls.
        return RetrofitManage.instance.createService(PlatformSupportApiServer.ExcelExportsServer::class.java)
    }

    /**
     * 热词黑名单
     */
    fun provideHotStopwordssServer(): PlatformSupportApiServer.HotStopwordssServer {
        // The hot-word blacklist and the sensitive word table are separate interfaces, built by
        // this function and the next one.
        return RetrofitManage.instance.createService(PlatformSupportApiServer.HotStopwordssServer::class.java)
    }

    /**
     * 敏感词表
     */
    fun provideSensitiveWordsServer(): PlatformSupportApiServer.SensitiveWordsServer {
        return RetrofitManage.instance.createService(PlatformSupportApiServer.SensitiveWordsServer::class.java)
    }

    /**
     * 更新信息
     */
    fun provideUpgradesServer(): PlatformSupportApiServer.UpgradesServer {
        return RetrofitManage.instance.createService(PlatformSupportApiServer.UpgradesServer::class.java)
    }

    /**
     * 上传
     */
    fun provideUploadsServer(): PlatformSupportApiServer.UploadsServer {
        // provideUploadsServer and provideUpgradesServer differ by only a few letters and return
        // unrelated interfaces, so check the return type when editing a call site.
        return RetrofitManage.instance.createService(PlatformSupportApiServer.UploadsServer::class.java)
    }

    /**
     * 平台mq管理
     */
    fun provideMqInfosServer(): PlatformSupportApiServer.MqInfosServer {
        return RetrofitManage.instance.createService(PlatformSupportApiServer.MqInfosServer::class.java)
    }

    /**
     * 快递服务
     */
    fun provideSupportExpressServer(): PlatformSupportApiServer.SupportExpressServer {
        // SupportExpressServer is the PlatformSupport express interface.
        // OrderApiServer.OrderExpressServer is a different type.
        return RetrofitManage.instance.createService(PlatformSupportApiServer.SupportExpressServer::class.java)
    }

    /**
     * 平台审核用户
     */
    fun provideManagerUsersServer(): PlatformSupportApiServer.ManagerUsersServer {
        return RetrofitManage.instance.createService(PlatformSupportApiServer.ManagerUsersServer::class.java)
    }

    /**
     * 登录校验
     */
    fun provideVerifyServer(): PlatformSupportApiServer.VerifyServer {
        // VerifyServer is the login-check client. ManagerUsersServer, built just above, covers
        // platform review users and is a separate interface.
        return RetrofitManage.instance.createService(PlatformSupportApiServer.VerifyServer::class.java)
    }

    /**
     * 健康检查
     */
    fun provideHealthsServer(): PlatformSupportApiServer.HealthsServer {
        // This is again a HealthsServer, but PlatformSupportApiServer's. All five provider objects
        // have a provideHealthsServer, and each returns its own type.
        return RetrofitManage.instance.createService(PlatformSupportApiServer.HealthsServer::class.java)
    }

    /**
     * 热词
     */
    fun provideHotWordssServer(): PlatformSupportApiServer.HotWordssServer {
        return RetrofitManage.instance.createService(PlatformSupportApiServer.HotWordssServer::class.java)
    }

    /**
     * 平台消息推送
     */
    fun providePushMessagesServer(): PlatformSupportApiServer.PushMessagesServer {
        // Push messages have their own interface, separate from the system notices built by
        // provideNoticeCentersServer.
        return RetrofitManage.instance.createService(PlatformSupportApiServer.PushMessagesServer::class.java)
    }

}
