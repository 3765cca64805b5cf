/*
 * Holds one category grid cell, looking up its logo and title views on first access and reusing
 * them afterwards.
 */
package com.valdaren.market

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView

class MarketCatsGridViewHolder(view: View) : BaseViewHolder(view) {
    val sdLogo by lazy { view.findViewById<SimpleDraweeView>(R.id.sdLogo) }
    val tvTitle by lazy { view.findViewById<TextView>(R.id.tvTitle) }
}
