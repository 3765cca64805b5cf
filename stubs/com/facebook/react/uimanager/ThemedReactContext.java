// Stand-in for React Native's ThemedReactContext: the context views are created with; it shares the app's
// ReactApplicationContext (modules, JS calls, current activity) over a themed base (the activity).
package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

public class ThemedReactContext extends ReactContext {
    private final ReactApplicationContext mReactApplicationContext;

    public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base) {
        super(base);
        mReactApplicationContext = reactApplicationContext;
    }

    @Override
    protected ReactContext shared() {
        return mReactApplicationContext;
    }
}
