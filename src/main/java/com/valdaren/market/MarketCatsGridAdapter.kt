/*
 * Binds category grid cells. An asAll entry shows the bundled all-categories icon and a fixed
 * title. An entry with info loads its precomputed thumbnail URL passed through toWebp(47), and one
 * without info clears the image and gets an empty title. A null holder is skipped, and item is
 * assumed non-null.
 */
package com.valdaren.market

import com.chad.library.adapter.base.BaseQuickAdapter
import com.valdaren.module_core.common.utils.toWebp
import com.valdaren.module_ui.widget.fresco_helper.ImageLoader

class MarketCatsGridAdapter:BaseQuickAdapter<MarketCatsGridEntity,MarketCatsGridViewHolder>(R.layout.adapter_market_cats_grid_item){
    override fun convert(helper: MarketCatsGridViewHolder?, item: MarketCatsGridEntity?) {
        if (helper == null) {
            return
        }
        if(item!!.asAll){
            helper.sdLogo.setActualImageResource(R.drawable.icon_cats_all)
            helper.tvTitle.text = "全部"
            return
        }

        if(item.info != null){
            ImageLoader.loadImage(helper.sdLogo,item.imgUrl?.toWebp(47))
        }else{
            helper.sdLogo.setActualImageResource(0)
        }

        helper.tvTitle.text = item.info?.categoryName?:""
    }
}
