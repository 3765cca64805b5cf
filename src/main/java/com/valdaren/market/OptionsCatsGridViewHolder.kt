/*
 * Holds the views of a grid cell that shows an option name and an icon. Each view is looked up
 * lazily on first access and reused after that.
 */
package com.valdaren.market

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView

class OptionsCatsGridViewHolder(view: View) : BaseViewHolder(view) {

    val clOptionContainer by lazy { itemView.findViewById<View>(R.id.clOptionContainer) }
    val tvOptionNameView by lazy { itemView.findViewById<TextView>(R.id.tvOptionName) }
    val sdCatIcon by lazy { itemView.findViewById<SimpleDraweeView>(R.id.sdCatIcon) }
    val vItemBg by lazy { itemView.findViewById<View>(R.id.vItemBg) }
}
