package com.valdaren.network.http.token

import com.valdaren.network.http.EventBusTokenLose
import com.valdaren.network.http.model.AuthTokenVO
import com.valdaren.network.http.model.RefreshTokenVo
import com.valdaren.network.http.transform.Transform
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

private const val REFRESH_PATH = "platform-user/[api_version]/pb/auth/action/refreshToken"

/**
 * An answer 401 means the login token has expired: the refresh token buys a new pair, which goes to
 * TokenCache (posting EventBusRefreshToken), and the request is sent again. When that fails,
 * EventBusTokenLose is posted once for that token and the call fails with TokenIllegalStateException.
 * It sits above HeaderInterceptor, so the refresh and the repeated request carry the app's headers.
 */
class TokenInterceptor(httpBaseUrl: String) : Interceptor {

    private val refreshUrl = httpBaseUrl.trimEnd('/') + "/" + REFRESH_PATH
    private var lostToken: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.code() != 401 || request.url().encodedPath().endsWith("auth/action/refreshToken")) {
            return response
        }
        response.close()
        val sent = response.request().header("token")
        val renewed = synchronized(TokenInterceptor::class.java) {
            val header = TokenCache.getHttpHeader()
            if (header.token.isNotEmpty() && header.token != sent) {
                RefreshTokenVo(header.token, header.refreshToken)   // renewed meanwhile by another call
            } else if (sent == lostToken) {
                null                                                // lost already, by another call
            } else {
                val vo = refresh(chain, header)
                if (vo != null) {
                    TokenCache.refreshToken(vo)
                } else {
                    lostToken = sent
                    EventBus.getDefault().post(EventBusTokenLose())
                }
                vo
            }
        }
        if (renewed == null) {
            throw TokenIllegalStateException("您的登录状态已经过期")
        }
        return chain.proceed(request.newBuilder()
                .header("token", renewed.token).header("refreshToken", renewed.refreshToken).build())
    }

    private fun refresh(chain: Interceptor.Chain, header: HttpHeader): RefreshTokenVo? {
        if (header.refreshToken.isEmpty()) return null
        val body = RequestBody.create(MediaType.get("application/json; charset=UTF-8"),
                Transform.gson.toJson(AuthTokenVO(header.refreshToken, header.token)))
        chain.proceed(Request.Builder().url(refreshUrl).post(body).build()).use { response ->
            if (!response.isSuccessful) return null
            val model = Transform.fromJsonObject(response.body()!!.string(), RefreshTokenVo::class.java)
            val vo: RefreshTokenVo? = model.data
            return if (model.status && vo != null && vo.token.isNotEmpty()) vo else null
        }
    }
}
