/*
 * RxJava error consumer that acts only on TokenIllegalStateException. It emits a single "finish"
 * item, subscribed on the io scheduler and observed on the Android main thread. Any other
 * throwable matches no branch and is dropped.
 */
package com.valdaren.network.http.transform

import com.valdaren.network.http.token.TokenIllegalStateException

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 描述: 错误拦截
 *
 */
class ErrorConsumer(private var sendToRN: Boolean = false) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        when (throwable) {
            //token 已失效
            is TokenIllegalStateException -> {
                Observable.just("finish")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                        }
            }
        }
    }
}
