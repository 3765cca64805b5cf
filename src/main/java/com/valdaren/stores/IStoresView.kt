/*
 * Callbacks the stores screen receives: categories tagged with their parent id, and store pages
 * with a reload flag.
 */
package com.valdaren.stores

import com.valdaren.api.entity.PageList
import com.valdaren.api.entity.ShopCategory
import com.valdaren.api.entity.ShopSearchVO
import com.valdaren.module_core.base.IBaseView

interface IStoresView : IBaseView {

    fun onCatsLoaded(parentId: String, data: PageList<ShopCategory>)

    fun onPageInfoLoaded(reload: Boolean, data: PageList<ShopSearchVO>)
}
