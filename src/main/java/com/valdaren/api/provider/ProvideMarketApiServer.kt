/*
 * Builds client objects for the marketing service's shop, product, shipping-template,
 * certification and export interfaces in MarketApiServer. Each function has no parameters and no
 * state of its own. It passes the Class of one MarketApiServer nested interface to
 * RetrofitManage.instance.createService and returns whatever that call gives back, so any of them
 * can be called at any time and in any order.
 */
package com.valdaren.api.provider

import com.valdaren.api.apiserver.MarketApiServer
import com.valdaren.network.http.retrofit.RetrofitManage

/**
 * @desc：营销微服务-API 内部类
 */
object ProvideMarketApiServer {
    /**
     * 运费模板配送区域
     */
    fun provideShopTemplateShippingRegionsServer(): MarketApiServer.ShopTemplateShippingRegionsServer {
        // Each call goes to RetrofitManage.instance again; this object caches nothing.
        return RetrofitManage.instance.createService(MarketApiServer.ShopTemplateShippingRegionsServer::class.java)
    }

    /**
     * 实名认证记录信息
     */
    fun provideShopThirdCertsServer(): MarketApiServer.ShopThirdCertsServer {
        return RetrofitManage.instance.createService(MarketApiServer.ShopThirdCertsServer::class.java)
    }

    /**
     * 店铺分类
     */
    fun provideShopCategorysServer(): MarketApiServer.ShopCategorysServer {
        return RetrofitManage.instance.createService(MarketApiServer.ShopCategorysServer::class.java)
    }

    /**
     * 店铺信息
     */
    fun provideShopsServer(): MarketApiServer.ShopsServer {
        return RetrofitManage.instance.createService(MarketApiServer.ShopsServer::class.java)
    }

    /**
     * 导出
     */
    fun provideExcelExportsServer(): MarketApiServer.ExcelExportsServer {
        // ExcelExportsServer here is MarketApiServer's own nested type, distinct from the
        // same-named interfaces in OrderApiServer and PlatformSupportApiServer. A caller must use
        // this object's function to get the marketing export client.
        return RetrofitManage.instance.createService(MarketApiServer.ExcelExportsServer::class.java)
    }

    /**
     * 营销健康检测
     */
    fun provideHealthsServer(): MarketApiServer.HealthsServer {
        return RetrofitManage.instance.createService(MarketApiServer.HealthsServer::class.java)
    }

    /**
     * 店铺商品分类
     */
    fun provideShopProductCategorysServer(): MarketApiServer.ShopProductCategorysServer {
        return RetrofitManage.instance.createService(MarketApiServer.ShopProductCategorysServer::class.java)
    }

    /**
     * 店铺商品信息
     */
    fun provideProductsServer(): MarketApiServer.ProductsServer {
        return RetrofitManage.instance.createService(MarketApiServer.ProductsServer::class.java)
    }

}
