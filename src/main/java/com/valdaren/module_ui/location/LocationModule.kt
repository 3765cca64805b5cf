/*
 * Exposes two JavaScript methods under the module name NPTakeViewManager and relays their calls as
 * LocationEvent posts on the default EventBus, which LocationActivity subscribes to. Each method
 * posts on the UI thread and then resolves its promise with null. The first sends a type 1 close
 * event. The second sends a type 2 event with the chosen ids and names.
 */
package com.valdaren.module_ui.location

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.UiThreadUtil

import org.greenrobot.eventbus.EventBus

class LocationModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "NPTakeViewManager"
    }

    @ReactMethod
    fun RNPushToNativeControllerWithEventTOClose(message: String, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            EventBus.getDefault().post(LocationEvent(1, message))
            promise.resolve(null)
        }
    }

    @ReactMethod
    fun RNPushToNativeControllerWithEvent(data: ReadableMap?, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            // 将RN选择的地址转换为事件发送给原生页面
            val ids = if (data != null && data.hasKey("ids")) {
                // Entries that are not numbers are dropped, and numbers, which arrive as doubles,
                // are truncated to Long. For example, [110000.0, "a"] gives [110000].
                data.getArray("ids")?.toArrayList()?.mapNotNull { (it as? Number)?.toLong() }
            } else null
            val names = if (data != null && data.hasKey("names")) {
                // Entries that are not strings are dropped, so names and ids may end up with
                // different lengths.
                data.getArray("names")?.toArrayList()?.mapNotNull { it as? String }
            } else null
            EventBus.getDefault().post(LocationEvent(2, null, ids, names))
            promise.resolve(null)
        }
    }
}
