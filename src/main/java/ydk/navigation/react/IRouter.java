package ydk.navigation.react;

import android.os.Bundle;

import com.facebook.react.bridge.ReadableMap;

/**
 * A native screen that routes React Native pages: what the router module asks of it.
 */
public interface IRouter {
    void setResult(String componentId, String targetComponentId, ReadableMap data);

    void push(String componentName, String componentId, Bundle options);

    void popTo(String componentId);

    void pop(String componentId);

    void popToRoot();

    void popToRoot(Integer tabIndex);

    void showModal(String componentName, ReadableMap options);

    void dismissModal();
}
