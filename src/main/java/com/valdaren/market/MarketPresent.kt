/*
 * Runs the shop market screen: it holds one mutable filter and a page counter, turns them into
 * shop search requests, and passes the results, recommended categories, category lists and banners
 * to the attached view. Each filter change calls the private refreshPageInfo, which resets paging,
 * may first show cached shops, then loads page one; loadPageInfo continues from the counter.
 * Recommended categories and top banners are shown from Hawk cache first and then replaced by
 * network data. Every subscription is passed to addSubscribe.
 */
package com.valdaren.market

import com.blankj.utilcode.util.NetworkUtils
import com.orhanobut.hawk.Hawk
import com.valdaren.api.entity.BannerInfo
import com.valdaren.api.entity.KidRequest
import com.valdaren.api.entity.PageList
import com.valdaren.api.entity.ShopCategoryVO
import com.valdaren.api.entity.ShopSearchMainDTO
import com.valdaren.api.entity.ShopSearchVO
import com.valdaren.api.provider.ProvideBusinessApiServer
import com.valdaren.api.provider.ProvideMarketApiServer
import com.valdaren.module_core.base.presenter.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MarketPresent : BasePresenter<IMarketView>() {

    /**
     * Number of the next page to request: set to 1 on refresh or reload and raised by one after
     * each successful page, so after the first page it is 2.
     */
    private var mpageNo = 1
    private val mpageSize = 10
    private fun loadDefaultParam() = FilterParams("0", "0", 0)

    /**
     * A single filter instance, created on first use, that every filter method mutates and every
     * search request copies.
     */
    private val filterParam by lazy {
        loadDefaultParam()
    }

    private val recommendCatsCacheKey = "recommend-cats-cache-key"
    private val bannersCacheKey = "banners-cache-key"

    /**
     * 根据已选项，获取需要显示的筛选项
     * 返回值 0 分类（已选分类时）  2 始终包含  3 配送方式（已选配送方式时）
     */
    fun getSelectedTypes(): List<Int> {
        // Type 2 is always first. For example, distributionType 1 with categoryId "5" gives [2, 3,
        // 0].
        return mutableListOf(2).apply {
            if (filterParam.distributionType != 0) {
                add(3)
            }
            if (filterParam.categoryId != "0") {
                add(0)
            }
        }
    }

    fun refreshPageInfo(locationAvailable: Boolean, longitude: Double?, latitude: Double?, cityCode: String?, keepParam: Boolean) {
        // With keepParam the current filter is reused unchanged, including any coordinates and
        // city set earlier.
        if (keepParam) {
            refreshPageInfo(filterParam)
        } else {
            filterParam.reset()
            filterParam.apply {
                if (locationAvailable) {
                    this.longitude = longitude
                    this.latitude = latitude
                    // Order type 1 is chosen only when location is available; otherwise it becomes
                    // 0, even if coordinates are passed.
                    orderByType = 1
                } else {
                    orderByType = 0
                }
                // A null or empty cityCode leaves the value present after reset() in place.
                if (!cityCode.isNullOrEmpty()) {
                    this.cityCode = cityCode
                }
            }
            refreshPageInfo(filterParam)
        }
    }


    fun onCatsFilterChange(categoryId: String, categoryIdChild: String) {
        filterParam.apply {
            this.categoryId = categoryId
            this.categoryIdChild = categoryIdChild
        }
        refreshPageInfo(filterParam)
    }

    fun onRadiusFilterChange(orderByType: Int) {
        filterParam.orderByType = orderByType
        refreshPageInfo(filterParam)
    }

    fun onDeliveryFilterChange(distributionType: Int) {
        filterParam.distributionType = distributionType
        refreshPageInfo(filterParam)
    }


    private fun refreshPageInfo(param: FilterParams) {
        // The counter is reset before the network check, so with no connection nothing is loaded
        // and loadPageInfo() will not page further.
        mpageNo = 1
        if (!NetworkUtils.isConnected()) {
            return
        }
        //先加载缓存
        try {
            // Cached shops are read and written only when param.isDefault() returns true, under
            // the key from getCacheKey(). A broken cache read is caught so that the network
            // request still runs.
            if (param.isDefault()) {
                val cache = Hawk.get<MutableList<ShopSearchVO>?>(param.getCacheKey())
                if (!cache.isNullOrEmpty()) {
                    // The cache is shown as a reload; the network result that follows replaces it.
                    mRealView?.onPageInfoLoaded(true, PageList(cache))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val search = param.run {
            ShopSearchMainDTO().apply {
                latitude = this@run.latitude
                longitude = this@run.longitude
                cityCode = this@run.cityCode
                categoryId = this@run.categoryId
                categoryIdChild = this@run.categoryIdChild
                distributionType = this@run.distributionType
                orderByType = this@run.orderByType
                pageNo = mpageNo
                pageSize = mpageSize
            }
        }

        val sub = ProvideMarketApiServer.provideShopsServer().mainSearch(search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Raised only on success, so a failed first page leaves the counter at 1 and
                    // loadPageInfo() stays blocked.
                    mpageNo++
                    mRealView?.onPageInfoLoaded(true, it.data)
                    //缓存最新数据
                    if (param.isDefault() && !it.data.entities.isNullOrEmpty()) {
                        Hawk.put(param.getCacheKey(), it.data.entities)
                    }
                }, {
                    it.printStackTrace()
                    mRealView?.showError(it)
                })
        addSubscribe(sub)
    }


    /**
     * Loads page one as a reload, with no network check and no cache read.
     */
    fun reloadPageInfo() {
        try {
            mpageNo = 1
            loadPageInfo(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadPageInfo() {
        // Ignores paging requests until a first page has loaded since the last reset.
        if (mpageNo <= 1) return
        loadPageInfo(false)
    }

    fun loadPageInfo(reload: Boolean) {
        // Builds the same request as refreshPageInfo, but from the shared filter and the current
        // counter.
        val search = filterParam.run {
            ShopSearchMainDTO().apply {
                latitude = this@run.latitude
                longitude = this@run.longitude
                cityCode = this@run.cityCode
                categoryId = this@run.categoryId
                categoryIdChild = this@run.categoryIdChild
                distributionType = this@run.distributionType
                orderByType = this@run.orderByType
                pageNo = mpageNo
                pageSize = mpageSize
            }
        }
        val sub = ProvideMarketApiServer.provideShopsServer().mainSearch(search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mpageNo++
                    mRealView?.onPageInfoLoaded(reload, it.data)
                }, {
                    it.printStackTrace()
                    mRealView?.showError(it)
                })
        addSubscribe(sub)
    }

    fun loadRecommendCats() {
        try {
            // Cached categories are shown first if present; network errors only print, so the
            // cached list stays on screen.
            val cache = Hawk.get<MutableList<ShopCategoryVO>?>(recommendCatsCacheKey)
            if (!cache.isNullOrEmpty()) {
                mRealView?.onRecommendCatsLoaded(cache)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val sub = ProvideMarketApiServer.provideShopCategorysServer()
                .main()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mRealView?.onRecommendCatsLoaded(it.data)
                    //缓存最新数据
                    if (!it.data.isNullOrEmpty()) {
                        Hawk.put(recommendCatsCacheKey, it.data)
                    }
                }, {
                    it.printStackTrace()
                })
        addSubscribe(sub)
    }

    fun loadCats() {
        // Uses "0" as the default parentId.
        loadCats("0")
    }

    fun loadCats(catId: String) {
        // Asks for up to 1000 children of catId in one page. catId is passed back to the view so
        // that it can tell which parent the list belongs to.
        val param = mutableMapOf<String, Any>(
                "pageNo" to 1,
                "pageSize" to 1000,
                "parentId" to catId)
        val sub = ProvideMarketApiServer.provideShopCategorysServer().listPage(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mRealView?.onCatsLoaded(catId, it.data)
                }, {
                    it.printStackTrace()
                })
        addSubscribe(sub)
    }

    fun reportClick(data: String, kid: String) {
        // Has no scheduler calls, and both handlers are empty, so the result and any error are
        // ignored.
        val sub = ProvideBusinessApiServer.provideBannerInfosServer().click(KidRequest(data, kid))
                .subscribe({

                }, {

                })
        addSubscribe(sub)
    }


    fun loadBanners() {
        loadBanners(BANNER_TOP)
        loadBanners(BANNER_SECOND)
    }

    fun loadBanners(position: Int) {
        // Only the top banner is shown from cache first, but every position writes its cache under
        // a key that ends with "-position".
        if (position == BANNER_TOP) {
            //先找缓存
            try {
                val cache = Hawk.get<MutableList<BannerInfo>?>("$bannersCacheKey-$position")
                if (!cache.isNullOrEmpty()) {
                    mRealView?.onBannerLoaded(position, cache)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val param = mutableMapOf<String, Any>(
                "position" to position)
        val sub = ProvideBusinessApiServer.provideBannerInfosServer().listByPosition(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The view gets the network list even when it is empty, which can replace
                    // cached banners already shown.
                    mRealView?.onBannerLoaded(position, it.data)
                    //缓存更新数据
                    if (!it.data.isNullOrEmpty()) {
                        Hawk.put("$bannersCacheKey-$position", it.data)
                    }
                }, {
                    it.printStackTrace()
                })
        addSubscribe(sub)
    }

}
