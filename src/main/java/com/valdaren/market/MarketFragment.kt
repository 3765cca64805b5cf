/*
 * Drives the market tab: a shop list under an inflated header, a sticky copy of the header's
 * filter tabs, a sliding options panel behind a dim mask, and a title bar whose opacity follows
 * scroll distance. Loads go through mPresenter and come back through the IMarketView callbacks,
 * which feed the header, the options panel and the list adapter. The city code a refresh sends
 * depends on shared location state, which MarketLocationCallback, the location popup observer and
 * the whole-country fallback set. HomeViewModel LiveData coordinates the popups and a
 * step-numbered newbie guide with the host activity.
 */
package com.valdaren.market

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jacob.baselib.BaseTabFragment
import com.valdaren.api.entity.BannerInfo
import com.valdaren.api.entity.PageList
import com.valdaren.api.entity.ShopCategory
import com.valdaren.api.entity.ShopCategoryVO
import com.valdaren.api.entity.ShopSearchVO
import com.valdaren.module_core.model.CitySwitchStatus
import com.valdaren.module_core.model.HomeViewModel
import com.valdaren.module_core.model.LocationPopStatus
import com.valdaren.module_core.model.NewerGuide
import com.valdaren.module_core.model.StatusBarStatus
import com.valdaren.module_ui.GlobalLoadMoreView
import com.valdaren.module_ui.utils.GrowingIOUtil
import com.valdaren.module_ui.utils.ReturnToTopUtil
import com.valdaren.module_ui.utils.extensions.SCREEN_HEIGHT
import com.valdaren.module_ui.utils.extensions.STATUS_BAR_HEIGHT
import com.valdaren.module_ui.utils.extensions.dp2px
import com.valdaren.module_ui.utils.getCurrentColor
import com.valdaren.module_ui.widget.newbie_guide.NewbieGuide
import com.valdaren.module_ui.widget.newbie_guide.core.Controller
import com.valdaren.module_ui.widget.newbie_guide.listener.OnGuideChangedListener
import com.valdaren.module_ui.widget.newbie_guide.model.GuidePage
import com.valdaren.module_ui.widget.newbie_guide.model.HighLight
import com.valdaren.module_ui.widget.newbie_guide.model.RelativeGuide
import kotlinx.android.synthetic.main.fragment_market.*
import ydk.location.LocationHelper
import ydk.navigation.Navigation

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
/**
 * Preference key read through SPUtils. When it is true, the guide observer is never registered and
 * showGuideIfNecessary stops before starting the guide.
 */
const val NEWER_GUIDE_LABEL = "market_guide1-5"

