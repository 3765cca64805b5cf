package com.valdaren.module_ui.model

/**
 * A banner or ad as the market header shows it: the image, where a click goes (gotoType 1 nowhere,
 * 2 a web page at gotoSource, 3 the shop gotoSource) and the banner's kid for the click report.
 */
class CommonBannerInfo {
    var imageSource: String? = null
    var gotoSource: String? = null
    var gotoType: Int? = null
    var name: String? = null
    var kid: String? = null
}
