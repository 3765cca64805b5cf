/*
 * Stand-in for AMap's location client (AMap location SDK): a location device backed by native code
 * and AMap's servers, not served here. It reports the position given by system properties, on the
 * main looper, once per startLocation (or every 2 s while the option's onceLocation is false):
 *
 *   amap.location           "latitude,longitude" in degrees, e.g. "30.27415,120.15515"
 *   amap.location.province  e.g. "浙江省"
 *   amap.location.city      e.g. "杭州市"
 *   amap.location.district  e.g. "西湖区"
 *   amap.location.address   e.g. "浙江省杭州市西湖区文三路"
 *   amap.location.poiName   e.g. "文三路"
 *   amap.location.cityCode  e.g. "0571"
 *   amap.location.adCode    e.g. "330106"
 *
 * Without a granted ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION it reports errorCode 12
 * (ERROR_CODE_FAILURE_LOCATION_PERMISSION); without amap.location it reports errorCode 13
 * (ERROR_CODE_FAILURE_NOWIFIANDAP, no fix). The map's my-location layer reads the same settings.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        AMapLocation location = locate(context);
        if (!option.isOnceLocation()) handler.postDelayed(report, 2000);
        if (listener != null) listener.onLocationChanged(location);
    }

    /** The device's current position from the settings above (stand-in only). */
    public static AMapLocation locate(Context context) {
        AMapLocation location = new AMapLocation("amap");
        if (!granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            location.setErrorInfo("缺少定位权限");
            return location;
        }
        String at = System.getProperty("amap.location", "").trim();
        if (at.isEmpty()) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP);
            location.setErrorInfo("定位失败，没有可用的定位信息");
            return location;
        }
        String[] latLng = at.split(",");
        location.setLatitude(Double.parseDouble(latLng[0].trim()));
        location.setLongitude(Double.parseDouble(latLng[1].trim()));
        location.setProvince(System.getProperty("amap.location.province"));
        location.setCity(System.getProperty("amap.location.city"));
        location.setDistrict(System.getProperty("amap.location.district"));
        location.setAddress(System.getProperty("amap.location.address"));
        location.setPoiName(System.getProperty("amap.location.poiName"));
        location.setCityCode(System.getProperty("amap.location.cityCode"));
        location.setAdCode(System.getProperty("amap.location.adCode"));
        return location;
    }

    private static boolean granted(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
