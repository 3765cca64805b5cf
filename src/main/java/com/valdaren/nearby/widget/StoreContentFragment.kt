package com.valdaren.nearby.widget

/**
 * File-private key, visible only inside StoreContentFragment.kt.
 */
private const val ARG_PARAM = "param"
