/*
 * Bootstraps the React Native app by holding the ReactNativeHost, which combines autolinked and
 * manually listed packages, and by initialising native SDKs in onCreate. The application also
 * serves as both navigation provider and component event emitter. Navigation is initialised with
 * this object, which hands itself out as the emitter. Each emit call forwards to an EventEmitter
 * built lazily from the same host. Ydk.setup must run before anything that reads YdkConfigManager.
 */
package com.valdaren.pointspay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.Utils;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.soloader.SoLoader;
import com.growingio.android.plugin.rn.GrowingIOPackage;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.LogInterceptor;
import com.tencent.bugly.Bugly;
import com.valdaren.database.DAOManager;
import com.valdaren.module_ui.model.BaseEnvConfig;
import com.valdaren.module_ui.utils.GrowingIOUtil;
import com.valdaren.module_ui.utils.LogUtil;
import com.valdaren.module_ui.widget.fresco_helper.Phoenix;
import com.valdaren.network.http.HttpClient;
import com.valdaren.network.react.YdkNetworkPackage;
import com.valdaren.pointspay.bugly.BuglyConfig;
import com.valdaren.pointspay.http.AppHttpConfiguration;
import com.valdaren.pointspay.react.AppNativeMainPackage;
import com.valdaren.pointspay.ui.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ydk.album.react.YdkAlbumPackage;
import ydk.captcha.react.YdkCaptchaPackage;
import ydk.core.Ydk;
import ydk.core.YdkConfigManager;
import ydk.location.react.YdkLocationPackage;
import ydk.navigation.Navigation;
import ydk.navigation.event.EventEmitter;
import ydk.navigation.event.IEmitComponent;
import ydk.navigation.provider.NavigationProvider;
import ydk.navigation.react.YdkNavigationPackage;
import ydk.payment.YdkPaymentPackage;
import ydk.react.YdkReactPackage;
import ydk.share.qq.QQLogin;
import ydk.share.react.YdkSharePackage;
import ydk.ui.pickview.react.NativePickerPackage;

public class MainApplication extends Application implements ReactApplication, IEmitComponent, NavigationProvider {

    /**
     * Stays null until the first emit call, when getEventEmitter creates it.
     */
    private EventEmitter eventEmitter;
    private final ReactNativeHost mReactNativeHost =
            new ReactNativeHost(this) {
                @Override
                public boolean getUseDeveloperSupport() {
                    // Developer support follows BuildConfig.DEBUG, which is false in this build,
                    // so the bundled JavaScript is used rather than a development server.
                    return BuildConfig.DEBUG;
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    @SuppressWarnings("UnnecessaryLocalVariable")
                    List<ReactPackage> packages = new PackageList(this).getPackages();
                    // Guards against a null list so the manual packages below can be appended.
                    if (packages == null) {
                        packages = new ArrayList<>();
                    }
                    // Packages that cannot be autolinked are added manually here
                    packages.addAll(Arrays.asList(new AppNativeMainPackage(),
                            new YdkNavigationPackage(),
                            new YdkReactPackage(),
                            new YdkNetworkPackage(),
                            new YdkAlbumPackage(),
                            new YdkLocationPackage(),
                            new NativePickerPackage(),
                            new YdkSharePackage(),
                            new YdkPaymentPackage(),
                            new YdkCaptchaPackage(),
                            new GrowingIOPackage()
                    ));
                    return packages;
                }

                @Override
                protected String getJSMainModuleName() {
                    // Name of the JavaScript entry module the bundle is loaded from.
                    return "index";
                }
            };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();


        // Native libraries must be loadable before any React Native code runs, so this comes
        // first.
        SoLoader.init(this, false);


        initializeFlipper(this, getReactNativeHost().getReactInstanceManager());

