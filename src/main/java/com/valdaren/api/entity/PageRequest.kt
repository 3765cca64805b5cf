package com.valdaren.api.entity

/**
 * @Description: 分页请求参数
 */
data class PageRequest<T>(
    /**
     * 查询参数
     */
    var param: T? = null,
    /**
     * 当前页码
     */
    var pageNo: Int? = null,
    /**
     * 页码大小
     */
    var pageSize: Int? = null,
    /**
     * 开始时间
     */
     var startTime:String? = null,
    /**
     * 结束时间
     */
    var endTime:String? = null,
    /**
     * 时间范围参数
     */
    var timeRange:String? = null

)
