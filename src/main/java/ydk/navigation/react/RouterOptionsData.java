package ydk.navigation.react;

import com.facebook.react.bridge.ReadableMap;

/**
 * Another router action JS asked for: "setResult" (for componentId, with props as the data),
 * "dismissModal" or "pop" (posted on EventBus for the router screen).
 */
public class RouterOptionsData {
    public final String action;
    public final String componentId;
    public final ReadableMap props;

    public RouterOptionsData(String action, String componentId, ReadableMap props) {
        this.action = action;
        this.componentId = componentId;
        this.props = props;
    }
}
