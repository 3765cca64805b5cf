// Stand-in for GrowingIO 2.x's Configuration (analytics service, not served): the start settings.
package com.growingio.android.sdk.collection;

public class Configuration {
    boolean trackAllFragments, debugMode, testMode;
    String channel;

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public Configuration setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public String getChannel() {
        return channel;
    }
}
