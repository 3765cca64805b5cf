package com.valdaren.module_core.base.presenter

import com.valdaren.module_core.base.IBaseView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds the view between attachView and detachView; the subscriptions added meanwhile are disposed
 * on detach, so no result reaches a view that is gone.
 */
open class BasePresenter<V : IBaseView> {

    var mRealView: V? = null

    private val mDisposables = CompositeDisposable()

    open fun attachView(view: V) {
        mRealView = view
    }

    open fun detachView() {
        mRealView = null
        mDisposables.clear()
    }

    fun addSubscribe(disposable: Disposable) {
        mDisposables.add(disposable)
    }
}
