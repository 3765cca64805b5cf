package ydk.navigation.react;

import android.os.Bundle;

/**
 * JS asked to push a page (posted on EventBus for the router screen).
 */
public class PushOptionsData {
    public final String componentName;
    public final String componentId;
    public final Bundle props;

    public PushOptionsData(String componentName, String componentId, Bundle props) {
        this.componentName = componentName;
        this.componentId = componentId;
        this.props = props;
    }
}
