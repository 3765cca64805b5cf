package com.valdaren.pointspay.react.module.map;

/**
 * Navigation target sent from JS ({name, latitude, longitude}, GCJ-02 coordinates); built by Gson
 * from the JS map, so it keeps a no-arg constructor.
 */
public class NavigationData {

    private String name;
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