/**
 * A simple [Fragment] subclass.
 * Use the [MarketFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MarketFragment : BaseTabFragment<IMarketView, MarketPresent>(), IMarketView {

    /**
     * Scroll distance at which the header's filter tabs reach the sticky row placed at status bar
     * height plus 46dp; onTransChange enters filter mode once transDistance reaches it. The getter
     * computes it from header.FILTER_TABS_Y whenever the cached value is 0 or less, so header must
     * already exist.
     */
    private var location = 0
        get() {
            if (field <= 0) {
                field = header.FILTER_TABS_Y - STATUS_BAR_HEIGHT() - dp2px(46)
            }
            return field
        }
        set(value) {
            // While nothing is cached, any assignment stores the computed offset instead of the
            // given value. Once a value is cached, the given value is stored as is, so assigning 0
            // clears the cache and the next read recomputes it, e.g. a cached 520 followed by
            // location = 0 yields a fresh offset on the next get.
            field = if (field <= 0) {
                header.FILTER_TABS_Y - STATUS_BAR_HEIGHT() - dp2px(46)
            } else {
                value
            }
        }

    /**
     * the transparent distance of title bar
     */
    var transDistance = 0L

    /**
     * Inflated in onViewCreated; location, onTransChange and updateTabNotice all read it, so none
     * of them may run before that.
     */
    lateinit var header: MarketListHeader
    /**
     * True while the sticky iFilterTabs row is shown. Only onTransChange flips it, and
     * onPageInfoLoaded uses it to keep the list pinned under the filters after a reload.
     */
    var isFilterMode = false

    /**
     * Arrow mark of the tab whose options are open. It is rotated to 0 when opened and back to 180
     * when folded or replaced.
     */
    var expendedView: View? = null
    /**
     * True when the shown area is the device-located one. Refreshes and opened pages then use
     * locationArea and the coordinates; otherwise they use chooseArea.
     */
    var locationAvailable = false

    /**
     * Built by MarketLocationCallback. Its ids hold province and city codes joined by a comma, so
     * split(",")[1] is the city code used throughout this class.
     */
    var locationArea: Area? = null
    /**
     * Area picked in the location popup; set to null on falling back to the whole country.
     */
    private var chooseArea: Area? = null
    var longLat: LongLat? = null
    private var param1: String? = null
    private var param2: String? = null
    /**
     * True after a refresh that sent no city code. While it holds, refreshWithoutCityCode returns
     * early, and an empty first page does not request the city-switch popup.
     */
    private var showingWholeCountry = false

    /**
     * 新手引导是否已经展示过
     */
    private var guideShown = false

    /**
     * Set when the guide should start before HomeViewModel has reported step 100; the step 100
     * branch in initGuideObserver starts the guide and clears it.
     */
    private var guideToShowReady = false

    /**
     * Obtained from the activity's ViewModelProvider, so the instance is shared with everything
     * using that activity; activity!! requires the first access to happen while attached.
     */
    private val homeViewModel by lazy {
        ViewModelProvider(activity!!).get(HomeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    /**
     * 展示新手引导
     */
    fun showGuide() {
        // 遮罩区域滑动到引导位置
        rvMarketList.post {
            (rvMarketList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(1,
                STATUS_BAR_HEIGHT() + dp2px(86) + dp2px(100))
            // The jump above does not add its distance to transDistance through the scroll
            // listener, so it is set here to match: 100dp short of location, mirroring the extra
            // 100dp offset.
            transDistance = this@MarketFragment.location.toLong() - dp2px(100)
        }
        vGideZone.visibility = View.VISIBLE
        val markLayoutParams = vGideZone.layoutParams as FrameLayout.LayoutParams
        // Places the highlight zone 65dp above the top of the first shop item, which the jump
        // leaves at status bar height plus 186dp.
        markLayoutParams.topMargin = STATUS_BAR_HEIGHT() + dp2px(86) + dp2px(100) - dp2px(65)

        // A single guide page highlights vGideZone as a rectangle, shows the guide1_store layout
        // below it and closes on a tap anywhere. Removal hides the zone and posts step 103, which
        // this fragment's guide observer has no branch for.
        NewbieGuide.with(activity)
            .setLabel("market_guide2")
            .alwaysShow(true)
            .setOnGuideChangedListener(object : OnGuideChangedListener {
                override fun onRemoved(controller: Controller) {
                    vGideZone.visibility = View.GONE
                    homeViewModel.newerGuide.value = NewerGuide(103)
                }

                override fun onShowed(controller: Controller) {
                }
            }).addGuidePage(GuidePage.newInstance().apply {
                addHighLight(vGideZone, HighLight.Shape.RECTANGLE, 0,
                    RelativeGuide(R.layout.guide1_store, Gravity.BOTTOM))
                setEverywhereCancelable(true)
            })
            .build()
            .show()
    }

    /**
     * Marks the tab visible so scroll deltas count again, then requests a transparent status bar
     * through the shared model. It also restyles the title bar for the current transDistance and
     * re-posts any pending city-switch request.
     */
    override fun onAppear() {
        visibleToUser = true
        homeViewModel.barStatus.value = StatusBarStatus(true, true, Color.TRANSPARENT)
        Log.i(TAG, "market appear call------>>>>>")
        onTransChange()

        checkPendingCitySwitch()

        GrowingIOUtil.track("enter_market_page")
    }

    /**
     * While false, the first scroll listener snaps the list to the top and zeroes transDistance
     * instead of accumulating dy.
     */
    private var visibleToUser = false

    override fun onDisappear() {
        visibleToUser = false
        Log.i(TAG, "market disappear call------<<<<<<")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Top padding equal to the status bar height keeps the title bar content below the
        // transparent status bar requested in onAppear.
        clTitleBar.setPadding(dp2px(0), STATUS_BAR_HEIGHT(), dp2px(0), dp2px(0))
        // mutate gives this view its own drawable state, so the alpha changes here and in
        // onTransChange do not reach other users of the same drawable; the bar starts fully
        // transparent.
        val bg = clTitleBar.background.mutate()
        bg.alpha = 0

        val filterTabsParams = iFilterTabs.layoutParams as FrameLayout.LayoutParams
        // The sticky tabs sit directly below the 46dp title bar, and the options panel sits 40dp
        // further down at 86dp.
        filterTabsParams.topMargin = STATUS_BAR_HEIGHT() + dp2px(46)

        val filterOptionsParams = iFilterOptions.layoutParams as FrameLayout.LayoutParams
        filterOptionsParams.topMargin = STATUS_BAR_HEIGHT() + dp2px(86)

        // The refresh spinner starts at the bottom of the title bar and is pulled down to the
        // bottom of the tab row, so it is not drawn behind them.
        srRefreshBar.setProgressViewOffset(true,
            STATUS_BAR_HEIGHT() + dp2px(46),
            STATUS_BAR_HEIGHT() + dp2px(86))

        srRefreshBar.setOnRefreshListener(MarketRefreshListener(this))
        // Search receives the coordinates and the located city code in location mode, and
        // otherwise only the chosen city code. That code is null in whole-country mode because
        // chooseArea is cleared then.
        flSearchBar.setOnClickListener {
            val bundle = Bundle()
            if (locationAvailable) {
                bundle.putString("lng", longLat?.longitude?.toString() ?: "")
                bundle.putString("lat", longLat?.latitude?.toString() ?: "")
                bundle.putString("cityCode", locationArea?.ids?.split(",")?.get(1))
            } else {
                bundle.putString("cityCode", chooseArea?.ids?.split(",")?.get(1))
            }
            Navigation.openRNPage(context, "Search", bundle)
        }
        rvMarketList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val adapter = MarketListAdapter()
        // Inflated without a parent and added as the adapter's header view, so it scrolls with the
        // list above the shop items.
        header = layoutInflater.inflate(R.layout.adapter_market_list_header, null) as MarketListHeader
        // The first callback scrolls so the header tabs at y end up just under the title bar, then
        // opens that option type; e.g. y=900, transDistance=300, a 60px status bar and 46dp=138px
        // give dy=402. stopScroll runs first so an ongoing fling does not continue past the
        // scrollBy.
        header.setFilterActionListener({ y, optionType ->

            val dy = y - transDistance.toInt() - STATUS_BAR_HEIGHT() - dp2px(46)
            rvMarketList.stopScroll()
            rvMarketList.scrollBy(0, dy)

            toggleTabOptions(true, optionType)
        }, {
            // 重新计算筛选栏位置
            location = 0

        })
        // isAll opens the all-categories page. Otherwise a catPId of "0" marks a top-level
        // category, which is sent alone as catId; any other catPId is sent as catId with the
        // tapped id as subCatId. Location data is added the same way as for search.
        header.setOpenCatActionListener { isAll, catId, catPId, catName ->
            if (isAll) {
                // 所有分类页面
                val bundle = Bundle()
                if (locationAvailable) {
                    bundle.putString("lng", longLat?.longitude?.toString() ?: "")
                    bundle.putString("lat", longLat?.latitude?.toString() ?: "")
                    bundle.putString("cityCode", locationArea?.ids?.split(",")?.get(1))
                } else {
                    bundle.putString("cityCode", chooseArea?.ids?.split(",")?.get(1))
                }
                Navigation.openRNPage(context, "AllCatsScreen", bundle)
            } else {

                // 分类列表页面
                val bundle = Bundle()
                if ("0" == catPId) {
                    bundle.putString("catId", catId)
                } else {
                    bundle.putString("catId", catPId)
                    bundle.putString("subCatId", catId)
                }
                bundle.putString("catName", catName)
                if (locationAvailable) {
                    bundle.putString("lng", longLat?.longitude?.toString() ?: "")
                    bundle.putString("lat", longLat?.latitude?.toString() ?: "")
                    bundle.putString("cityCode", locationArea?.ids?.split(",")?.get(1))
                } else {
                    bundle.putString("cityCode", chooseArea?.ids?.split(",")?.get(1))
                }
                Navigation.openRNPage(context, "CategoryPage", bundle)
            }

        }
        // Banner taps are reported through the presenter, with null fields turned into empty
        // strings.
        header.openBannerCall = { data, kid ->
            mPresenter.reportClick(data.orEmpty(), kid.orEmpty())
        }
        adapter.addHeaderView(header)
        rvMarketList.adapter = adapter
        // The state view is the footer and starts one screen tall, so an empty or offline list
        // still shows it full screen; onPageInfoLoaded shrinks it as items arrive.
        stateView = layoutInflater.inflate(R.layout.view_state_for_rv, null) as ViewState4RV
        adapter.addFooterView(stateView)
        stateView?.layoutParams?.height = SCREEN_HEIGHT()
        // Retry from the state view reloads page info through the presenter without requesting
        // location again.
        stateView?.onRefreshCall = {
            mPresenter.reloadPageInfo()
        }


        // Shows the no-network state up front; requestLocation also stops early with a toast in
        // this case.
        if (!NetworkUtils.isConnected()) {
            stateView?.markNoNetwork()
        }
        adapter.setEnableLoadMore(true)
        adapter.setLoadMoreView(GlobalLoadMoreView())
        // Reaching the end calls refreshPageInfo(false), which asks the presenter for the next
        // page.
        adapter.setOnLoadMoreListener({
            refreshPageInfo(false)
        }, rvMarketList)
        // Data items are MarketEntity, and the tapped item's shop id is passed to the shop detail
        // page.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val entity = adapter.data[position] as MarketEntity
            // 跳转店铺详情
            val bundle = Bundle()
            bundle.putString("shopId", entity.info.kid)
            Navigation.openRNPage(context, "ShopDetailScreen", bundle)
        }

        // transDistance is the running sum of vertical scroll, which onTransChange uses for the
        // sticky tabs and the title bar alpha. While the tab is hidden, any scroll instead snaps
        // the list to the top and zeroes it.
        rvMarketList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (!visibleToUser) {
                    rvMarketList.stopScroll()
                    rvMarketList.scrollToPosition(0)
                    transDistance = 0
                    onTransChange()
                    return
                }
                transDistance += dy

                onTransChange()
            }
        })

        vDimMask.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Only ACTION_DOWN runs the block, which closes the panel and consumes the event.
                // Every other action returns false without running it, because && stops at the
                // first false.
                return event?.action == MotionEvent.ACTION_DOWN && run {
                    toggleTabOptions(false)
                    true
                }
            }
        })

        (iFilterOptions as MarketListFilterOptions).setFilterChangeListener({ filterType, kid, notice ->
            when (filterType) {
                // A category kid is either "parent,child" or a single id, which gets child "0";
                // e.g. "12,34" gives ("12", "34") and "12" gives ("12", "0").
                0 -> {
                    if (kid.contains(",")) {

                        mPresenter.onCatsFilterChange(kid.split(",")[0],
                            kid.split(",")[1])
                    } else {
                        mPresenter.onCatsFilterChange(kid, "0")
                    }
                }
                2 -> {
                    // kid must be an integer string here and in the delivery branch; toInt throws
                    // NumberFormatException otherwise.
                    mPresenter.onRadiusFilterChange(kid.toInt())
                }
                3 -> {
                    mPresenter.onDeliveryFilterChange(kid.toInt())
                }
            }
            // After any choice the panel closes, the chosen label goes on its tab, and tab
            // highlighting is rebuilt from the presenter's selected types.
            toggleTabOptions(false)
            updateTabNotice(filterType, notice)
            updateFilterOptions(mPresenter.getSelectedTypes())
        }, {
            // The second callback asks for the child categories of the given id, which arrive in
            // onCatsLoaded.
            mPresenter.loadCats(it)
        })
        // Tab type codes are 0 for categories, 2 for distance and 3 for delivery, the same codes
        // used by refreshOptions, updateTabNotice and the filter listener.
        iFilterTabs.findViewById<View>(R.id.tvCatsAll).setOnClickListener {
            toggleTabOptions(true, 0)
        }
        iFilterTabs.findViewById<View>(R.id.tvCatsDist).setOnClickListener {
            toggleTabOptions(true, 2)
        }
        iFilterTabs.findViewById<View>(R.id.tvCatsDelivery).setOnClickListener {
            toggleTabOptions(true, 3)
        }

        // The location observer and the address tap handler are set up before onViewPrepared
        // starts the first location request.
        prepareLocationObserver()
        onViewPrepared()

        // 监控滚动来自动切换回顶按钮状态
        // 当滚动位置不在顶部，并且滚动到一定距离之后：
        // - 设置状态到“返回顶部”（ReturnToTopUtil）
        // - 当滚动到顶部（上一次滚动小于某一定距离）后设置回原状态
        // - 如果当前点击了返回顶部按钮，则下一次滚动高度即被视为从顶部开始滚动，之前滚动的距离不应该累加
        rvMarketList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // y accumulates scroll separately from transDistance. The arrow shows at 0.6 screen
            // heights and hides at a quarter, leaving a gap so it does not flicker; with a 2000px
            // screen it turns on at y>=1200 and off at y<=500.
            private var y = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                y += dy
                if (y >= SCREEN_HEIGHT() * 0.6 && !ReturnToTopUtil.getArrowState(0) && !mIsScrollToTopByTapArrow) {
                    ReturnToTopUtil.notifyTabIconChange(0, true)
                }
                if (y <= SCREEN_HEIGHT() / 4 && ReturnToTopUtil.getArrowState(0) && !mIsScrollToTopByTapArrow) {
                    ReturnToTopUtil.notifyTabIconChange(0, false)
                }

                // The first onScrolled after an arrow tap, delivered for the jump to the top,
                // skips both checks, clears the flag and restarts y at 0.
                if (mIsScrollToTopByTapArrow) {
                    // 这里保证mIsScrollToTopByTapArrow状态的变换
                    mIsScrollToTopByTapArrow = false
                    y = 0
                }
            }
        })
        // On an arrow tap for tab 0, the list jumps to the top and transDistance is reset by hand,
        // since the jump is not accumulated from dy.
        ReturnToTopUtil.registerScrollToTopObserver(0, true) {
            mIsScrollToTopByTapArrow = true
            rvMarketList.scrollToPosition(0)
            transDistance = 0
            onTransChange()
        }
    }

    /**
     * Pull-to-refresh reloads categories, recommendations and banners. Without coordinates it
     * retries location, whose callback refreshes the list; otherwise it refreshes the first page
     * and keeps the current filters.
     */
    fun reloadPage() {
        mPresenter.loadCats()
        mPresenter.loadRecommendCats()
        mPresenter.loadBanners()
        if (longLat == null) {
            requestLocation()
        } else {
            refreshPageInfo(true, false, true)
        }
    }

    /**
     * Set by the arrow observer and cleared by the second scroll listener on its next call.
     */
    private var mIsScrollToTopByTapArrow = false

    /**
     * Registers the guide and city-switch observers, then starts location and the category and
     * banner loads. The shop list is not requested here; it is refreshed once location succeeds or
     * fails.
     */
    private fun onViewPrepared() {
        initGuideObserver()
        initWholeCountrySwitchObserver()
        requestLocation()
        mPresenter.loadCats()
        mPresenter.loadRecommendCats()
        mPresenter.loadBanners()
    }

    private fun prepareLocationObserver() {
        // Acts only on popup results: isToPop false with a result map holding ids and names.
        homeViewModel.locationPopStatus.observe(this, Observer {
            if (!it.isToPop && it.result != null) {

                val ids = it.result!!["ids"] as String
                val names = it.result!!["names"] as String
                // Removing every 0 and comma leaves nothing when all codes are zero. That case is
                // treated as no area chosen and switches to the whole country.
                val l = ids.replace("0","").replace(",","").length
                if (l == 0) {
                    // 不选择任何地址转换为全国
                    refreshWithoutCityCode()
                    return@Observer
                }
                // Location mode resumes only when the picked ids equal the located area's ids
                // exactly.
                locationAvailable = if (locationArea != null && ids == locationArea?.ids) true else false
                Log.i(TAG, "locationAvailable is $locationAvailable")
                chooseArea = Area(ids, names)
                chooseArea?.let {
                    val nameArr = it.names.split(",")
                    // The label is the second name, the city, with the character 市 removed; names
                    // therefore needs at least two comma-separated parts.
                    tvAddrName.text = nameArr[1].replace("市", "")
                }

                // Refreshes through refreshPageInfo(true), which also sets showingWholeCountry
                // back to false and resets the filters.
                onLocationChange()
            }
        })
        // Tapping the address posts a request to show the popup with the chosen and located ids;
        // the pick comes back through the observer above.
        tvAddrName.setOnClickListener {
            homeViewModel.locationPopStatus.value = LocationPopStatus(true, chooseArea?.ids, locationArea?.ids,
                null)
        }
    }


    /**
     * Offline, it shows a toast and returns, leaving the list as it is; otherwise
     * MarketLocationCallback reports back through the fragment.
     */
    private fun requestLocation() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("请打开网络并开启定位后刷新")
            return
        }
        LocationHelper.getInstance()
            .startLocation(activity, MarketLocationCallback(this))
    }

    /**
     * Called by MarketLocationCallback on failure; falls back to the whole-country list.
     */
    fun onLocationFailed() {
        refreshWithoutCityCode()
    }

    /**
     * 不传cityCode的刷新方式，包括没有选择城市或定位城市
     * [showingWholeCountry]此时其实是全国
     */
    private fun refreshWithoutCityCode() {
        // Repeated failures while already showing the whole country do nothing, so the list and
        // filters are not reset each time.
        if (showingWholeCountry) {
            return
        }
        showingWholeCountry = true
        locationAvailable = false
        chooseArea = null
        tvAddrName.text = "全国"
        (rvMarketList.adapter as MarketListAdapter).onLocationChange(locationAvailable)
        // asGlobal true sends no city code and keeps showingWholeCountry true for this refresh.
        refreshPageInfo(true, true)
    }

    /**
     * Tells the adapter whether location mode is on, then loads a fresh first page.
     */
    private fun onLocationChange() {
        (rvMarketList.adapter as MarketListAdapter).onLocationChange(locationAvailable)
        refreshPageInfo(true)
    }

    /**
     * 提醒切换地址的弹窗背上去了，页面恢复可见调一下
     */
    fun checkPendingCitySwitch() {
        // When a switch popup was requested but is not showing, the same status is posted again.
        // setValue notifies observers even for an equal value, so the host sees the request again
        // now that this tab is visible.
        homeViewModel.citySwitcher.value?.also {
            if (it.isToPop && !it.popShowing) {
                // 通知首页，更改状态，只通知一次
                homeViewModel.citySwitcher.value = CitySwitchStatus(true, false, null)

            }
        }
    }

    private fun initWholeCountrySwitchObserver() {
        homeViewModel.citySwitcher.observe(this, Observer {
            // A closed popup with result true means the user accepted showing the whole country.
            if (!it.isToPop && !it.popShowing && it.result == true) {
                // 点击切换城市
                refreshWithoutCityCode()
            }
        })
    }

    private fun showWholeCountrySwitchDialog() {
        // Requested when a city-specific first page comes back empty.
        homeViewModel.citySwitcher.value = CitySwitchStatus(true, false, null)
    }

    /**
     * Defaults asGlobal and ignoreFilter to false; with regenerateData false it only loads the
     * next page.
     */
    fun refreshPageInfo(regenerateData: Boolean) {
        refreshPageInfo(regenerateData, false, false)
    }

    fun refreshPageInfo(regenerateData: Boolean, asGlobal: Boolean) {
        refreshPageInfo(regenerateData, asGlobal, false)
    }

    /**
     * 刷新页面，[asGlobal]为true的时候，当成不传cityCode的情况
     */
    fun refreshPageInfo(regenerateData: Boolean, asGlobal: Boolean, ignoreFilter: Boolean) {
        // Without regenerateData it only asks for the next page. With it, it picks the city code,
        // requests a fresh first page and, unless ignoreFilter is set, resets the filter UI. Any
        // exception is caught and printed.
        try {
            if (regenerateData) {
                // Recorded before the request, so the empty-result check in onPageInfoLoaded sees
                // the mode of this refresh.
                showingWholeCountry = asGlobal
                var cityCode: String? = null
                if (!asGlobal) {
                    // The city code is the second part of the active area's ids. A null area, or
                    // ids without a comma, throws and is caught here, so null is sent; for
                    // example, after whole-country mode has cleared chooseArea, reloadPage
                    // refreshes with asGlobal false.
                    cityCode = try {
                        if (locationAvailable) {
                            locationArea!!.ids!!.split(',')[1]
                        } else {
                            chooseArea!!.ids!!.split(',')[1]
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
                // Coordinates are passed whenever known, together with locationAvailable.
                mPresenter.refreshPageInfo(locationAvailable, longLat?.longitude, longLat?.latitude,
                    cityCode, ignoreFilter)
                // The reset selects only the distance tab, labelled according to whether location
                // is on, then resets and closes the options panel and restores the category and
                // delivery labels.
                if (!ignoreFilter) {
                    // reset options
                    updateFilterOptions(listOf(2))
                    updateTabNotice(2,
                        if (locationAvailable) {
                            "距离最近"
                        } else {
                            "销量最高"
                        })
                    (iFilterOptions as MarketListFilterOptions).onResetOptions(locationAvailable)
                    toggleTabOptions(false)
                    updateTabNotice(0, "全部分类")
                    updateTabNotice(3, "配送方式")
                }
            } else {
                // Asks the presenter for the next page.
                mPresenter.loadPageInfo()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the panel for the given tab type; distance choices depend on locationAvailable, and
     * any other value, such as -1, changes nothing.
     */
    fun refreshOptions(optionType: Int) {
        when (optionType) {
            0 -> {
                (iFilterOptions as MarketListFilterOptions).showCatsOptions()
            }
            2 -> {
                (iFilterOptions as MarketListFilterOptions).showDistanceOptions(locationAvailable)
            }
            3 -> {
                (iFilterOptions as MarketListFilterOptions).showDeliveryOptions()
            }
        }
    }

    /**
     * Sets the sticky tab's label and mirrors it in the header's tab row; unknown types reach only
     * the header.
     */
    private fun updateTabNotice(optionType: Int, notice: String) {
        when (optionType) {
            0 -> {
                iFilterTabs.findViewById<TextView>(R.id.tvCatsAll).text = notice
            }
            2 -> {
                iFilterTabs.findViewById<TextView>(R.id.tvCatsDist).text = notice
            }
            3 -> {
                iFilterTabs.findViewById<TextView>(R.id.tvCatsDelivery).text = notice
            }
        }
        header.updateTabNotice(optionType, notice)
    }

    fun updateRotation(fold: Boolean) {
        updateRotation(fold, -1)
    }

    /**
     * fold turns the open arrow to 180. Otherwise the arrow for the given tab type opens through
     * toggleArrowView, and -1 does nothing.
     */
    fun updateRotation(fold: Boolean, optionType: Int) {
        if (fold) {
            expendedView?.rotation = 180f
        } else {
            when (optionType) {
                0 -> {
                    toggleArrowView(iFilterTabs.findViewById(R.id.tvCatsAllMark))
                }
                2 -> {
                    toggleArrowView(iFilterTabs.findViewById(R.id.tvCatsDistMark))
                }
                3 -> {
                    toggleArrowView(iFilterTabs.findViewById(R.id.tvCatsDeliveryMark))
                }
            }
        }
    }

    /**
     * Folds the previously open arrow when another tab opens, then records the new one as open.
     */
    private fun toggleArrowView(view: View) {
        if (expendedView != view) {
            expendedView?.rotation = 180f
        }
        view.rotation = 0f
        expendedView = view
    }

    /**
     * 当点击对应按钮的时候，转变按钮选中状态
     */
    private fun updateFilterOptions(types: List<Int>) {
        // ——待定——清除所有选中状态
        iFilterTabs.findViewById<View>(R.id.tvCatsDelivery).isSelected = false
        iFilterTabs.findViewById<View>(R.id.tvCatsDist).isSelected = false
        iFilterTabs.findViewById<View>(R.id.tvCatsAll).isSelected = false
        // 选中所有选中的按钮
        if (types.contains(0)) {
            iFilterTabs.findViewById<View>(R.id.tvCatsAll).isSelected = true
        }
        if (types.contains(2)) {
            iFilterTabs.findViewById<View>(R.id.tvCatsDist).isSelected = true
        }
        if (types.contains(3)) {
            iFilterTabs.findViewById<View>(R.id.tvCatsDelivery).isSelected = true
        }
        // The header receives the same types so its own tab row matches the sticky one; the arrow
        // marks are updated next.
        header.onFilterOptionsUpdate(types)
        updateFilterMarkOptions(types)
    }

    /**
     * Applies the same selection rule as updateFilterOptions to the arrow mark views and mirrors
     * it in the header.
     */
    private fun updateFilterMarkOptions(types: List<Int>) {
        // ——待定——清除所有选中状态
        iFilterTabs.findViewById<View>(R.id.tvCatsDeliveryMark).isSelected = false
        iFilterTabs.findViewById<View>(R.id.tvCatsDistMark).isSelected = false
        iFilterTabs.findViewById<View>(R.id.tvCatsAllMark).isSelected = false
        // 选中所有选中的按钮
        if (types.contains(0)) {
            iFilterTabs.findViewById<View>(R.id.tvCatsAllMark).isSelected = true
        }
        if (types.contains(2)) {
            iFilterTabs.findViewById<View>(R.id.tvCatsDistMark).isSelected = true
        }
        if (types.contains(3)) {
            iFilterTabs.findViewById<View>(R.id.tvCatsDeliveryMark).isSelected = true
        }
        header.onFilterOptionsMarkUpdate(types)
    }

    /**
     * Closes the panel at once, with no animation and only when the mask is showing; onTransChange
     * calls it on every scroll step.
     */
    fun hideTabOptionsQuick() {
        if (vDimMask.visibility != View.VISIBLE) {
            return
        }
        vDimMask.visibility = View.GONE
        iFilterOptions.visibility = View.GONE
        updateRotation(true)
    }

    fun toggleTabOptions(toShow: Boolean) {
        toggleTabOptions(toShow, -1)
    }

    /**
     * Showing while already open only switches the content and arrow, and hiding while closed does
     * nothing. Otherwise the mask toggles at once and the panel slides 175dp.
     */
    private fun toggleTabOptions(toShow: Boolean, optionType: Int) {
        if (toShow && vDimMask.visibility == View.VISIBLE) {
            refreshOptions(optionType)
            updateRotation(false, optionType)
            return
        }
        if (!toShow && vDimMask.visibility != View.VISIBLE) {
            return
        }
        vDimMask.visibility = if (toShow) View.VISIBLE else View.GONE

        val transY = dp2px(175) * 1f
        if (toShow) {
            // Slides in from 175dp above over 400ms, decelerating. Content and arrow are set at
            // animation start so the panel is filled as it appears.
            val animator = ObjectAnimator.ofFloat(iFilterOptions, "translationY", -transY, 0f)
            animator.setDuration(400)
            animator.setInterpolator(DecelerateInterpolator());
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    iFilterOptions.translationY = -transY
                    iFilterOptions.visibility = View.VISIBLE
                    refreshOptions(optionType)
                    updateRotation(false, optionType)
                }
            });
            animator.start();
        } else {
            // Slides up over 400ms, accelerating. The panel is hidden and its arrow folded only
            // when the animation ends, while the mask is already gone.
            val animator = ObjectAnimator.ofFloat(iFilterOptions, "translationY", 0f, - transY)
            animator.duration = 400
            animator.interpolator = AccelerateInterpolator()
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    iFilterOptions.visibility = View.GONE
                    updateRotation(true)
                }
            })
            animator.start()
        }


    }

    /**
     * Sets a fully transparent bar with light text; skips the work when alpha is already 0.
     */
    fun resetAlpTrans() {
        if (clTitleBar.background.alpha == 0) {
            return
        }
        val bg = clTitleBar.background.mutate()
        bg.alpha = 0

        val cAddrNameN = Color.parseColor("#ffffff")
        val cAddrNameM = Color.parseColor("#F6F7FB")
        val cAddrNameA = Color.parseColor("#F6F7FB")

        tvAddrName.setTextColor(cAddrNameN)
        tvAddrNameM.setTextColor(cAddrNameM)
        tvAddrNameA.setTextColor(cAddrNameA)
    }

    /**
     * Sets an opaque bar with dark address text and accent colours; skips the work when alpha is
     * already 255.
     */
    fun resetWhiTrans() {
        if (clTitleBar.background.alpha == 255) {
            return
        }
        val bg = clTitleBar.background.mutate()
        bg.alpha = 255

        val cAddrNameN = Color.parseColor("#000000")
        val cAddrNameM = Color.parseColor("#FF6830")
        val cAddrNameA = Color.parseColor("#B0B4BA")

        tvAddrName.setTextColor(cAddrNameN)
        tvAddrNameM.setTextColor(cAddrNameM)
        tvAddrNameA.setTextColor(cAddrNameA)
    }

    /**
     * Maps transDistance to the UI: the sticky tabs appear from location onward, and the title bar
     * goes from transparent to opaque over header.HEAD_BG_HEIGHT.
     */
    fun onTransChange() {

        if (transDistance >= location) {
            if (!isFilterMode) {
                // 需要切换显示 filter tabs
                iFilterTabs.visibility = View.VISIBLE
                isFilterMode = true
            }
        } else if (isFilterMode) {
            iFilterTabs.visibility = View.GONE
            isFilterMode = false
        }

        // Between the ends, alpha is 255 times the ratio, e.g. HEAD_BG_HEIGHT 500 and
        // transDistance 200 give 0.4 and alpha 102, and each text colour comes from
        // getCurrentColor with that ratio and its start and end colours. Below 0.1, or under 5px,
        // the bar stays transparent; above 0.9 it is opaque.
        if (transDistance <= header.HEAD_BG_HEIGHT) {
            if (transDistance < 5) {
                resetAlpTrans()
            } else {
                val percent = transDistance * 1f / (header.HEAD_BG_HEIGHT)
                if (percent < 0.1f) {
                    resetAlpTrans()
                } else if (percent > 0.9f) {
                    resetWhiTrans()
                } else {
                    val bg = clTitleBar.background.mutate()
                    bg.alpha = (255 * percent).toInt()

                    var cAddrNameN = Color.parseColor("#ffffff")
                    var cAddrNameM = Color.parseColor("#F6F7FB")
                    var cAddrNameA = Color.parseColor("#F6F7FB")
                    cAddrNameN = getCurrentColor(percent, cAddrNameN, Color.parseColor("#000000"))
                    cAddrNameM = getCurrentColor(percent, cAddrNameM, Color.parseColor("#FF6830"))
                    cAddrNameA = getCurrentColor(percent, cAddrNameA, Color.parseColor("#B0B4BA"))

                    tvAddrName.setTextColor(cAddrNameN)
                    tvAddrNameM.setTextColor(cAddrNameM)
                    tvAddrNameA.setTextColor(cAddrNameA)
                }
            }

        } else {
            // 标题栏完全不透明
            resetWhiTrans()
        }

        // Any scroll step closes an open options panel immediately.
        hideTabOptionsQuick()
    }

    override fun getThis(): IMarketView {
        return this
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_market
    }

    /**
     * Creates a new presenter on each call.
     */
    override fun getPresent(): MarketPresent {
        return MarketPresent()
    }

    /**
     * Footer showing the no-data and no-network states; its height pads short lists.
     */
    private var stateView: ViewState4RV? = null

    override fun onRecommendCatsLoaded(data: List<ShopCategoryVO>) {
        header.onCatsUpdate(data)
        // 分类加载成功后展示新手引导推荐分类那个点
        showGuideIfNecessary()
    }

    /**
     * Child categories for parentId go to the options panel, for example in answer to the loadCats
     * call from its listener.
     */
    override fun onCatsLoaded(parentId: String, data: PageList<ShopCategory>) {
        (iFilterOptions as MarketListFilterOptions).onCatsUpdate(parentId, data)
    }

    /**
     * regenerate replaces the list with the first page; otherwise the page is appended for load
     * more.
     */
    override fun onPageInfoLoaded(regenerate: Boolean, data: PageList<ShopSearchVO>) {
        if (regenerate) {
            val adapter = (rvMarketList.adapter as MarketListAdapter)
            val list = data.entities
            adapter.setNewData(list?.map { MarketEntity(it) })
            // An empty first page shows the no-data state and, unless the list is already
            // whole-country, asks the host for the city-switch popup.
            if (list == null || list.isEmpty()) {
                stateView?.markNoData()
                if (!showingWholeCountry) {
                    // 当前正在主动显示定位城市，无论任何理由，没有数据就弹框提示
                    showWholeCountrySwitchDialog()
                }
            } else {
                stateView?.hideMark()
            }
            // For fewer than 6 items, the footer fills the rest of the screen: screen height times
            // (6 - count) / 6, e.g. 1800px with 2 items gives 1200px.
            if (adapter.data.size < 6) {
                stateView?.layoutParams?.height = SCREEN_HEIGHT() * (6 - adapter.data.size)/6
            } else {
                stateView?.layoutParams?.height = 0
            }
            // In filter mode the list is scrolled after layout so the first shop sits under the
            // filters at status bar height plus 86dp, and transDistance is set to location to
            // match.
            if (isFilterMode) {
                // 数据加载完再滑动
                rvMarketList.post {
                    (rvMarketList.layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(1,
                            STATUS_BAR_HEIGHT() + dp2px(86))
                    transDistance = this@MarketFragment.location.toLong()
                }
            }
        } else {
            val adapter = (rvMarketList.adapter as MarketListAdapter)
            val list = data.entities
            if (list == null || list.isEmpty()) {
                // An empty next page ends load more; otherwise the items are appended, and the
                // footer collapses once there are 6 or more.
                adapter.loadMoreEnd()
            } else {
                adapter.addData(list.map { MarketEntity(it) })
                adapter.loadMoreComplete()
                if (adapter.data.size >= 6) {
                    stateView?.layoutParams?.height = 0
                }
            }
        }
    }

    /**
     * Banners go to the header together with their type code.
     */
    override fun onBannerLoaded(type: Int, data: List<BannerInfo>) {
        header.onBannerLoaded(type, data)
    }

    // 初始化新手引导观察者
    private fun initGuideObserver() {
        // A stored true means the guide was already shown, so the observer is not registered.
        if (SPUtils.getInstance().getBoolean(NEWER_GUIDE_LABEL, false)) {
            // 已经展示过新手引导
            return
        }
        // Step 100 starts a pending guide, step 101 lets the header show its part and hands it the
        // LiveData, and step 102 shows this fragment's own highlight; other steps are ignored.
        homeViewModel.newerGuide.observe(this, Observer { guide ->
            when (guide.step) {
                // 通知引导初始化结束，准备就绪
                100 -> {
                    if (guideToShowReady) {
                        toggleGuideShow()
                        guideToShowReady = false
                    }
                }
                // 开始展示引导，引导点击了下一步
                101 -> {
                    header.showGuide(activity as AppCompatActivity, homeViewModel.newerGuide)
                }
                // 进行点击引导
                102 -> {
                    showGuide()
                }
            }
        })
    }


    /**
     * 触发展示新手引导（并不一定展示哦，进入前会做一些判断）
     * 展示给header显示
     */
    fun showGuideIfNecessary() {
        // 是否已经展示过
        if (guideShown) {
            return
        }
        // 之前是否已经展示过
        guideShown = SPUtils.getInstance().getBoolean(NEWER_GUIDE_LABEL, false)
        // The stored flag is cached in guideShown, so later calls stop at the first check.
        if (guideShown) {
            return
        }
        // 如果当前已经准备好了开始接着走流程
        if (homeViewModel.newerGuide.value != null && homeViewModel.newerGuide.value!!.step == 100) {
            // Starts now if the host has already reported step 100; otherwise it leaves
            // guideToShowReady set for the step 100 observer.
            toggleGuideShow()
        } else {
            guideToShowReady = true
        }
    }

    /**
     * 走新手引导流程
     */
    private fun toggleGuideShow() {
        // 开始走引导流程，走动头部滚动到位，背遮罩
        homeViewModel.newerGuide.value = NewerGuide(101)

        // Set so that later category loads do not start the guide again.
        guideShown = true
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MarketFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MarketFragment().apply {
                // Parameters go into arguments so that onCreate can read them back, including
                // after recreation.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
