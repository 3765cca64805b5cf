/*
 * Retrofit GET request that takes its whole address from the caller and yields an observable of
 * the wrapped upgrade info.
 */
package com.valdaren.module_ui.update

import com.valdaren.network.http.model.BaseModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

interface UpdateServer {

    @GET
    fun checkUpdate(@Url url: String): Observable<BaseModel<UpgradeInfoVO>>
}
