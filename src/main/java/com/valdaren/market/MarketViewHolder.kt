/*
 * Holds the views of one market list row, each looked up by id only on first access and then
 * reused, so an adapter can fill the row without repeated findViewById calls.
 */
package com.valdaren.market

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView

open class MarketViewHolder(view: View) : BaseViewHolder(view) {

    val sdLogo: SimpleDraweeView by lazy { view.findViewById<SimpleDraweeView>(R.id.sdLogo) }
    val tvTitle: TextView by lazy { view.findViewById<TextView>(R.id.tvTitle) }
    val tvComment: TextView by lazy { view.findViewById<TextView>(R.id.tvComment) }
    val tvClass: TextView by lazy { view.findViewById<TextView>(R.id.tvClass) }
    val tvSales: TextView by lazy { view.findViewById<TextView>(R.id.tvSales) }
    val tvDistant: TextView by lazy { view.findViewById<TextView>(R.id.tvDistant) }
    val tvLocat: TextView by lazy { view.findViewById<TextView>(R.id.tvLocat) }
    /**
     * These three are typed as plain View, so callers can change visibility or layout but need a
     * cast for anything type-specific.
     */
    val tvLocatMark: View by lazy { view.findViewById<View>(R.id.tvLocatMark) }
    val tvTagTrans: View by lazy { view.findViewById<View>(R.id.tvTagTrans) }
    val tvTagTake: View by lazy { view.findViewById<View>(R.id.tvTagTake) }
    val tvOffline: TextView by lazy { view.findViewById<TextView>(R.id.tvOffline) }

}
