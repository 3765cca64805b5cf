/*
 * Declares the market-side Retrofit endpoints, grouped as nested interfaces: shop categories,
 * shops, Excel export, health check, shipping-region templates, third-party certification and
 * bank-card binding, shop product categories, and products. Every path starts with
 * market/[api_version]/ followed by a pb or pt segment. Each call returns an RxJava Observable of
 * BaseModel around its payload, so callers subscribe and unwrap it. Most reads pass their
 * arguments as a query map, and creates and updates send a body. Batch edits use PUT with a
 * BatchRequest. Some state-changing calls are still GETs with their inputs in the query string,
 * such as changeBusinessStatus, updateSort, change and sendVerifyCode.
 */
package com.valdaren.api.apiserver

import com.valdaren.api.entity.ApiProxyOutput
import com.valdaren.api.entity.BankCardBinQueryOutput
import com.valdaren.api.entity.BatchRequest
import com.valdaren.api.entity.BindBankCardApplyOutput
import com.valdaren.api.entity.CertBank
import com.valdaren.api.entity.CooperationManagerLoginAuthVO
import com.valdaren.api.entity.ExcelExportRecord
import com.valdaren.api.entity.NetProtocolContractInput
import com.valdaren.api.entity.NetProtocolContractOutput
import com.valdaren.api.entity.OrderShopProductDTO
import com.valdaren.api.entity.OrderShopProductVO
import com.valdaren.api.entity.PageList
import com.valdaren.api.entity.PageRequest
import com.valdaren.api.entity.Product
import com.valdaren.api.entity.ProductDetailVO
import com.valdaren.api.entity.ProductInsertDTO
import com.valdaren.api.entity.ProductInsertVO
import com.valdaren.api.entity.ProductSearchDTO
import com.valdaren.api.entity.ProductShopVO
import com.valdaren.api.entity.ProductUpdateDTO
import com.valdaren.api.entity.Shop
import com.valdaren.api.entity.ShopAPPVO
import com.valdaren.api.entity.ShopAddDTO
import com.valdaren.api.entity.ShopCategory
import com.valdaren.api.entity.ShopCategoryVO
import com.valdaren.api.entity.ShopCertifyDTO
import com.valdaren.api.entity.ShopDetailVO
import com.valdaren.api.entity.ShopProductCategory
import com.valdaren.api.entity.ShopSearchMainDTO
import com.valdaren.api.entity.ShopSearchNameDTO
import com.valdaren.api.entity.ShopSearchNearDTO
import com.valdaren.api.entity.ShopSearchVO
import com.valdaren.api.entity.ShopSubUserVO
import com.valdaren.api.entity.ShopTemplateShippingRegion
import com.valdaren.api.entity.ShopThirdBankBindConfirmDTO
import com.valdaren.api.entity.ShopThirdBankBindDTO
import com.valdaren.api.entity.ShopThirdCert
import com.valdaren.api.entity.ShopThirdCertEnterpriseDTO
import com.valdaren.api.entity.ShopThirdCertRealNameDTO
import com.valdaren.api.entity.ShopThirdWithdrawalDTO
import com.valdaren.network.http.model.BaseModel
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

/**
 * Without this annotation, Kotlin would compile the many Map<String, Any> query-map parameters
 * with a "? extends Object" wildcard, which Retrofit refuses when it builds a service. Each map
 * entry becomes a query parameter through Retrofit's string conversion, which is toString by
 * default. Callers must therefore supply the exact key names. Two members differ from the usual
 * pattern. ShopProductCategorysServer.listPage takes no query and returns a plain List rather than
 * a PageList. listAdmin in that interface pages through a POST body of PageRequest instead of a
 * query map.
 */
@JvmSuppressWildcards
interface MarketApiServer {

    /**
     * 平台店铺类目接口
     */
    interface ShopCategorysServer {

        /**
         * 列表查询
         */
        @GET("market/[api_version]/pb/shop-categorys/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<ShopCategory>>>

        /**
         * 主营类目选择
         */
        @GET("market/[api_version]/pb/shop-categorys/action/main")
        fun main(): Observable<BaseModel<List<ShopCategoryVO>>>

    }

    /**
     * 店铺接口
     */
    interface ShopsServer {
        /**
         * 创建
         */
        @POST("market/[api_version]/pb/shops/action/createAccount")
        fun createAccount(@Body entity: ShopCertifyDTO): Observable<BaseModel<CooperationManagerLoginAuthVO>>
        /**
         * 创建店铺(企业版)
         */
        @POST("market/[api_version]/pt/shops/action/createAccountEnterprise")
        fun createAccountEnterprise(@Body entity: ShopCertifyDTO): Observable<BaseModel<Shop>>

