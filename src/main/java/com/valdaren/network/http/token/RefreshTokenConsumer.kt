package com.valdaren.network.http.token

import android.util.Log
import com.valdaren.network.http.EventBusRefreshToken
import com.valdaren.network.http.model.RefreshTokenVo
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * Tells the app about a refreshed token, so that it stores it (BaseRouterActivity).
 */
object RefreshTokenSuccessConsumer : Consumer<RefreshTokenVo> {
    override fun accept(vo: RefreshTokenVo) {
        EventBus.getDefault().post(EventBusRefreshToken(vo))
    }
}

object RefreshTokenErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.e("TokenCache", "refresh token event failed", throwable)
    }
}
