// Stand-in for React Native's DeviceEventManagerModule; only its RCTDeviceEventEmitter JS module is used
// (ReactContext.getJSModule keeps each emitted event).
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
