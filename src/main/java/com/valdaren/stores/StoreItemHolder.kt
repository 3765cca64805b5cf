/*
 * A row holder for store list items that adds nothing to the market holder whose views the adapter
 * fills.
 */
package com.valdaren.stores

import android.view.View

import com.valdaren.market.MarketViewHolder

class StoreItemHolder(view: View) : MarketViewHolder(view)
