// Stand-in for React Native's ReactInstanceManager. It holds the packages; the first started root view (or
// createReactContextInBackground) creates the ReactApplicationContext with the core UIManagerModule and every
// package's native modules and view managers. The current activity follows the app's resumed activity.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final List<ReactRootView> mAttachedRootViews = new ArrayList<>();
    private ReactApplicationContext mContext;
    private Activity mResumedActivity;

    public ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mApplication = application;
        mPackages = packages;
        // Activities are tracked through lifecycle callbacks registered on the application,
        // whereas in React Native the host activity calls onHostResume and onHostDestroy on the
        // manager itself.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                mResumedActivity = activity;
                if (mContext != null) mContext.onHostResume(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                if (mResumedActivity == activity) mResumedActivity = null;
                if (mContext != null && mContext.getCurrentActivity() == activity) mContext.onHostDestroy();
            }

            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
    }

    public List<ReactPackage> getPackages() {
        return mPackages;
    }

    /**
     * Builds the context on the calling thread, so it is ready when this returns; React Native
     * builds it on a background thread and reports it later.
     */
    public synchronized void createReactContextInBackground() {
        if (mContext != null) return;
        ReactApplicationContext context = new ReactApplicationContext(mApplication);
        List<ViewManager> viewManagers = new ArrayList<>();
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage p : mPackages) {
            viewManagers.addAll(p.createViewManagers(context));
            modules.addAll(p.createNativeModules(context));
        }
        modules.add(0, new UIManagerModule(context, viewManagers));
        context.initializeWithModules(modules);
        if (mResumedActivity != null) context.onHostResume(mResumedActivity);
        mContext = context;
    }

    /** Null until the first root view starts (as in React Native). */
    public ReactContext getCurrentReactContext() {
        return mContext;
    }

    public List<ViewManager> getOrCreateViewManagers(ReactApplicationContext context) {
        createReactContextInBackground();
        return mContext.getNativeModule(UIManagerModule.class).getViewManagers();
    }

    /** The root views started on this instance, in start order (test hook: components and props). */
    public List<ReactRootView> getAttachedRootViews() {
        return mAttachedRootViews;
    }

    void attachRootView(ReactRootView rootView) {
        createReactContextInBackground();
        mAttachedRootViews.add(rootView);
    }

    void detachRootView(ReactRootView rootView) {
        mAttachedRootViews.remove(rootView);
    }
}
