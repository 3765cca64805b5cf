/*
 * Exposes one React Native method that converts a JavaScript destination map into NavigationData
 * and hands it, on the UI thread, to NavigationUtils.showNavigation with the current activity,
 * which must be a FragmentActivity for the cast to succeed.
 */
package com.valdaren.pointspay.react.module.map;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

import ydk.core.utils.MapUtils;

/**
 * @desc: 三方地图调起及导航
 */
public class MapNavigationModule extends ReactContextBaseJavaModule {

    public MapNavigationModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "MapNavigationModule";
    }

    @ReactMethod
    public void navigation(ReadableMap map, Promise promise) {
        UiThreadUtil.runOnUiThread(() -> {
            NavigationData data = MapUtils.toObject(map.toHashMap(), NavigationData.class);
            NavigationUtils.showNavigation((FragmentActivity) getCurrentActivity(), data);
        });
        // Resolves with null at once, before the posted UI work runs, so JavaScript never learns
        // whether a map app was picked or launched.
        promise.resolve(null);
    }
}
