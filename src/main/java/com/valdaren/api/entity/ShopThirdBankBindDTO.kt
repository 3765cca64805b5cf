/*
 * Carries the details for binding a bank card as a mutable data class; all eight fields are
 * nullable strings defaulting to null, so callers may fill any subset.
 */
package com.valdaren.api.entity

/**
 * The generated equals, hashCode and toString include every field, so card and identity numbers
 * appear in any toString output.
 */
data class ShopThirdBankBindDTO(
        /**
         * 持卡人姓名
         */
        var binName: String? = null,
        /**
         * 持卡人身份证
         */
        var identityNo: String? = null,
        /**
         * 银行代码
         */
        var bankCode: String? = null,

        /**
         * 银行卡BIN
         */
        var bankBin: String? = null,
        /**
         * 银行卡号
         */
        var bankCard: String? = null,
        /**
         * 银行名称
         */
        var bankName: String? = null,
        /**
         * 银行卡名称
         */
        var bankCardName: String? = null,
        /**
         * 银行预留手机号
         */
        var phoneNo: String? = null
)
