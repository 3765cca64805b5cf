/*
 * Reports and clears cached data for JavaScript by combining two sources: Phoenix's image cache
 * and the app cache handled by DataCleanManagerUtils. The static clearCaches holds the clearing
 * steps so native code can call them without the bridge.
 */
package com.valdaren.pointspay.react.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.valdaren.module_core.common.utils.DataCleanManagerUtils;
import com.valdaren.module_ui.widget.fresco_helper.Phoenix;

import ydk.core.Ydk;

public class YdkCacheModule extends ReactContextBaseJavaModule {

    public YdkCacheModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 清除统一接口
     */
    public static void clearCaches() {
        //图片清缓存
        Phoenix.clearCaches();
        //清除app缓存
        DataCleanManagerUtils.clearAllCache(Ydk.getApplicationContext());
    }


    /**
     * 获取缓存大小
     */
    @ReactMethod
    public void getCacheSize(Promise promise) {
        long imgCacheSize = Phoenix.getDiskStorageCacheSize();
        long appCacheSize = DataCleanManagerUtils.getTotalCacheSize(Ydk.getApplicationContext());
        // The reported total is the sum of both sources; for example, 1,000 plus 500 gives 1,500.
        // It is sent with putDouble because WritableMap has no long setter, and a double holds it
        // exactly up to 2^53.
        long cacheSize = imgCacheSize + appCacheSize;

        WritableMap map = Arguments.createMap();
        map.putDouble("cacheSize", cacheSize);
        promise.resolve(map);
    }


    /**
     * 清除缓存
     */
    @ReactMethod
    public void clearCache(Promise promise) {

        // Uses the same static clearCaches that native code calls, so both paths clear the same
        // two caches.
        clearCaches();
        promise.resolve(null);
    }


    @Override
    public String getName() {
        return "YdkCacheModule";
    }
}
