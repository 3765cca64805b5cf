package com.valdaren.pointspay.ui

/**
 * User-facing prompt asking to turn on location services and allow this app to use them.
 */
const val LOCATIN_TIPS_ONE = "请打开手机的定位服务，并允许积分兑付宝使用定位服务"
