/*
 * Shows a collapsible shop-search panel whose root view height is animated between a collapsed
 * strip and a larger expanded size. Tapping the container opens it: the hint text gives way to an
 * edit field, the panel grows towards keyboard height and the soft keyboard is requested. The back
 * key or the top bar closes it again, clearing results and shrinking it. The search action asks
 * the presenter for a first page and the adapter's load-more asks for further pages, with answers
 * arriving through showResponse or showError keyed by load type. The openWidget flag is the shared
 * state that stops opening or closing from running twice.
 */
package com.valdaren.nearby.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valdaren.api.entity.ShopSearchVO
import com.valdaren.market.MarketEntity
import com.valdaren.market.MarketListAdapter
import com.valdaren.module_core.base.fragment.BaseFragment
import com.valdaren.module_core.common.extensions.inflate
import com.valdaren.module_ui.RvLoadMoreView
import com.valdaren.module_ui.utils.extensions.STATUS_BAR_HEIGHT
import com.valdaren.module_ui.utils.extensions.SCREEN_HEIGHT
import com.valdaren.module_ui.utils.extensions.dp2px
import com.valdaren.nearby.R
import com.valdaren.nearby.iview.ISearchContentView
import com.valdaren.nearby.presenter.SEARCH_SHOP_KEY
import com.valdaren.nearby.presenter.SEARCH_SHOP_MORE_KEY
import com.valdaren.nearby.presenter.SearchContentPresenter

import kotlin.math.abs

import ydk.navigation.Navigation

class SearchContentFragment : BaseFragment<ISearchContentView, SearchContentPresenter>(), ISearchContentView, View.OnClickListener {

    private lateinit var marketListAdapter: MarketListAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Collapsed height in pixels; the open animation starts here and the close animation ends
     * here.
     */
    private val minHeight = dp2px(95)
    /**
     * Stays 0 until the layout listener measures the keyboard; while it is 0, openAnimator falls
     * back to half the screen height.
     */
    private var keyboardHeight = 0
    private lateinit var topImage: ImageView
    private lateinit var tvSearchView: TextView
    /**
     * True while the panel is expanded; openWidget, closeWidget and onKeyBack read it, and only
     * setOpenWidget writes it.
     */
    private var openWidget = false
    private lateinit var editSearchView: AppCompatEditText
    private lateinit var mInputMethodManager: InputMethodManager
    override fun getLayoutRes(): Int {
        return R.layout.fragment_search_view_continer
    }

    override fun getThis(): ISearchContentView {
        return this
    }

    override fun getPresent(): SearchContentPresenter {
        return SearchContentPresenter()
    }

    override fun initData() {
    }

