/*
 * Carries the values for adding a product: the five fields of ProductInsertVO plus commission,
 * distribution type, sort order, shipping template, point price and the category, enterprise and
 * shop IDs.
 */
package com.valdaren.api.entity

/**
 * Every property is a nullable var defaulting to null, so the class also gets a no-argument
 * constructor and unset fields stay null.
 */
data class ProductInsertDTO(
        /**
         * 佣金比例
         */
        var commissionRate: Double? = null,
        /**
         * 分销类型
         */
        var distributionType: Int? = null,
        /**
         * 列表排序
         */
        var recommandSort: Int? = null,
        /**
         * 物流模板ID
         */
        var shippingTemplateId: String? = null,
        /**
         * 零售价格
         */
        var salePrice: Double? = null,
        /**
         * 详情图片
         */
        var detailShowPic: String? = null,
        var kid: String? = null,
        /**
         * 内容介绍
         */
        var description: String? = null,
        /**
         * 商品名称
         */
        var productName: String? = null,
        /**
         * 商品分类表ID
         */
        var shopProductCategoryId: String? = null,
        /**
         * 商家ID主键
         */
        var enterpriseId: String? = null,
        /**
         * 店铺ID
         */
        var shopId: String? = null,
        /**
         * 积分商城价格
         */
        var pointPrice: Double? = null,
        /**
         * 商品编号
         */
        var productNo: String? = null
)
