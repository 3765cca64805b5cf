/*
 * Stand-in for the ZXing-based QR scanner helper (com.king.zxing): the camera scanner is a device.
 * startScanForResult opens the CaptureActivity stand-in, which answers from a setting.
 */
package com.king.zxing.util;

import android.app.Activity;
import android.content.Intent;

import com.king.zxing.CaptureActivity;

public final class QRUtils {
    private QRUtils() {}

    public static void startScanForResult(Activity activity, String title, String subTitle, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class)
                .putExtra(CaptureActivity.KEY_TITLE, title)
                .putExtra(CaptureActivity.KEY_SUB_TITLE, subTitle), requestCode);
    }
}
