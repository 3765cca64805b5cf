/*
 * Builds the scrolling header of a market list: a banner carousel with a dot indicator, a
 * five-column category grid, three filter tabs, a single ad image and a first-use guide. Views are
 * wired once in onFinishInflate, and the host then pushes data in through onCatsUpdate,
 * onBannerLoaded, updateTabNotice and the two filter-option methods. User actions go back out
 * through the nullable callbacks filterCall, openCatCall and openBannerCall. FILTER_TABS_Y is the
 * shared state: it caches the filter tabs' top offset, hands it to filterCall, and is reset after
 * the ad shows or hides, which also fires heightChange.
 */
package com.valdaren.market

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.view.SimpleDraweeView
import com.valdaren.api.entity.BannerInfo
import com.valdaren.api.entity.ShopCategoryVO
import com.valdaren.module_core.model.NewerGuide
import com.valdaren.module_ui.model.CommonBannerInfo
import com.valdaren.module_ui.utils.GrowingIOUtil
import com.valdaren.module_ui.utils.WebPhotoUtil
import com.valdaren.module_ui.utils.extensions.SCREEN_WIDTH
import com.valdaren.module_ui.utils.extensions.STATUS_BAR_HEIGHT
import com.valdaren.module_ui.utils.extensions.dp2px
import com.valdaren.module_ui.widget.banner.XBanner
import com.valdaren.module_ui.widget.banner.transformers.DefaultPageTransformer
import com.valdaren.module_ui.widget.banner.transformers.Transformer
import com.valdaren.module_ui.widget.magic_indicator.MagicIndicator
import com.valdaren.module_ui.widget.magic_indicator.buildins.circlenavigator.FilledCircleNavigator
import com.valdaren.module_ui.widget.newbie_guide.NewbieGuide
import com.valdaren.module_ui.widget.newbie_guide.core.Controller
import com.valdaren.module_ui.widget.newbie_guide.listener.OnGuideChangedListener
import com.valdaren.module_ui.widget.newbie_guide.model.GuidePage
import com.valdaren.module_ui.widget.newbie_guide.model.HighLight
import com.valdaren.module_ui.widget.newbie_guide.model.RelativeGuide
import org.json.JSONObject
import ydk.navigation.Navigation

class MarketListHeader : ConstraintLayout {

    /**
     * Holds 200dp only until onFinishInflate replaces it with the screen-width-based height.
     */
    var HEAD_BG_HEIGHT = 200.dp2px()

