/*
 * Implements the page events by building a map that holds the component name plus one payload
 * entry, then emitting it as a device event under a fixed name. Every path ends in emit, which
 * looks up the current React context on each call instead of caching it, so events go to whichever
 * context is current.
 */
package ydk.navigation.event;

import android.os.Bundle;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Emits device events to JS through the host's running React instance (dropped before it starts).
 */
public class EventEmitter implements IEmitComponent {
    private final ReactNativeHost reactNativeHost;

    public EventEmitter(ReactNativeHost reactNativeHost) {
        this.reactNativeHost = reactNativeHost;
    }

    public void emit(String eventName, Object data) {
        ReactContext context = reactNativeHost.getReactInstanceManager().getCurrentReactContext();
        if (context != null) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
        }
    }

    private void emitComponent(String eventName, String componentName, String key, Object value) {
        WritableMap map = Arguments.createMap();
        map.putString("componentName", componentName);
        // Result data arrives as a Bundle and becomes a nested map; page props arrive already
        // serialised to JSON and stay a string.
        if (value instanceof Bundle) map.putMap(key, Arguments.fromBundle((Bundle) value));
        else map.putString(key, (String) value);
        emit(eventName, map);
    }

    @Override
    public void emitComponentDidDisappear(String componentName, String passProps) {
        emitComponent("componentDidDisappear", componentName, "passProps", passProps);
    }

    @Override
    public void emitComponentDidAppear(String componentName, String passProps) {
        emitComponent("componentDidAppear", componentName, "passProps", passProps);
    }

    @Override
    public void emitComponentReceiveResult(String componentName, Bundle bundle) {
        // A null bundle is sent as an empty map, so JS always receives a data object.
        emitComponent("componentReceiveResult", componentName, "data", bundle == null ? new Bundle() : bundle);
    }

    @Override
    public void emitChangeLoginResult() {
        // A login change carries no payload, so JS receives null as the event data.
        emit("changeLoginResult", null);
    }
}
