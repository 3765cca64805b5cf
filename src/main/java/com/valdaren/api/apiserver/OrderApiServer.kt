/*
 * Declares Retrofit service contracts for the order backend under the order/ path prefix:
 * withdrawals, Excel export, orders, invoices, refund express, receiving addresses, refunds,
 * express tracking and a health check. The outer interface declares no methods and only groups the
 * nested ones, each of which can be handed to Retrofit.create on its own. Every method returns an
 * RxJava 2 Observable, which Retrofit's RxJava 2 call adapter makes cold: nothing is sent until
 * subscription, and each new subscription sends the request again. Lookups pass a Map<String, Any>
 * whose entries become query parameters, and writes pass a DTO as the body.
 */
package com.valdaren.api.apiserver

import com.valdaren.api.entity.ExcelExportRecord
import com.valdaren.api.entity.ExpressDetailVO
import com.valdaren.api.entity.ExpressListVO
import com.valdaren.api.entity.ExpressVO
import com.valdaren.api.entity.FinanceAccountBindPhoneDistributionDTO
import com.valdaren.api.entity.MyInvoice
import com.valdaren.api.entity.MyInvoiceDTO
import com.valdaren.api.entity.OrderDetailAppVO
import com.valdaren.api.entity.OrderExpressDTO
import com.valdaren.api.entity.OrderInvoice
import com.valdaren.api.entity.OrderListAppVO
import com.valdaren.api.entity.OrderReceivingAddressDTO
import com.valdaren.api.entity.OrderReceivingAddressVO
import com.valdaren.api.entity.OrderStatusShopResult
import com.valdaren.api.entity.OrderStatusUserResult
import com.valdaren.api.entity.OrderSubmitDTO
import com.valdaren.api.entity.OrderSubmitVO
import com.valdaren.api.entity.PageList
import com.valdaren.api.entity.RefundExpressDTO
import com.valdaren.api.entity.RefundOrderApplyDTO
import com.valdaren.api.entity.RefundOrderDetailVO
import com.valdaren.api.entity.RefundOrderExamineDTO
import com.valdaren.api.entity.RefundOrderListVO
import com.valdaren.api.entity.RefundOrderShopDetailVO
import com.valdaren.api.entity.RefundOrderShopListVO
import com.valdaren.api.entity.RefundOrderSubmitDTO
import com.valdaren.api.entity.ShopOrderSubmitDTO
import com.valdaren.api.entity.WithdrawalDetailVO
import com.valdaren.api.entity.WithdrawalLogVO
import com.valdaren.api.entity.WithdrawalOrderDTO
import com.valdaren.api.entity.WithdrawalResult
import com.valdaren.network.http.model.BaseModel

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Asks Kotlin to emit generic types without declaration-site wildcards, so that a parameter such
 * as Map<String, Any> reaches Retrofit's reflection as Map<String, Object> rather than Map<String,
 * ? extends Object>.
 */
