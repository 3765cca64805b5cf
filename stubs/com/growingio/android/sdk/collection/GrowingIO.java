// Stand-in for GrowingIO 2.x's GrowingIO (analytics service, not served). Nothing is sent anywhere: once
// started it keeps the tracked events (getTrackedEvents) and the user id; before start, calls are dropped,
// as the real SDK's empty instance does.
package com.growingio.android.sdk.collection;

import android.app.Application;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GrowingIO {

    /** One tracked event. */
    public static final class TrackedEvent {
        public final String eventId;
        public final JSONObject attributes;

        TrackedEvent(String eventId, JSONObject attributes) {
            this.eventId = eventId;
            this.attributes = attributes;
        }
    }

    private static GrowingIO sInstance = new GrowingIO(null);
    private final Configuration mConfiguration;
    private final List<TrackedEvent> mTracked = new CopyOnWriteArrayList<>();
    private String mUserId;

    private GrowingIO(Configuration configuration) {
        mConfiguration = configuration;
    }

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        sInstance = new GrowingIO(configuration);
        return sInstance;
    }

    public static GrowingIO getInstance() {
        return sInstance;
    }

    public GrowingIO track(String eventId, JSONObject attributes) {
        if (mConfiguration != null) mTracked.add(new TrackedEvent(eventId, attributes));
        return this;
    }

    public GrowingIO setUserId(String userId) {
        if (mConfiguration != null) mUserId = userId;
        return this;
    }

    /** Null until startWithConfiguration. */
    public Configuration getConfiguration() {
        return mConfiguration;
    }

    public List<TrackedEvent> getTrackedEvents() {
        return mTracked;
    }

    public String getUserId() {
        return mUserId;
    }
}
