package ydk.navigation.react;

import com.facebook.react.bridge.ReadableMap;

/**
 * JS asked to show a modal (posted on EventBus for the router screen).
 */
public class ModalOptionsData {
    public final String componentName;
    public final ReadableMap props;

    public ModalOptionsData(String componentName, ReadableMap props) {
        this.componentName = componentName;
        this.props = props;
    }
}
