package com.valdaren.api.entity

/**
 * @Description:导出记录
 */
class ExcelExportRecord
