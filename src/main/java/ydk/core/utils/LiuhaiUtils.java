/*
 * Looks up the first bounding rectangle of the window's display cutout; both public methods share
 * that lookup, so a missing piece at any step counts as no notch.
 */
package ydk.core.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.List;

/**
 * The display cutout (notch) of the activity's window (API 28+).
 */
public class LiuhaiUtils {

    private static Rect notch(Activity activity) {
        if (Build.VERSION.SDK_INT < 28) return null;
        // Root insets are null until the decor view is attached to a window, so asking too early,
        // such as in onCreate, reports no notch.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        List<Rect> rects = cutout == null ? null : cutout.getBoundingRects();
        return rects == null || rects.isEmpty() ? null : rects.get(0);
    }

    public static boolean hasNotch(Activity activity) {
        return notch(activity) != null;
    }

    /** {width, height} of the notch in px; {0, 0} without one. */
    public static int[] getNotchSize(Activity activity) {
        Rect rect = notch(activity);
        return rect == null ? new int[]{0, 0} : new int[]{rect.width(), rect.height()};
    }
}
