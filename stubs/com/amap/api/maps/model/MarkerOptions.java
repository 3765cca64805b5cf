/* Stand-in for AMap's marker options (AMap 3D map SDK, not served). */
package com.amap.api.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private boolean draggable, flat;
    private float rotateAngle;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public LatLng getPosition() { return position; }
    public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
    public boolean isDraggable() { return draggable; }
    public boolean isFlat() { return flat; }
    public void setFlat(boolean flat) { this.flat = flat; }
    public MarkerOptions rotateAngle(float angle) { this.rotateAngle = angle; return this; }
    public float getRotateAngle() { return rotateAngle; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public BitmapDescriptor getIcon() { return icon; }
}
