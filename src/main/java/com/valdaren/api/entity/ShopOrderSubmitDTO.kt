/*
 * Holds an order submission's products as Long-to-Int key-value pairs.
 */
package com.valdaren.api.entity

/**
 * Defaults to null, which differs from an empty list.
 */
data class ShopOrderSubmitDTO(var productList: List<KeyValueDTO<Long, Int>>? = null)
