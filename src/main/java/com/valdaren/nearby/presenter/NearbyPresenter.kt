/*
 * Loads shops near the current location and hands them to the view as markers. The search centre
 * starts from coordinates cached in SPUtils, is updated and re-cached by setLocationLatLng, and
 * falls back to the default coordinates when unset. getShopApp snapshots that centre as the marker
 * centre, requests up to 300 shops on one page, replaces the held list and calls addMarkers.
 * getShopAPPVObyPosition then looks shops up in that same list by coordinates.
 */
package com.valdaren.nearby.presenter

import android.util.Log

import com.amap.api.maps.model.LatLng
import com.blankj.utilcode.util.SPUtils
import com.valdaren.api.entity.ShopSearchNearDTO
import com.valdaren.api.entity.ShopSearchVO
import com.valdaren.api.provider.ProvideMarketApiServer
import com.valdaren.module_core.base.presenter.BasePresenter
import com.valdaren.module_core.common.extensions.transformData
import com.valdaren.nearby.content.DEFAULT_LATITUDE
import com.valdaren.nearby.content.DEFAULT_LONGITUDE
import com.valdaren.nearby.iview.INearbyView

import io.reactivex.Observable

class NearbyPresenter : BasePresenter<INearbyView>() {

    // 搜索中心点
    private var mLocationLatLng: LatLng? = null

    // marker 中心点位置
    private var mMarkersLocationLatLng: LatLng? = null

    private var mShopAPPVOList: MutableList<ShopSearchVO> = mutableListOf()

    init {

        // Runs at construction so a previously saved location is already the search centre before
        // setLocationLatLng is called.
        initCacheLocationLatLng()

    }

    private fun initCacheLocationLatLng() {

        val lonS = SPUtils.getInstance().getString("longitude")
        val latS = SPUtils.getInstance().getString("latitude")
        if (!lonS.isNullOrEmpty() && !latS.isNullOrEmpty()) {
            val lat = latS.toDouble()
            val lon = lonS.toDouble()
            mLocationLatLng = LatLng(lat, lon)
        }
    }

    fun setLocationLatLng(latitude: Double, longitude: Double) {

        mLocationLatLng = LatLng(latitude, longitude)

        SPUtils.getInstance().put("longitude", longitude.toString())

        SPUtils.getInstance().put("latitude", latitude.toString())

    }

    fun getLocationLatLng(): LatLng {

        return mLocationLatLng ?: LatLng(DEFAULT_LATITUDE, DEFAULT_LONGITUDE)
    }


    /**
     * Returns the centre of the last getShopApp call, which can differ from the current search
     * centre after setLocationLatLng.
     */
    fun getMarkersLocationLatLng(): LatLng {
        return mMarkersLocationLatLng ?: LatLng(DEFAULT_LATITUDE, DEFAULT_LONGITUDE)
    }


    /**
     * 获取所有 shop
     *
     */
    fun getShopAPPVOList() = mShopAPPVOList


    /**
     * @param latLng
     *
     * 返回店铺 dto
     *
     */
    fun getShopAPPVObyPosition(latLng: LatLng): ShopSearchVO? {


        val lat = latLng.latitude

        val lon = latLng.longitude
        for (shop in mShopAPPVOList) {
            // Uses exact double equality on both coordinates, so a position rebuilt from rounded
            // values will not match. The first equal shop is returned, and null when none matches.
            if (shop.longitude == lon && shop.latitude == lat) {
                return shop
            }

        }
        return null
    }


    private fun provideShopsList(searchDTO: ShopSearchNearDTO): Observable<List<ShopSearchVO>?> {

        return ProvideMarketApiServer.provideShopsServer()
            .nearSearch(searchDTO)
            .compose(transformData(mRealView!!))
            .map {
            it.get()?.entities?.filter { !filterShopAPPVO(it) }
            }

    }

    /**
     * Returns false for every shop, so the filter above keeps all entries.
     */
    private fun filterShopAPPVO(shopAPPVO: ShopSearchVO) = false


    /**
     * 搜索附近店铺
     */
    fun getShopApp() {
        val location = getLocationLatLng()
        // Copied before the request so marker-centre queries reflect the position these markers
        // were fetched around.
        mMarkersLocationLatLng = LatLng(location.latitude, location.longitude)
        val shopAppSearchDTO = ShopSearchNearDTO()
        shopAppSearchDTO.longitude = location.longitude
        shopAppSearchDTO.latitude = location.latitude

        shopAppSearchDTO.pageNo = 1

        shopAppSearchDTO.pageSize = 300

        provideShopsList(shopAppSearchDTO)
            .subscribe({
                // Clearing before adding makes each response replace the list, and a null result
                // leaves it empty.
                mShopAPPVOList.clear()
                it?.let { mShopAPPVOList.addAll(it) }

                mRealView?.addMarkers(mShopAPPVOList)

            }, { Log.e("hh", "eee " + it.message) })
    }


}
