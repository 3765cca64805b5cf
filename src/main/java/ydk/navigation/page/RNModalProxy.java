package ydk.navigation.page;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.facebook.react.ReactRootView;

import java.util.ArrayList;
import java.util.List;

import ydk.navigation.Navigation;
import ydk.react.ReactUtils;

/**
 * A React Native page shown as a modal: a full-screen dialog over the activity hosting the component.
 */
public class RNModalProxy {
    private static final List<RNModalProxy> showing = new ArrayList<>();

    private final Activity activity;
    private final String componentName;
    private final Bundle props;
    private Dialog dialog;
    private ReactRootView reactRootView;

    public RNModalProxy(Activity activity, String componentName, Bundle props) {
        this.activity = activity;
        this.componentName = componentName;
        this.props = props;
    }

    /** The modals on screen, the topmost last. */
    public static List<RNModalProxy> getShowingModals() {
        return showing;
    }

    public void showModal() {
        if (dialog != null || activity.isFinishing()) return;
        reactRootView = new ReactRootView(activity);
        reactRootView.startReactApplication(ReactUtils.getReactInstanceManager(activity), componentName, props);
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(reactRootView);
        dialog.setOnDismissListener(d -> closed());
        dialog.show();
        showing.add(this);
        Navigation.emitComponentAppear(componentName, props, true);
    }

    public void dismissModal() {
        if (dialog == null) return;
        dialog.dismiss();
        closed();
    }

    private void closed() {
        if (!showing.remove(this)) return;
        reactRootView.unmountReactApplication();
        dialog = null;
        Navigation.emitComponentAppear(componentName, props, false);
    }

    public String getComponentName() {
        return componentName;
    }

    public Bundle getProps() {
        return props;
    }

    public Dialog getDialog() {
        return dialog;
    }
}
