/*
 * Lets JavaScript control the current activity's status bar and read screen metrics.
 * setStatusBarHidden toggles fullscreen and cutout layout, setStatusBarStyle switches icon colour,
 * and getConstants reports bar heights, SDK level and notch size. Each method that needs an
 * activity fetches it at call time and warns and gives up if there is none. Otherwise it does its
 * window work in a runnable posted to the UI thread, since window changes must run there.
 */
package com.valdaren.pointspay.react.module;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.ReactConstants;

import javax.annotation.Nonnull;

import ydk.core.utils.DensityUtils;
import ydk.core.utils.LiuhaiUtils;
import ydk.core.utils.StatusBarUtils;
import ydk.core.utils.SystemUtils;

public class StatusBarModule extends ReactContextBaseJavaModule {
    /**
     * Keys of the map getConstants resolves, shaped as {statusBarHeight, topBarHeight, sdkInt,
     * notch: {hasNotch, notchWidth, notchHeight}}.
     */
    private static final String STATUS_BAR_HEIGHT_KEY = "statusBarHeight";
    private static final String TOP_BAR_HEIGHT_KEY = "topBarHeight";
    private static final String SDK_INT = "sdkInt";
    private static final String NOTCH = "notch";
    private static final String HAS_NOTCH = "hasNotch";
    private static final String NOTCH_WIDTH = "notchWidth";
    private static final String NOTCH_HEIGHT = "notchHeight";


    public StatusBarModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void setStatusBarHidden(boolean hidden) {
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            FLog.w(ReactConstants.TAG, "StatusBarModule: Ignored status bar change, current activity is null.");
            return;
        }

        UiThreadUtil.runOnUiThread(() -> {
            if (hidden) {
                // On API 28 and later, the short-edges cutout mode lets content reach into the
                // display cutout while the bar is hidden. The else branch puts the default mode
                // back.
                if (Build.VERSION.SDK_INT >= 28) {
                    WindowManager.LayoutParams lp = currentActivity.getWindow().getAttributes();
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    currentActivity.getWindow().setAttributes(lp);
                }
                // FULLSCREEN is set and FORCE_NOT_FULLSCREEN cleared together, and the else branch
                // does the reverse, so this call does not leave both flags set.
                currentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                currentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            } else {
                if (Build.VERSION.SDK_INT >= 28) {
                    WindowManager.LayoutParams lp = currentActivity.getWindow().getAttributes();
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                    currentActivity.getWindow().setAttributes(lp);
                }
                currentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                currentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });

    }

    @ReactMethod
    public void setStatusBarStyle(final int style) {
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            FLog.w(ReactConstants.TAG, "StatusBarModule: Ignored status bar change, current activity is null.");
            return;
        }

        // Style 0 asks for dark icons; any other value, such as 1, passes false.
        UiThreadUtil.runOnUiThread(() -> StatusBarUtils.setDarkStatusIcon(currentActivity, style == 0));
    }

    @ReactMethod
    public void statusBarStyle(Promise promise) {
        // Always resolves 0, whatever style was last set.
        promise.resolve(0);
    }


    @ReactMethod
    public void getConstants(final Promise promise) {
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            FLog.w(ReactConstants.TAG, "StatusBarModule: Ignored status bar change, current activity is null.");
            // Unlike the setters, this method rejects the promise with code 500, so the JavaScript
            // caller is not left waiting.
            promise.reject("500", "current activity is null");
            return;
        }

        UiThreadUtil.runOnUiThread(() -> {
            final WritableMap constants = Arguments.createMap();
            double statusBarHeight = DensityUtils.px2dip(currentActivity, SystemUtils.getStatusBarHeight(currentActivity));
            double topBarheight = DensityUtils.px2dip(currentActivity, SystemUtils.getTopBarHeight(currentActivity));
            constants.putDouble(STATUS_BAR_HEIGHT_KEY, statusBarHeight);
            constants.putDouble(TOP_BAR_HEIGHT_KEY, topBarheight);
            constants.putInt(SDK_INT, Build.VERSION.SDK_INT);
            WritableMap notchArgs = Arguments.createMap();
            boolean hasNotch = LiuhaiUtils.hasNotch(currentActivity);
            // Width and height keys are added only when a notch is found, so without one the notch
            // map is just {hasNotch: false}. Callers must check hasNotch before reading the sizes.
            if (hasNotch) {// 判断是否刘海屏
                // notchSizes[0]是刘海的宽,notchSizes[1]是刘海的高
                int[] notchSizes = LiuhaiUtils.getNotchSize(currentActivity);
                notchArgs.putDouble(NOTCH_WIDTH, notchSizes[0]);
                notchArgs.putDouble(NOTCH_HEIGHT, notchSizes[1]);
            }
            notchArgs.putBoolean(HAS_NOTCH, hasNotch);
            constants.putMap(NOTCH, notchArgs);
            // The promise resolves from the UI thread once the runnable has run, which is after
            // getConstants has already returned.
            promise.resolve(constants);
        });
    }

    @Nonnull
    @Override
    public String getName() {
        return "StatusBarModule";
    }
}
