/* Stand-in for AMap's my-location style (AMap 3D map SDK, not served): kept by the AMap stand-in. */
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private long interval = 1000;
    private int myLocationType = 4, radiusFillColor, strokeColor;

    public MyLocationStyle interval(long interval) { this.interval = interval; return this; }
    public long getInterval() { return interval; }
    public MyLocationStyle myLocationType(int type) { this.myLocationType = type; return this; }
    public int getMyLocationType() { return myLocationType; }
    public MyLocationStyle radiusFillColor(int color) { this.radiusFillColor = color; return this; }
    public MyLocationStyle strokeColor(int color) { this.strokeColor = color; return this; }
}
