package ydk.navigation.event;

import android.os.Bundle;

/**
 * Tells JS about its pages: shown, hidden, a result handed back, and a login change.
 */
public interface IEmitComponent {
    void emitComponentDidDisappear(String componentName, String passProps);

    void emitComponentDidAppear(String componentName, String passProps);

    void emitComponentReceiveResult(String componentName, Bundle bundle);

    void emitChangeLoginResult();
}
