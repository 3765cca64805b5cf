/*
 * Turns tab-page visibility changes into paired onAppear and onDisappear calls for subclasses.
 * setUserVisibleHint and the onPause/onResume overrides share two flags: visibleToUser holds the
 * last hint, and pendingResume marks an onAppear that is still owed. A pause while visible fires
 * onDisappear and sets that flag, so the next resume fires onAppear.
 */
package com.jacob.baselib

import com.valdaren.module_core.base.IBaseView
import com.valdaren.module_core.base.fragment.BaseFragment
import com.valdaren.module_core.base.presenter.BasePresenter

/**
 * 解决底部切换或是头部切换
 */
abstract class BaseTabFragment<V : IBaseView, P : BasePresenter<V>> : BaseFragment<V, P>() {

    /**
     * 如果这个Fragment是通过ViewPager展示的还是使用setUserVisibleHint代替生命周期回调更准确
     *
     *
     * 如果通过[FragmentTabHost]等其他方式控制的，这里了监听的是[#onResume()]与
     * [#onPause()]竟然这里不加以验证就会出现多次执行同一命令了
     *
     */
    private var visibleToUser: Boolean? = null

    /**
     * Set when onAppear is owed. This happens after a pause while visible, or when a visible hint
     * arrives before an activity with an application is attached. onResume clears it.
     */
    private var pendingResume: Boolean = false

    val TAG: String = this::class.java.simpleName

    override fun onPause() {
        super.onPause()
        if (visibleToUser != null && visibleToUser!!) {
            onDisappear()
            pendingResume = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (pendingResume) {
            onAppear()
            pendingResume = false
        }
    }

    override fun initView() {

    }

    override fun initData() {

    }

    /**
     * 注意:
     *
     *
     * 在#initView#中初始化的变量要[Nullable]在当前方法中做下判空处理你懂得
     *
     * @param isVisibleToUser true is VISIBLE false is INVISIBLE
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The first hint only records the state, so no callback fires for the initial value. If no
        // hint ever arrives, visibleToUser stays null and onPause/onResume fire nothing.
        if (visibleToUser == null) {
            visibleToUser = isVisibleToUser
            return
        }
        if (isVisibleToUser) {
            if (!visibleToUser!!) {
                if (activity != null && activity?.application != null) {
                    onAppear()
                } else {
                    pendingResume = true
                }
            }
        } else {
            if (visibleToUser!! && activity != null && activity?.application != null)
                onDisappear()
        }
        visibleToUser = isVisibleToUser
    }

    /**
     * when fragment be visible to user if run onAppear
     */
    abstract fun onAppear()

    /**
     * when fragment be invisible to user if run onDisappear
     */
    abstract fun onDisappear()

    open fun onKeyBack(): Boolean {
        return false
    }

}
