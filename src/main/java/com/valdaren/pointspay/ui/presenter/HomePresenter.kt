/*
 * Presenter holding parallel five-entry arrays of tab titles, unselected icons and selected icons,
 * indexed like the home pager positions.
 */
package com.valdaren.pointspay.ui.presenter

import com.valdaren.module_core.base.presenter.BasePresenter
import com.valdaren.pointspay.R
import com.valdaren.pointspay.ui.views.IHomeView

class HomePresenter : BasePresenter<IHomeView>() {
  /**
   * Each getter builds a new array on every read; index 2 has an empty title and 0 icons.
   */
  val tabTitles: Array<String>
    get() = arrayOf("首页", "附近", "", "联盟商", "我的")

  val iconUnselectIds: IntArray
    get() = intArrayOf(
      R.mipmap.ic_tab_home_un,
      R.mipmap.ic_tab_nearby_un,
      0,
      R.mipmap.ic_tab_treasure_un,
      R.mipmap.ic_tab_me_un
    )
  val iconSelectIds: IntArray
    get() = intArrayOf(
      R.mipmap.ic_tab_home_new,
      R.mipmap.ic_tab_nearby,
      0,
      R.mipmap.ic_tab_treasure,
      R.mipmap.ic_tab_me
    )
}
