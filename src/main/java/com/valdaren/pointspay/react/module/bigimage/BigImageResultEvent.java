/*
 * Carries one image-loading event and its payload from native code to a React view. The name is
 * chosen per instance from the four constants, which BigImageManager also exports as direct event
 * types. dispatch sends the stored map to the view's tag under that name.
 */
package com.valdaren.pointspay.react.module.bigimage;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class BigImageResultEvent extends Event<BigImageResultEvent> {

    public static final String loadStartEvent = "loadStartEvent";
    public static final String loadEndEvent = "loadEndEvent";
    public static final String progressEvent = "progressEvent";
    public static final String loadErrorEvent = "loadErrorEvent";

    private String eventName;
    private WritableMap writableMap;

    public BigImageResultEvent(int viewId, String loadEvent, WritableMap writableMap) {
        super(viewId);
        this.writableMap = writableMap;
        this.eventName = loadEvent;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), eventName, writableMap);
    }
}
