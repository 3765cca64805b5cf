/*
 * Registers LoadingAnimatedView with React Native as a native view component under the name from
 * getName. It creates and logs a fresh view each time the JavaScript side mounts one.
 */
package com.valdaren.module_ui.widget.loading_animation

import android.util.Log

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class LoadingReactManager : SimpleViewManager<LoadingAnimatedView>() {

    override fun getName(): String {
        return "NPLoadingModule";
    }

    override fun createViewInstance(reactContext: ThemedReactContext): LoadingAnimatedView {
        val loadingAnimatedView = LoadingAnimatedView(reactContext)
        Log.i("LoadingModule","createViewInstance")
        return loadingAnimatedView
    }
}
