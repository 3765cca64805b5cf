/*
 * Holds the cancel and signing-success callback URLs, both nullable and null by default.
 */
package com.valdaren.api.entity

data class NetProtocolContractDTO(
        var cancelUrl :String? = null,//取消回调
        var signUrl :String? = null//签约成功回调
)
