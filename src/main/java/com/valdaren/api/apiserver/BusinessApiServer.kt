/*
 * Declares Retrofit endpoints for platform notices, banners, rate configuration and a health
 * check, each group as its own nested interface. The outer interface declares no methods itself.
 * Every path carries the literal segment [api_version]. Each call returns an RxJava Observable of
 * BaseModel wrapping the payload. GET calls take their arguments as a query-parameter map, and
 * POST calls send a request body.
 */
package com.valdaren.api.apiserver

import com.valdaren.api.entity.BannerInfo
import com.valdaren.api.entity.KidRequest
import com.valdaren.api.entity.PageList
import com.valdaren.api.entity.PlatformInformInfo
import com.valdaren.api.entity.RateConfigVO
import com.valdaren.network.http.model.BaseModel
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Stops Kotlin from emitting Java wildcards such as "? extends Object" for generic parameter types
 * like Map<String, Any>. Retrofit rejects parameter types that contain wildcards.
 */
@JvmSuppressWildcards
interface BusinessApiServer {

    /**
     * 平台通知信息接口
     */
    interface PlatformInformInfosServer {

        /**
         * 创建
         */
        @POST("business/[api_version]/pt/platform-inform-infos/action/create")
        fun create(@Body entity: PlatformInformInfo): Observable<BaseModel<Boolean>>

        /**
         * 分页
         */
        @GET("business/[api_version]/pt/platform-inform-infos/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<PlatformInformInfo>>>

    }

    /**
     * banner接口
     */
    interface BannerInfosServer {

        /**
         * 根据位置获取
         */
        @GET("business/[api_version]/pb/banner-infos/action/list-by-position")
        fun listByPosition(@QueryMap params: Map<String, Any>): Observable<BaseModel<List<BannerInfo>>>

        /**
         * 点击分享
         */
        @POST("business/[api_version]/pb/banner-infos/action/click")
        fun click(@Body entity: KidRequest<Long>): Observable<BaseModel<Boolean>>

    }

    /**
     * 费率配置接口
     */
    interface RateConfigsServer {

        /**
         * 查询提现费率和药丸提示
         */
        @GET("business/[api_version]/pb/rate-configs/action/query")
        fun query(): Observable<BaseModel<RateConfigVO>>

    }

    /**
     * 健康检测接口
     */
    interface HealthsServer {

        /**
         * 健康检测
         */
        @GET("business/[api_version]/pb/healths/action/check")
        fun check(): Observable<BaseModel<Boolean>>

    }


}
