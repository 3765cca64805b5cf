package com.valdaren.api.entity

/**
 * @Description:导出记录
 */
data class ExcelExportRecord(
        var kid: String? = null,
        var fileName: String? = null,
        var fileUrl: String? = null,
        var status: Int? = null,
        var createDate: String? = null
)
