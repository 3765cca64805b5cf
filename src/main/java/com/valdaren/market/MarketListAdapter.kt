/*
 * Binds market shop entries to list rows, filling the logo, name, title, category, sales, open or
 * closed badge, location and delivery tags from each item's info. convert runs once per bound row
 * and calls the private isOnBusiness helper, which checks the current clock against an
 * "HH:mm-HH:mm" window placed on today's date. The locationAvailable flag, set through
 * onLocationChange, decides at bind time whether the location and distance views show. Views are
 * reset on each bind so that a recycled row does not keep another shop's values.
 */
package com.valdaren.market

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.valdaren.module_core.common.utils.toWebp
import com.valdaren.module_ui.widget.fresco_helper.ImageLoader

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MarketListAdapter: BaseQuickAdapter<MarketEntity, MarketViewHolder>(R.layout.adapter_market_list_item) {

    /**
     * Formats distances with up to two decimals and a km suffix, e.g. 3.456 gives "3.46km" and 2.0
     * gives "2km".
     */
    val degitalFormat = DecimalFormat("0.##km")

    /**
     * The trailing space lets this date be joined directly to an "HH:mm" piece and then parsed by
     * ymdHmFormat.
     */
    val ymdFormat = SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA)

    val ymdHmFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

    /**
     * One day in milliseconds, used to move an overnight window across midnight.
     */
    val onedaylong = 86400000L

    var locationAvailable = true

    /**
     * Returns false when businessStatus is 1, when the time is null or empty, or when parsing
     * fails; otherwise it tests whether now lies inside today's window.
     */
    private fun isOnBusiness(businessStatus: Int?, businessTime: String?): Boolean {
        return if (businessStatus == 1) false
        else if (businessTime.isNullOrEmpty()) false
        else try {
            val nowtime = System.currentTimeMillis()

            val nowYmd = ymdFormat.format(Date(nowtime))
            val timeSplit = businessTime.split('-')
            // Identical start and end times, e.g. "00:00-00:00", count as open around the clock.
            if (timeSplit[0] == timeSplit[1]) return true

            val preTimeSplit: List<Long> = timeSplit.map {
                kotlin.run {
                    // Each "HH:mm" piece is prefixed with today's date, so "09:30" becomes today
                    // at 09:30 in epoch milliseconds.
                    ymdHmFormat.parse("$nowYmd$it").time
                }
            }

            var prePoint = preTimeSplit[0]

            var afterPoint = preTimeSplit[1]
            // a closing time earlier than the opening time falls on the next day
            if (preTimeSplit[0] > preTimeSplit[1])
                // With "22:00-02:00", closing moves to 02:00 tomorrow, 86,400,000 ms later; before
                // 02:00 it is still the window that opened at 22:00 yesterday.
                if (nowtime < afterPoint) prePoint -= onedaylong else afterPoint += onedaylong

            // The +1 makes the exact opening millisecond count as closed, and the closing instant
            // is excluded too.
            return if (prePoint + 1 <= nowtime && afterPoint > nowtime) true
            else false
        } catch (e: Exception) {
            // A string without a dash fails at the index, and an unparsable time fails in parse;
            // both show the shop as closed.
            false
        }
    }

    override fun convert(helper: MarketViewHolder?, item: MarketEntity?) {
        helper ?: return

        // The logo loads only when info exists; otherwise resource 0 clears any image left over
        // from a recycled row.
        item?.info?.let {
            val imageUrl = item?.imgUrl?.toWebp(70)
            ImageLoader.loadImage(helper.sdLogo,imageUrl)
        } ?: kotlin.run {
            helper.sdLogo.setActualImageResource(0)
        }


        helper.tvTitle.text = item?.info?.shopName ?: ""

        if (item?.info == null || item.info?.shopTitle.isNullOrEmpty()) helper.tvComment.visibility = View.GONE
        else {
            helper.tvComment.visibility = View.VISIBLE
            helper.tvComment.text = item.info?.shopTitle ?: ""
        }


        // Cleared first so that a recycled row keeps no old category when this item's name is
        // null.
        helper.tvClass.text = ""
        item?.info?.shopCategoryIdName?.let {
            helper.tvClass.text = StringBuilder().run {
                // Names longer than four characters are cut and get an ellipsis, e.g. "ABCDEFG"
                // becomes "ABCD...".
                append(it.substring(0, it.length.coerceAtMost(4)))
                append(if (it.length > 4)"..." else "")
                toString()
            }
        }

        helper.tvSales.text = "销量 ${item?.info?.sales}"

        // When companyValid is not 1, the coming-soon badge shows without checking hours; a valid
        // company shows the resting badge only when isOnBusiness returns false.
        if (item?.info?.companyValid != 1) {
            helper.tvOffline.text = "敬请期待"
            helper.tvOffline.visibility = View.VISIBLE
        } else {
            val businessStatus = item?.info?.businessStatus
            val businessTime = item?.info?.businessTime

            if (isOnBusiness(businessStatus, businessTime).not()) {
                helper.tvOffline.text = "休息中"
                helper.tvOffline.visibility = View.VISIBLE
            } else {
                helper.tvOffline.text = "休息中"
                helper.tvOffline.visibility = View.GONE
            }
        }

        // Read at bind time, so a change made through onLocationChange reaches a row only when
        // that row is bound again.
        if (locationAvailable) {
            helper.tvLocatMark.visibility = View.VISIBLE
            helper.tvLocat.visibility = View.VISIBLE
            helper.tvDistant.visibility = View.VISIBLE

            helper.tvLocat.text = ""

            item?.info?.markLocation?.let {
                helper.tvLocat.text = StringBuilder().run {
                    append(it.substring(0, it.length.coerceAtMost(4)))
                    append(if (it.length > 4)"..." else "")
                    toString()
                }
            }

            item?.info?.distance?.let {
                helper.tvDistant.text = degitalFormat.format(it?.toDouble() ?: "0".toDouble())
            } ?: kotlin.run {
                // A missing distance shows a plain "0", without the km suffix that the formatter
                // adds.
                helper.tvDistant.text = "0"
            }
        } else {
            helper.tvLocatMark.visibility = View.GONE
            helper.tvLocat.visibility = View.GONE
            helper.tvDistant.visibility = View.GONE
        }

        // distributionType 0 shows both tags, 1 only tvTagTrans, 2 only tvTagTake, and any other
        // value or null shows neither.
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

    fun onLocationChange(locationAvailable: Boolean){
        this.locationAvailable = locationAvailable
    }

}
