/*
 * Builds a list screen on a pull-to-refresh RecyclerView layout. initView looks up the refresh
 * widget and view stub, takes the inner RecyclerView and SwipeRefreshLayout from the widget, and
 * wires in the subclass adapter. The layout manager is chosen from mLayoutManagerType, so a
 * subclass must set that field before initView runs. Pulling down calls onRefreshData, and
 * reaching the end of the list calls onLoadMoreData only while mCanLoadMore is true. The fragment
 * registers itself as the BaseFragment ViewProvider, supplying its adapter and refresh layout.
 */
package com.valdaren.module_core.base.fragment

import android.view.ViewStub

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.valdaren.module_core.R
import com.valdaren.module_core.base.IBaseView
import com.valdaren.module_core.base.presenter.BasePresenter
import com.valdaren.module_core.common.extensions.gridLayoutManager
import com.valdaren.module_core.common.extensions.horizontalLinearLayoutManager
import com.valdaren.module_core.common.extensions.horizontalStaggeredManager
import com.valdaren.module_core.common.extensions.verticalLinearLayoutManager
import com.valdaren.module_core.common.extensions.verticalStaggeredManager
import com.valdaren.module_ui.RvLoadMoreView
import com.valdaren.module_ui.widget.refreshrv.SwipeRefreshRecyclerView

/**
 * Subclasses supply getAdapter, onRefreshData and onLoadMoreData, and keep the paging state in the
 * protected fields below.
 */
abstract class BaseRefreshFragment<V : IBaseView, P : BasePresenter<V>> : BaseFragment<V, P>(), BaseFragment.ViewProvider {

    protected lateinit var mRefreshRoot: SwipeRefreshRecyclerView
    protected lateinit var mRecyclerView: RecyclerView
    protected lateinit var mRefreshLayout: SwipeRefreshLayout
    protected lateinit var mViewStub: ViewStub

    /**
     * LayoutManager的类型
     */
    enum class LayoutManagerType {
        HORIZONTAL_LINEAR_LAYOUT_MANAGER,
        VERTICAL_LINEAR_LAYOUT_MANAGER,
        GRID_LAYOUT_MANAGER,
        HORIZONTAL_STAGGERED_GRID_LAYOUT_MANAGER,
        VERTICAL_STAGGERED_GRID_LAYOUT_MANAGER
    }


    /**
     * Read only once, in initView, so changing it afterwards does not replace the layout manager
     * of a list that is already set up.
     */
    protected var mLayoutManagerType = LayoutManagerType.VERTICAL_LINEAR_LAYOUT_MANAGER
    protected abstract fun getAdapter(): BaseQuickAdapter<*, *>
    private var mAdapter: BaseQuickAdapter<*, *>? = null
    /**
     * This class only initialises the paging values, with page numbering starting at 1 and 10
     * items per page.
     */
    protected var mCurrentPage = 1
    protected var mPageSize = 10;
    /**
     * Starts false, so load-more callbacks do nothing until a subclass sets it to true.
     */
    protected var mCanLoadMore = false

    override fun getLayoutRes(): Int {
        return R.layout.base_refresh_layout
    }

    override fun initView() {
        mRefreshRoot = mRootView.findViewById(R.id.base_refresh_rv)
        mViewStub = mRootView.findViewById(R.id.base_refresh_vs)
        mRecyclerView = mRefreshRoot.getRecyclerView()
        mRefreshLayout = mRefreshRoot.getSwipeRefreshLayout()
        mAdapter = getAdapter()
        mRecyclerView.layoutManager = when (mLayoutManagerType) {
            LayoutManagerType.VERTICAL_LINEAR_LAYOUT_MANAGER -> verticalLinearLayoutManager()
            LayoutManagerType.HORIZONTAL_LINEAR_LAYOUT_MANAGER -> horizontalLinearLayoutManager()
            // Grid and staggered managers take getSpanCount(), which is 2 unless overridden, while
            // linear managers ignore it.
            LayoutManagerType.GRID_LAYOUT_MANAGER -> gridLayoutManager(getSpanCount())
            LayoutManagerType.HORIZONTAL_STAGGERED_GRID_LAYOUT_MANAGER -> horizontalStaggeredManager(getSpanCount())
            LayoutManagerType.VERTICAL_STAGGERED_GRID_LAYOUT_MANAGER -> verticalStaggeredManager(getSpanCount())
        }

        mAdapter?.let {
            mRecyclerView.adapter = it
            // more data is only requested while paging is still allowed
            it.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                if (mCanLoadMore) {
                    onLoadMoreData()
                }
            }, mRecyclerView)
            it.setLoadMoreView(RvLoadMoreView())
            it.isUseEmpty(false)
        }

        mRefreshRoot.setOnRefreshListener {
            onRefreshData()
        }
        // Must come after mRefreshLayout is assigned, since refreshLayout() returns that lateinit
        // field.
        setViewProvider(this)

    }

    protected open fun getSpanCount() = 2

    protected abstract fun onLoadMoreData()
    protected abstract fun onRefreshData()

    /**
     * Calls getAdapter() again rather than returning the stored mAdapter.
     */
    override fun adapter(): Array<BaseQuickAdapter<*, *>> {
        return arrayOf(getAdapter())
    }

    override fun refreshLayout(): SwipeRefreshLayout {
        return mRefreshLayout
    }
}
