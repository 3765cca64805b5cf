/*
 * Shows one of three filter option sets in a single shared RecyclerView: categories as a vertical
 * tab strip with a two-column sub-category grid, distance options as a vertical list, or delivery
 * options as a four-column grid. Each show method swaps the layout manager, adapter and margins,
 * then gives the new adapter one of the backing lists, which are changed in place and redrawn with
 * notifyDataSetChanged. Category data comes in through onCatsUpdate: parent "0" fills the tabs,
 * and sub-category lists are cached per parent kid and copied into the grid list when that
 * parent's tab is shown. setFilterChangeListener has to run before a show method, because each
 * adapter receives the callback when it is built. onResetOptions puts selections back to their
 * defaults and empties the sub-category cache.
 */
package com.valdaren.market

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdaren.api.entity.PageList
import com.valdaren.api.entity.ShopCategory
import com.valdaren.module_ui.utils.extensions.dp2px
import com.valdaren.module_ui.widget.verticaltablayout.VerticalTabLayout
import com.valdaren.module_ui.widget.verticaltablayout.adapter.SimpleTabAdapter
import com.valdaren.module_ui.widget.verticaltablayout.widget.ITabView
import com.valdaren.module_ui.widget.verticaltablayout.widget.TabView

class MarketListFilterOptions : ConstraintLayout {

    constructor(context: Context):super(context)

    constructor(context: Context,attrs: AttributeSet):super(context, attrs)

    constructor(context: Context, attrs: AttributeSet,defStyleAttr: Int):super(context, attrs, defStyleAttr)

    /**
     * call receives (option type, kid, name) when a choice is made, and loadcall receives a parent
     * kid whose sub-categories are not cached yet. Both are read when a show method builds its
     * adapter, so a later call only reaches adapters built after it.
     */
    fun setFilterChangeListener(call: (type: Int,catId : String,catName : String) -> Unit, loadcall: (catId: String) -> Unit) {
        filterChangeCall = call
        loadSubcatsCall = loadcall
    }

    private val catsOptions = mutableListOf<OptionsEntity>()
    /**
     * Keyed by parent kid, each value is the full grid list for that tab, led by an "all" entry;
     * selection flags live on these entities, so picks survive tab switches.
     */
    private val subCatsOptionsCache = mutableMapOf<String,MutableList<OptionsEntity>>()
    /**
     * Cleared and refilled in place rather than reassigned, so the reference given to the category
     * grid adapter never changes.
     */
    private val subCatsOptions = mutableListOf<OptionsEntity>()
    private val distOptions = mutableListOf<OptionsEntity>()
    private val delivOptions = mutableListOf<OptionsEntity>()

    private var filterChangeCall: ((type: Int,catId : String,catName : String) -> Unit) ?= null
    private var loadSubcatsCall: ((catId: String) -> Unit) ?= null

    /**
     * Looked up with findViewById on every access, so it works only after inflation has added the
     * child views.
     */
    private val rvContent: RecyclerView
        get() = findViewById(R.id.rvContent)

    private val vtCatsTab: VerticalTabLayout
        get() = findViewById(R.id.vtCatsTab)

    /**
     * The distance and delivery defaults are built once the children exist.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        prepareOptions()

    }

    /**
     * Kid of the top-level category whose sub-category was last picked; "0" means none, which
     * makes the category panel open on tab 1.
     */
    private var preSelectedTabKid = "0"

    private fun resetOptions() {
        catsOptions.clear()
        distOptions.clear()
        delivOptions.clear()
        // The lists are cleared first because prepareOptions only appends.
        prepareOptions()
        if (rvContent.adapter != null) {
            if (rvContent.adapter is OptionsListAdapter) {
                rvContent.adapter?.let {
                    (it as OptionsListAdapter).notifyDataSetChanged()
                }
            } else {
                rvContent.adapter?.let {
                    (it as OptionsGridAdapter).notifyDataSetChanged()
                }
            }
        }
    }

    // option types: 0 = categories, 2 = distance, 3 = delivery
    private fun prepareOptions() {
        // Distance entries are tagged type 2, with kid "1" selected at start; map sets the type
        // and returns the same entity, so the objects added are the ones built here.
        distOptions.addAll(arrayOf(OptionsEntity("距离最近", "1", true),
                OptionsEntity("销量最高", "0", false)).toList().map { it.type = 2
            it
        })

        // Delivery entries are tagged type 3; kid "0" starts selected and is the only one with a
        // label.
        delivOptions.addAll(arrayOf(OptionsEntity("全部", "0", true).apply { label = "配送方式" },
                OptionsEntity("自提", "2", false),
                OptionsEntity("快递", "1", false)).toList().map {
            it.type = 3
            it
        })
    }

    /**
     * Only index 0, the kid "1" entry, is toggled; its selection flag is left as it is.
     */
    fun onDistOptionUpdate(distanceAvailable: Boolean) {
        distOptions[0].disabled = !distanceAvailable
    }

