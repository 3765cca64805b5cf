/*
 * Bridges JavaScript analytics calls to GrowingIOUtil. track turns a JavaScript object into a
 * JSONObject and forwards it with an event key, while setUserId passes the id through unchanged.
 * JavaScript reaches the module as GrowingIOLocal, the value getName returns.
 */
package com.valdaren.pointspay.react.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.valdaren.module_ui.utils.GrowingIOUtil;

import java.util.HashMap;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class GrowingIOLocalModule extends ReactContextBaseJavaModule {

    final String NAME = "GrowingIOLocal";

    public GrowingIOLocalModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 自定义事件
     */
    @ReactMethod
    public void track(String key, ReadableMap obj) {
        JSONObject jsonObject = new JSONObject();
        // toHashMap converts the bridge map into plain Java values, so nested objects arrive as
        // Java maps and lists rather than bridge types.
        HashMap<String, Object> hashMap = obj.toHashMap();

        // One try wraps the whole loop. If a put fails (JSONObject rejects NaN or infinite
        // numbers), the remaining keys are skipped, and the event is still sent below with only
        // the keys copied so far.
        try {
            for (String item : hashMap.keySet()) {
                jsonObject.put(item, hashMap.get(item));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GrowingIOUtil.track(key, jsonObject);
    }


    /**
     * 设置用户id
     */
    @ReactMethod
    public void setUserId(String userId) {
        GrowingIOUtil.setUserId(userId);
    }


    @Nonnull
    @Override
    public String getName() {
        return NAME;
    }
}
