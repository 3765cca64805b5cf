/*
 * Caches the container, name text and check-mark views of a list option row. Each is resolved
 * lazily the first time it is read.
 */
package com.valdaren.market

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder

class OptionsListViewHolder(view: View) : BaseViewHolder(view) {
    val clOptionContainer: View by lazy {
        itemView.findViewById(R.id.clOptionContainer)
    }
    val tvOptionNameView: TextView by lazy {
        itemView.findViewById(R.id.tvOptionName2)
    }

    val vOptionCheck: View by lazy {
        itemView.findViewById<View>(R.id.vOptionCheck)
    }

}
