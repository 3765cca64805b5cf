package com.valdaren.api.entity

/**
 * @Description:导入记录
 */
class ExcelImportRecord
