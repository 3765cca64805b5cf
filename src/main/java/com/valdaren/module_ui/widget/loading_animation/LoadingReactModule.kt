/*
 * Gives JavaScript a show and hide pair that places a LoadingDialog over the current activity.
 * Dialog work is posted to the activity's UI thread, but the promise resolves at once on the
 * calling thread, so a resolved promise does not mean the dialog is on screen. The mLoadingDialog
 * field links the two calls: show replaces the dialog it holds, and hide dismisses it.
 */
package com.valdaren.module_ui.widget.loading_animation

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class LoadingReactModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Holds the most recently created dialog. It is only read and written inside runOnUiThread
     * blocks.
     */
    private var mLoadingDialog: LoadingDialog? = null;

    override fun getName(): String {
        return "NPLoadingWindowsModule";
    }

    @ReactMethod
    fun show(data: ReadableMap?, promise: Promise) {
        // With a null map or no current activity, nothing is shown, but the promise still
        // resolves.
        data?.let {
            var hasLoadingTitle = it.hasKey("loadingTitle")
            var hasCancelable = it.hasKey("cancelable")
            var isCancelable = false
            var loadingTitle: String? = null
            currentActivity?.let {
                it.runOnUiThread {
                    // Missing keys keep their defaults: the dialog is not cancelable and
                    // loadingText gets null. For example, {loadingTitle: "Saving"} gives a
                    // non-cancelable dialog titled Saving.
                    if (hasCancelable) {
                        isCancelable = data.getBoolean("cancelable")
                    }
                    if (hasLoadingTitle) {
                        loadingTitle = data.getString("loadingTitle")
                    }
                    // A dialog still showing from an earlier show is replaced, not left behind.
                    mLoadingDialog?.dismiss()
                    mLoadingDialog = LoadingDialog(currentActivity!!)
                        .showDialog {
                            it.cancelable(isCancelable)
                            it.loadingText(loadingTitle)
                        }
                }
            }

        }
        promise.resolve(null)
    }

    @ReactMethod
    fun hide(promise: Promise) {

        currentActivity?.let {
            it.runOnUiThread {
                // The field keeps its reference after dismiss, so the next show dismisses this
                // same dialog again before replacing it.
                mLoadingDialog?.let {
                    it.dismiss()
                }
            }
        }
        promise.resolve(null)
    }
}
