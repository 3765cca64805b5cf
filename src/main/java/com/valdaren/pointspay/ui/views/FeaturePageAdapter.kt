/*
 * Feeds a ViewPager from a fixed list of views, and each page's key object is the view itself.
 */
package com.valdaren.pointspay.ui.views

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages of the feature intro: the given views, one per position.
 */
class FeaturePageAdapter(private val pages: List<FeatureIntroPage>) : PagerAdapter() {

    override fun getCount() = pages.size

    /**
     * Comparing by identity works because instantiateItem returns the view itself.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
            pages[position].also { container.addView(it) }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Only detaches the view; the list keeps it, so it can be added again later.
        container.removeView(obj as View)
    }
}
