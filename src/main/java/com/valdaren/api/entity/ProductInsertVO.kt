package com.valdaren.api.entity

/**
 * 添加商品
 */
data class ProductInsertVO(
        /**
         * 零售价格
         */
        var salePrice: Double? = null,
        /**
         * 详情图片
         */
        var detailShowPic: String? = null,
        /**
         * 内容介绍
         */
        var description: String? = null,
        /**
         * 商品名称
         */
        var productName: String? = null,
        /**
         * 商品编号
         */
        var productNo: String? = null
)
