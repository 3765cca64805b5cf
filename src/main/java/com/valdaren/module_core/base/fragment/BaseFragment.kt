package com.valdaren.module_core.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valdaren.module_core.base.IBaseView
import com.valdaren.module_core.base.activity.registerEventBus
import com.valdaren.module_core.base.activity.unregisterEventBus
import com.valdaren.module_core.base.presenter.BasePresenter

/**
 * The layout of getLayoutRes is mRootView. In onViewCreated (view set, so synthetic views and
 * getView() work) the presenter is made and attached, EventBus registers a subscriber, then
 * initView and initData run; onDestroyView undoes both.
 */
abstract class BaseFragment<V : IBaseView, P : BasePresenter<V>> : Fragment() {

    /** The list views of a list page, handed in by the page itself. */
    interface ViewProvider {
        fun adapter(): Array<BaseQuickAdapter<*, *>>
        fun refreshLayout(): SwipeRefreshLayout
    }

    protected lateinit var mRootView: View

    protected lateinit var mPresenter: P

    private var mViewProvider: ViewProvider? = null

    abstract fun getLayoutRes(): Int

    abstract fun getThis(): V

    abstract fun getPresent(): P

    abstract fun initView()

    abstract fun initData()

    fun setViewProvider(viewProvider: ViewProvider) {
        mViewProvider = viewProvider
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(getLayoutRes(), container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter = getPresent()
        mPresenter.attachView(getThis())
        registerEventBus()
        initView()
        initData()
    }

    override fun onDestroyView() {
        unregisterEventBus()
        mPresenter.detachView()
        super.onDestroyView()
    }
}
