package com.qmwan.merge;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics and ad SDK, which is not rebuilt here: it only logs the key and the
 * channel that it was given.
 */
public class SdkManager {
    public static void initUM(Context context, String key, String channel) {
        Log.i("SdkManager", "initUM key=" + key + " channel=" + channel);
    }
}
