// Stand-in for React Native's EventDispatcher: dispatches each view event to JS at once (the JS call is kept
// in ReactContext.getJSCalls) and keeps the events (test hook: getDispatchedEvents).
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.ReactContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher {
    private final ReactContext mReactContext;
    private final List<Event> mDispatched = new CopyOnWriteArrayList<>();

    public EventDispatcher(ReactContext reactContext) {
        mReactContext = reactContext;
    }

    public void dispatchEvent(Event event) {
        mDispatched.add(event);
        event.dispatch(mReactContext.getJSModule(RCTEventEmitter.class));
    }

    public List<Event> getDispatchedEvents() {
        return mDispatched;
    }
}
