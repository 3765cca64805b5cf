// Stand-in for React Native's ViewManager: creates a native view for a JS component and applies its
// @ReactProp props (updateProperties, as the UI manager does for JS).
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public void updateProperties(T view, ReadableMap props) {
        for (Method m : getClass().getMethods()) {
            ReactProp prop = m.getAnnotation(ReactProp.class);
            if (prop == null || !props.hasKey(prop.name())) continue;
            String n = prop.name();
            Class<?> t = m.getParameterTypes()[1];
            Object arg;
            if (props.isNull(n)) arg = t == boolean.class ? Boolean.FALSE : t.isPrimitive() ? (Object) 0 : null;
            else if (t == boolean.class || t == Boolean.class) arg = props.getBoolean(n);
            else if (t == int.class || t == Integer.class) arg = props.getInt(n);
            else if (t == float.class || t == Float.class) arg = (float) props.getDouble(n);
            else if (t == double.class || t == Double.class) arg = props.getDouble(n);
            else if (t == String.class) arg = props.getString(n);
            else if (t == ReadableArray.class) arg = props.getArray(n);
            else arg = props.getMap(n);
            try {
                m.invoke(this, view, arg);
            } catch (Exception e) {
                throw new RuntimeException("Error setting prop " + n + " of " + getName(), e);
            }
        }
    }
}
