/*
 * Holds quantity, discount ratio, unit price and points for one source order detail; every field
 * is nullable and defaults to null.
 */
package com.valdaren.api.entity

data class FinanceAccountDistributionDetail(
    /**订单数量**/
    var num : Int? = null,

    /**折扣比例**/
    var discount  : Double? = null,

    /**产品单价**/
    var  unitAmount  : Double? = null,

    /**来源订单详单主键**/
    var  orderDetailId : String? = null,

    /**产品积分**/
    var unitPoint : Double? = null

)