    // Read lazily from the filter tabs' position while no positive value is known
    var FILTER_TABS_Y = 0
        get() {
            // A cached positive offset is returned as is. Before the first layout the tabs' top is
            // still 0, so the lookup repeats on each read until a positive value appears.
            if (field <= 0) {
                field = findViewById<ConstraintLayout>(R.id.clFilterTabs).top
            }
            return field
        }
        set(value) {
            // While the field is zero or negative, the passed value is ignored and the tabs' top
            // is read instead. Once the field is positive, the value is stored, so updateAd's 0
            // clears the cache and the next read measures the tabs again.
            if (field <= 0) {
                field = findViewById<ConstraintLayout>(R.id.clFilterTabs).top
            } else {
                field = value
            }
            // Fires on every assignment, even when the stored offset did not change.
            heightChange?.invoke()
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Receives the tabs' current top offset and the tapped tab's type code (0, 2 or 3).
     */
    var filterCall: ((headHeight: Int, type: Int) -> Unit)? = null
    var heightChange: (() -> Unit)? = null

    /**
     * Sets both callbacks at once; passing lambdas here replaces any earlier pair.
     */
    fun setFilterActionListener(call: (headHeight: Int, type: Int) -> Unit, changeCall: () -> Unit) {
        filterCall = call
        heightChange = changeCall
    }

    var openCatCall: ((toAll: Boolean, catKid: String, parentCatKid: String, catName: String) -> Unit)? = null

    fun setOpenCatActionListener(call: (toAll: Boolean, catKid: String, parentCatKid: String, catName: String) -> Unit) {
        openCatCall = call
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only the top padding is set, so the background content starts below the status bar.
        findViewById<ConstraintLayout>(R.id.vHeadBgC).setPadding(0.dp2px(), STATUS_BAR_HEIGHT(), 0.dp2px(), 0.dp2px())

        // The header background is 204/375 of the screen width, e.g. 587px on a 1080px width, plus
        // the status bar height.
        HEAD_BG_HEIGHT = SCREEN_WIDTH() * 204 / 375 + STATUS_BAR_HEIGHT()

        // The type codes 0, 2 and 3 are the same ones updateTabNotice and both filter-option
        // methods use for these three tabs.
        findViewById<TextView>(R.id.tvCatsAll).setOnClickListener {
            filterCall?.invoke(FILTER_TABS_Y, 0)
        }
        findViewById<TextView>(R.id.tvCatsDist).setOnClickListener {
            filterCall?.invoke(FILTER_TABS_Y, 2)
        }
        findViewById<TextView>(R.id.tvCatsDelivery).setOnClickListener {
            filterCall?.invoke(FILTER_TABS_Y, 3)
        }

        findViewById<XBanner>(R.id.xbBanner).setPageTransformer(Transformer.Default)
        findViewById<XBanner>(R.id.xbBanner).setCustomPageTransformer(DefaultPageTransformer())
        // The model is cast to CommonBannerInfo, which matches what updateBanner passes to
        // setBannerData. The image URL is wrapped for a thumbnail as wide as the screen.
        findViewById<XBanner>(R.id.xbBanner).loadImage { banner, model, view, position ->
            val img = view.findViewById<SimpleDraweeView>(R.id.sdBannerV)
            val info = model as CommonBannerInfo
            img.setImageURI(WebPhotoUtil.wrapThrumbnail(info.imageSource, SCREEN_WIDTH()))
        }

        // Banner taps take the same path as taps on the single ad.
        findViewById<XBanner>(R.id.xbBanner).setOnItemClickListener { banner, model, view, position ->
            openBanner(model as CommonBannerInfo)
        }

        //init cats
        findViewById<RecyclerView>(R.id.rvCatsList).layoutManager =
            GridLayoutManager(context, 5)
        // Only the RecyclerView keeps this adapter; onCatsUpdate casts it back, so that method
        // must not run before onFinishInflate.
        val adapter =
            MarketCatsGridAdapter()
        findViewById<RecyclerView>(R.id.rvCatsList).adapter = adapter
        adapter.setOnItemClickListener { cmdAdapter, view, position ->
            val info = cmdAdapter.data[position] as MarketCatsGridEntity
            // The "all" cell has no info, so both ids fall back to "0". For the label, a top-level
            // category (parentKid null, empty or "0") passes its own name, and a child passes its
            // parent's name. If the chosen name is null, the fixed literal is used.
            openCatCall?.invoke(
                info.asAll,
                info.info?.kid ?: "0",
                info.info?.parentKid ?: "0",
                if (info.info?.parentKid.isNullOrEmpty()) (info.info?.categoryName
                    ?: "全部") else if (info.info?.parentKid == "0") (info.info?.categoryName
                    ?: "全部") else (info.info?.parentCategoryName ?: "全部")
            )
        }


    }

    fun onCatsUpdate(data: List<ShopCategoryVO>) {
        // Builds at most ten cells, which is two rows of five: up to nine categories plus a
        // trailing "all" cell. For example, 12 categories give 9 cells plus "all", and 3 give 4
        // cells.
        val glist = mutableListOf<MarketCatsGridEntity>()

        for (i in data.take(9)) {
            glist.add(MarketCatsGridEntity(i, false))
        }

        glist.add(MarketCatsGridEntity(null, true))

        (findViewById<RecyclerView>(R.id.rvCatsList).adapter as MarketCatsGridAdapter).setNewData(glist)
    }


    /**
     * Any pageType other than 0, 2 or 3 is ignored.
     */
    fun updateTabNotice(pageType: Int, notice: String) {
        when (pageType) {
            0 -> {
                findViewById<TextView>(R.id.tvCatsAll).text = notice
            }

            2 -> {
                findViewById<TextView>(R.id.tvCatsDist).text = notice
            }

            3 -> {
                findViewById<TextView>(R.id.tvCatsDelivery).text = notice
            }
        }
    }

    /**
     * Every tab is cleared first, so an empty list leaves none selected, and a list like [0, 3]
     * selects exactly the first and last tabs.
     */
    fun onFilterOptionsUpdate(pages: List<Int>) {
        findViewById<TextView>(R.id.tvCatsDelivery).isSelected = false
        findViewById<TextView>(R.id.tvCatsDist).isSelected = false
        findViewById<TextView>(R.id.tvCatsAll).isSelected = false


        if (pages.isNullOrEmpty()) {
            return
        }

        if (pages.contains(0)) {
            findViewById<TextView>(R.id.tvCatsAll).isSelected = true
        }

        if (pages.contains(2)) {
            findViewById<TextView>(R.id.tvCatsDist).isSelected = true
        }

        if (pages.contains(3)) {
            findViewById<TextView>(R.id.tvCatsDelivery).isSelected = true
        }

    }

    /**
     * Follows the same clear-then-select rule as onFilterOptionsUpdate, but for the small mark
     * views beside each tab.
     */
    fun onFilterOptionsMarkUpdate(pages: List<Int>) {
        findViewById<View>(R.id.tvCatsDeliveryMark).isSelected = false
        findViewById<View>(R.id.tvCatsDistMark).isSelected = false
        findViewById<View>(R.id.tvCatsAllMark).isSelected = false


        if (pages.isNullOrEmpty()) {
            return
        }

        if (pages.contains(0)) {
            findViewById<View>(R.id.tvCatsAllMark).isSelected = true
        }

        if (pages.contains(2)) {
            findViewById<View>(R.id.tvCatsDistMark).isSelected = true
        }

        if (pages.contains(3)) {
            findViewById<View>(R.id.tvCatsDeliveryMark).isSelected = true
        }

    }

    /**
     * Called after every openBanner with the target source and the banner kid, whatever the goto
     * type.
     */
    var openBannerCall: ((uri: String?, bannerKid: String?) -> Unit)? = null

    /**
     * The old listener is removed before the indicator's navigator is replaced, and a new one is
     * attached only after the new circle count is set. Each source item must have non-null
     * imageSource, gotoSource, gotoType and kid, or the !! throws.
     */
    fun updateBanner(info: List<BannerInfo>) {
        findViewById<XBanner>(R.id.xbBanner).setOnPageChangeListener(null)
        val dlist = info.map {
            CommonBannerInfo().apply {
                imageSource = it.imageSource!!
                gotoSource = it.gotoSource!!
                gotoType = it.gotoType!!
                name = it.name
                kid = it.kid!!
            }
        }

        // One circle per banner, drawn in opaque white for the selected page and translucent white
        // for the rest.
        findViewById<MagicIndicator>(R.id.miIndic).navigator = FilledCircleNavigator(context).apply {
            circleCount = dlist.size
            setFollowTouch(false)
            setCircleColor(Color.parseColor("#ffffff"), Color.parseColor("#88ffffff"))
        }
        findViewById<XBanner>(R.id.xbBanner).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                findViewById<MagicIndicator>(R.id.miIndic).onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                findViewById<MagicIndicator>(R.id.miIndic).onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                findViewById<MagicIndicator>(R.id.miIndic).onPageSelected(position)
            }

        })
        // Data is set last, after the indicator and its page listener are ready.
        findViewById<XBanner>(R.id.xbBanner).setBannerData(R.layout.simple_banner_item, dlist)
    }

    /**
     * Goto type 2 opens a web screen with gotoSource as the uri and name as the title. Type 3
     * opens a shop detail screen with gotoSource as the shop id. Type 1 and any other value open
     * nothing, yet the callback and the click tracking below still run.
     */
    fun openBanner(item: CommonBannerInfo) {
        when (item.gotoType) {
            1 -> {
            }
            2 -> {
                Navigation.openRNPage(context, "WebViewScreen", Bundle().apply {
                    putBundle("source", Bundle().apply {
                        putString("uri", item.gotoSource)
                    })
                    putString("headerTitle", item.name)
                })
            }
            3 -> {
                Navigation.openRNPage(context, "ShopDetailScreen", Bundle().apply {
                    putString("shopId", item.gotoSource)
                })
            }
        }

        openBannerCall?.invoke(item.gotoSource, item.kid)
        GrowingIOUtil.track("click_market_banner", JSONObject().apply {
            put("name", item.name)
        })
    }

    /**
     * A null info or an empty imageSource hides the ad. The FILTER_TABS_Y reset is posted only
     * when visibility actually changes, so the next read measures the tabs after the relayout and
     * heightChange fires.
     */
    fun updateAd(info: CommonBannerInfo?) {
        if (info == null || info?.imageSource.isNullOrEmpty()) {
            if (findViewById<SimpleDraweeView>(R.id.sdSingleAD1).visibility != View.GONE) {
                findViewById<SimpleDraweeView>(R.id.sdSingleAD1).visibility = View.GONE
                post {
                    FILTER_TABS_Y = 0
                }
            }
            return
        }
        if (findViewById<SimpleDraweeView>(R.id.sdSingleAD1).visibility != View.VISIBLE) {
            findViewById<SimpleDraweeView>(R.id.sdSingleAD1).visibility = View.VISIBLE
            post {
                FILTER_TABS_Y = 0
            }
        }
        findViewById<SimpleDraweeView>(R.id.sdSingleAD1)
            .setImageURI(WebPhotoUtil.wrapThrumbnail(info.imageSource, 750))
        findViewById<SimpleDraweeView>(R.id.sdSingleAD1).setOnClickListener {
            openBanner(info)
        }
    }

    /**
     * An unmatched type is ignored.
     */
    fun onBannerLoaded(type: Int, data: List<BannerInfo>) {
        when (type) {
            BANNER_TOP -> {
                updateBanner(data)
            }

            BANNER_SECOND -> {
                // Only the first item is shown, but every item is converted first, so a null
                // required field in any item throws.
                updateAd(
                    if (data.isEmpty()) null else data.map {
                        CommonBannerInfo().apply {
                            imageSource = it.imageSource!!
                            gotoSource = it.gotoSource!!
                            gotoType = it.gotoType!!
                            name = it.name
                            kid = it.kid!!
                        }
                    }.get(0)
                )
            }
        }
    }

    /**
     * The guide shows on every call and highlights the category card as a 12dp rounded rectangle,
     * with the guide layout placed below it. A tap anywhere closes it, and on removal a
     * NewerGuide(102) is posted to the given LiveData.
     */
    fun showGuide(activity: AppCompatActivity, newerGuide: MutableLiveData<NewerGuide>) {
        NewbieGuide.with(activity)
            .setLabel("market_guide1")
            .alwaysShow(true)
            .setOnGuideChangedListener(object : OnGuideChangedListener {
                override fun onShowed(controller: Controller) {
                }

                override fun onRemoved(controller: Controller) {
                    newerGuide.value = NewerGuide(102)
                }
            })
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(
                        findViewById<CardView>(R.id.cdCatsCard),
                        HighLight.Shape.ROUND_RECTANGLE, 12.dp2px(),
                        0,
                        RelativeGuide(R.layout.guide1_cats, Gravity.BOTTOM)
                    )
                    .setEverywhereCancelable(true)
            )
            .build()
            .show()
    }

}
