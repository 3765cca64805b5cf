/*
 * Supplies five pages through FragmentPagerAdapter, building a fresh fragment on each getItem call
 * and remembering the latest one per position in an array exposed as fragmentArray.
 */
package com.valdaren.pointspay.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valdaren.market.MarketFragment
import com.valdaren.mine.MineFragment
import com.valdaren.nearby.NearbyFragment
import com.valdaren.stores.StoresFragment

class HomePagerAdapter constructor(fm: FragmentManager) : FragmentPagerAdapter(fm) {
  private val mFragmentArray = arrayOfNulls<Fragment>(5)
  override fun getItem(position: Int): Fragment {
    val fragment: Fragment
    // Position 2 has no case and falls through to else, which gives it a BlankFragment.
    when (position) {
      0 ->
          //首页
          fragment = MarketFragment.newInstance("","")
      1 ->
          //附近
          fragment = NearbyFragment.newInstance()
      3 ->
          //联盟商
          fragment = StoresFragment.newInstance()
      4 ->
          //我的
          fragment = MineFragment.newInstance("","")
      else -> fragment = BlankFragment.newInstance()
    }
    // The array is indexed directly by position, so its size must stay equal to getCount.
    mFragmentArray[position] = fragment
    return fragment
  }

  override fun getCount(): Int {
    return 5
  }


  val fragmentArray: Array<Fragment?>
    get() = mFragmentArray
}
