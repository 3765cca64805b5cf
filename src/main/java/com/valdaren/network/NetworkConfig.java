/*
 * Holds five string settings that the ydk annotations bind by key. The backend and web base URLs,
 * the API and app versions and the device type are each read through a getter. The class has no
 * setters, so the values come only from that binding.
 */
package com.valdaren.network;

import ydk.annotations.YdkConfigNode;
import ydk.annotations.YdkConfigValue;

/**
 * The backend addresses from the ydk configuration: requests go to {httpBaseUrl}/{service}/{apiVersion}/...
 */
@YdkConfigNode
public class NetworkConfig {

    @YdkConfigValue(name = "httpBaseUrl")
    private String httpBaseUrl;
    @YdkConfigValue(name = "webBaseUrl")
    private String webBaseUrl;
    @YdkConfigValue(name = "apiVersion")
    private String apiVersion;
    @YdkConfigValue(name = "appVersion")
    private String appVersion;
    /**
     * This key is a dotted path, unlike the flat names of the other four.
     */
    @YdkConfigValue(name = "deviceInfo.devType")
    private String devType;

    public String getHttpBaseUrl() {
        return httpBaseUrl;
    }

    public String getWebBaseUrl() {
        return webBaseUrl;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDevType() {
        return devType;
    }
}
