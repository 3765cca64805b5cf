package com.valdaren.api.entity

/**
 * 发布订单DTO
 */
data class OrderSubmitDTO(
        /**
         * 服务类型
         */
        var serviceType: Int? = null,

        /**
         * 备注
         */
        var notes: String? = null,

        /**
         * 店铺kid
         */
        var shopKid: String? = null,

        /**
         * 联系方式
         */
        var phone: String? = null,

        /**
         * 到店提货时间
         */
        var pickUpTime: String? = null,

        /**
         * 收货地址kid
         */
        var addressKid: String? = null,

        /**
         * 商品购买kid、购买数量
         */
        var productList: List<KeyValueDTO<Long, Int>>? = null
)
