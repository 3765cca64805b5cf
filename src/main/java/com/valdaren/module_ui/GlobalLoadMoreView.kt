package com.valdaren.module_ui

import com.chad.library.adapter.base.loadmore.LoadMoreView

/** Load-more footer of the lists (market, stores, search, refresh lists). */
class GlobalLoadMoreView : LoadMoreView() {
    override fun getLayoutId() = R.layout.global_load_more_view
    override fun getLoadingViewId() = R.id.load_more_loading_view
    override fun getLoadFailViewId() = R.id.load_more_load_fail_view
    override fun getLoadEndViewId() = R.id.load_more_load_end_view
}
