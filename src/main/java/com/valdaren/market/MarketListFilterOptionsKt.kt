package com.valdaren.market

/**
 * Declares no members or behaviour.
 */
class MarketListFilterOptionsKt
