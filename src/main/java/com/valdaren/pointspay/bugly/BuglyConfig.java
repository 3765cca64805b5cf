/*
 * Holds two strings, an app id and an environment name, each tagged by YdkConfigValue with a
 * config key (bugly.appId and env). The class never assigns them itself and only exposes them
 * through getters and toString.
 */
package com.valdaren.pointspay.bugly;

import ydk.annotations.YdkConfigNode;
import ydk.annotations.YdkConfigValue;

@YdkConfigNode
public class BuglyConfig {

    @YdkConfigValue(name = "bugly.appId")
    private String appId;
    @YdkConfigValue(name = "env")
    private String env;

    public String getAppId() {
        return appId;
    }

    public String getEnv() {
        return env;
    }

    @Override
    public String toString() {
        return "BuglyConfig{" +
                "appId='" + appId + '\'' +
                ", env='" + env + '\'' +
                '}';
    }
}
