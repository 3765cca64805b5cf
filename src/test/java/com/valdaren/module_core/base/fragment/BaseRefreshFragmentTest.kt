/*
 * Exercises BaseRefreshFragment through PagedListFragment, a small subclass whose hooks count
 * their calls and fill a string adapter. A pull calls onRefreshData, which resets to page 1 and
 * sets mCanLoadMore from pagingOn. onLoadMoreData then appends the next page and ends loading. The
 * test checks that load-more follows a refresh only when paging is on, and that page 2 lands after
 * the two page-1 items.
 */
package com.valdaren.module_core.base.fragment

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valdaren.module_core.R
import com.valdaren.module_core.base.IBaseView
import com.valdaren.module_core.base.presenter.BasePresenter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A list page: each refresh shows page 1, load-more adds the last page. */
class PagedListFragment : BaseRefreshFragment<IBaseView, BasePresenter<IBaseView>>(), IBaseView {
    /**
     * These counters record how often each hook ran, and pagingOn decides whether a refresh allows
     * load-more.
     */
    var refreshes = 0
    var loads = 0
    var pagingOn = false
    val listAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(android.R.id.text1, item)
        }
    }

    override fun getAdapter() = listAdapter
    override fun getThis() = this
    override fun getPresent() = BasePresenter<IBaseView>()
    override fun initData() {}

    override fun onRefreshData() {
        refreshes++
        mCurrentPage = 1
        // With pagingOn false, no load-more is expected after this refresh.
        mCanLoadMore = pagingOn
        listAdapter.setNewData(mutableListOf("item 1", "item 2"))
        // The spinner is switched off here because nothing else in this page stops it.
        mRefreshLayout.isRefreshing = false
    }

    override fun onLoadMoreData() {
        loads++
        mCurrentPage++
        listAdapter.addData(listOf("page $mCurrentPage"))
        // Ending load-more keeps the adapter from asking for a further page.
        listAdapter.loadMoreEnd()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseRefreshFragmentTest {

    /**
     * A pull ends in SwipeRefreshLayout calling its listener once the spinner's view animation
     * ends; view animations don't run under Robolectric's legacy graphics, so that call is made here.
     */
    private fun pull(fragment: PagedListFragment) {
        val layout = fragment.refreshLayout()
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Idling the looper runs the work the refresh posted, including any load-more it triggers.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun refreshAndLoadMoreRunThroughTheHooksOnlyWhilePagingIsOn() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = PagedListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // Paging is off, so the pull refreshes once and never loads more.
        pull(fragment)
        assertEquals(1, fragment.refreshes)
        assertEquals(0, fragment.loads)

        fragment.pagingOn = true
        pull(fragment)
        assertEquals(2, fragment.refreshes)
        // With paging on, the same pull is expected to be followed by exactly one load-more.
        assertEquals(1, fragment.loads)
        assertEquals(listOf("item 1", "item 2", "page 2"), fragment.listAdapter.data)
    }
}