    /**
     * parentId "0" replaces the tab list, and any other parentId is treated as sub-categories of
     * that tab.
     */
    fun onCatsUpdate(parentId: String, data: PageList<ShopCategory>) {
        if ("0" == parentId) {//top-level categories for the tab
            data.entities?.toList()?.map {
                OptionsEntity(it.categoryName, it.kid, false).also { op -> op.type = 0; op.imgurl = it.icon }
            }?.let {
                // The clear sits inside let, so null entities leave the existing tabs in place.
                catsOptions.clear()
                // A synthetic kid "0" entry always sits at index 0, so tab position 0 means all
                // categories and real categories start at 1.
                catsOptions.add(OptionsEntity("全部分类", "0", true).apply { type = 0 })
                catsOptions.addAll(it)
            }

        } else {
            // Data for the selected tab is shown at once and cached, but only while the category
            // grid adapter is attached; otherwise it is neither shown nor cached.
            if (catsOptions[vtCatsTab.selectedTabPosition].kid == parentId) {
                data.entities?.toList()?.map {
                    OptionsEntity(it.categoryName, it.kid, false).also { op -> op.type = 0; op.imgurl = it.icon; op.parentKid = parentId }
                }?.let {
                    if (rvContent.adapter is OptionsCatsGridAdapter) {
                        val subFullCasache = mutableListOf<OptionsEntity>().also {cacheList ->
                            cacheList.add(OptionsEntity("全部", "0", false).also { allOp -> allOp.type = 0
                                // The leading "all" entry takes the parent's icon, and the
                                // parent's name as its label; parentId must match a loaded
                                // top-level kid for the lookup to find an entry.
                                allOp.imgurl = this.catsOptions.filter { pit -> pit.kid == parentId }[0].imgurl
                                allOp.parentKid = parentId
                                allOp.label = this.catsOptions.filter { pit -> pit.kid == parentId }[0].name
                            })
                            cacheList.addAll(it)
                        }

                        // Replaces any earlier cached list for this parent.
                        subCatsOptionsCache[parentId] = subFullCasache

                        subCatsOptions.clear()
                        subCatsOptions.addAll(subFullCasache)

                        rvContent.adapter?.let {
                            (it as OptionsCatsGridAdapter).notifyDataSetChanged()
                        }

                    }
                }
            } else {
                data.entities?.toList()?.map {
                    OptionsEntity(it.categoryName, it.kid, false).also { op -> op.type = 0; op.imgurl = it.icon; op.parentKid = parentId }
                }?.let {
                    val subFullCasache = mutableListOf<OptionsEntity>().also {cacheList ->
                        cacheList.add(OptionsEntity("全部", "0", false).also { allOp -> allOp.type = 0
                            allOp.imgurl = this.catsOptions.filter { pit -> pit.kid == parentId }[0].imgurl
                            allOp.parentKid = parentId
                            allOp.label = this.catsOptions.filter { pit -> pit.kid == parentId }[0].name
                        })
                        cacheList.addAll(it)
                    }
                    // Data for a tab not in view is cached only if none is stored yet, so
                    // selection flags on an existing list are kept.
                    if (!subCatsOptionsCache.containsKey(parentId)) {
                        subCatsOptionsCache[parentId] = subFullCasache
                    }

                }
            }
        }
    }

