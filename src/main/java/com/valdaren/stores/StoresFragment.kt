/*
 * Shows a paged list of stores under a header bar, with a category filter panel that slides down
 * beneath a dimming mask. The fragment passes user actions to StoresPresent, which answers through
 * onCatsLoaded and onPageInfoLoaded. Pages are either replaced (reload) or appended (load more) in
 * StoreListAdapter. A footer ViewState4RV serves as the empty or no-network indicator: it is shown
 * by giving it half the screen height and hidden by giving it zero height. The mask's visibility
 * is the only record of whether the filter panel is open.
 */
package com.valdaren.stores

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jacob.baselib.BaseTabFragment
import com.valdaren.api.entity.PageList
import com.valdaren.api.entity.ShopCategory
import com.valdaren.api.entity.ShopSearchVO
import com.valdaren.market.MarketEntity
import com.valdaren.market.MarketListFilterOptions
import com.valdaren.market.ViewState4RV
import com.valdaren.module_core.model.HomeViewModel
import com.valdaren.module_core.model.StatusBarStatus
import com.valdaren.module_ui.GlobalLoadMoreView
import com.valdaren.module_ui.utils.GrowingIOUtil
import com.valdaren.module_ui.utils.extensions.dp2px
import com.valdaren.module_ui.utils.extensions.SCREEN_HEIGHT
import com.valdaren.module_ui.utils.extensions.STATUS_BAR_HEIGHT

import kotlinx.android.synthetic.main.fragment_stores.*

import ydk.navigation.Navigation

/**
 * 好店列表界面
 */
class StoresFragment : BaseTabFragment<IStoresView, StoresPresent>(), IStoresView {
    companion object {
        @JvmStatic
        fun newInstance() = StoresFragment()
    }

    override fun getLayoutRes() = R.layout.fragment_stores

    override fun getPresent() = StoresPresent()

    override fun getThis(): IStoresView = this

    /**
     * Fetches the HomeViewModel scoped to the host activity, so the status-bar style is set on
     * state the activity shares. If the fragment is detached, activity is null and the update is
     * skipped.
     */
    override fun onAppear() {
        val homeViewModel: HomeViewModel? = activity?.run {
            ViewModelProvider(this)[HomeViewModel::class.java]
        }
        homeViewModel?.barStatus?.value = StatusBarStatus(true, true, Color.WHITE)
        GrowingIOUtil.track("enter_fortune_page")
    }

    override fun onDisappear() {
    }

    /**
     * Footer view added to the adapter. It stays null until onViewCreated inflates it, so every
     * use goes through a safe call.
     */
    private var stateView: ViewState4RV? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        clHeadBar.setPadding(dp2px(0), STATUS_BAR_HEIGHT(), dp2px(0), dp2px(0))
        srlStoreRefreshBar.setProgressViewOffset(true, 0, dp2px(46))
        srlStoreRefreshBar.setOnRefreshListener {
            mPresenter.reloadPageInfo()
            // The refresh spinner is cleared after a fixed 1000 ms, whether or not the reload has
            // finished.
            srlStoreRefreshBar.postDelayed({
                srlStoreRefreshBar.isRefreshing = false
            }, 1000)
        }

