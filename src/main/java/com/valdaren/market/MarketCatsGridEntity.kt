/*
 * Category grid item whose imgUrl is derived from the category icon at construction, and stays
 * null without info.
 */
package com.valdaren.market

import com.valdaren.api.entity.ShopCategoryVO
import com.valdaren.module_ui.utils.WebPhotoUtil

class MarketCatsGridEntity(val info:ShopCategoryVO?,val asAll:Boolean) {

    var imgUrl:String? = null
    init{
        info?.let{
            imgUrl = WebPhotoUtil.wrapThrumbnail(it.icon, 94)
        }

    }
}
