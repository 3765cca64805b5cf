/*
 * Lets JavaScript open a WeChat mini program. The request map is converted into MiniProgramParams,
 * and only its ext part is passed on. openWeChat checks ext and builds a WeChat API from the
 * lazily loaded payment config's app ID. If WeChat is installed, it sends a launch request through
 * WechatMini, whose Observable settles the promise.
 */
package com.valdaren.pointspay.react.module.wechatmini

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import ydk.core.YdkConfigManager
import ydk.core.utils.MapUtils
import ydk.payment.PayConfig
import ydk.payment.ResultException

class LaunchMiniProgramModule(reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext) {
    private val payConfig by lazy {
        YdkConfigManager.getConfig(PayConfig::class.java)
    }
    override fun getName(): String {
        return "LaunchMiniProgramModule"

    }

    @ReactMethod
    fun launchMiniProgram(readableMap: ReadableMap, promise: Promise) {
        val miniProgramParams = MapUtils.toObject(readableMap.toHashMap(), MiniProgramParams::class.java)
        openWeChat(miniProgramParams?.ext,promise)
    }

    private fun openWeChat(params: WechatMiniProgramParams?,promise: Promise) {
        // A null ext, or a null conversion result, rejects with code 500 before WeChat is touched.
        if (params == null) {
            promise.reject("500", "支付参数错误")
            return
        }
        val wechatAppId = payConfig.wechatAppId
        val wxApi = WXAPIFactory.createWXAPI(currentActivity, wechatAppId)

        wxApi.registerApp(wechatAppId)

        if (wxApi.isWXAppInstalled) {
            //打开小程序
            val payReq = WXLaunchMiniProgram.Req()
            payReq.userName = params.userName
            // An absent path defaults to empty and an absent type to 0.
            payReq.path = params.path ?: ""
            payReq.miniprogramType = params.miniProgramType ?: 0
            val wechatMini = WechatMini()
            wechatMini.openWechat(wxApi, payReq).subscribe({
                promise.resolve(it)
            }, {
                // A ResultException passes WeChat's own code on to the rejection, and any other
                // error is reported as 500.
                if (it is ResultException) {
                    promise.reject(it.code, it)
                } else {
                    promise.reject("500", it)
                }
            })
        } else {
            promise.reject("500", "没有安装微信")
        }
    }
}
