package com.valdaren.api.entity

import java.io.Serializable

/**
 * 店家搜索关联店铺VO
 */
data class ShopSearchVO(
    /**
     * 店铺主营类目二级类目名称
     */
    var shopCategoryIdName: String? = null,

    /**
     * 店铺主营类目一级类目名称
     */
    var shopCategoryIdParentName: String? = null,

    /**
     * 配送类型
     */
    var distributionType: Int? = null,

    /**
     * 距离
     */
    var distance: String? = null,

    /**
     * 二级分类ID
     */
    var shopCategoryId: String? = null,

    /**
     * 城市编码
     */
    var cityCode: String? = null,

    /**
     * 店铺ID
     */
    var kid: String? = null,

    /**
     * 纬度
     */
    var latitude: Double? = null,

    /**
     * 店铺名
     */
    var shopName: String? = null,

    /**
     * 店铺营业时间段
     */
    var businessTime: String? = null,

    /**
     * 舆情值-销量
     */
    var sales: Int? = null,

    /**
     * 店铺商品列表
     */
    var products: List<ProductShopSearchVO>? = null,

    /**
     * 城市名称
     */
    var cityName: String? = null,

    /**
     * 店铺所在区域
     */
    var areaName: String? = null,

    /**
     * 店铺位置
     */
    var businessAddress: String? = null,

    /**
     * 经度
     */
    var longitude: Double? = null,

    /**
     * 门头位置
     */
    var markLocation: String? = null,

    /**
     * 省份编码
     */
    var provinceCode: String? = null,

    /**
     * 店铺Logo
     */
    var shopLogo: String? = null,

    /**
     * 店铺当前状态
     * <p>
     * 0     关闭
     * 1     营业
     */
    var businessStatus: Int? = null,

    /**
     * 店铺所在的行政区域
     */
    var areaCode: String? = null,

    /**
     * 店铺主营类目一级类目Icon
     */
    var shopCategoryIdParentIcon: String? = null,

    /**
     * 店铺标识
     */
    var shopTitle: String? = null,

    /**
     * 一级分类ID
     */
    var shopCategoryIdParent: String? = null,

    /**
     * 省份名称
     */
    var provinceName: String? = null,

    /**
     * 营业执照是否过期
     */
    var companyValid: Int? = null,
) : Serializable
