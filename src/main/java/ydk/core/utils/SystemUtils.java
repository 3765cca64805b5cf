package ydk.core.utils;

import android.app.Activity;
import android.util.TypedValue;

/**
 * Heights of the system bars, in px.
 */
public class SystemUtils {

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The status bar plus the theme's action bar height. */
    public static int getTopBarHeight(Activity activity) {
        TypedValue value = new TypedValue();
        int actionBar = activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)
                ? TypedValue.complexToDimensionPixelSize(value.data, activity.getResources().getDisplayMetrics()) : 0;
        return getStatusBarHeight(activity) + actionBar;
    }
}
