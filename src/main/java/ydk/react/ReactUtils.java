package ydk.react;

import android.content.Context;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableMap;

import ydk.core.utils.MapUtils;

/**
 * React Native helpers.
 */
public class ReactUtils {

    /** The JS object as an instance of the class (by its field names), or null for null. */
    public static <T> T mapToObject(ReadableMap map, Class<T> cls) {
        return map == null ? null : MapUtils.toObject(map.toHashMap(), cls);
    }

    /** The instance manager of the app's React Native host. */
    public static ReactInstanceManager getReactInstanceManager(Context context) {
        return ((ReactApplication) context.getApplicationContext()).getReactNativeHost().getReactInstanceManager();
    }
}
