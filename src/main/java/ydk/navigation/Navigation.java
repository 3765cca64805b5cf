package ydk.navigation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;

import org.json.JSONObject;

import java.util.ArrayList;

import ydk.core.Ydk;
import ydk.core.activityresult.RxActivityResult;
import ydk.navigation.event.IEmitComponent;
import ydk.navigation.page.RNModalProxy;
import ydk.navigation.page.RNPageActivity;
import ydk.navigation.provider.NavigationProvider;

/**
 * Opens React Native pages (as {@link RNPageActivity}) and modals (as {@link RNModalProxy}) and returns
 * to the app's home screen. {@link #init} takes the app and its {@link NavigationProvider}.
 */
public class Navigation {
    private static NavigationProvider navigationProvider;

    public static void init(Application app, NavigationProvider provider) {
        navigationProvider = provider;
        RxActivityResult.register(app);
    }

    public static NavigationProvider getNavigationProvider() {
        return navigationProvider;
    }

    /** The topmost open activity, or null. */
    public static Activity getCurrentActivity() {
        return RxActivityResult.getTopActivity();
    }

    public static void openRNPage(Context context, String componentName) {
        openRNPage(context, componentName, null);
    }

    public static void openRNPage(Context context, String componentName, Bundle props) {
        Context from = context != null ? context : getCurrentActivity() != null ? getCurrentActivity() : Ydk.getApplicationContext();
        Intent intent = new Intent(from, RNPageActivity.class);
        if (props != null) intent.putExtras(props);
        intent.putExtra(RNPageActivity.COMPONENT, componentName);
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    /** Shows the component as a modal over the given activity (or the current one). */
    public static void openRNModal(Context context, String componentName, Bundle props) {
        Activity activity = context instanceof Activity ? (Activity) context : getCurrentActivity();
        if (activity == null) return;
        new RNModalProxy(activity, componentName, props != null ? props : new Bundle()).showModal();
    }

    /** Closes the modals and goes back to the home screen, on tab {@code tabIndex} when it is 0 or more. */
    public static void popToRoot(Activity activity, int tabIndex) {
        for (RNModalProxy modal : new ArrayList<>(RNModalProxy.getShowingModals())) modal.dismissModal();
        Intent intent = new Intent(activity, navigationProvider.getHomeActivityClass());
        intent.putExtra("index", tabIndex);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /** Tells JS that a page was shown or hidden, through the provider's emitter. */
    public static void emitComponentAppear(String componentName, Bundle props, boolean appear) {
        IEmitComponent emitter = navigationProvider == null ? null : navigationProvider.providerEventEmitter();
        if (emitter == null) return;
        String passProps = new JSONObject(Arguments.fromBundle(props).toHashMap()).toString();
        if (appear) emitter.emitComponentDidAppear(componentName, passProps);
        else emitter.emitComponentDidDisappear(componentName, passProps);
    }
}
