/*
 * Holds the name text view of one grid option cell. The view is looked up lazily on first access
 * and then cached.
 */
package com.valdaren.market

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder

class OptionsGridViewHolder(view: View) : BaseViewHolder(view) {
    val tvOptionNameView: TextView by lazy {
        itemView.findViewById(R.id.tvOptionName)
    }

}
