package com.valdaren.network.http.retrofit

import com.valdaren.network.http.transform.Transform
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Creates the Retrofit services of the api layer on the client that HttpClient.initHttpClient configured.
 */
class RetrofitManage private constructor() {

    private lateinit var retrofit: Retrofit

    internal fun init(client: OkHttpClient, httpBaseUrl: String) {
        retrofit = Retrofit.Builder()
                .baseUrl(httpBaseUrl.trimEnd('/') + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(Transform.gson))
                // calls run on io even when the caller subscribes on the main thread
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
    }

    fun <T> createService(service: Class<T>): T = retrofit.create(service)

    companion object {
        val instance = RetrofitManage()
    }
}
