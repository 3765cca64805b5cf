/*
 * Provides client objects for the platform user service, covering accounts, income, withdrawals,
 * base info, authentication, the official account, third-party login and a health check, all
 * nested in PlatformUserApiServer. Each function passes one interface's Class to
 * RetrofitManage.instance.createService and returns the result. The object holds no state, so
 * calls can come in any order.
 */
package com.valdaren.api.provider

import com.valdaren.api.apiserver.PlatformUserApiServer
import com.valdaren.network.http.retrofit.RetrofitManage

/**
 * @desc：平台用户微服务-API 内部类
 */
object ProvidePlatformUserApiServer {
    /**
     * 用户提现管理
     */
    fun provideUserWithdrawInfosServer(): PlatformUserApiServer.UserWithdrawInfosServer {
        // UserWithdrawInfosServer is a separate interface from OrderApiServer.WithdrawalOrdersServer.
        return RetrofitManage.instance.createService(PlatformUserApiServer.UserWithdrawInfosServer::class.java)
    }

    /**
     * 账号操作
     */
    fun provideAuthServer(): PlatformUserApiServer.AuthServer {
        return RetrofitManage.instance.createService(PlatformUserApiServer.AuthServer::class.java)
    }

    /**
     * 用户收益查询
     */
    fun provideUserIncomingProcessServer(): PlatformUserApiServer.UserIncomingProcessServer {
        return RetrofitManage.instance.createService(PlatformUserApiServer.UserIncomingProcessServer::class.java)
    }

    /**
     * 用户余额账户
     */
    fun provideUserAccountsServer(): PlatformUserApiServer.UserAccountsServer {
        // Balance accounts, income queries and withdrawal management are three separate
        // interfaces, each built by its own function.
        return RetrofitManage.instance.createService(PlatformUserApiServer.UserAccountsServer::class.java)
    }

    /**
     * 用户基础信息
     */
    fun provideUserBaseInfosServer(): PlatformUserApiServer.UserBaseInfosServer {
        return RetrofitManage.instance.createService(PlatformUserApiServer.UserBaseInfosServer::class.java)
    }

    /**
     * 公众号Servervice
     */
    fun provideWxMpsServer(): PlatformUserApiServer.WxMpsServer {
        return RetrofitManage.instance.createService(PlatformUserApiServer.WxMpsServer::class.java)
    }

    /**
     * 系统健康检查
     */
    fun provideHealthsServer(): PlatformUserApiServer.HealthsServer {
        // This returns PlatformUserApiServer.HealthsServer. The function of the same name in the
        // other provider objects returns a different type.
        return RetrofitManage.instance.createService(PlatformUserApiServer.HealthsServer::class.java)
    }

    /**
     * 微信用户信息
     */
    fun provideUserThirdLoginsServer(): PlatformUserApiServer.UserThirdLoginsServer {
        // The doc comment speaks of WeChat user info, but the type returned is
        // UserThirdLoginsServer, and call sites refer to it under that name.
        return RetrofitManage.instance.createService(PlatformUserApiServer.UserThirdLoginsServer::class.java)
    }

}