        rvStoreList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val adapter = StoreListAdapter()
        rvStoreList.adapter = adapter
        stateView = layoutInflater.inflate(com.valdaren.market.R.layout.view_state_for_rv, null) as ViewState4RV
        adapter.addFooterView(stateView)
        stateView?.onRefreshCall = {
            mPresenter.reloadPageInfo()
        }
        // Initial footer state: with no network it is shown at half the screen height with the
        // no-network mark. Otherwise it starts collapsed at zero height. The safe call on
        // layoutParams leaves the height unchanged if the view has none.
        if (!NetworkUtils.isConnected()) {
            stateView?.layoutParams?.height = SCREEN_HEIGHT() / 2
            stateView?.markNoNetwork()
        } else {
            stateView?.layoutParams?.height = 0
        }
        //上拉加载更多
        adapter.setEnableLoadMore(true)
        adapter.setLoadMoreView(GlobalLoadMoreView())
        // Reaching the list end calls refreshPageInfo(false), which asks the presenter for the
        // next page instead of a reload.
        adapter.setOnLoadMoreListener({
            refreshPageInfo(false)
        }, rvStoreList)
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val pageParam = Bundle().apply {
                    // The clicked position indexes adapter.data, whose items are assumed to be
                    // MarketEntity. Their info.kid is passed to the detail screen as "shopId".
                    putString("shopId", (adapter.data[position] as MarketEntity).info.kid)
                }
                Navigation.openRNPage(context, "ShopDetailScreen", pageParam)
            }
        }
        //搜索栏
        flSearchBar.setOnClickListener {
            Navigation.openRNPage(context, "Search", Bundle().apply { putBoolean("showAddr", true) })
        }
        //下拉选项
        vDimMask.setOnTouchListener { v, event ->
            if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                toggleTabOptions(false)
                true
            } else false
        }
        //顶部切换标签
        tvCatsLabel.setOnClickListener {
            // The mask's visibility doubles as the open or closed state, so the same label opens
            // or closes the panel.
            if (vDimMask.visibility != View.VISIBLE) {
                toggleTabOptions(true)
            } else {
                toggleTabOptions(false)
            }
        }
        (iFilterOptions as MarketListFilterOptions).setFilterChangeListener({ type, value, label ->
            when (type) {
                // Type 0 is the category filter. A value containing a comma is split into its
                // first two parts, so "12,34" gives ("12", "34"). A value without a comma gives
                // (value, "0").
                0 -> {
                    if (value.contains(",")) {
                        mPresenter.onCatsFilterChange(value.split(",")[0], value.split(",")[1])
                    } else {
                        mPresenter.onCatsFilterChange(value, "0")
                    }
                    //关闭筛选项弹窗
                    toggleTabOptions(false)
                    tvCatsLabel.text = label
                    // The label and arrow are highlighted only when the presenter reports a filter
                    // other than all categories.
                    tvCatsLabel.isSelected = !mPresenter.isAllCatFilter()
                    vCatsArrow.isSelected = !mPresenter.isAllCatFilter()
                }
            }
        }, {
            // The second callback asks the presenter for the categories under the given id. The
            // result returns through onCatsLoaded.
            mPresenter.loadCats(it)
        })
        onViewPrepared()
    }

    /**
     * Categories are requested first, then the first page is loaded with a full refresh.
     */
    private fun onViewPrepared() {
        mPresenter.loadCats()
        refreshPageInfo(refresh = true)
    }

    fun reloadPage() {
        refreshPageInfo(refresh = true)
    }

    /**
     * With refresh true, the presenter reloads from the start and the filter label returns to its
     * default text and unselected state. With false, only the next page is requested.
     */
    fun refreshPageInfo(refresh: Boolean) {
        if (refresh) {
            //筛选项UI状态重置
            mPresenter.refreshPageInfo()
            tvCatsLabel.text = "全部分类"
            tvCatsLabel.isSelected = false
            vCatsArrow.isSelected = false
        } else {
            mPresenter.loadPageInfo()
        }
    }

    private fun toggleTabOptions(toShow: Boolean) {
        // Returns early when the panel is already in the requested state, so repeated calls do not
        // restart an animation.
        if (toShow && vDimMask.visibility == View.VISIBLE || !toShow && vDimMask.visibility != View.VISIBLE) {
            return
        }
        //变暗效果Mask
        vDimMask.visibility = if (toShow) View.VISIBLE else View.GONE
        //展开效果Options
        val transY = dp2px(175) * 1f
        if (toShow) {
            val showAnim = ObjectAnimator.ofFloat(iFilterOptions, "translationY", -transY, 0f)
            with(showAnim) {
                duration = 400
                interpolator = DecelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    // On start, the panel is placed off-screen and made visible before the first
                    // frame. It is then given fresh category options, and the arrow is set to
                    // rotation 0.
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        iFilterOptions.translationY = -transY
                        iFilterOptions.visibility = View.VISIBLE
                        refreshOptions()
                        updateRotation(false)
                    }
                })
                start()
            }
        } else {
            val hideAnim = ObjectAnimator.ofFloat(iFilterOptions, "translationY", 0f, -transY)
            with(hideAnim) {
                duration = 400
                interpolator = AccelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    // The panel is set to GONE only after the slide ends, so the slide stays
                    // visible. The mask, however, was already hidden at the start. The arrow is
                    // then set back to 180.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        iFilterOptions.visibility = View.GONE
                        updateRotation(true)
                    }
                })
                start()
            }
        }
    }

    fun refreshOptions() {
        (iFilterOptions as MarketListFilterOptions).showCatsOptions()
    }

    fun updateRotation(foldUp: Boolean) {
        vCatsArrow.rotation = if (foldUp) 180f else 0f
    }

    /**
     * Passes categories to the filter view keyed by parentId, which is the id the presenter was
     * asked to load.
     */
    override fun onCatsLoaded(parentId: String, data: PageList<ShopCategory>) {
        (iFilterOptions as MarketListFilterOptions).onCatsUpdate(parentId, data)
    }

    /**
     * For a load-more result, an empty page calls loadMoreEnd so no further pages are requested. A
     * non-empty page is appended and the load-more state completes. The method then returns
     * without touching the footer.
     */
    override fun onPageInfoLoaded(reload: Boolean, data: PageList<ShopSearchVO>) {
        if (!reload) {
            if (data.entities.isNullOrEmpty()) {
                Log.i(TAG, "onPageInfoLoaded with no data")
                (rvStoreList.adapter as StoreListAdapter).loadMoreEnd()
            } else {
                (rvStoreList.adapter as StoreListAdapter).addData(data.entities!!.map {
                    MarketEntity(it)
                })
                (rvStoreList.adapter as StoreListAdapter).loadMoreComplete()
            }
            return
        }
        (rvStoreList.adapter as StoreListAdapter).setNewData(data.entities?.map { MarketEntity(it) })
        if (data.entities.isNullOrEmpty()) {
            stateView?.markNoData()
        } else {
            stateView?.hideMark()
        }
        // Footer height follows the adapter's item count. When the list is empty, the footer takes
        // half the screen so its mark is visible; otherwise it collapses to zero.
        if ((rvStoreList.adapter as StoreListAdapter).data.size <= 0) {
            stateView?.layoutParams?.height = SCREEN_HEIGHT() / 2
        } else {
            stateView?.layoutParams?.height = 0
        }
    }
}
