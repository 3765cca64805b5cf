/*
 * Binds each Product into a list cell by loading its picture and name. It then forces the cell and
 * its image to one computed width, so that three cells fill the screen width minus 88dp.
 */
package com.valdaren.nearby.widget

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.valdaren.api.entity.Product
import com.valdaren.module_core.common.utils.toWebp
import com.valdaren.module_ui.utils.extensions.SCREEN_WIDTH
import com.valdaren.module_ui.utils.extensions.dp2px
import com.valdaren.module_ui.widget.fresco_helper.ImageLoader
import com.valdaren.nearby.R

class ProductListAdapter : BaseQuickAdapter<Product, ProductViewHolder>(R.layout.item_store_product_view) {
    override fun convert(helper: ProductViewHolder, item: Product) {
        val image = helper.getView<SimpleDraweeView>(R.id.img_roduct_src)
        ImageLoader.loadImage(image, item.detailShowPic?.toWebp(50))
        helper.setText(R.id.tv_roduct_name, item.productName)

        // 重新计算宽高
        val width = (SCREEN_WIDTH() - dp2px(88)) / 3
        val itemParams = helper.itemView.layoutParams as RecyclerView.LayoutParams
        itemParams.width = width
        helper.itemView.layoutParams = itemParams

        val imageParams = image.layoutParams as ConstraintLayout.LayoutParams
        imageParams.width = width
        // Height matches width, so the image is square.
        imageParams.height = width
        image.layoutParams = imageParams
    }
}
