/*
 * Stand-in for the ZXing camera scanner screen (com.king.zxing): the camera is a device. The code
 * "in front of the camera" is the system property zxing.scan.code: when it is set the screen
 * finishes with RESULT_OK and the extra "SCAN_RESULT" holding it, otherwise with RESULT_CANCELED
 * (the user backed out). The title and subtitle it was opened with are in KEY_TITLE/KEY_SUB_TITLE.
 */
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    public static final String KEY_TITLE = "title";
    public static final String KEY_SUB_TITLE = "subTitle";
    public static final String SCAN_RESULT = "SCAN_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = System.getProperty("zxing.scan.code", "");
        if (code.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, code));
        }
        finish();
    }
}
