/*
 * Binds option entries to grid cells that act as toggle chips. Tapping a chip flips its selected
 * state and reports it through the callback. It then clears every other selection and redraws the
 * list.
 */
package com.valdaren.market

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * @description: 类目筛选项 Grid
 */
class OptionsGridAdapter(val filterChangeCall : ((type: Int, id: String, name: String) -> Unit)?) :
    BaseQuickAdapter<OptionsEntity, OptionsGridViewHolder>(R.layout.adapter_options_grid_item) {

    override fun convert(helper: OptionsGridViewHolder?, item: OptionsEntity?) {
        if (helper == null) return
        helper.tvOptionNameView.setText(item?.name)
        helper.tvOptionNameView.isSelected = item?.isSelected ?: false
        helper.tvOptionNameView.setOnClickListener {
            it.isSelected = !it.isSelected
            // Copies the view's new state onto the entry so that later rebinds restore it.
            item?.isSelected = it.isSelected
            item?.let {
                // The callback fires on both select and deselect, and only for entries with a kid.
                // The name sent is the label, or the entry's name when the label is null or empty.
                it.kid?.let { id ->
                    filterChangeCall?.invoke(it.type, id,it.label.orEmpty().ifEmpty { it.name!! })
                }
            }

            // 单选：取消其他已选中的选项
            helper.tvOptionNameView.post {
                // Posted so it runs after the click handler returns. It leaves at most the tapped
                // entry selected.
                data.filter { it.isSelected!!  && (it != item)}.forEach {
                    it.isSelected = false
                }
                notifyDataSetChanged()
            }
        }

    }
}
