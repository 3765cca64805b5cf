/*
 * Builds the upgrade-check address from the registered network configuration and the caller's data
 * version, then sends it through the Retrofit service and returns the wrapped upgrade info.
 */
package com.valdaren.module_ui.update

import com.valdaren.network.NetworkConfig
import com.valdaren.network.http.HttpClient
import com.valdaren.network.http.model.BaseModel
import com.valdaren.network.http.transform.composeMain
import io.reactivex.Observable
import ydk.core.YdkConfigManager

object Api {

    fun checkUpdate(dataVersion: String) : Observable<BaseModel<UpgradeInfoVO>> {
        val config = YdkConfigManager.getConfig(NetworkConfig::class.java)
        val url = String.format("%s/platform-support/%s/pb/upgrades/action/check?dataVersion=%s", config.httpBaseUrl, config.apiVersion, dataVersion)
        // The complete address goes to the @Url parameter, so it does not depend on a Retrofit
        // base URL.
        return HttpClient.client.createService(UpdateServer::class.java)
                .checkUpdate(url).composeMain()
    }

}
