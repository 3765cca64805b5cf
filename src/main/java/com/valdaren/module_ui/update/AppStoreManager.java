package com.valdaren.module_ui.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * The app-store apps installed on the device, which can show this app's page (market:// links).
 */
public class AppStoreManager {

    /** Package of an installed app store that opens this app's market page, or "" when there is none. */
    public static String getAppStorePckage(Activity activity) {
        List<ResolveInfo> stores = activity.getPackageManager()
                .queryIntentActivities(marketIntent(activity.getPackageName()), 0);
        return stores.isEmpty() ? "" : stores.get(0).activityInfo.packageName;
    }

    /** Opens the page of appPkg in the store marketPkg; throws when that store can't show it. */
    public static void launchAppDetail(Activity activity, String appPkg, String marketPkg) {
        Intent intent = marketIntent(appPkg);
        intent.setPackage(marketPkg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private static Intent marketIntent(String appPkg) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
    }
}
