/*
 * Banner type constants for the top and second banner positions.
 */
package com.valdaren.market

const val BANNER_TOP = 1
const val BANNER_SECOND = 2
