/*
 * Converts a pixel count to dp by dividing by the screen density; for example, 300 px at density
 * 2.0 gives 150.
 */
package ydk.core.utils;

import android.content.Context;

/**
 * Pixel and density-independent pixel conversion.
 */
public class DensityUtils {
    public static float px2dip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
