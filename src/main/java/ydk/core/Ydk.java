package ydk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import ydk.core.activityresult.RxActivityResult;
import ydk.navigation.event.EventEmitter;
import ydk.react.ReactUtils;

/**
 * Entry point of the ydk SDK: set up once from Application.onCreate with the app's ydk configuration.
 */
public class Ydk {

    private static Application application;

    /**
     * Keeps the application and loads the configuration JSON (BuildConfig.YDK_CONFIG) for YdkConfigManager.
     */
    public static void setup(Application app, String json) {
        application = app;
        YdkConfigManager.load(json);
    }

    public static Context getApplicationContext() {
        return application;
    }

    /**
     * Asks for the runtime permissions not yet granted; emits true when all are granted.
     */
    public static Observable<Boolean> getPermissions(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return Observable.just(true);
        return RxActivityResult.on(activity).requestPermissions(missing.toArray(new String[0]))
                .map(result -> result.resultCode() == Activity.RESULT_OK);
    }

    /**
     * Sends events to the JS side of the app's React Native host.
     */
    public static EventEmitter getEventEmitter() {
        return new EventEmitter(((ReactApplication) application).getReactNativeHost());
    }

    /**
     * The native module of this class in the running React instance, or null before it starts.
     */
    public static <T> T getModule(Class<T> moduleClass) {
        ReactContext context = ReactUtils.getReactInstanceManager(application).getCurrentReactContext();
        if (context == null) return null;
        for (Object module : context.getNativeModules()) {
            if (moduleClass.isInstance(module)) return moduleClass.cast(module);
        }
        return null;
    }
}
