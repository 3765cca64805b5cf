/*
 * Turns WeChat's asynchronous launch callback into an RxJava Observable. openWechat sends the
 * request on an IO thread and stores its emitter in the shared static payEmitter. resp later
 * settles that emitter from a WeChat response, and results are delivered on the main thread. Only
 * the most recent emitter is kept, so resp must follow the subscription to openWechat.
 */
package com.valdaren.pointspay.react.module.wechatmini

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ydk.payment.ResultException

class WechatMini {

    fun openWechat(wxApi: IWXAPI, payReq: BaseReq): Observable<String> {
        return Observable.create<String> {
            wxApi.sendReq(payReq)
            payEmitter = it
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        /**
         * 主动暴露的emitter对象，用来触发数据发射
         */
        var payEmitter: ObservableEmitter<String>? = null
        fun resp(baseResp: BaseResp) {
            // Code 0 emits extMsg, or empty if it is null, and then completes. -2 errors with code
            // "0", and any other code errors with that code as text.
            when (baseResp.errCode) {
                0 -> {
                    //小程序打开成功
                    val extMsg = (baseResp as WXLaunchMiniProgram.Resp).extMsg ?: ""
                    payEmitter?.onNext(extMsg)
                    payEmitter?.onComplete()
                }
                -2 -> {
                    //小程序打开取消
                    payEmitter?.onError(ResultException("0", "小程序打开取消"))
                }
                else -> {
                    payEmitter?.onError(ResultException(baseResp.errCode.toString(), "小程序打开失败"))
                }
            }
        }
    }
}
