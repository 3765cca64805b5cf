/*
 * Immutable coordinate pair, longitude first, then latitude.
 */
package com.valdaren.market

data class LongLat(val longitude:Double,val latitude:Double)