        // Parses the generated JSON config. The later YdkConfigManager.getConfig calls, in
        // initBugly and for BaseEnvConfig, depend on it having run.
        Ydk.setup(this, BuildConfig.YDK_CONFIG);
        Phoenix.init(this);
        Utils.init(this);
        // The application itself is the NavigationProvider, supplying the home activity,
        // activity-result handling and the event emitter.
        Navigation.init(this, this);
        initBugly();
        DAOManager.getInstance().prepare(this);
        initOkhttp();
        initCacheBase();
        lazyRNpage();
        BaseEnvConfig mTempConfig = YdkConfigManager.getConfig(BaseEnvConfig.class);
        // This default is kept when the meta-data lookup fails or yields an empty value.
        String channel = "developer-default";
        // Only an env of "prod" or "mo" reads the channel and initialises GrowingIO. Any other env
        // skips analytics setup entirely.
        if (mTempConfig.getEnv().equals("prod") || mTempConfig.getEnv().equals("mo")) {
            try {
                // 获取Meta下指定的渠道字段
                ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                channel = ai.metaData.getString("JPUSH_CHANNEL");
                if (TextUtils.isEmpty(channel)) {
                    channel = "developer-default";
                }
            } catch (Exception e) {
                // Any failure, including a missing meta-data bundle, is logged and leaves channel
                // as developer-default.
                LogUtil.e("channel", "获取渠道出错" + e.getMessage());
            }

            GrowingIOUtil.initConfig(MainApplication.this, channel, false);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the secondary dex files are installed before
        // any class in them is loaded.
        MultiDex.install(this);
    }


    private void initOkhttp() {
        HttpClient.INSTANCE.initHttpClient(new AppHttpConfiguration());
    }


    /**
     * Built on first use from the same host, so events reach the React instance this application
     * runs.
     */
    private EventEmitter getEventEmitter() {
        if (eventEmitter == null) {
            eventEmitter = new EventEmitter(getReactNativeHost());
        }
        return eventEmitter;
    }


    @Override
    public void emitComponentDidDisappear(String componentName, String passProps) {
        getEventEmitter().emitComponentDidDisappear(componentName, passProps);
    }

    @Override
    public void emitComponentDidAppear(String componentName, String passProps) {
        getEventEmitter().emitComponentDidAppear(componentName, passProps);
    }

    @Override
    public void emitComponentReceiveResult(String componentName, Bundle bundle) {
        getEventEmitter().emitComponentReceiveResult(componentName, bundle);
    }

    @Override
    public void emitChangeLoginResult() {
        getEventEmitter().emitChangeLoginResult();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the QQ login request code is forwarded, and other results are ignored here.
        if (requestCode == QQLogin.Companion.getQQLoginRequestCode()) {
            QQLogin.Companion.onActivityResultData(requestCode, resultCode, data);
        }

    }

    @Override
    public boolean isActivityResult(int requestCode, int resultCode) {
        // Matches the filter in onActivityResult, so only QQ login results are claimed.
        return requestCode == QQLogin.Companion.getQQLoginRequestCode();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends Activity> getHomeActivityClass() {
        return HomeActivity.class;
    }


    @Override
    public List<String> getSecureRNComponent() {
        // Returns a fresh empty list on each call, so no component is marked secure.
        return new ArrayList<>();
    }


    private void initBugly() {
        BuglyConfig config = YdkConfigManager.getConfig(BuglyConfig.class);
        // The third argument is Bugly's debug flag, which is turned off here.
        Bugly.init(this, config.getAppId(), false);
    }

    private static void initializeFlipper(
            Context context, ReactInstanceManager reactInstanceManager) {
    }

    private void initCacheBase() {
        Hawk.init(getApplicationContext())
                .setLogInterceptor(new LogInterceptor() {
                    @Override
                    public void onLog(String message) {

                    }
                })
                .build();
    }


    private void lazyRNpage() {
        try {
            // The root view is never attached to a window. Starting it launches the
            // AndroidLazyPage component on the shared React instance manager, so the React
            // instance begins loading during application start.
            final ReactRootView reactRootView = new ReactRootView(this);
            reactRootView.setEventListener(rootView -> {
                Log.e("hh","lazyRNpage setEventListener");
            });

            reactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), "AndroidLazyPage");

        } catch (Exception e) {
             // Errors are only logged, so application start continues.
             Log.e("hh","lazyRNpage error" + e.getMessage());
        }


    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public IEmitComponent providerEventEmitter() {
        // The navigation layer receives this object, whose emit methods delegate to
        // getEventEmitter.
        return this;
    }


}
