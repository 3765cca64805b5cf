/*
 * Supplies client objects for the order service's nested interfaces in OrderApiServer, covering
 * orders, invoices, refunds, express, withdrawals, exports, addresses and order details. Every
 * function is a one-liner that hands one interface's Class to
 * RetrofitManage.instance.createService and returns the result. The object keeps no fields, so no
 * setup call is needed first and calls need no order. Whether two calls return the same client is
 * decided inside createService.
 */
package com.valdaren.api.provider

import com.valdaren.api.apiserver.OrderApiServer
import com.valdaren.network.http.retrofit.RetrofitManage

/**
 * @desc：订单微服务-API 内部类
 */
object ProvideOrderApiServer {
    /**
     * 快递服务
     */
    fun provideOrderExpressServer(): OrderApiServer.OrderExpressServer {
        // OrderExpressServer belongs to OrderApiServer. It is not the same type as
        // PlatformSupportApiServer.SupportExpressServer, though both are described as express
        // services.
        return RetrofitManage.instance.createService(OrderApiServer.OrderExpressServer::class.java)
    }

    /**
     * 订单发票服务
     */
    fun provideOrderInvoicesServer(): OrderApiServer.OrderInvoicesServer {
        return RetrofitManage.instance.createService(OrderApiServer.OrderInvoicesServer::class.java)
    }

    /**
     * 提现申请服务
     */
    fun provideWithdrawalOrdersServer(): OrderApiServer.WithdrawalOrdersServer {
        return RetrofitManage.instance.createService(OrderApiServer.WithdrawalOrdersServer::class.java)
    }

    /**
     * 导出
     */
    fun provideExcelExportsServer(): OrderApiServer.ExcelExportsServer {
        // This returns OrderApiServer.ExcelExportsServer. The Market and PlatformSupport provider
        // objects have functions of the same name that return their own ExcelExportsServer types.
        return RetrofitManage.instance.createService(OrderApiServer.ExcelExportsServer::class.java)
    }

    /**
     *我的发票服务
     */
    fun provideMyInvoicesServer(): OrderApiServer.MyInvoicesServer {
        return RetrofitManage.instance.createService(OrderApiServer.MyInvoicesServer::class.java)
    }

    /**
     *退款订单
     */
    fun provideRefundOrdersServer(): OrderApiServer.RefundOrdersServer {
        // Refund orders and refund express are two different interfaces, each obtained from its
        // own function.
        return RetrofitManage.instance.createService(OrderApiServer.RefundOrdersServer::class.java)
    }

    /**
     *退款快递
     */
    fun provideRefundExpresssServer(): OrderApiServer.RefundExpresssServer {
        return RetrofitManage.instance.createService(OrderApiServer.RefundExpresssServer::class.java)
    }

    /**
     * app订单
     */
    fun provideDetailAppServer(): OrderApiServer.DetailAppServer {
        return RetrofitManage.instance.createService(OrderApiServer.DetailAppServer::class.java)
    }

    /**
     * 后台添加快递信息
     */
    fun provideAddExpressServer(): OrderApiServer.AddExpressServer {
        // AddExpressServer is a separate interface from OrderExpressServer and
        // RefundExpresssServer. Each provider builds only its own type.
        return RetrofitManage.instance.createService(OrderApiServer.AddExpressServer::class.java)
    }

    /**
     * 订单服务
     */
    fun provideOrdersServer(): OrderApiServer.OrdersServer {
        return RetrofitManage.instance.createService(OrderApiServer.OrdersServer::class.java)
    }

    /**	用户地址服务
     */
    fun provideOrderReceivingAddresssServer(): OrderApiServer.OrderReceivingAddresssServer {
        return RetrofitManage.instance.createService(OrderApiServer.OrderReceivingAddresssServer::class.java)
    }

    /**
     * 健康检查
     */
    fun provideHealthsServer(): OrderApiServer.HealthsServer {
        // This builds OrderApiServer.HealthsServer, not the HealthsServer of any other provider
        // object. The OrderApiServer import decides which one is meant.
        return RetrofitManage.instance.createService(OrderApiServer.HealthsServer::class.java)
    }

    /**
     * 店铺订单
     */
    fun provideDetailShopServer(): OrderApiServer.DetailShopServer {
        // DetailShopServer and DetailAppServer are separate nested types, so shop orders and app
        // orders are reached through different clients.
        return RetrofitManage.instance.createService(OrderApiServer.DetailShopServer::class.java)
    }

}
