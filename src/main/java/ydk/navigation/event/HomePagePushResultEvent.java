package ydk.navigation.event;

import android.os.Bundle;

/**
 * The result a pushed RN page handed back to the home router (posted on EventBus).
 */
public class HomePagePushResultEvent {
    public final Bundle bundle;

    public HomePagePushResultEvent(Bundle bundle) {
        this.bundle = bundle;
    }
}
