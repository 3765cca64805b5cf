package com.valdaren.api.entity

/**
 * mq信息
 */
data class MqInfo(
        /**
         * 创建人id
         */
        var createUserId:String? = null,

        /**
         * 路由key
         */
        var routeKey:String? = null,

        /**
         * 最后一次操作时间
         */
        var lastUpdateDate:String? = null,

        /**
         * 最后一次操作人id
         */
        var lastUpdateUserId:String? = null,

        /**
         * 数据id
         */
        var kid:String? = null,

        /**
         * 交换机名字
         */
        var exchange:String? = null,

        /**
         * 删除状态
         */
        var delFlag:Int? = null,

        /**
         * 队列名字
         */
        var queue:String? = null,

        /**
         * 创建时间
         */
        var createDate:String? = null

)
