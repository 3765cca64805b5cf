/*
 * View holder for the product list adapter, adding nothing to BaseViewHolder.
 */
package com.valdaren.nearby.widget

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder

class ProductViewHolder(view: View) : BaseViewHolder(view)
