/*
 * Hosts one React Native component in its own activity and connects its lifecycle to JS. Resume
 * and pause send appear and disappear events, and results reach JS from two sources: activities
 * this page started, and pages it pushed through the router. The back key goes to the navigation
 * provider first. The React root view is mounted in onCreate and unmounted in onDestroy, and the
 * EventBus registration spans the same period.
 */
package ydk.navigation.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactRootView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ydk.navigation.Navigation;
import ydk.navigation.event.HomePagePushResultEvent;
import ydk.navigation.provider.NavigationProvider;
import ydk.react.ReactUtils;

/**
 * A React Native page: the component named by the extra "Component", started with the other extras
 * (e.g. "withmodal") as its props. A page it pushes through the router screen carries the extra
 * "pushedFrom" (this page's key), and the result that page hands back to the router comes back here.
 */
public class RNPageActivity extends AppCompatActivity {
    public static final String COMPONENT = "Component";
    public static final String PUSHED_FROM = "pushedFrom";

    private String componentName;
    private Bundle props;
    private ReactRootView reactRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentName = getIntent().getStringExtra(COMPONENT);
        // Copying the extras means removing the routing keys leaves the intent unchanged; a page
        // started without extras gets empty props.
        props = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        // The component name and the pushing page's key are routing data, not props, so they are
        // stripped before the component starts.
        props.remove(COMPONENT);
        props.remove(PUSHED_FROM);
        NavigationProvider provider = Navigation.getNavigationProvider();
        // Components the provider lists as secure get FLAG_SECURE, which keeps the window out of
        // screenshots and recent-apps previews.
        if (provider != null && provider.getSecureRNComponent().contains(componentName)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        reactRootView = new ReactRootView(this);
        reactRootView.startReactApplication(ReactUtils.getReactInstanceManager(this), componentName, props);
        setContentView(reactRootView);
        EventBus.getDefault().register(this);
    }

    /** Identifies this page instance to the pages it pushes. */
    public String getPageKey() {
        // The identity hash in hex is fixed for this instance; a recreated activity is a new
        // instance with its own key, so results addressed to the old instance do not match it.
        return Integer.toHexString(System.identityHashCode(this));
    }

    /** The result of a page this one pushed, which the router screen posted. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushResult(HomePagePushResultEvent event) {
        // Every registered page receives every posted event, so each page ignores results whose
        // pushedFrom differs from its own key; a result without the key matches no page.
        if (event.bundle == null || !getPageKey().equals(event.bundle.getString(PUSHED_FROM))) return;
        Bundle data = new Bundle(event.bundle);
        // The routing key is removed so that JS gets only the pushed page's data.
        data.remove(PUSHED_FROM);
        NavigationProvider provider = Navigation.getNavigationProvider();
        if (provider != null && provider.providerEventEmitter() != null) {
            provider.providerEventEmitter().emitComponentReceiveResult(componentName, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, including the first one and each return from a page or modal
        // above; onPause sends the matching disappear event.
        Navigation.emitComponentAppear(componentName, props, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Navigation.emitComponentAppear(componentName, props, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NavigationProvider provider = Navigation.getNavigationProvider();
        // The provider claims results it recognises by code first. Only unclaimed RESULT_OK
        // results with an intent go to JS, so a cancelled activity sends nothing.
        if (provider != null && provider.isActivityResult(requestCode, resultCode)) {
            provider.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == RESULT_OK && data != null && provider != null && provider.providerEventEmitter() != null) {
            provider.providerEventEmitter().emitComponentReceiveResult(componentName, data.getExtras());
        }
    }

    @Override
    public void onBackPressed() {
        NavigationProvider provider = Navigation.getNavigationProvider();
        // The activity closes normally only when there is no provider or the provider returns
        // false.
        if (provider == null || !provider.onBackPressed()) super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it, EventBus would keep holding and
        // delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
        reactRootView.unmountReactApplication();
        super.onDestroy();
    }
}
