package com.valdaren.market

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
/**
 * Shared guide label; every reference must use this exact string to match.
 */
const val NEWER_GUIDE_LABEL = "market_guide1-5"
