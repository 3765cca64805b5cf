package com.valdaren.market

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class MarketRefreshListener(private val fragment: MarketFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.reloadPage()
        // The spinner is hidden after a fixed 1000 ms, whether or not the reload has finished,
        // unless the view is gone by then.
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.srRefreshBar)
            .postDelayed(
                {
                    fragment.view?.findViewById<SwipeRefreshLayout>(R.id.srRefreshBar)?.isRefreshing =
                        false
                },
                1000
            )
    }
}
