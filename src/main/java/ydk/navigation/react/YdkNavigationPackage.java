/*
 * Registers the router with React Native by returning one NavigationModule built on the given
 * context; createViewManagers returns an empty list, so the package adds no views.
 */
package ydk.navigation.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The ydk navigation React package: the router module.
 */
public class YdkNavigationPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new module, which shares the React context passed in.
        return Collections.singletonList(new NavigationModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
