/*
 * Sets up a three-page feature introduction inside an inflated ConstraintLayout. Once its XML
 * children exist, it builds the pages and hands them to the ViewPager through FeaturePageAdapter.
 * It then drives a circle indicator from the pager's scroll callbacks. The end button reports
 * completion through onIntroDone and is shown only while the last page is selected, so the layout
 * must contain tvEndIntro, vpFeaturePage and miIndic.
 */
package com.valdaren.pointspay.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.valdaren.module_core.common.extensions.inflate
import com.valdaren.module_ui.widget.magic_indicator.MagicIndicator
import com.valdaren.module_ui.widget.magic_indicator.buildins.circlenavigator.FilledCircleNavigator
import com.valdaren.pointspay.R

class NewFeatureIntro: ConstraintLayout {

    constructor(context:Context):super(context)

    constructor(context: Context,attr:AttributeSet):super(context,attr)
    constructor(context: Context,attr:AttributeSet,defStyle:Int):super(context,attr,defStyle)

    val pages = arrayListOf<FeatureIntroPage>()

    /**
     * Runs after the XML children are attached, which is why the lookups happen here and not in
     * the constructors. A child id missing from the layout fails on the first call made on it.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<TextView>(R.id.tvEndIntro).setOnClickListener {
            onIntroDone?.invoke()
        }
        // Each page is inflated with no parent and tagged with its position, giving pageIndex 0, 1
        // and 2. They must be in the list before the adapter and the indicator read pages.size.
        pages.add((inflate(R.layout.new_feature_page, null, false) as FeatureIntroPage).apply { pageIndex = 0 })
        pages.add((inflate(R.layout.new_feature_page, null, false) as FeatureIntroPage).apply { pageIndex = 1 })
        pages.add((inflate(R.layout.new_feature_page, null, false) as FeatureIntroPage).apply { pageIndex = 2 })
        findViewById<ViewPager>(R.id.vpFeaturePage).adapter = FeaturePageAdapter(pages)
        findViewById<MagicIndicator>(R.id.miIndic).apply {
            navigator = FilledCircleNavigator(context).apply {
                // Matches the dot count to the page list, which is 3 here.
                circleCount = pages.size
                isFollowTouch = true
                setCircleColor(Color.parseColor("#FD602E"), Color.parseColor("#88FD602E"))
            }
        }
        findViewById<ViewPager>(R.id.vpFeaturePage).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                findViewById<MagicIndicator>(R.id.miIndic).onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Until a page is first selected, tvEndIntro keeps whatever visibility the layout
            // gives it. With 3 pages it becomes visible only at position 2.
            override fun onPageSelected(position: Int) {
                findViewById<MagicIndicator>(R.id.miIndic).onPageSelected(position)
                // the end button is only shown on the last page
                findViewById<TextView>(R.id.tvEndIntro).visibility = if (position==pages.size-1) View.VISIBLE else View.GONE

            }

            override fun onPageScrollStateChanged(state: Int) {
                findViewById<MagicIndicator>(R.id.miIndic).onPageScrollStateChanged(state)

            }
        })
    }
    /**
     * Invoked on each tap of tvEndIntro. If left null, the tap does nothing.
     */
    var onIntroDone:(()->Unit)? = null


}
