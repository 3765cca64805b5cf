/*
 * View that NearbyPresenter hands each fetched shop list via addMarkers.
 */
package com.valdaren.nearby.iview

import com.valdaren.api.entity.ShopSearchVO
import com.valdaren.module_core.base.IBaseView

interface INearbyView: IBaseView {


    fun addMarkers(list: List<ShopSearchVO>)

}
