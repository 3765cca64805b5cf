/*
 * Receives navigation calls from JS and moves each onto the UI thread. Each call is then either
 * handed to a router screen over EventBus or handled directly. Whether a router screen exists is
 * decided per call, by asking EventBus for a subscriber to that event type, so the same JS call
 * behaves differently depending on which screens are alive.
 */
package ydk.navigation.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import ydk.navigation.Navigation;
import ydk.navigation.page.RNModalProxy;
import ydk.navigation.page.RNPageActivity;
import ydk.navigation.page.RNPageFragment;

/**
 * The router JS calls ("YdkNavigation"). Pushes, modals and results go to the router screen as EventBus
 * events (PushOptionsData, ModalOptionsData, RouterOptionsData); with no router screen listening, pages
 * and modals open through {@link Navigation}. A page closes itself: an RN page activity finishes, an RN
 * page fragment is removed. All runs on the UI thread.
 */
public class NavigationModule extends ReactContextBaseJavaModule {

    public NavigationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "YdkNavigation";
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    private static boolean routed(Class<?> eventClass) {
        // True when some registered object subscribes to that event class; the answer changes as
        // screens register and unregister.
        return EventBus.getDefault().hasSubscriberForEvent(eventClass);
    }

    @ReactMethod
    public void push(String componentId, String componentName, ReadableMap props) {
        UiThreadUtil.runOnUiThread(() -> {
            Bundle bundle = props == null ? new Bundle() : Arguments.toBundle(props);
            Activity activity = getCurrentActivity();
            if (routed(PushOptionsData.class)) {
                // Tagging the push with the pushing page's key lets that page pick out the pushed
                // page's result later; a push from a non-RN activity carries no key.
                if (activity instanceof RNPageActivity) bundle.putString(RNPageActivity.PUSHED_FROM, ((RNPageActivity) activity).getPageKey());
                post(new PushOptionsData(componentName, componentId, bundle));
            } else {
                // This works even when no activity is current, because openRNPage falls back to
                // the application context and adds FLAG_ACTIVITY_NEW_TASK.
                Navigation.openRNPage(activity, componentName, bundle);
            }
        });
    }

    @ReactMethod
    public void showModal(String componentName, ReadableMap props) {
        UiThreadUtil.runOnUiThread(() -> {
            if (routed(ModalOptionsData.class)) post(new ModalOptionsData(componentName, props));
            else Navigation.openRNModal(getCurrentActivity(), componentName, Arguments.toBundle(props));
        });
    }

    @ReactMethod
    public void dismissModal(String componentId) {
        UiThreadUtil.runOnUiThread(() -> {
            List<RNModalProxy> modals = RNModalProxy.getShowingModals();
            // The count taken before posting shows whether a subscriber on the posting thread
            // dismissed a modal. For example, if two modals are showing and the count is unchanged
            // after posting, the second one, which is topmost, is dismissed.
            int before = modals.size();
            post(new RouterOptionsData("dismissModal", componentId, null));
            // A modal opened through Navigation has no router screen behind it: close the topmost.
            if (before > 0 && modals.size() == before) modals.get(before - 1).dismissModal();
        });
    }

    @ReactMethod
    public void setResult(String componentId, String targetComponentId, ReadableMap data) {
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            if (activity instanceof RNPageActivity && data != null) {
                Intent result = new Intent().putExtras(Arguments.toBundle(data));
                // a page pushed through the router screen names the page its result goes back to
                String pushedFrom = activity.getIntent().getStringExtra(RNPageActivity.PUSHED_FROM);
                // Carrying the page's own pushedFrom key into its result lets the pushing page
                // recognise that result when it comes back.
                if (pushedFrom != null) result.putExtra(RNPageActivity.PUSHED_FROM, pushedFrom);
                activity.setResult(Activity.RESULT_OK, result);
            }
            // Posted whether or not a result was set on an activity, so a router screen hears
            // about every setResult.
            post(new RouterOptionsData("setResult", targetComponentId, data));
        });
    }

    @ReactMethod
    public void pop(String componentId) {
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            // An RN page activity simply finishes; otherwise the topmost RN page fragment is
            // removed, and only when neither applies does the router screen get a pop event.
            if (activity instanceof RNPageActivity) activity.finish();
            else if (!(activity instanceof FragmentActivity && RNPageFragment.removeTop((FragmentActivity) activity))) {
                post(new RouterOptionsData("pop", componentId, null));
            }
        });
    }

    @ReactMethod
    public void popToRoot(Integer tabIndex) {
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            // A null tabIndex becomes -1, which Navigation treats as no tab choice; with no
            // current activity, nothing happens.
            if (activity != null) Navigation.popToRoot(activity, tabIndex == null ? -1 : tabIndex);
        });
    }
}
