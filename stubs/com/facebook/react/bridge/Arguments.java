// Stand-in for React Native's Arguments: builds JS maps/arrays and converts them to and from Java
// maps, lists and Bundles (numbers become doubles, as in JS).
package com.facebook.react.bridge;

import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

public class Arguments {

    /**
     * Returns a Java-backed map, whereas React Native returns a WritableNativeMap that needs its
     * native library loaded; createArray likewise returns a JavaOnlyArray here.
     */
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    public static WritableMap makeNativeMap(Map<String, Object> objects) {
        WritableMap map = createMap();
        if (objects != null) for (Map.Entry<String, Object> e : objects.entrySet()) put(map, e.getKey(), e.getValue());
        return map;
    }

    public static WritableArray makeNativeArray(List objects) {
        WritableArray array = createArray();
        if (objects != null) for (Object o : objects) push(array, o);
        return array;
    }

    public static WritableMap fromBundle(Bundle bundle) {
        WritableMap map = createMap();
        for (String key : bundle.keySet()) put(map, key, bundle.get(key));
        return map;
    }

    public static Bundle toBundle(ReadableMap readableMap) {
        if (readableMap == null) return null;
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> e : readableMap.toHashMap().entrySet()) {
            String key = e.getKey();
            Object v = e.getValue();
            if (v instanceof Double) bundle.putDouble(key, (Double) v);
            else if (v instanceof Boolean) bundle.putBoolean(key, (Boolean) v);
            else if (v instanceof Map) bundle.putBundle(key, toBundle(readableMap.getMap(key)));
            else if (v instanceof java.util.ArrayList) bundle.putSerializable(key, (java.util.ArrayList<?>) v);
            else bundle.putString(key, (String) v);
        }
        return bundle;
    }

    private static Object toJS(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof ReadableMap || v instanceof ReadableArray) return v;
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof Character) return v.toString();
        if (v instanceof Bundle) return fromBundle((Bundle) v);
        if (v instanceof Map) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) v;
            return makeNativeMap(m);
        }
        if (v instanceof List) return makeNativeArray((List) v);
        if (v.getClass().isArray()) {
            WritableArray array = createArray();
            for (int i = 0; i < Array.getLength(v); i++) push(array, Array.get(v, i));
            return array;
        }
        throw new IllegalArgumentException("Could not convert " + v.getClass());
    }

    private static void put(WritableMap map, String key, Object value) {
        Object v = toJS(value);
        if (v == null) map.putNull(key);
        else if (v instanceof String) map.putString(key, (String) v);
        else if (v instanceof Boolean) map.putBoolean(key, (Boolean) v);
        else if (v instanceof Double) map.putDouble(key, (Double) v);
        else if (v instanceof ReadableMap) map.putMap(key, (ReadableMap) v);
        else map.putArray(key, (ReadableArray) v);
    }

    private static void push(WritableArray array, Object value) {
        Object v = toJS(value);
        if (v == null) array.pushNull();
        else if (v instanceof String) array.pushString((String) v);
        else if (v instanceof Boolean) array.pushBoolean((Boolean) v);
        else if (v instanceof Double) array.pushDouble((Double) v);
        else if (v instanceof ReadableMap) array.pushMap((ReadableMap) v);
        else array.pushArray((ReadableArray) v);
    }
}
