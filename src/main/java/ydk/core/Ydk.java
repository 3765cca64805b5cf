package ydk.core;

import android.app.Application;
import android.content.Context;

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
}