        /**
         * 修改
         */
        @POST("market/[api_version]/pt/shops/action/editAccount")
        fun editAccount(@Body entity: ShopCertifyDTO): Observable<BaseModel<Boolean>>
        /**
         * 编辑店铺(企业版)
         */
        @POST("market/[api_version]/pt/shops/action/editAccountEnterprise")
        fun editAccountEnterprise(@Body entity: ShopCertifyDTO): Observable<BaseModel<Boolean>>

        /**
         * 店铺详情
         */
        @GET("market/[api_version]/pt/shops/action/detailAdmin")
        fun detailAdmin(): Observable<BaseModel<ShopDetailVO>>

        /**
         * 暂时
         */
        @GET("market/[api_version]/pt/shops/action/detailAdminTemp")
        fun detailAdminTemp(@QueryMap params: Map<String, Any>): Observable<BaseModel<ShopDetailVO>>

        /**
         * 启用/禁用
         */
        @GET("market/[api_version]/pt/shops/action/changeBusinessStatus")
        fun changeBusinessStatus(@QueryMap params: Map<String, Any>): Observable<BaseModel<Boolean>>

        /**
         * 店铺更新
         */
        @POST("market/[api_version]/pt/shops/action/updateShop")
        fun updateShop(@Body shop: ShopAddDTO): Observable<BaseModel<Boolean>>

        /**
         * 子账号分页(PT)
         */
        @GET("market/[api_version]/pt/shops/action/pageSubUser")
        fun pageSubUser(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<ShopSubUserVO>>>

        //---------------------------------------------------------

        /**
         * 附近店铺搜索(PB)
         */
        @POST("market/[api_version]/pb/shops/action/nearSearch")
        fun nearSearch(@Body shop: ShopSearchNearDTO): Observable<BaseModel<PageList<ShopSearchVO>>>

        /**
         * 店铺名检索(PB)
         */
        @POST("market/[api_version]/pb/shops/action/nameSearch")
        fun nameSearch(@Body shop: ShopSearchNameDTO): Observable<BaseModel<PageList<ShopSearchVO>>>

        /**
         * 类目检索(PB)
         */
        @POST("market/[api_version]/pb/shops/action/categorySearch")
        fun categorySearch(@Body shop: ShopSearchMainDTO): Observable<BaseModel<PageList<ShopSearchVO>>>

        /**
         * 全店铺搜索(PB)
         */
        @POST("market/[api_version]/pb/shops/action/mainSearch")
        fun mainSearch(@Body shop: ShopSearchMainDTO): Observable<BaseModel<PageList<ShopSearchVO>>>
        /**
         * 详情
         */
        @GET("market/[api_version]/pb/shops/action/detail")
        fun detail(@QueryMap params: Map<String, Any>): Observable<BaseModel<ShopAPPVO>>

        /**
         * 详情(获取与用户距离)(PB)
         */
        @GET("market/[api_version]/pb/shops/action/detailPBWithDistance")
        fun detailPBWithDistance(@QueryMap params: Map<String, Any>): Observable<BaseModel<ShopAPPVO>>
        /**
         * 详情
         */
        @GET("market/[api_version]/pb/shops/action/detailWithProducts")
        fun detailWithProducts(@QueryMap params: Map<String, Any>): Observable<BaseModel<ShopAPPVO>>

        /**
         * 用户所有关联店铺列表(PT)
         */
        @GET("market/[api_version]/pt/shops/action/getMyShopList")
        fun getMyShopList(): Observable<BaseModel<List<Shop>>>


    }

    /**
     * excel导出接口
     */
    interface ExcelExportsServer {

        /**
         * 导出
         */
        @POST("market/[api_version]/pt/excel-exports/action/export")
        fun export(@Body entity: ExcelExportRecord): Observable<BaseModel<Boolean>>

    }

    /**
     * 健康检测接口
     */
    interface HealthsServer {

        /**
         * 健康检测
         */
        @GET("market/[api_version]/pb/healths/action/check")
        fun check(): Observable<BaseModel<Boolean>>

    }

    /**
     * 运费模板——配送地区启用禁用配置表接口
     */
    interface ShopTemplateShippingRegionsServer {

        /**
         * 创建
         */
        @POST("market/[api_version]/pt/shop-template-shipping-regions/action/create")
        fun create(@Body entity: ShopTemplateShippingRegion): Observable<BaseModel<Boolean>>

