/*
 * Drives the stores screen: loads store pages and category lists through RxJava requests and hands
 * results to the attached view. One FilterParams and one page counter are shared by all store
 * requests. A refresh or filter change resets the counter to 1, each success advances it, and
 * load-more is refused until a first page has arrived. For categoryId "0" the last fetched
 * non-empty first page is kept in Hawk and shown before the network answer.
 */
package com.valdaren.stores

import com.orhanobut.hawk.Hawk
import com.valdaren.api.entity.PageList
import com.valdaren.api.entity.ShopSearchMainDTO
import com.valdaren.api.entity.ShopSearchVO
import com.valdaren.api.provider.ProvideMarketApiServer
import com.valdaren.market.FilterParams
import com.valdaren.module_core.base.presenter.BasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StoresPresent : BasePresenter<IStoresView>() {

    /**
     * Next page to request; 1 means nothing has loaded since the last reset.
     */
    private var mpageNo = 1

    private val mpageSize = 10

    /**
     * Created on first use and changed in place by each filter call, so later page loads reuse the
     * latest filters.
     */
    private val filterParam by lazy { loadDefaultParam() }

    private fun loadDefaultParam(): FilterParams {

        return FilterParams("0", "0", 0)
    }

    private val storesCacheKey = "stores-default-cache-key"

    fun refreshPageInfo() {

        // reset() runs first and orderByType is then set to 0, so a plain refresh always uses
        // order type 0.
        filterParam.reset()
        filterParam.orderByType = 0
        refreshPageInfo(filterParam)
    }

    /**
     * Only the category ids change; distribution type and order type carry over from earlier
     * calls.
     */
    fun onCatsFilterChange(categoryId: String, categoryIdChild: String) {

        filterParam.categoryId = categoryId
        filterParam.categoryIdChild = categoryIdChild
        refreshPageInfo(filterParam)
    }

    fun isAllCatFilter(): Boolean {

        return filterParam.categoryId == "0"
    }

    private fun refreshPageInfo(param: FilterParams) {

        mpageNo = 1
        try {
            if (param.categoryId == "0") {
                // Hawk returns null for a missing key; any exception here is printed and ignored
                // so the network request still runs.
                var caches = Hawk.get<List<ShopSearchVO>>(storesCacheKey)
                if (!caches.isNullOrEmpty()) {
                    // Cached rows go out as a reload, and the network result below replaces them,
                    // again with reload true.
                    mRealView?.onPageInfoLoaded(true, PageList(entities = caches))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val disposable = ProvideMarketApiServer.provideShopsServer()
                .mainSearch(ShopSearchMainDTO().apply {
                    categoryId = param.categoryId
                    categoryIdChild = param.categoryIdChild
                    distributionType = param.distributionType
                    orderByType = param.orderByType
                    pageNo = mpageNo
                    pageSize = mpageSize
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    mpageNo++
                    mRealView?.onPageInfoLoaded(true, it.data)
                    if (param.categoryId == "0") {
                        // Empty results never overwrite the cache, so the last non-empty first
                        // page is kept.
                        if (!it.data.entities.isNullOrEmpty()) {
                            Hawk.put(storesCacheKey, it.data.entities)
                        }
                    }
                }, { it.printStackTrace(); mRealView?.showError(it) })
        addSubscribe(disposable)
    }

    fun reloadPageInfo() {

        // Unlike refreshPageInfo, this skips the cache and keeps every current filter.
        mpageNo = 1
        loadPageInfo(true)
    }

    fun loadPageInfo() {

        // Right after a refresh mpageNo stays 1 until the first response raises it to 2, so an
        // early load-more does nothing.
        if (mpageNo <= 1) {
            return
        }
        loadPageInfo(false)
    }

    fun loadPageInfo(reload: Boolean) {

        val disposable = ProvideMarketApiServer.provideShopsServer()
                .mainSearch(ShopSearchMainDTO().apply {
                    categoryId = filterParam.categoryId
                    categoryIdChild = filterParam.categoryIdChild
                    distributionType = filterParam.distributionType
                    orderByType = filterParam.orderByType
                    pageNo = mpageNo
                    pageSize = mpageSize
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    mpageNo++
                    mRealView?.onPageInfoLoaded(reload, it.data)
                }, { it.printStackTrace(); mRealView?.showError(it) })
        addSubscribe(disposable)
    }

    fun loadCats() {

        loadCats("0")
    }

    fun loadCats(catId: String) {

        val disposable = ProvideMarketApiServer.provideShopCategorysServer()
                .listPage(mutableMapOf("pageNo" to 1, "pageSize" to 1000, "parentId" to catId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    mRealView?.onCatsLoaded(catId, it.data)
                }, { it.printStackTrace() })
        addSubscribe(disposable)
    }
}
