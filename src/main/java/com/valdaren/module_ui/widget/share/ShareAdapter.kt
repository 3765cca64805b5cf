/*
 * Binds ShareBean items into a list of share targets, with one icon and one label per row.
 */
package com.valdaren.module_ui.widget.share

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valdaren.module_ui.R

class ShareAdapter(data: ArrayList<ShareBean>) :
        BaseQuickAdapter<ShareBean, BaseViewHolder>(R.layout.share_pop_up_rv_item, data) {

    /**
     * Uses imageSrc as an image resource id and name as the label text.
     */
    override fun convert(helper: BaseViewHolder, item: ShareBean) {
        //助手，TextView需要显示的文字
        helper.setImageResource(R.id.share_item_ib, item.imageSrc)
                .setText(R.id.share_item_tv, item.name)
                .addOnClickListener()
    }

}
