/* Stand-in for AMap's marker (AMap 3D map SDK, not served): a marker added to the AMap stand-in. */
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public MarkerOptions getOptions() { return options; }

    public float getRotateAngle() { return options.getRotateAngle(); }

    public void setRotateAngle(float angle) { options.rotateAngle(angle); }
}