        /**
         * 修改
         */
        @PUT("market/[api_version]/pt/shop-template-shipping-regions/action/update")
        fun update(@Body entity: ShopTemplateShippingRegion): Observable<BaseModel<Boolean>>

        /**
         * 批量修改
         */
        @PUT("market/[api_version]/pt/shop-template-shipping-regions/action/batch-update")
        fun batchUpdate(@Body json: BatchRequest<ShopTemplateShippingRegion>): Observable<BaseModel<Boolean>>


        /**
         * 详情
         */
        @GET("market/[api_version]/pt/shop-template-shipping-regions/action/detail")
        fun detail(@QueryMap params: Map<String, Any>): Observable<BaseModel<ShopTemplateShippingRegion>>

        /**
         * 分页
         */
        @GET("market/[api_version]/pt/shop-template-shipping-regions/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<ShopTemplateShippingRegion>>>

    }

    /**
     * 三方认证接口
     */
    interface ShopThirdCertsServer {

        /**
         * 获取认证详情
         */
        @GET("market/[api_version]/pt/shop-third-certs/action/detail")
        fun detail(@QueryMap params: Map<String, Any>): Observable<BaseModel<ShopThirdCert>>

        /**
         * 修改认证信息
         */
        @GET("market/[api_version]/pt/shop-third-certs/action/change")
        fun change(@QueryMap params: Map<String, Any>): Observable<BaseModel<Boolean>>

        /**
         * 获取提现配置
         */
        @GET("market/[api_version]/pt/shop-third-certs/action/withdrawal")
        fun withdrawal(): Observable<BaseModel<ShopThirdWithdrawalDTO>>

        /**
         * 获取银行限额
         */
        @GET("market/[api_version]/pt/shop-third-certs/action/certBank")
        fun certBank(): Observable<BaseModel<List<CertBank>>>

        /**
         * 个人实名认证
         */
        @POST("market/[api_version]/pt/shop-third-certs/action/step1Personal")
        fun step1Personal(@Body dto: ShopThirdCertRealNameDTO): Observable<BaseModel<Boolean>>

        /**
         * 企业实名认证
         */
        @POST("market/[api_version]/pt/shop-third-certs/action/step1Enterprise")
        fun step1Enterprise(@Body dto: ShopThirdCertEnterpriseDTO): Observable<BaseModel<Boolean>>

        // 通联商户账户认证申请（开户并认证）

        /**
         * 通联三方验证码发送
         */
        @GET("market/[api_version]/pt/shop-third-certs/action/sendVerifyCode")
        fun sendVerifyCode(@QueryMap params: Map<String, Any>): Observable<BaseModel<Boolean>>

        /**
         * 通联绑定银行卡验证码确认
         */
        @POST("market/[api_version]/pt/shop-third-certs/action/bindBankCardConfirm")
        fun bindBankCardConfirm(@Body dto: ShopThirdBankBindConfirmDTO): Observable<BaseModel<ApiProxyOutput>>

        /**
         * 通联绑定银行卡
         */
        @POST("market/[api_version]/pt/shop-third-certs/action/bindBankCardApply")
        fun bindBankCardApply(@Body dto: ShopThirdBankBindDTO): Observable<BaseModel<BindBankCardApplyOutput>>

        /**
         * 通联银行卡 BIN 查询
         */
        @GET("market/[api_version]/pt/shop-third-certs/action/bankCardBinQuery")
        fun bankCardBinQuery(@QueryMap params: Map<String, Any>): Observable<BaseModel<BankCardBinQueryOutput>>

        /**
         * 通联电子协议签署(合同展示)
         */
        @POST("market/[api_version]/pt/shop-third-certs/action/signing")
        fun signing(@Body input: NetProtocolContractInput): Observable<BaseModel<NetProtocolContractOutput>>

    }

    /**
     * 商品类别，存放商品自定义分类接口
     */
    interface ShopProductCategorysServer {

        /**
         * 列表
         */
        @GET("market/[api_version]/pt/shop-product-categorys/action/list-page")
        fun listPage(): Observable<BaseModel<List<ShopProductCategory>>>

        /**
         * 创建
         */
        @POST("market/[api_version]/pt/shop-product-categorys/action/create")
        fun create(@Body entity: ShopProductCategory): Observable<BaseModel<Boolean>>

