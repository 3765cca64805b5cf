/*
 * Delivers a picked date to a React view under the fixed name "dateChange". All three date
 * managers export this name as the onDateChange prop. The payload map is built by the manager and
 * sent unchanged to the view's tag.
 */
package com.valdaren.pointspay.react.module.dateview;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class DateResultEvent extends Event<DateResultEvent> {

    public static final String onDateChange = "dateChange";

    private WritableMap writableMap;

    public DateResultEvent(int viewId, WritableMap writableMap) {
        super(viewId);
        this.writableMap = writableMap;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), onDateChange, writableMap);
    }

    @Override
    public String getEventName() {
        return onDateChange;
    }
}
