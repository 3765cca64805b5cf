package com.valdaren.mine

/**
 * Bundle keys that only this file can use.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
