package ydk.navigation.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactRootView;

import ydk.navigation.Navigation;
import ydk.navigation.provider.NavigationProvider;
import ydk.react.ReactUtils;

/**
 * A React Native page: the component named by the extra "Component", started with the other extras
 * (e.g. "withmodal") as its props.
 */
public class RNPageActivity extends AppCompatActivity {
    public static final String COMPONENT = "Component";

    private String componentName;
    private Bundle props;
    private ReactRootView reactRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentName = getIntent().getStringExtra(COMPONENT);
        props = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        props.remove(COMPONENT);
        NavigationProvider provider = Navigation.getNavigationProvider();
        if (provider != null && provider.getSecureRNComponent().contains(componentName)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        reactRootView = new ReactRootView(this);
        reactRootView.startReactApplication(ReactUtils.getReactInstanceManager(this), componentName, props);
        setContentView(reactRootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        if (provider != null && provider.isActivityResult(requestCode, resultCode)) {
            provider.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == RESULT_OK && data != null && provider != null && provider.providerEventEmitter() != null) {
            provider.providerEventEmitter().emitComponentReceiveResult(componentName, data.getExtras());
        }
    }

    @Override
    public void onBackPressed() {
        NavigationProvider provider = Navigation.getNavigationProvider();
        if (provider == null || !provider.onBackPressed()) super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        reactRootView.unmountReactApplication();
        super.onDestroy();
    }
}
