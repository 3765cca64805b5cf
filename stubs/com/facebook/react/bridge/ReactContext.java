// Stand-in for React Native's ReactContext: holds the instance's native modules and current activity.
// Calls to JS modules (getJSModule, e.g. RCTDeviceEventEmitter.emit) are KEPT in order: getJSCalls().
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {

    /** One call from native code to a JS module, e.g. RCTDeviceEventEmitter.emit(name, data). */
    public static final class JSCall {
        public final String module;
        public final String method;
        public final Object[] args;

        JSCall(String module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = args == null ? new Object[0] : args;
        }

        /** The event name: first argument of emit(name, data), second of receiveEvent(tag, name, map). */
        public String getName() {
            for (Object a : args) if (a instanceof String) return (String) a;
            return method;
        }

        /** The payload: the last argument. */
        public Object getData() {
            return args.length > 1 ? args[args.length - 1] : null;
        }
    }

    private final Map<Class<?>, NativeModule> mModules = new LinkedHashMap<>();
    private final List<JSCall> mJSCalls = new CopyOnWriteArrayList<>();
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** The context whose modules, JS calls and activity this one shares (ThemedReactContext: the app's). */
    protected ReactContext shared() {
        return this;
    }

    public void initializeWithModules(Collection<NativeModule> modules) {
        for (NativeModule m : modules) mModules.put(m.getClass(), m);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule m : shared().mModules.values()) {
            if (moduleInterface.isInstance(m)) return moduleInterface.cast(m);
        }
        return null;
    }

    /** The module JS knows by this name, or null. */
    public NativeModule getNativeModule(String moduleName) {
        for (NativeModule m : shared().mModules.values()) if (moduleName.equals(m.getName())) return m;
        return null;
    }

    public Collection<NativeModule> getNativeModules() {
        return new ArrayList<>(shared().mModules.values());
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        List<JSCall> calls = shared().mJSCalls;
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(calls, args);
            calls.add(new JSCall(jsInterface.getSimpleName(), method.getName(), args));
            return null;
        });
    }

    /** Every call made to JS modules so far, oldest first. */
    public List<JSCall> getJSCalls() {
        return shared().mJSCalls;
    }

    public Activity getCurrentActivity() {
        return shared().mCurrentActivity;
    }

    public boolean hasCurrentActivity() {
        return getCurrentActivity() != null;
    }

    public void onHostResume(Activity activity) {
        shared().mCurrentActivity = activity;
    }

    public void onHostDestroy() {
        shared().mCurrentActivity = null;
    }
}
