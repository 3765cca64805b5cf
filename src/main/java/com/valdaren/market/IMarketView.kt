/*
 * Callbacks through which loaded data reaches the market screen: banners by type, recommended
 * categories, child categories per parent id, and shop pages flagged as reload or append.
 */
package com.valdaren.market

import com.valdaren.api.entity.BannerInfo
import com.valdaren.api.entity.PageList
import com.valdaren.api.entity.ShopCategory
import com.valdaren.api.entity.ShopCategoryVO
import com.valdaren.api.entity.ShopSearchVO
import com.valdaren.module_core.base.IBaseView

interface IMarketView : IBaseView {
    fun onBannerLoaded(type: Int, data: List<BannerInfo>)
    fun onRecommendCatsLoaded(data: List<ShopCategoryVO>)
    fun onCatsLoaded(parentId: String, data: PageList<ShopCategory>)
    fun onPageInfoLoaded(reload: Boolean, data: PageList<ShopSearchVO>)
}
