package com.valdaren.api.entity

/**
 * shop第三方支付数据
 */
data class ShopThirdWithdrawalDTO(
    var serviceFee: Int? = null, /* 手续费 */
    var bankCard: String? = null, /* 银行卡号 */
    var bankName: String? = null, /* 开户银行 */
    var phoneNo: String? = null /* 银行预留手机号 */
)
