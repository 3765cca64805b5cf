/*
 * A caller fills the static pending fields and then starts this activity. onCreate moves them into
 * instance state and clears the statics, so each set is used once. It then starts either the
 * permission request or the intent, and the matching callback finishes the activity before
 * reporting to onResult.
 */
package ydk.core.activityresult;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * A window-less activity that starts the pending request's intent for a result (or asks for its
 * permissions), hands the answer to the request's {@link OnResult} and finishes.
 */
public class HolderActivity extends Activity {
    static Intent pendingIntent;
    static String[] pendingPermissions;
    /**
     * When this is null, the activity closes without starting anything.
     */
    static OnResult pendingOnResult;
    private OnResult onResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onResult = pendingOnResult;
        Intent intent = pendingIntent;
        String[] permissions = pendingPermissions;
        pendingOnResult = null;
        pendingIntent = null;
        pendingPermissions = null;
        // A restart with nothing pending, for example after the statics were cleared, ends here.
        if (onResult == null) {
            finish();
        } else if (permissions != null) {
            // When both pending values are set, permissions take precedence over the intent.
            requestPermissions(permissions, 0);
        } else {
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
        onResult.response(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults counts as denied. Otherwise every entry must be granted, so
        // {GRANTED, DENIED} reports RESULT_CANCELED.
        boolean granted = grantResults.length > 0;
        for (int g : grantResults) granted &= g == PackageManager.PERMISSION_GRANTED;
        finish();
        onResult.response(requestCode, granted ? RESULT_OK : RESULT_CANCELED, null);
    }
}
