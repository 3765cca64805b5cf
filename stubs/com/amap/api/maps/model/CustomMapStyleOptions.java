/* Stand-in for AMap's custom map style (AMap 3D map SDK, not served): the style files' bytes. */
package com.amap.api.maps.model;

public final class CustomMapStyleOptions {
    private byte[] styleData, styleExtraData;

    public CustomMapStyleOptions setStyleData(byte[] data) { styleData = data; return this; }
    public byte[] getStyleData() { return styleData; }
    public CustomMapStyleOptions setStyleExtraData(byte[] data) { styleExtraData = data; return this; }
    public byte[] getStyleExtraData() { return styleExtraData; }
}
