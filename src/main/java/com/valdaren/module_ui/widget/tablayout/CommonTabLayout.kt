/*
 * Builds a row of equal-width tabs from a list of tab entities, inflating one tab layout per
 * entity. The currentTab index and the topLevelIcons set are the state. A change to either one
 * calls updateTabs, which redraws every tab's icon, title, colour and selected state. A tap sets
 * currentTab before it tells the listener.
 */
package com.valdaren.module_ui.widget.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valdaren.module_ui.R
import com.valdaren.module_ui.widget.tablayout.listener.CustomTabEntity
import com.valdaren.module_ui.widget.tablayout.listener.OnTabSelectListener

/**
 * A bottom tab bar: child 0 is the row of tab views (icon over title), one per tab entity. The
 * current tab shows its selected icon and colour; a tab can swap its icon for a back-to-top arrow.
 */
class CommonTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val tabsContainer = LinearLayout(context)
    private val tabEntities = ArrayList<CustomTabEntity>()
    /**
     * Indexes of tabs whose icon is replaced by the back-to-top arrow.
     */
    private val topLevelIcons = HashSet<Int>()
    private var listener: OnTabSelectListener? = null

    /**
     * Assigning redraws the tabs but calls no listener; only a tap does that.
     */
    var currentTab = 0
        set(value) {
            field = value
            updateTabs()
        }

    init {
        addView(tabsContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setTabData(tabEntitys: ArrayList<CustomTabEntity>) {
        tabEntities.clear()
        tabEntities.addAll(tabEntitys)
        tabsContainer.removeAllViews()
        for (position in tabEntities.indices) {
            val tab = LayoutInflater.from(context).inflate(R.layout.layout_common_tab, tabsContainer, false)
            tab.setOnClickListener {
                // Tapping another tab makes it current before onTabSelect, so the listener reads
                // the new selection. Tapping the current tab only reports onTabReselect.
                if (currentTab != position) {
                    currentTab = position
                    listener?.onTabSelect(position)
                } else {
                    listener?.onTabReselect(position)
                }
            }
            // Zero width with weight 1 splits the row evenly; four tabs on 1080 px are 270 px
            // each.
            tabsContainer.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        // currentTab is kept across setTabData, so if it was 3 and only two entities are given, no
        // tab is drawn as selected.
        updateTabs()
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        this.listener = listener
    }

    /** Shows (or takes back) the back-to-top arrow in place of the icon of tab [index]. */
    fun toggleTopLevelIcon(index: Int, show: Boolean) {
        if (show) topLevelIcons.add(index) else topLevelIcons.remove(index)
        updateTabs()
    }

    private fun updateTabs() {
        tabEntities.forEachIndexed { i, entity ->
            val tab = tabsContainer.getChildAt(i) ?: return
            val selected = i == currentTab
            val icon = tab.findViewById<ImageView>(R.id.iv_tab_icon)
            when {
                // The arrow takes the place of both the selected and the unselected icon.
                i in topLevelIcons -> icon.setImageResource(R.drawable.ic_tab_top_level)
                else -> icon.setImageResource(if (selected) entity.tabSelectedIcon else entity.tabUnselectedIcon)
            }
            val title = tab.findViewById<TextView>(R.id.tv_tab_title)
            title.text = entity.tabTitle
            // The title is hidden (GONE) when showText() is false or the title is empty.
            title.visibility = if (entity.showText() && entity.tabTitle.isNotEmpty()) View.VISIBLE else View.GONE
            title.setTextColor(ContextCompat.getColor(context, if (selected) R.color.tab_text_selected else R.color.tab_text_unselected))
            // Setting the tab's selected state also passes it down to the tab's child views.
            tab.isSelected = selected
        }
    }
}
