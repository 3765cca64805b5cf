/*
 * Supplies React Native with exactly one native module, a new LocationModule bound to the context
 * React passes in, and with no view managers.
 */
package ydk.location.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import com.valdaren.module_ui.location.LocationModule;

import java.util.Collections;
import java.util.List;

/**
 * The ydk location React package: the address picker's module (LocationModule, "NPTakeViewManager").
 */
public class YdkLocationPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The returned list is immutable and holds a module created for this context alone.
        return Collections.<NativeModule>singletonList(new LocationModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No view managers are registered, so this package adds no native UI components.
        return Collections.emptyList();
    }
}