    private fun prepareCatsTab() {
        vtCatsTab.setTabAdapter(object : SimpleTabAdapter() {

            override fun getCount(): Int {
                // Reads the live list, so the count follows the latest onCatsUpdate when the
                // adapter is next queried.
                return catsOptions.size
            }

            override fun getTitle(position: Int): ITabView.TabTitle {
                return ITabView.TabTitle.Builder()
                        .setTextColor(Color.parseColor("#000000"), Color.parseColor("#6D727A"))
                        .setTextSize(13)
                        .setContent(catsOptions[position].name)
                        .build()
            }
        })

        // The listener of an earlier showing is replaced, so one tab change is handled once.
        vtCatsTab.clearOnTabSelectedListeners()
        // Tab 0 fires the filter callback straight away; other tabs only swap the grid contents
        // and wait for a pick in the grid.
        vtCatsTab.addOnTabSelectedListener(object : VerticalTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabView, position: Int) {
                if (position == 0) {//all
                    if (preSelectedTabKid != "0") {
                        // Clears the flags on the previous parent's cached list, so a picked entry
                        // does not stay marked under another tab.
                        subCatsOptionsCache[preSelectedTabKid]?.map { it.isSelected = false }
                        preSelectedTabKid = "0"
                    }
                    filterChangeCall?.invoke(0, "0", "全部分类")
                } else {//cats
                    if (rvContent.adapter is OptionsCatsGridAdapter) {
                        val kid = catsOptions[position].kid
                        subCatsOptions.clear()
                        // A cache hit fills the grid at once; a miss asks loadSubcatsCall and
                        // leaves the grid empty until onCatsUpdate brings that kid while its tab
                        // is still selected.
                        if (subCatsOptionsCache.containsKey(kid)) {//get from cache
                            subCatsOptionsCache[kid]?.let {
                                subCatsOptions.addAll(it)
                            }
                        } else {//ask the listener to load the sub categories
                            loadSubcatsCall?.invoke(catsOptions[position].kid!!)
                            subCatsOptions.clear()
                        }

                        rvContent.adapter?.let {
                            (it as OptionsCatsGridAdapter).notifyDataSetChanged()
                        }
                    }
                }
            }

            override fun onTabReselected(tab: TabView, position: Int) {

            }

        })
        // indexOf gives -1 for a missing kid, and index 0 is the all tab, so both fall back to tab
        // 1. Example: kids ["0","12","30"] with preSelectedTabKid "30" selects tab 2, while "99"
        // selects tab 1.
        if (catsOptions.size > 1) {
            if ("0" == preSelectedTabKid) {
                vtCatsTab.setTabSelected(1)
            } else {
                catsOptions.map { it.kid }.indexOf(preSelectedTabKid).let {
                    if (it > 0) {
                        vtCatsTab.setTabSelected(it)
                    } else {
                        vtCatsTab.setTabSelected(1)
                    }
                }
            }
        }
    }

    fun showCatsOptions() {
        prepareCatsTab()
        vtCatsTab.visibility = View.VISIBLE
        // The cast expects ConstraintLayout.LayoutParams, which is what the nested LayoutParams
        // name resolves to inside this subclass.
        var params = rvContent.layoutParams as LayoutParams
        params.leftMargin = 10.dp2px()
        params.rightMargin = 10.dp2px()
        params.topMargin = 3.dp2px()
        params.height = 268.dp2px()
        rvContent.layoutManager = GridLayoutManager(context, 2)

        // On a grid pick the adapter hands back the parent kid and its list; a change of parent
        // clears the old parent's flags before the kid is remembered.
        rvContent.adapter = OptionsCatsGridAdapter(filterChangeCall) { kid, data ->
            if (preSelectedTabKid != kid) {
                subCatsOptionsCache[preSelectedTabKid]?.map { it.isSelected = false }
                preSelectedTabKid = kid
            }
            // A fresh copy is stored, so this cache entry is no longer the same list object as
            // subCatsOptions.
            subCatsOptionsCache[kid] = mutableListOf<OptionsEntity>().also { it.addAll(data) }
        }

        rvContent.adapter?.let {
            (it as OptionsCatsGridAdapter).setNewData(subCatsOptions)
        }
    }

    /**
     * Distance falls back to kid "0" when location is unavailable; for example, false disables and
     * deselects kid "1" and selects kid "0".
     */
    fun onResetOptions(locationAvailable: Boolean) {
        distOptions.map {
            if (it.kid == "1") {
                it.disabled = !locationAvailable
                it.isSelected = locationAvailable
            } else if (it.kid == "0") {
                it.isSelected = !locationAvailable
            }
        }
        if (rvContent.adapter is OptionsListAdapter) {
            rvContent.adapter?.let {
                (it as OptionsListAdapter).notifyDataSetChanged()
            }
        }

        delivOptions.map {
            // Only the kid "0" delivery entry stays selected.
            it.isSelected = (it.kid == "0")
        }
        if (rvContent.adapter is OptionsGridAdapter) {
            rvContent.adapter?.let {
                (it as OptionsGridAdapter).notifyDataSetChanged()
            }
        }

        preSelectedTabKid = "0"
        // With the cache emptied, each category tab asks loadSubcatsCall again the next time it is
        // selected.
        subCatsOptionsCache.clear()
        subCatsOptions.map { it.isSelected = false }
        if (rvContent.adapter is OptionsCatsGridAdapter) {
            rvContent.adapter?.let {
                (it as OptionsCatsGridAdapter).notifyDataSetChanged()
            }
        }
    }

    /**
     * Full-width, one-column list; the margins set by the grid panels are undone here, except
     * topMargin.
     */
    fun showDistanceOptions(locationAvailable: Boolean) {
        vtCatsTab.visibility = View.GONE
        var params = rvContent.layoutParams as LayoutParams
        params.leftMargin = 0
        params.rightMargin = 0
        params.height = 104.dp2px()
        rvContent.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvContent.adapter = OptionsListAdapter(filterChangeCall)

        rvContent.adapter?.let {
            (it as OptionsListAdapter).setNewData(distOptions)
        }
    }

    /**
     * Four columns, sharing the side and top margins used by the category panel.
     */
    fun showDeliveryOptions() {
        vtCatsTab.visibility = View.GONE
        var params = rvContent.layoutParams as LayoutParams
        params.leftMargin = 10.dp2px()
        params.rightMargin = 10.dp2px()
        params.topMargin = 3.dp2px()
        params.height = 104.dp2px()
        rvContent.layoutManager = GridLayoutManager(context, 4)
        rvContent.adapter = OptionsGridAdapter(filterChangeCall)

        rvContent.adapter?.let {
            (it as OptionsGridAdapter).setNewData(delivOptions)
        }
    }

}
