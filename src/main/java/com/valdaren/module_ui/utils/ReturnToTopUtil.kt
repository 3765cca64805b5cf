/*
 * Process-wide relay keyed by tab index: pages register scroll-to-top callbacks, one listener each
 * is kept for icon changes and tab switches, and each tab's arrow state is cached so it can be
 * read later.
 */
package com.valdaren.module_ui.utils

import android.annotation.SuppressLint

/*
  回顶通知工具类
 */
object ReturnToTopUtil {

    private val observers: HashMap<Int, () -> Unit> = HashMap()
    private var tabChangeObserver: ((Int, Boolean) -> Unit)? = null
    private var tabSwitchObserver: ((Int) -> Unit)? = null
    /**
     * Tabs 1, 0 and 3 start with the arrow hidden; any other index has no entry and reads as false
     * in getArrowState.
     */
    private val arrowShowStateMap: HashMap<Int,Boolean> = hashMapOf(1 to false,0 to false,3 to false)


    @SuppressLint("UseSparseArrays")
    fun registerTabIconChangeObserver(listener: (Int, Boolean) -> Unit) {
        tabChangeObserver = listener
    }

    fun registerTabSwitchObserver(listener: (Int) -> Unit) {
         tabSwitchObserver = listener
    }

    @SuppressLint("UseSparseArrays")
    fun registerScrollToTopObserver(index: Int, register: Boolean, listener: () -> Unit) {
        if (register) {
            // Only one callback is kept per index, so registering again replaces the earlier one.
            observers[index] = listener
        } else {
            observers.remove(index)
        }
    }

    fun notifyScrollToTop(index: Int) {
        // Hides the cached arrow for that tab but does not call the icon-change listener.
        arrowShowStateMap[index] = false
        observers[index]?.invoke()
    }

    fun switchHomeTab(index: Int) {
        tabSwitchObserver?.invoke(index)
    }

    fun notifyTabIconChange(index: Int, showArrow: Boolean) {
        arrowShowStateMap[index] = showArrow
        tabChangeObserver?.invoke(index, showArrow)
    }

    fun getArrowState(index: Int):Boolean{
       return arrowShowStateMap[index] ?: false
    }
}
