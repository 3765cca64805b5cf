package com.valdaren.network.http.transform

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valdaren.network.http.model.BaseModel
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type

/**
 * Parses server answers with the project's null-tolerant adapters (the Gson that Retrofit uses too).
 */
object Transform {

    val gson: Gson = GsonBuilder().registerTypeAdapterFactory(NullTypeAdapterFactory()).create()

    fun <T> fromJsonObject(json: String, clazz: Class<T>): BaseModel<T> =
            gson.fromJson(json, ParameterizedTypeImpl(BaseModel::class.java, arrayOf<Type>(clazz)))

    fun <T> fromJsonArray(json: String, clazz: Class<T>): BaseModel<List<T>> =
            gson.fromJson(json, ParameterizedTypeImpl(BaseModel::class.java,
                    arrayOf<Type>(ParameterizedTypeImpl(List::class.java, arrayOf<Type>(clazz)))))
}

/**
 * Work on the io scheduler, results on the main thread.
 */
fun <T> applySchedulers(): ObservableTransformer<T, T> =
        ObservableTransformer { it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }

fun <T> Observable<T>.composeMain(): Observable<T> = compose(applySchedulers())
