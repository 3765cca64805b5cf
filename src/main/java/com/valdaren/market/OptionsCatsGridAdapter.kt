/*
 * Binds option entities to grid cells, and a tap toggles that option's selection and reports the
 * filter through filterChangeCall. A posted task then clears every other selected option, passes
 * the whole list to syncCache under the tapped item's parentKid, and redraws the grid.
 */
package com.valdaren.market

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 分类选项网格适配器，点击切换选中状态并回调筛选条件
 */
class OptionsCatsGridAdapter(val filterChangeCall: ((type: Int, kid: String, label: String) -> Unit)?,
                             val syncCache: ((kid: String, list: MutableList<OptionsEntity>) -> Unit))
    : BaseQuickAdapter<OptionsEntity, OptionsCatsGridViewHolder>(R.layout.adapter_options_cats_grid_item2) {

    override fun convert(helper: OptionsCatsGridViewHolder?, item: OptionsEntity?) {
        helper?.let { helper ->
            helper.tvOptionNameView.text = item?.name
            helper.tvOptionNameView.isSelected = item?.isSelected ?: false
            helper.clOptionContainer.setOnClickListener {
                item?.let { it.isSelected = !it.isSelected!! }
                helper.tvOptionNameView.isSelected = item!!.isSelected ?: false
                item.kid?.let {
                    // The callback also fires on deselect; for example, parentKid "3" and kid "7"
                    // give "3,7", and the label is used unless it is null or empty, otherwise the
                    // name.
                    filterChangeCall?.invoke(item.type, arrayOf(item.parentKid, it).joinToString(","), if (!item.label.isNullOrEmpty()) item.label!! else item.name!!)
                }

                // This runs after the click handler returns, and because it skips the tapped item,
                // a just-deselected item stays off.
                helper.tvOptionNameView.post {
                    //一组中 只有一个可以选中
                    val list = data.filter { it.isSelected!!  && it != item}
                    list.forEach {
                        it.isSelected = false
                    }
                    syncCache.invoke(item.parentKid!!, data)
                    notifyDataSetChanged()
                }
            }
        }
    }
}
