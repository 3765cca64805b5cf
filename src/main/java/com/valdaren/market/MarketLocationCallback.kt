/*
 * Turns a location result into fragment state. A result without a city name or area code counts as
 * a failure. Otherwise, on the UI thread, it shows the city, stores the coordinates and a
 * province/city Area built from adCode, switches the adapter to location mode and refreshes the
 * list. Errors show a toast and fall back to the whole country through onLocationFailed.
 */
package com.valdaren.market

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import ydk.location.LocationHelper

class MarketLocationCallback(private val fragment: MarketFragment) : LocationHelper.LocationCallback {
    override fun onResult(
        longitude: Double,
        latitude: Double,
        provinceName: String?,
        cityName: String?,
        regionName: String?,
        addressName: String?,
        name: String?,
        cityCode: String?,
        adCode: String?

    ) {
        // Without a city name or area code no area can be built, so this counts as a location failure.
        if (cityName.isNullOrEmpty() || adCode.isNullOrEmpty()) {
            ToastUtils.showLong("定位失败，无法获取城市信息")
            fragment.onLocationFailed()
            return
        }

        // post runs the updates on the view's main-thread queue, whichever thread delivers the
        // result.
        fragment.requireView().findViewById<TextView>(R.id.tvAddrName).post {

            fragment.requireView().findViewById<TextView>(R.id.tvAddrName).text =
                cityName.replace("市", "")

            fragment.longLat = LongLat(longitude, latitude)
            fragment.locationAvailable = true

            // Codes are padded from adCode, e.g. 330106 gives 330000000000 and 330100000000.
            fragment.locationArea = Area(
                listOf(
                    adCode!!.take(2) + "0000000000",
                    adCode.take(4) + "00000000"
                ).joinToString(","), listOf(provinceName, cityName).joinToString(",")
            )

            (fragment.requireView().findViewById<RecyclerView>(R.id.rvMarketList).adapter as MarketListAdapter).onLocationChange(
                fragment.locationAvailable
            )
            // Loads a fresh first page with the located city code, which also clears whole-country
            // mode and resets the filters.
            fragment.refreshPageInfo(true)

        }

    }

    override fun onError(msg: Exception?) {
        ToastUtils.showLong(
            when (msg?.message.isNullOrEmpty()) {
                true -> "定位失败，请打开网络并开启定位后刷新"
                false -> msg!!.message
            }
        )
        fragment.onLocationFailed()
    }
}
