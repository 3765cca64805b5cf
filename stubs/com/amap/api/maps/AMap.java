/*
 * Stand-in for AMap's map controller (AMap 3D map SDK): the real one is a native renderer fed by
 * AMap's servers and is not served. This one keeps the map's state (markers, camera, my-location
 * style, custom style, ui settings) and calls the listeners the way the map does:
 * - animateCamera sets the camera at once and then, on the main looper, calls every
 *   OnCameraChangeListener (onCameraChange, then onCameraChangeFinish);
 * - setMyLocationEnabled(true) locates on the main looper (same settings as the AMapLocationClient
 *   stand-in) and repeats every MyLocationStyle interval; each fix goes to the
 *   OnMyLocationChangeListeners, a failed one (no permission, no position set) to none.
 * A test drives it with clickMarker(marker) (a tap on a marker), changeMyLocation(location) (the
 * device moves) and animateCamera(...) (the user pans or zooms); getMapScreenMarkers() lists the
 * markers on the map.
 */
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locate = this::locate;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<OnMyLocationChangeListener> locationListeners = new ArrayList<>();
    private final List<OnCameraChangeListener> cameraListeners = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private CustomMapStyleOptions customMapStyle;
    private boolean myLocationEnabled;

    AMap(Context context) {
        this.context = context;
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        handler.removeCallbacks(locate);
        if (enabled) handler.post(locate);
    }

    public MyLocationStyle getMyLocationStyle() { return myLocationStyle; }

    public void setMyLocationStyle(MyLocationStyle style) { myLocationStyle = style; }

    public CustomMapStyleOptions getCustomMapStyle() { return customMapStyle; }

    public void setCustomMapStyle(CustomMapStyleOptions options) { customMapStyle = options; }

    public void addOnMyLocationChangeListener(OnMyLocationChangeListener listener) { locationListeners.add(listener); }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) { cameraListeners.add(listener); }

    public CameraPosition getCameraPosition() { return camera; }

    public void animateCamera(CameraUpdate update) {
        final CameraPosition position = camera = update.apply(camera);
        handler.post(() -> {
            for (OnCameraChangeListener l : new ArrayList<>(cameraListeners)) l.onCameraChange(position);
            for (OnCameraChangeListener l : new ArrayList<>(cameraListeners)) l.onCameraChangeFinish(position);
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() { markers.clear(); }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }

    /** Stand-in only: a tap on a marker; returns what the click listener returns. */
    public boolean clickMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** Stand-in only: the device reports a new position to the my-location listeners. */
    public void changeMyLocation(Location location) {
        for (OnMyLocationChangeListener l : new ArrayList<>(locationListeners)) l.onMyLocationChange(location);
    }

    private void locate() {
        AMapLocation location = AMapLocationClient.locate(context);
        if (myLocationStyle.getInterval() > 0) handler.postDelayed(locate, myLocationStyle.getInterval());
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) changeMyLocation(location);
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
