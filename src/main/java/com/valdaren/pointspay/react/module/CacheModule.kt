/*
 * Exposes a string key-value store to JavaScript through the default SPUtils instance, and each
 * bridge call settles its promise. Empty strings stand for "absent": getItem reports a missing or
 * empty value as null, and removeItem clears a key by writing an empty string.
 */
package com.valdaren.pointspay.react.module

import com.blankj.utilcode.util.SPUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.valdaren.module_ui.utils.debugLogI

class CacheModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "CacheModule"

    }

    private var mSPInstance: SPUtils = SPUtils.getInstance()

    @ReactMethod
    fun getItem(key: String?, promise: Promise) {
        // A null or empty key resolves null without touching storage.
        if (key.isNullOrEmpty()) {
            promise.resolve(null);
            return
        }
        val data = mSPInstance.getString(key, "")
        if (data.isNullOrEmpty()) {
            promise.resolve(null);
        } else {
            promise.resolve(data);
        }
        debugLogI("------CacheModule", "getItem:key:$key   value:$data")
    }

    @ReactMethod
    fun setItem(key: String?, value: String?, promise: Promise) {
        // The write is skipped when either the key or the value is empty, but the promise still
        // resolves, so setItem cannot clear an entry.
        if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
            mSPInstance.put(key, value);
        }
        promise.resolve(null);
        debugLogI("------CacheModule", "setIte: key:$key  value:$value")
    }

    @ReactMethod
    fun removeItem(key: String?, promise: Promise) {
        if (!key.isNullOrEmpty()) {
            mSPInstance.put(key, "");
        }
        promise.resolve(true);
    }
}
