/*
 * Fetches a shop's details by kid, serving repeat requests from the process-wide StoreCache map.
 * getShopVo returns a cached shop at once. Otherwise it requests the shop, drops responses without
 * data, and stores the result before emitting it. Nothing here removes cache entries.
 */
package com.valdaren.nearby.presenter

import com.amap.api.maps.model.LatLng
import com.blankj.utilcode.util.SPUtils
import com.valdaren.api.entity.ShopAPPVO
import com.valdaren.api.provider.ProvideMarketApiServer
import com.valdaren.module_core.base.presenter.BasePresenter
import com.valdaren.module_core.common.extensions.applySchedulers
import com.valdaren.nearby.content.DEFAULT_LATITUDE
import com.valdaren.nearby.content.DEFAULT_LONGITUDE
import com.valdaren.nearby.iview.IStoreContentView

import io.reactivex.Observable

// warning Memory leak 在调用上层应该注意
// 店铺详情缓存，以 kid 为键
val StoreCache = mutableMapOf<String,ShopAPPVO>()

class StoreContentPresenter :BasePresenter<IStoreContentView>(){
    fun getLocationLatLng(): LatLng {

        val lonS = SPUtils.getInstance().getString("longitude")
        val latS = SPUtils.getInstance().getString("latitude")
        if (!lonS.isNullOrEmpty() && !latS.isNullOrEmpty()) {
            val lat = latS.toDouble()
            val lon = lonS.toDouble()
            return LatLng(lat, lon)
        }
        return LatLng(DEFAULT_LATITUDE, DEFAULT_LONGITUDE)
    }



    // A cache hit emits through Observable.just without applySchedulers, so it arrives on the
    // subscribing thread; only misses pass through applySchedulers.
    fun getShopVo(kid: String): Observable<ShopAPPVO?> =  StoreCache[kid]?.let {   Observable.just(it)}?: run{


        val params: MutableMap<String, Any> = mutableMapOf()
        params["kid"] = kid

        ProvideMarketApiServer.provideShopsServer().detailWithProducts(params)
                .compose(applySchedulers())
                // a shop the server does not know emits nothing (a stream can't carry null)
                .filter { it.data != null }
                .map {

                    val shop = it.data
                    shop?.run {
                        // The cache key is the kid in the response, not the requested kid, so
                        // later hits depend on the two matching.
                        val key = shop.kid!!
                        StoreCache[key] = shop
                    }
                    shop
            }

    }

}
