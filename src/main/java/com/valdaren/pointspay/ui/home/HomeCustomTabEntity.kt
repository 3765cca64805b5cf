/*
 * Adapts a title, two icon resource ids and a show-text flag to CustomTabEntity.
 */
package com.valdaren.pointspay.ui.home

import com.valdaren.module_ui.widget.tablayout.listener.CustomTabEntity

class HomeCustomTabEntity(
  var title: String, var selectedIcon: Int = 0,
  var unSelectedIcon: Int = 0, var isShowText: Boolean = true
) : CustomTabEntity {

  override val tabUnselectedIcon: Int
    get() = unSelectedIcon
  override val tabSelectedIcon: Int
    get() = selectedIcon
  /**
   * The path getters always return empty strings and isLocalFileIcon is false, so icons are given
   * only as resource ids.
   */
  override val tabSelectedPath: String
    get() = ""
  override val tabUnSelectedPath: String
    get() = ""
  override val isLocalFileIcon: Boolean
    get() = false
  override val tabTitle: String
    get() = title

  override fun showText(): Boolean {
    return isShowText
  }

}
