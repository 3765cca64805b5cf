package com.valdaren.module_ui

/** Load-more footer of a plain RecyclerView list: the same footer as the market and store lists. */
typealias RvLoadMoreView = GlobalLoadMoreView
