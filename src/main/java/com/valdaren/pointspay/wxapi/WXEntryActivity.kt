/*
 * Creates the WeChat API for the configured app id and passes each incoming intent to it. The
 * activity finishes when the SDK cannot handle the intent, and also after any request or response
 * callback.
 */
package com.valdaren.pointspay.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.valdaren.pointspay.react.module.wechatmini.WechatMini
import ydk.core.YdkConfigManager
import ydk.payment.PayConfig
import ydk.share.YdkShare

/**
 * WeChat's callback screen (WeChat starts `<package>.wxapi.WXEntryActivity`): hands WeChat's answer to
 * the request that is waiting for it (a mini program launch or a share) and closes.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Set in onCreate, before onNewIntent or any SDK callback can use it.
     */
    private lateinit var wxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this, YdkConfigManager.getConfig(PayConfig::class.java).wechatAppId)
        // handleIntent returns false when the SDK cannot handle the intent; the screen then closes
        // right away instead of staying open and empty.
        if (!wxApi.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // From here on, getIntent returns this new intent rather than the one that started the
        // activity.
        setIntent(intent)
        if (!wxApi.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {
        // Requests from WeChat are not acted on; the screen just closes.
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // Mini program launch answers go to WechatMini; every other answer goes to YdkShare.
        if (resp is WXLaunchMiniProgram.Resp) WechatMini.resp(resp) else YdkShare.onWXResp(resp)
        finish()
    }
}
