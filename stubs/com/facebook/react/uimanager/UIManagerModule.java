// Stand-in for React Native's UIManagerModule: holds the view managers and the event dispatcher, and
// creates/updates native views by JS component name as the JS renderer would (test hook: createView, resolveView).
package com.facebook.react.uimanager;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class UIManagerModule extends ReactContextBaseJavaModule {
    private final List<ViewManager> mViewManagers;
    private final EventDispatcher mEventDispatcher;
    private final SparseArray<View> mViews = new SparseArray<>();

    public UIManagerModule(ReactApplicationContext reactContext, List<ViewManager> viewManagers) {
        super(reactContext);
        mViewManagers = viewManagers;
        mEventDispatcher = new EventDispatcher(reactContext);
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    public EventDispatcher getEventDispatcher() {
        return mEventDispatcher;
    }

    public List<ViewManager> getViewManagers() {
        return mViewManagers;
    }

    private ViewManager viewManager(String className) {
        for (ViewManager m : mViewManagers) if (m.getName().equals(className)) return m;
        throw new IllegalArgumentException("No ViewManager defined for class " + className);
    }

    // Builds the view at once on the calling thread and ignores rootViewTag, unlike React Native,
    // which queues the view for the UI thread under its root view.
    public void createView(int tag, String className, int rootViewTag, ReadableMap props) {
        ReactApplicationContext context = getReactApplicationContext();
        Activity activity = context.getCurrentActivity();
        ViewManager manager = viewManager(className);
        View view = manager.createView(new ThemedReactContext(context, activity != null ? activity : context.getBaseContext()));
        view.setId(tag);
        mViews.put(tag, view);
        if (props != null) manager.updateProperties(view, props);
    }

    public void updateView(int tag, String className, ReadableMap props) {
        viewManager(className).updateProperties(mViews.get(tag), props);
    }

    public View resolveView(int tag) {
        return mViews.get(tag);
    }
}
