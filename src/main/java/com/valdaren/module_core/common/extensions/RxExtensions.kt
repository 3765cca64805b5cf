package com.valdaren.module_core.common.extensions

import com.valdaren.module_core.base.IBaseView
import com.valdaren.network.http.model.BaseModel
import io.reactivex.ObservableTransformer

/** Subscribes upstream on the io scheduler and delivers on the main thread (the network layer's transformer). */
fun <T> applySchedulers(): ObservableTransformer<T, T> = com.valdaren.network.http.transform.applySchedulers()

/**
 * io→main, then unwraps the answer: a successful BaseModel gives its data (in an [Optional], as
 * RxJava carries no null); a failed one (status false) becomes an error with the server's message,
 * which [view] shows, as it does any other failure, before the subscriber's onError gets it.
 */
fun <T> transformData(view: IBaseView): ObservableTransformer<BaseModel<T>, Optional<T>> = ObservableTransformer {
    it.compose(applySchedulers<BaseModel<T>>())
        .map { model ->
            // Gson may leave the messages null
            if (!model.status) throw IllegalStateException(listOf<String?>(model.msg, model.errorMsg, model.code).firstOrNull { !it.isNullOrEmpty() })
            Optional(model.data)
        }
        .doOnError { e -> view.showError(e) }
}

/** A value that may be null, for a stream. */
class Optional<T>(private val value: T?) {
    fun get(): T? = value
}
