/*
 * Runs a single high-accuracy AMap fix per call and hands its fields, or an error, to the caller's
 * callback. Each call builds its own client, registers a listener that destroys that client before
 * reporting, then starts it. The shared instance keeps no per-request state, so overlapping calls
 * do not interfere.
 */
package ydk.location;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * One-shot positioning through AMap's location client. The result (or the error) is delivered on
 * the main thread; a fresh client is used for each request and released after it answers.
 */
public class LocationHelper {
    private static final LocationHelper instance = new LocationHelper();

    public static LocationHelper getInstance() {
        return instance;
    }

    public void startLocation(Activity activity, final LocationCallback callback) {
        // The activity is used only for its application context, so the client keeps no reference
        // to the activity itself.
        final AMapLocationClient client = new AMapLocationClient(activity.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            // The client is released before the callback runs, so it is destroyed even if the
            // callback throws.
            client.onDestroy();
            if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                callback.onResult(location.getLongitude(), location.getLatitude(), location.getProvince(),
                        location.getCity(), location.getDistrict(), location.getAddress(), location.getPoiName(),
                        location.getCityCode(), location.getAdCode());
            } else {
                // A null location and a nonzero error code both land here; for a null location the
                // exception carries no message.
                callback.onError(new Exception(location == null ? null : location.getErrorInfo()));
            }
        });
        client.startLocation();
    }

    public interface LocationCallback {
        void onResult(double longitude, double latitude, String provinceName, String cityName, String regionName,
                      String addressName, String name, String cityCode, String adCode);

        void onError(Exception msg);
    }
}
