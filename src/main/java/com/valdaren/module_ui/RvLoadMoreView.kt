package com.valdaren.module_ui

import com.chad.library.adapter.base.loadmore.LoadMoreView

/** Plain load-more footer of a RecyclerView list. */
class RvLoadMoreView : LoadMoreView() {
    override fun getLayoutId() = R.layout.rv_load_more_view
    override fun getLoadingViewId() = R.id.load_more_loading_view
    override fun getLoadFailViewId() = R.id.load_more_load_fail_view
    override fun getLoadEndViewId() = R.id.load_more_load_end_view
}
