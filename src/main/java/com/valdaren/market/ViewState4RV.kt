/*
 * A FrameLayout that shows a spinner, a "no data" state or a "network error" state, or hides them
 * all. Each call looks up its children by id, so a layout holding pbLoading, clStateZone,
 * ivStateIcon and tvStateLabel must already be inflated into it. Both error states make the state
 * zone call onRefreshCall when clicked.
 */
package com.valdaren.market

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

class ViewState4RV : FrameLayout {

    /**
     * This is read at click time, so a callback set after markNoData or markNoNetwork is still
     * used; when it is null, a click does nothing.
     */
    var onRefreshCall: (() -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun markNoData() {
        findViewById<ProgressBar>(R.id.pbLoading).visibility = GONE
        findViewById<LinearLayout>(R.id.clStateZone).visibility = VISIBLE
        findViewById<ImageView>(R.id.ivStateIcon).setImageResource(R.mipmap.wushuju)
        findViewById<TextView>(R.id.tvStateLabel).text = "暂无数据"
        // Each call replaces the previous click listener rather than adding another one.
        findViewById<LinearLayout>(R.id.clStateZone).setOnClickListener {
            onRefreshCall?.invoke()
        }
    }

    fun markNoNetwork() {
        findViewById<ProgressBar>(R.id.pbLoading).visibility = GONE
        findViewById<LinearLayout>(R.id.clStateZone).visibility = VISIBLE
        findViewById<ImageView>(R.id.ivStateIcon).setImageResource(R.mipmap.wangluoyichang)
        findViewById<TextView>(R.id.tvStateLabel).text = "网络异常"
        findViewById<LinearLayout>(R.id.clStateZone).setOnClickListener {
            onRefreshCall?.invoke()
        }
    }

    /**
     * Both parts end up GONE, leaving only the content behind this view.
     */
    fun hideMark() {
        findViewById<ProgressBar>(R.id.pbLoading).visibility = GONE
        findViewById<LinearLayout>(R.id.clStateZone).visibility = GONE
    }

}
