/*
 * Pairs comma-joined area codes with their comma-joined names.
 */
package com.valdaren.market

data class Area(val ids: String, val names: String)
