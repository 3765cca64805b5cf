/*
 * Registers the share features with React Native: each createNativeModules call builds a new
 * YdkShare and a new SharePopupModule on the given context, and no view managers are added.
 */
package ydk.share.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import com.valdaren.module_ui.widget.share.SharePopupModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ydk.share.YdkShare;

/**
 * The ydk share React package: the share module (YdkShare) and the share popup (SharePopupModule).
 */
public class YdkSharePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The explicit NativeModule type argument lets Arrays.asList build a List<NativeModule>
        // from two different module classes.
        return Arrays.<NativeModule>asList(new YdkShare(reactContext), new SharePopupModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