    override fun initView() {
        // Registered before any view lookup so the measurement can start on the first layout pass
        // of the window.
        keyboardHeight()
        mRootView.setOnClickListener(this)
        tvSearchView = mRootView.findViewById(R.id.tv_search_view) as TextView
        mRootView.findViewById<View>(R.id.cl_search_view_continer).setOnClickListener(this)
        mRootView.findViewById<View>(R.id.fl_search_top).setOnClickListener(this)
        editSearchView = mRootView.findViewById(R.id.edit_search_view) as AppCompatEditText
        topImage = mRootView.findViewById(R.id.cl_search_top) as ImageView
        mInputMethodManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        editSearchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Emptying the field drops the old results and turns load-more back on, since a short
            // page may have ended it through loadMoreEnd.
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    marketListAdapter.setEnableLoadMore(true)
                    marketAdapterClear()
                }
            }
        })

        editSearchView.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    // Only the search action is handled: a null or empty query sends no request,
                    // but the keyboard is hidden either way, and every editor action is consumed
                    // by returning true.
                    EditorInfo.IME_ACTION_SEARCH -> {
                        val searchKey = editSearchView.text?.toString()
                        if (searchKey != null && !searchKey.isEmpty())
                            mPresenter.searchShop(searchKey)
                        hideSoftInput()
                    }
                }
                return true
            }
        })
        recyclerView = mRootView.findViewById(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        marketListAdapter = MarketListAdapter()
        marketListAdapter.setEnableLoadMore(true)
        marketListAdapter.setOnLoadMoreListener({
            // No query is passed here, so the presenter must already hold the query from the last
            // searchShop call.
            mPresenter.searchShopMore()
        }, recyclerView)

        val emptyView = inflate(R.layout.base_empty_view)
        emptyView.findViewById<ImageView>(R.id.empty_iv_type_of).setImageResource(R.mipmap.sousuowushuju)
        emptyView.findViewById<TextView>(R.id.base_empty_tv_text).setText("没有此搜索内容哦～")
        marketListAdapter.setEmptyView(emptyView);
        marketListAdapter.setLoadMoreView(RvLoadMoreView())
        marketListAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The cast matches what showResponse stores; the shop's kid is passed to the shop
                // detail screen under "shopId".
                val entity: MarketEntity = marketListAdapter.data[position] as MarketEntity
                val bundle = Bundle()
                bundle.putString("shopId", entity.info.kid)
                Navigation.openRNPage(context, "ShopDetailScreen", bundle)
            }

        }
        recyclerView.adapter = marketListAdapter
    }

    /**
     * 获取键盘高度
     */
    private fun keyboardHeight() {
        val decorView: View? = activity?.window?.decorView
        keyboardListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val outRect = Rect()
                decorView?.getWindowVisibleDisplayFrame(outRect)
                // The hidden strip is the screen height minus the visible frame and the status
                // bar. With a 2000 px screen, a 1200 px visible frame and a 60 px status bar this
                // gives 740, which passes the check and is stored; with no keyboard showing the
                // gap stays small and the listener keeps waiting.
                val height = SCREEN_HEIGHT() - (outRect.bottom - outRect.top) - STATUS_BAR_HEIGHT()
                if (height > 200) {
                    keyboardHeight = height
                    // The listener removes itself after the first match, so the height is measured
                    // only once for the life of the view.
                    decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            }
        }
        decorView?.viewTreeObserver?.addOnGlobalLayoutListener(keyboardListener)
    }

    /**
     * Kept in a field so onDestroyView can detach the listener if a keyboard was never seen.
     */
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onDestroyView() {
        // A listener still waiting for the keyboard goes with the view.
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardListener)
        super.onDestroyView()
    }

    override fun showError(e: Throwable, loadType: Int) {
        when (loadType) {
            // SEARCH_SHOP_KEY is the first page (replaces data) and SEARCH_SHOP_MORE_KEY the next
            // page (appends); both failures only mark load-more as failed.
            SEARCH_SHOP_KEY -> {
                marketListAdapter.loadMoreFail()
            }
            SEARCH_SHOP_MORE_KEY -> {
                marketListAdapter.loadMoreFail()
            }
        }
    }

    override fun <K : Any?> showResponse(response: K, loadType: Int) {
        when (loadType) {
            // The first page replaces the list and grows the panel; the more page is appended to
            // what is already shown.
            SEARCH_SHOP_KEY -> {
                recyclerView.visibility = View.VISIBLE
                val data = response as List<ShopSearchVO>
                // A page of 12 items calls loadMoreEnd, so no further pages are requested; a full
                // page of 20 calls loadMoreComplete, which lets the next scroll to the bottom call
                // searchShopMore.
                if (data.size < 20) {
                    marketListAdapter.loadMoreEnd()
                } else {
                    marketListAdapter.loadMoreComplete()
                }
                // The growth animation starts before the new data is set, so the list fills while
                // the panel expands.
                maxAnimator()
                marketListAdapter.setNewData(data.map { MarketEntity(it) })
            }
            SEARCH_SHOP_MORE_KEY -> {
                val data = response as List<ShopSearchVO>
                if (data.size < 20) {
                    marketListAdapter.loadMoreEnd()
                } else {
                    marketListAdapter.loadMoreComplete()
                }
                // The next page is appended straight to the adapter's backing list, which is why a
                // full refresh has to follow.
                marketListAdapter.data.addAll(data.map { MarketEntity(it) })
                marketListAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun marketAdapterClear() {
        // A new empty list is passed instead of clearing the current one.
        marketListAdapter.setNewData(ArrayList<MarketEntity>())
    }

    private fun tvSearchViewFindFocus() {
        editSearchView.isFocusable = true
        editSearchView.isFocusableInTouchMode = true
        editSearchView.requestFocus()
        editSearchView.findFocus()
        // The keyboard request is posted 200 ms later through a Handler on the calling thread,
        // after focus has been requested.
        Handler().postDelayed(Runnable {
            mInputMethodManager.showSoftInput(editSearchView, InputMethodManager.SHOW_FORCED)
            mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }, 200)
    }

    private fun hideSoftInput() {
        mInputMethodManager.hideSoftInputFromWindow(editSearchView.windowToken, 0)
    }

    private fun tvSearchViewClearFocus() {
        // Turning focusability off keeps the hidden field from taking focus again;
        // tvSearchViewFindFocus turns it back on.
        editSearchView.isFocusable = false
        editSearchView.isFocusableInTouchMode = false
        editSearchView.clearFocus()
        hideSoftInput()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_search_view_continer -> {
                openWidget()
            }
            R.id.fl_search_top -> {
                closeWidget()
            }
        }
    }

    private fun setOpenWidget(openWidget: Boolean) {
        this@SearchContentFragment.openWidget = openWidget
    }

    private fun openWidget() {
        if (!openWidget) {
            tvSearchView.visibility = View.GONE
            editSearchView.visibility = View.VISIBLE
            // openAnimator runs before the flag is set because it returns early once openWidget is
            // true.
            openAnimator()
            tvSearchViewFindFocus()
            topImage.setImageResource(R.mipmap.img_search_top_rectangle_r)
        }
        setOpenWidget(true)
    }

    fun closeWidget() {
        // The list is hidden and emptied even when the panel is already closed; only the view swap
        // and the shrink animation depend on the flag.
        recyclerView.visibility = View.GONE
        marketAdapterClear()
        if (openWidget) {
            tvSearchView.visibility = View.VISIBLE
            editSearchView.visibility = View.GONE
            editSearchView.setText("")
            tvSearchViewClearFocus()
            closeAnimator()
            topImage.setImageResource(R.mipmap.img_search_top_rectangle)
        }
        setOpenWidget(false)
    }

    /**
     * Returns true when the back press closed the panel, and false to let the host handle it when
     * the panel was already closed.
     */
    fun onKeyBack(): Boolean {
        if (!openWidget) {
            return false
        }
        closeWidget()
        return true
    }

    /**
     * 视图高度
     */
    private fun getViewHeight(): Int {
        return mRootView.height
    }

    /**
     * 打开时的动画
     */
    private fun openAnimator() {
        if (openWidget) {
            return
        }
        // With a measured keyboard of 800 px the target is 800 plus 40 dp; when no keyboard has
        // been measured the target is half the screen height.
        val toHeight = if (keyboardHeight == 0) {
            (SCREEN_HEIGHT() * 0.5).toInt()
        } else {
            keyboardHeight + dp2px(40)
        }
        heightAnimator(minHeight, toHeight)
    }

    /**
     * 关闭动画
     */
    private fun closeAnimator() {
        // Shrinks from whatever height the panel has now, whether that is the open height or the
        // larger results height.
        heightAnimator(getViewHeight(), minHeight)
    }

    /**
     * 最大高度动画
     */
    private fun maxAnimator() {
        val maxHeight = (SCREEN_HEIGHT() * 0.75).toInt()
        val viewHeight = getViewHeight()
        // A panel already within 10 px of three quarters of the screen is left alone, so a
        // repeated search does not restart the animation.
        if (abs(viewHeight - maxHeight) < 10)
            return
        heightAnimator(viewHeight, maxHeight, 200)
    }

    /**
     * 高度变化动画
     */
    private fun heightAnimator(fromHeight: Int, toHeight: Int, duration: Long = 400) {
        val animator = ValueAnimator.ofInt(fromHeight, toHeight)
        // Each frame writes the animated value into the root's layout params and sets them again,
        // which makes the view lay out at the new height.
        animator.addUpdateListener {
            val height = it.animatedValue as Int
            val layoutParams = mRootView.layoutParams
            layoutParams.height = height
            mRootView.layoutParams = layoutParams
        }
        animator.duration = duration
        animator.start()
    }
}
