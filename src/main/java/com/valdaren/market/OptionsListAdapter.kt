/*
 * Binds option entries to list rows that have a check mark. Tapping an enabled row toggles its
 * selection and shows or hides the mark. It then reports the change to the callback and clears
 * every other selection.
 */
package com.valdaren.market

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class OptionsListAdapter(val filterChangeCall : ((type: Int, id: String, name: String) -> Unit)?) : BaseQuickAdapter<OptionsEntity, OptionsListViewHolder>(R.layout.adapter_options_list_item) {
    override fun convert(helper: OptionsListViewHolder?, item: OptionsEntity?) {
        if (helper == null) return
        // Disabled rows use the same grey with reduced alpha, and their taps are ignored below.
        helper.tvOptionNameView.setTextColor(if (item!!.disabled)Color.parseColor("#88666666") else Color.parseColor("#666666"))
        helper.tvOptionNameView.text = item.name ?: ""
        helper.vOptionCheck.visibility = if (item.isSelected!!) View.VISIBLE else View.GONE
        helper.tvOptionNameView.setOnClickListener {
            if (item.disabled)return@setOnClickListener
            item.isSelected=!item.isSelected!!
            helper.vOptionCheck.visibility = if (item.isSelected!!) View.VISIBLE else View.GONE
            // As in the grid adapter, the label falls back to the name and the callback runs only
            // when kid is set.
            item.kid?.let {
                        filterChangeCall?.invoke(item.type, it,item.label.orEmpty().ifEmpty { item.name!! } )
            }
            // 单选：取消其他已选中的选项
            helper.clOptionContainer.post {
                // Posted to run after the click. It deselects all other entries, then rebinds
                // every row so their check marks update.
                data.filter { it.isSelected!!  && it!=item}.forEach {
                    it.isSelected = false
                }
                notifyDataSetChanged()
            }
        }
    }
}
