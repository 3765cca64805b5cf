/*
 * Binds store entries into list rows: logo, name, optional subtitle, category, sales, address,
 * delivery tags and a status label. The label is picked in order. A company flag other than 1
 * shows the first label, a store that isBusiness judges not open shows the rest label, and
 * otherwise the label is hidden. Opening is judged from a status code and an "HH:mm-HH:mm" window
 * parsed against today's date.
 */
package com.valdaren.stores

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.valdaren.market.MarketEntity
import com.valdaren.module_core.common.utils.toWebp
import com.valdaren.module_ui.widget.fresco_helper.ImageLoader

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StoreListAdapter : BaseQuickAdapter<MarketEntity, StoreItemHolder>(R.layout.adapter_store_item) {

    /**
     * The trailing space is needed: today's date in this pattern plus a bare time such as "09:30"
     * matches ymdHmFormat's pattern exactly.
     */
    val ymdFormat = SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA)

    val ymdHmFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

    /**
     * One day in milliseconds (86,400,000), used to move one end of an overnight window across
     * midnight.
     */
    val onedaylong = 24 * 60 * 60 * 1000L

    /**
     * 是否营业中
     * businessTime   营业时间段
     */
    private fun isOnBusiness(businessStatus: Int?, businessTime: String?): Boolean {

        // Status 1 always yields false whatever the hours; any other value, null included, falls
        // through to the time window.
        return when (businessStatus) {

            1 -> false

            else -> {
                if (businessTime.isNullOrEmpty()) {
                    return false
                }
                try {
                    val now = System.currentTimeMillis()
                    val nowStr = ymdFormat.format(Date(now))
                    // Splitting on '-' gives start and end; a string with no '-' makes business[1]
                    // throw, and the catch turns that into false.
                    val business = businessTime!!.split('-')
                    // Identical start and end, such as 00:00-00:00, count as open at any hour
                    // without parsing.
                    if (business[0] == business[1]) {
                        return true
                    }
                    // Each part is parsed as a time on today's date, so both points are epoch
                    // millis of today; a part not in HH:mm form throws and ends as false.
                    var timePoints = business.map { ymdHmFormat.parse(nowStr + it).time }
                    var start = timePoints[0]
                    var end = timePoints[1]
                    // a closing time earlier than the opening time lies on the next day
                    if (timePoints[0] > timePoints[1]) {
                        // before the closing time it is still the window that opened yesterday
                        if (now < end) start -= onedaylong else end += onedaylong
                    }
                    // Open strictly after the start minute and before the end. For 22:00-02:00 at
                    // 23:00 the end moves to 02:00 the next day, and at 01:00 the start to 22:00
                    // yesterday, so the store is open.
                    return start + 1 <= now && end > now
                } catch (e: Exception) {
                    false
                }
            }
        }
    }

    /**
     * With no item or info the logo is cleared with resource 0, and title, subtitle and category
     * fall back to empty or hidden.
     */
    override fun convert(helper: StoreItemHolder?, item: MarketEntity?) {

        if (helper == null) {
            return
        }
        when {
            item == null || item.info == null -> helper.sdLogo.setActualImageResource(0)
            else -> ImageLoader.loadImage(helper.sdLogo, item.imgUrl?.toWebp(70))
        }
        helper.tvTitle.text = item?.info?.shopName ?: ""
        if (item == null || item.info == null || item.info?.shopTitle.isNullOrEmpty()) {
            helper.tvComment.visibility = View.GONE
        } else {
            helper.tvComment.visibility = View.VISIBLE
            helper.tvComment.text = item.info?.shopTitle ?: ""
        }
        helper.tvClass.text = item?.info?.shopCategoryIdName ?: ""
        helper.tvSales.text = "销量 ${item?.info?.sales}"
        // The company check comes first, so a store whose flag is not 1 shows its label even
        // during business hours.
        when {
            item?.info?.companyValid != 1 -> {
                helper.tvOffline.text = "敬请期待"
                helper.tvOffline.visibility = View.VISIBLE
            }
            !isOnBusiness(item?.info?.businessStatus, item?.info?.businessTime) -> {
                helper.tvOffline.text = "休息中"
                helper.tvOffline.visibility = View.VISIBLE
            }
            else -> {
                helper.tvOffline.text = "休息中"
                helper.tvOffline.visibility = View.GONE
            }
        }
        helper.tvLocat.text = "    ${item?.info?.provinceName}${item?.info?.cityName}${item?.info?.areaName}${item?.info?.businessAddress}"
        // Any other value, null included, shows neither tag.
        when (item?.info?.distributionType) {
            0 -> {
                helper.tvTagTrans.visibility = View.VISIBLE
                helper.tvTagTake.visibility = View.VISIBLE
            }
            1 -> {
                helper.tvTagTrans.visibility = View.VISIBLE
                helper.tvTagTake.visibility = View.GONE
            }
            2 -> {
                helper.tvTagTrans.visibility = View.GONE
                helper.tvTagTake.visibility = View.VISIBLE
            }
            else -> {
                helper.tvTagTrans.visibility = View.GONE
                helper.tvTagTake.visibility = View.GONE
            }
        }
    }
}
