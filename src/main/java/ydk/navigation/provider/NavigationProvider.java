package ydk.navigation.provider;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import ydk.navigation.event.IEmitComponent;

/**
 * What the app hands to {@link ydk.navigation.Navigation}: its home screen, its share of the RN pages'
 * activity results and back key, the components shown secure, and its event emitter.
 */
public interface NavigationProvider {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isActivityResult(int requestCode, int resultCode);

    Class<? extends Activity> getHomeActivityClass();

    List<String> getSecureRNComponent();

    boolean onBackPressed();

    IEmitComponent providerEventEmitter();
}
