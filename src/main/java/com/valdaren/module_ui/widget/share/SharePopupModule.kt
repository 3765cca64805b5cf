/*
 * Exposes showShareWindow to React Native JavaScript, which opens a SharePopupWindow over the
 * current activity. The public method reads the QR flag and converts the sharemodel map into a
 * CusShareModel. The private overload then builds the popup on the UI thread and passes it the
 * promise.
 */
package com.valdaren.module_ui.widget.share

import android.util.Log

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

import ydk.react.ReactUtils

class SharePopupModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    @ReactMethod
    fun showShareWindow(data: ReadableMap, promise: Promise) {
        //是否显示二维码
        val shouldHideQrCode =  if (data.hasKey("shouldHideQRCode")) data.getBoolean("shouldHideQRCode") else true
        var model: CusShareModel? = null
        // If the sharemodel key is missing or conversion yields null, nothing is shown and the
        // promise is not settled here.
        if (data.hasKey("sharemodel")) {
            model = ReactUtils.mapToObject(data.getMap("sharemodel"), CusShareModel::class.java)
            if (model != null)
                showShareWindow(model, shouldHideQrCode, promise)
        }
    }

    private fun showShareWindow(model: CusShareModel, shouldHideQrCode: Boolean, promise: Promise) {
        val currentThread = Thread.currentThread()
        Log.i("test_share", currentThread.name)
        Log.i("test_share", "current acty $currentActivity")
        val eventName = model.eventName
        currentActivity?.runOnUiThread {
            // currentActivity is read again inside the lambda, when the UI thread runs it; gone by
            // then, nothing is shown.
            val activity = currentActivity ?: return@runOnUiThread
            val shareWindow = SharePopupWindow(activity)
            shareWindow.from(true).promise(promise)
                    .shareModel(model)
            if (!eventName.isNullOrEmpty()) {
                shareWindow.eventName(eventName)
            }
            shareWindow.shouldHideQRCode(shouldHideQrCode).dismissOnTouchOutside(true).showPopupWindow()
        }
    }

    /**
     * JavaScript looks up the module by this name.
     */
    override fun getName(): String = "SharePopupModule"
}