@JvmSuppressWildcards
interface OrderApiServer {
    interface WithdrawalOrdersServer {
        /**
         * Paths have no leading slash, so Retrofit resolves them against the base URL's path,
         * which must end in a slash; the [api_version] segment is literal text in the annotation
         * and nothing in this file substitutes it.
         */
        @GET("order/[api_version]/pt/withdrawal-orders/action/logPage")
        fun logPage(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<WithdrawalLogVO?>?>>

        @GET("order/[api_version]/pt/withdrawal-orders/action/logDetail")
        fun logDetail(@QueryMap params: Map<String, Any>): Observable<BaseModel<WithdrawalDetailVO?>?>

        @GET("order/[api_version]/pt/withdrawal-orders/action/userLogDetail")
        fun userLogDetail(@QueryMap params: Map<String, Any>): Observable<BaseModel<WithdrawalDetailVO?>?>

        /**
         * Same page of WithdrawalLogVO as logPage, but here BaseModel itself is also marked
         * nullable. These markers are erased on the JVM, so Retrofit never checks them; they only
         * decide where Kotlin callers must null-check.
         */
        @GET("order/[api_version]/pt/withdrawal-orders/action/userLogPage")
        fun userLogPage(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<WithdrawalLogVO?>?>?>

        /**
         * WithdrawalOrderDTO is non-null here, so Kotlin rejects a null body at compile time;
         * createUserOrder below posts the same DTO type to its own path and returns the same
         * WithdrawalResult.
         */
        @POST("order/[api_version]/pt/withdrawal-orders/action/createOrder")
        fun createOrder(@Body orderDto:WithdrawalOrderDTO): Observable<BaseModel<WithdrawalResult?>?>

        @POST("order/[api_version]/pt/withdrawal-orders/action/createUserOrder")
        fun createUserOrder(@Body orderDto:WithdrawalOrderDTO): Observable<BaseModel<WithdrawalResult?>?>

        /**
         * This path and queryLog's lack the pt segment that the other withdrawal calls carry. As a
         * GET, a retry or a second subscription sends the request again.
         */
        @GET("order/[api_version]/withdrawal-orders/action/updateEnable")
        fun updateEnable(@QueryMap params: Map<String, Any>): Observable<BaseModel<Boolean?>>

        @GET("order/[api_version]/withdrawal-orders/action/queryLog")
        fun queryLog(@QueryMap params: Map<String, Any>):Observable<BaseModel<WithdrawalLogVO?>>
    }

    interface ExcelExportsServer {
        @POST("order/[api_version]/pt/excel-exports/action/export")
        fun export(@Body record: ExcelExportRecord?): Observable<BaseModel<Boolean?>>
    }

    interface OrdersServer {
        /**
         * submitOrder and submitShopOrder share the OrderSubmitVO result type but take different
         * DTOs; both bodies are nullable in the signature, yet a null one never reaches the
         * network.
         */
        @POST("order/[api_version]/pt/orders/action/submitOrder")
        fun submitOrder(@Body orderSubmitDTO: OrderSubmitDTO?): Observable<BaseModel<OrderSubmitVO?>?>

        @POST("order/[api_version]/pt/orders/action/submitShopOrder")
        fun submitShopOrder(@Body shopOrderSubmitDTO: ShopOrderSubmitDTO?): Observable<BaseModel<OrderSubmitVO?>?>

        /**
         * confirm, cancel and removeFinishedOrder carry their input only as query parameters on a
         * GET, so a retry operator or a resubscription sends the action again.
         */
        @GET("order/[api_version]/pt/orders/action/confirm")
        fun confirm(@QueryMap params: Map<String, Any>): Observable<BaseModel<Boolean?>?>

        @GET("order/[api_version]/pt/orders/action/cancel")
        fun cancel(@QueryMap params: Map<String, Any>): Observable<BaseModel<Boolean?>?>

        @GET("order/[api_version]/pt/orders/action/removeFinishedOrder")
        fun removeFinishedOrder(@QueryMap params: Map<String, Any>): Observable<BaseModel<Boolean?>?>

        /**
         * Takes no parameters; the shop and user counters differ in path and in result type,
         * OrderStatusShopResult versus OrderStatusUserResult.
         */
        @GET("order/[api_version]/pt/orders/action/shopOrderCount")
        fun shopOrderCount(): Observable<BaseModel<OrderStatusShopResult?>?>

        @GET("order/[api_version]/pt/orders/action/userOrderCount")
        fun userOrderCount(): Observable<BaseModel<OrderStatusUserResult?>?>

        /**
         * listClient and listShop return the same PageList<OrderListAppVO?> shape; paging and
         * filters travel only as entries of params, and each value is turned into a string by
         * Retrofit's string converter, toString by default.
         */
        @GET("order/[api_version]/pt/orders/action/list-client")
        fun listClient(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<OrderListAppVO?>?>?>

        @GET("order/[api_version]/pt/orders/action/list-shop")
        fun listShop(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<OrderListAppVO?>?>?>

        @GET("order/[api_version]/pt/orders/action/detail-shop")
        fun detailShop(@QueryMap params: Map<String, Any>): Observable<BaseModel<OrderDetailAppVO?>?>

        @GET("order/[api_version]/pt/orders/action/detail-client")
        fun detailClient(@QueryMap params: Map<String, Any>): Observable<BaseModel<OrderDetailAppVO?>?>

        @GET("order/[api_version]/orders/action/financeAccount")
        fun financeAccount(@QueryMap params: Map<String, Any>): Observable<BaseModel<FinanceAccountBindPhoneDistributionDTO?>>

        @GET("order/[api_version]/pt/orders/action/countWayPay")
        fun countWayPay(): Observable<BaseModel<Double?>>

        @POST("order/[api_version]/pt/orders/action/to-express")
        fun toExpress(@Body expr: OrderExpressDTO): Observable<BaseModel<Boolean?>>

        @GET("order/[api_version]/pt/orders/action/confirm-check")
        fun confirmCheck(@QueryMap params: Map<String, Any>): Observable<BaseModel<Boolean?>?>
    }

    interface MyInvoicesServer {
        /**
         * byUserId sends no query parameters or body from this signature; update posts a nullable
         * MyInvoiceDTO that Retrofit will not send when null.
         */
        @GET("order/[api_version]/pt/my-invoices/action/byUserId")
        fun byUserId(): Observable<BaseModel<MyInvoice?>?>

        @POST("order/[api_version]/pt/my-invoices/action/update")
        fun update(@Body dto: MyInvoiceDTO?): Observable<BaseModel<Boolean?>?>
    }

    interface RefundExpresssServer {
        /**
         * Posts to the refund-expresss collection path itself, with no action segment;
         * AddExpressServer at the end of this file posts the same RefundExpressDTO type to
         * refund-expresss/addExpress and accepts a nullable one.
         */
        @POST("order/[api_version]/pt/refund-expresss")
        fun post(@Body dto: RefundExpressDTO): Observable<BaseModel<Boolean?>>
    }

    interface OrderReceivingAddresssServer {
        @POST("order/[api_version]/pt/order-receiving-addresss/action/add")
        fun add(@Body dto: OrderReceivingAddressDTO?): Observable<BaseModel<Boolean?>>

        @POST("order/[api_version]/pt/order-receiving-addresss/action/edit")
        fun edit(@Body dto: OrderReceivingAddressDTO?): Observable<BaseModel<Boolean?>>

        /**
         * updateDefault and deleteAddress are GETs, so resubscribing repeats them. A null dto
         * passed to add or edit above fails inside Retrofit before any request.
         */
        @GET("order/[api_version]/pt/order-receiving-addresss/action/update-default")
        fun updateDefault(@QueryMap params: Map<String, Any>): Observable<BaseModel<Boolean?>>

        @GET("order/[api_version]/pt/order-receiving-addresss/action/delete-address")
        fun deleteAddress(@QueryMap params: Map<String, Any>): Observable<BaseModel<Boolean?>>

        /**
         * detail needs its lookup values in params, while defaultAddress below takes none; both
         * return one OrderReceivingAddressVO?, and listPage returns pages of the same type.
         */
        @GET("order/[api_version]/pt/order-receiving-addresss/action/detail")
        fun detail(@QueryMap params: Map<String, Any>): Observable<BaseModel<OrderReceivingAddressVO?>>

        @GET("order/[api_version]/pt/order-receiving-addresss/action/default-address")
        fun defaultAddress(): Observable<BaseModel<OrderReceivingAddressVO?>>

        @GET("order/[api_version]/pt/order-receiving-addresss/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<OrderReceivingAddressVO?>?>>
    }

    interface RefundOrdersServer {
        @GET("order/[api_version]/pt/refund-orders/action/list-app")
        fun listApp(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<RefundOrderListVO?>?>>

        @GET("order/[api_version]/pt/refund-orders/action/list-shop")
        fun listShop(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<RefundOrderShopListVO?>?>>

        /**
         * Revocation is sent as a GET, so it is repeated by each new subscription.
         */
        @GET("order/[api_version]/pt/refund-orders/action/revoke-apply-refund")
        fun revokeApplyRefund(@QueryMap params: Map<String, Any>): Observable<BaseModel<Boolean?>?>

        /**
         * Unlike the other refund actions, which report Boolean?, this one returns a Long? inside
         * BaseModel.
         */
        @POST("order/[api_version]/pt/refund-orders/action/apply-refund")
        fun applyRefund(@Body dto: RefundOrderApplyDTO): Observable<BaseModel<Long?>?>

        @POST("order/[api_version]/pt/refund-orders/action/enter-apply-refund")
        fun enterApplyRefund(@Body dto: RefundOrderSubmitDTO): Observable<BaseModel<Boolean?>>

        @POST("order/[api_version]/pt/refund-orders/action/examine-apply-refund")
        fun examineApplyRefund(@Body dto: RefundOrderExamineDTO): Observable<BaseModel<Boolean?>>
    }

    interface OrderExpressServer {
        /**
         * Returns a list of ExpressDetailVO, while queryExpress, shopRefundExpress and
         * shopQueryExpress each return a single ExpressVO.
         */
        @GET("order/[api_version]/pt/order-express/action/query-refund-express")
        fun queryRefundExpress(@QueryMap params: Map<String, Any>): Observable<BaseModel<List<ExpressDetailVO?>?>>

        @GET("order/[api_version]/pt/order-express/action/query-express")
        fun queryExpress(@QueryMap params: Map<String, Any>): Observable<BaseModel<ExpressVO?>?>

        @GET("order/[api_version]/pt/order-express/action/shop-refund-express")
        fun shopRefundExpress(@QueryMap params: Map<String, Any>): Observable<BaseModel<ExpressVO?>?>

        @GET("order/[api_version]/pt/order-express/action/shop-query-express")
        fun shopQueryExpress(@QueryMap params: Map<String, Any>): Observable<BaseModel<ExpressVO?>?>

        @GET("order/[api_version]/pb/order-express/action/list-admin")
        fun listAdmin(): Observable<BaseModel<List<ExpressListVO?>?>>
    }

    interface OrderInvoicesServer {
        @GET("order/[api_version]/pt/order-invoices/action/queryByOrderKid")
        fun queryByOrderKid(@QueryMap params: Map<String, Any>): Observable<BaseModel<OrderInvoice?>?>
    }

    interface HealthsServer {
        @GET("order/[api_version]/pb/healths/action/check")
        fun check(): Observable<BaseModel<Boolean?>>
    }

    interface DetailShopServer {
        /**
         * This path and DetailAppServer's sit directly under refund-orders without an action
         * segment; the result is a RefundOrderShopDetailVO?.
         */
        @GET("order/[api_version]/pt/refund-orders/detail-shop")
        fun get(@QueryMap params: Map<String, Any>): Observable<BaseModel<RefundOrderShopDetailVO?>?>
    }

    interface DetailAppServer {
        /**
         * Marked operator, so a caller can write server[params] instead of server.get(params);
         * DetailShopServer.get is not, so it needs the explicit call.
         */
        @GET("order/[api_version]/pt/refund-orders/detail-app")
        operator fun get(@QueryMap params: Map<String, Any>): Observable<BaseModel<RefundOrderDetailVO?>?>
    }

    interface AddExpressServer {
        @POST("order/[api_version]/pt/refund-expresss/addExpress")
        fun post(@Body dto: RefundExpressDTO?): Observable<BaseModel<Boolean?>>
    }
}
