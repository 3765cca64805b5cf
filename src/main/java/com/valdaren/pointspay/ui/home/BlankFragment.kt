/*
 * Tab page fragment tied to HomePresenter through BaseTabFragment's view and presenter types. When
 * the tab appears, it writes a status-bar state into the activity-scoped HomeViewModel. After its
 * layout is created, a tap on the tv_blank view opens the HomeScreen page through Navigation.
 */
package com.valdaren.pointspay.ui.home

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jacob.baselib.BaseTabFragment
import com.valdaren.module_core.model.HomeViewModel
import com.valdaren.module_core.model.StatusBarStatus
import com.valdaren.pointspay.R
import com.valdaren.pointspay.ui.presenter.HomePresenter
import com.valdaren.pointspay.ui.views.IHomeView
import ydk.navigation.Navigation

class BlankFragment : BaseTabFragment<IHomeView, HomePresenter>(), IHomeView {
  override fun getThis() = this
  override fun getPresent(): HomePresenter {
    return HomePresenter()
  }

  override fun getLayoutRes(): Int =
    R.layout.fragment_blank

  override fun onAppear() {
    // The ViewModel is scoped to the activity, so the host and sibling fragments share it; a
    // detached fragment yields null and the update is skipped.
    val homeViewModel = activity?.let {
      ViewModelProvider(it).get(
        HomeViewModel::class.java
      )
    }
    homeViewModel?.barStatus?.value = StatusBarStatus(true, true, Color.WHITE)
  }

  override fun onDisappear() {

  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val textView = this.view?.findViewById<View>(R.id.tv_blank) as View
    textView.setOnClickListener {
      Navigation.openRNPage(context, "HomeScreen")
    }
  }

  companion object {
    @JvmStatic
    fun newInstance(): BlankFragment {
      return BlankFragment()
    }
  }
}