        /**
         * 修改
         */
        @PUT("market/[api_version]/pt/shop-product-categorys/action/update")
        fun update(@Body entity: ShopProductCategory): Observable<BaseModel<Boolean>>

        /**
         * 详情
         */
        @GET("market/[api_version]/pt/shop-product-categorys/action/detail")
        fun detail(@QueryMap param: Map<String, Any>): Observable<BaseModel<ShopProductCategory>>

        /**
         * 批量修改
         */
        @PUT("market/[api_version]/pt/shop-product-categorys/action/batch-update")
        fun batchUpdate(@Body entity: BatchRequest<ShopProductCategory>): Observable<BaseModel<Boolean>>

        /**
         * 按店铺获取类目列表
         */
        @GET("market/[api_version]/pb/shop-product-categorys/action/listByShop")
        fun listByShop(@QueryMap param: Map<String, Any>): Observable<BaseModel<List<ShopProductCategory>>>

        /**
         * 按店铺获取类目列表(基于PT用户,可返回置顶类目)
         */
        @POST("market/[api_version]/pt/shop-product-categorys/action/listAdmin")
        fun listAdmin(@Body param: PageRequest<ShopProductCategory>): Observable<BaseModel<PageList<ShopProductCategory>>>

    }

    /**
     * 商品——spu接口
     */
    interface ProductsServer {

        /**
         * 分页查询商品
         */
        @GET("market/[api_version]/pb/products/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<Product>>>

        /**
         * 商品创建
         */
        @POST("market/[api_version]/pt/products/action/create")
        fun create(@Body product: ProductInsertDTO): Observable<BaseModel<Boolean>>

        /**
         * 商品修改
         */
        @PUT("market/[api_version]/pt/products/action/update")
        fun update(@Body product: ProductInsertDTO): Observable<BaseModel<Boolean>>

        /**
         * 检查商品编码是否存在(PT)
         */
        @GET("market/[api_version]/pt/products/action/checkByProductNo")
        fun checkByProductNo(@QueryMap params: Map<String, Any>): Observable<BaseModel<ProductInsertVO>>
        //---------------------------------------------------------------------------------------------

        /**
         * 获取缓存
         */
        @GET("market/[api_version]/pt/products/action/cache")
        fun cache(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<ProductShopVO>>>

        /**
         * 更新商品顺序
         */
        @GET("market/[api_version]/pt/products/action/updateSort")
        fun updateSort(@QueryMap params: Map<String, Any>): Observable<BaseModel<Boolean>>

        /**
         * 商品编辑
         */
        @GET("market/[api_version]/pt/products/action/detailEdit")
        fun detailEdit(@QueryMap params: Map<String, Any>): Observable<BaseModel<ProductDetailVO>>

        /**
         * 批量
         */
        @PUT("market/[api_version]/pt/products/action/batch-update")
        fun batchUpdate(@Body batch: BatchRequest<ProductUpdateDTO>): Observable<BaseModel<Boolean>>

        /**
         * 详情(运营后台)
         */
        @GET("market/[api_version]/pt/products/action/detailAdmin")
        fun detailAdmin(@QueryMap params: Map<String, Any>): Observable<BaseModel<ProductDetailVO>>

        /**
         * 分页获取商品接口(APP).(库存大于0).排序:自定义详细说明:上下架,推荐值降序
         */
        @GET("market/[api_version]/pt/products/action/listAPP")
        fun listAPP(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<ProductShopVO>>>

        /**
         * 详情(PB)
         */
        @GET("market/[api_version]/pb/products/action/detail")
        fun detail(@QueryMap params: Map<String, Any>): Observable<BaseModel<ProductShopVO>>

        /**
         * 详情(PT)
         */
        @GET("market/[api_version]/pt/products/action/detailByProductNo")
        fun detailByProductNo(@QueryMap params: Map<String, Any>): Observable<BaseModel<ProductShopVO>>

        /**
         * B端搜索
         */
        @POST("market/[api_version]/pb/products/action/search")
        fun search(@Body dto: ProductSearchDTO): Observable<BaseModel<PageList<ProductShopVO>>>

        /**
         * 根据用户收货地址获取下单需要的商品信息列表
         */
        @POST("market/[api_version]/pt/products/action/getOrderShopProductPT")
        fun getOrderShopProductPT(@Body dto: OrderShopProductDTO): Observable<BaseModel<OrderShopProductVO>>

        /**
         * 商户后台商品分页查询接口
         */
        @GET("market/[api_version]/pt/products/action/listAdmin")
        fun listAdmin(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<ProductShopVO>>>
    }


}
