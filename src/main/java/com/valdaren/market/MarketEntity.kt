/*
 * Shop list item wrapping search data, with the logo thumbnail URL computed once at construction.
 */
package com.valdaren.market

import com.valdaren.api.entity.ShopSearchVO
import com.valdaren.module_ui.utils.WebPhotoUtil

class MarketEntity(val info: ShopSearchVO){
    var imgUrl: String? = null

    init {
        imgUrl = WebPhotoUtil.wrapThrumbnail(info.shopLogo, 137)
    }
}
