package com.valdaren.api.entity

/**
 * 绑卡申请出参
 */
data class BindBankCardApplyOutput(
        /** 签约代理协议  */
        var agent: PayerAgent? = null,
        /** 申请时间  */
        var applyDate: String? = null,
        /** 申请是否成功  */
        var ok: Boolean? = null,
        /** 申请流水号  */
        var serialNo: String? = null)
