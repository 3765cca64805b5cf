/*
 * Registers the app's native modules and view managers with React Native, which calls
 * createNativeModules and createViewManagers when it builds a React instance. Each module is
 * exposed to JavaScript under the name its getName returns. Both methods construct new objects on
 * each call. The modules all receive the same ReactApplicationContext, while the view managers are
 * built without it.
 */
package com.valdaren.pointspay.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.valdaren.module_ui.widget.loading_animation.LoadingReactManager;
import com.valdaren.module_ui.widget.loading_animation.LoadingReactModule;
import com.valdaren.pointspay.react.module.BuglyModule;
import com.valdaren.pointspay.react.module.CacheModule;
import com.valdaren.pointspay.react.module.GrowingIOLocalModule;
import com.valdaren.pointspay.react.module.ImagePreviewModule;
import com.valdaren.pointspay.react.module.LoginCallModule;
import com.valdaren.pointspay.react.module.NotificationModule;
import com.valdaren.pointspay.react.module.StatusBarModule;
import com.valdaren.pointspay.react.module.YdkCacheModule;
import com.valdaren.pointspay.react.module.bigimage.BigImageManager;
import com.valdaren.pointspay.react.module.dateview.DateViewAndroidManager;
import com.valdaren.pointspay.react.module.dateview.HourMinuteViewAndroidManager;
import com.valdaren.pointspay.react.module.dateview.MonthViewAndroidManager;
import com.valdaren.pointspay.react.module.map.MapNavigationModule;
import com.valdaren.pointspay.react.module.wechatmini.LaunchMiniProgramModule;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

public class AppNativeMainPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext context) {

        // Arrays.asList gives a fixed-size list, so adding a module means adding a constructor
        // call here. The explicit NativeModule type argument makes the list type match the return
        // type. Two modules that return the same name from getName would clash when React Native
        // registers them, so a new module needs a name unlike these.
        return Arrays.<NativeModule>asList(
                new BuglyModule(context),
                new CacheModule(context),
                new GrowingIOLocalModule(context),
                new ImagePreviewModule(context),
                new LoginCallModule(context),
                new StatusBarModule(context),
                new LoadingReactModule(context),
                new MapNavigationModule(context),
                new NotificationModule(context),
                new YdkCacheModule(context),
                new LaunchMiniProgramModule(context)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {

        // View managers register native UI components by name for JavaScript to render. This list
        // follows the same fixed-size and explicit-type rules as the module list, and reactContext
        // is passed to none of them.
        return Arrays.<ViewManager>asList(
                new BigImageManager(),
                new LoadingReactManager(),
                new DateViewAndroidManager(),
                new HourMinuteViewAndroidManager(),
                new MonthViewAndroidManager()
        );
    }
}
