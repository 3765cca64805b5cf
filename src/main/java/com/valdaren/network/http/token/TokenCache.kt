/*
 * Keeps one process-wide HttpHeader and updates it in place. A header merge copies only non-empty
 * fields, a refresh response overwrites both tokens and then passes the response on to the success
 * and error consumers, and clearToken wipes the credentials.
 */
package com.valdaren.network.http.token

import android.text.TextUtils
import com.valdaren.network.http.model.RefreshTokenVo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TokenCache {
    companion object {
        /**
         * There is one instance per process; every method mutates it and never replaces it.
         */
        private val mHttpHeader = HttpHeader()

        /**
         * An empty or null field leaves the cached value as it is, so this overload cannot clear
         * anything. For example, a header with only token set changes just token.
         */
        @Synchronized
        fun refreshToken(httpHeader: HttpHeader?) {
            if (httpHeader != null) {
                if (!TextUtils.isEmpty(httpHeader.appVersion)) {
                    mHttpHeader.appVersion = httpHeader.appVersion
                }
                if (!TextUtils.isEmpty(httpHeader.devId)) {
                    mHttpHeader.devId = httpHeader.devId
                }
                if (!TextUtils.isEmpty(httpHeader.devType)) {
                    mHttpHeader.devType = httpHeader.devType
                }
                if (!TextUtils.isEmpty(httpHeader.ditchCode)) {
                    mHttpHeader.ditchCode = httpHeader.ditchCode
                }
                if (!TextUtils.isEmpty(httpHeader.ip)) {
                    mHttpHeader.ip = httpHeader.ip
                }
                if (!TextUtils.isEmpty(httpHeader.refreshToken)) {
                    mHttpHeader.refreshToken = httpHeader.refreshToken
                }
                if (!TextUtils.isEmpty(httpHeader.tenantId)) {
                    mHttpHeader.tenantId = httpHeader.tenantId
                }
                if (!TextUtils.isEmpty(httpHeader.token)) {
                    mHttpHeader.token = httpHeader.token
                }
                if (!TextUtils.isEmpty(httpHeader.userId)) {
                    mHttpHeader.userId = httpHeader.userId
                }
            }

        }

        /**
         * Only the credentials are reset; appVersion, devId, devType, ditchCode, ip and tenantId
         * are kept.
         */
        @Synchronized
        fun clearToken() {
            mHttpHeader.apply {
                refreshToken = ""
                token = ""
                userId = ""
            }
        }

        /**
         * Unlike the merge overload, both tokens are overwritten even when they are empty.
         */
        @Synchronized
        fun refreshToken(refreshTokenVo: RefreshTokenVo) {
            mHttpHeader.apply {
                token = refreshTokenVo.token
                refreshToken = refreshTokenVo.refreshToken
            }
           // The tokens are cached first, so the consumers, which run later on the main thread,
           // already see the new values.
           Observable.just(refreshTokenVo)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(RefreshTokenSuccessConsumer,RefreshTokenErrorConsumer)
        }

        /**
         * Returns the shared instance, not a copy.
         */
        fun getHttpHeader(): HttpHeader {
            return mHttpHeader
        }
    }
}
