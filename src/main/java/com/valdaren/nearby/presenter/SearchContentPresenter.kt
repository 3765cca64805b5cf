/*
 * Searches shops by name around the cached location, one page of 20 at a time. searchShop resets
 * to page 1 with a new key, and searchShopMore advances the page with the previous key. Both
 * report through showResponse or showError tagged with SEARCH_SHOP_KEY or SEARCH_SHOP_MORE_KEY, so
 * the view can tell a fresh result from an appended page. The location is re-read from SPUtils on
 * every request, using the same keys NearbyPresenter writes.
 */
package com.valdaren.nearby.presenter

import com.amap.api.maps.model.LatLng
import com.blankj.utilcode.util.SPUtils
import com.valdaren.api.entity.ShopSearchNearDTO
import com.valdaren.api.entity.ShopSearchVO
import com.valdaren.api.provider.ProvideMarketApiServer
import com.valdaren.module_core.base.presenter.BasePresenter
import com.valdaren.module_core.common.extensions.transformData
import com.valdaren.nearby.content.DEFAULT_LATITUDE
import com.valdaren.nearby.content.DEFAULT_LONGITUDE
import com.valdaren.nearby.iview.ISearchContentView

import io.reactivex.Observable

/**
 * Tag for a first-page search result or error, passed to the view as loadType.
 */
const val SEARCH_SHOP_KEY = 4096
/**  搜索更多 **/
const val SEARCH_SHOP_MORE_KEY = 4097

class SearchContentPresenter : BasePresenter<ISearchContentView>() {

    /**
     * 搜索分页
     */
    private var searchPageNo = 1

    private var searchShopName = ""

    private fun getLocationLatLng(): LatLng {

        // Read on each call rather than held, so a location saved after construction is used by
        // the next request.
        val lonS = SPUtils.getInstance().getString("longitude")
        val latS = SPUtils.getInstance().getString("latitude")
        if (!lonS.isNullOrEmpty() && !latS.isNullOrEmpty()) {
            val lat = latS.toDouble()
            val lon = lonS.toDouble()
            return LatLng(lat, lon)
        }
        return LatLng(DEFAULT_LATITUDE, DEFAULT_LONGITUDE)

    }

    fun searchShop(key: String) {
        // An empty key clears results in the view without touching searchShopName or searchPageNo.
        // A later searchShopMore therefore continues the previous search.
        if (key.isEmpty()) {
            mRealView?.showResponse(emptyList<ShopSearchVO>(), SEARCH_SHOP_KEY)
            return
        }
        searchShopName = key
        searchPageNo = 1
        provideShopsList()

    }

    /**
     * 加载更多
     *
     */
    fun searchShopMore() {

        // Reuses the last key. A failed page is asked for again on the next call.
        searchPageNo = searchPageNo + 1
        provideShopsList(SEARCH_SHOP_MORE_KEY)

    }



    private fun provideShopsList(loadType:Int = SEARCH_SHOP_KEY) {
        val location = getLocationLatLng()
        val shopAppSearchDTO = ShopSearchNearDTO()
        location.run {
            shopAppSearchDTO.longitude = longitude
            shopAppSearchDTO.latitude = latitude
        }

        shopAppSearchDTO.pageNo = searchPageNo
        shopAppSearchDTO.pageSize = 20
        shopAppSearchDTO.shopName = searchShopName

        provideShopsList(shopAppSearchDTO)
                .subscribe({ list: List<ShopSearchVO>? ->
                    mRealView?.run {
                        showResponse(list,loadType)
                    }
                }, {
                    // Only a load-more rolls back here; a failed first search already leaves
                    // searchPageNo at 1.
                    if (loadType == SEARCH_SHOP_MORE_KEY) searchPageNo--
                    mRealView?.showError(it,loadType) }
                )


    }
    private fun provideShopsList(shopSearchDTO: ShopSearchNearDTO): Observable<List<ShopSearchVO>?> {

        return ProvideMarketApiServer.provideShopsServer()
                .nearSearch(shopSearchDTO)
                .compose(transformData(mRealView!!))
                .map { it.get()?.entities }

    }

}
