/*
 * Static screen helpers that read display metrics and orientation from a Context.
 */
package com.calvovex.protocol;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public class UiHelper {
    public static final String TAG = "UiHelper";

    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Returned even when the context or WindowManager is null, so callers then get an unfilled
        // object instead of an exception.
        DisplayMetrics dm = new DisplayMetrics();
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(dm);
            }
        }
        return dm;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.widthPixels;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static float dp2px(Context context, int dp) {
        DisplayMetrics dm = getDisplayMetrics(context);
        // Example: 16 dp at density 2.0 gives 32.0 px.
        return dp * dm.density;
    }

    public static boolean isLandscape(Context context) {
        if (context == null) {
            // A null context is treated as landscape.
            return true;
        }
        Configuration config = context.getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i(TAG, "landscape");
            return true;
        }
        Log.i(TAG, "portrait");
        return false;
    }
}
