package com.valdaren.api.entity

/**
 * @Description:导入记录
 */
data class ExcelImportRecord(
        var kid: String? = null,
        var fileName: String? = null,
        var fileUrl: String? = null,
        var status: Int? = null,
        var createDate: String? = null
)
