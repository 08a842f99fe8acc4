/*
 * Hosts the game view and reads two manifest meta-data values into public static fields. onCreate
 * registers the activity in SplashActivity.mUnityActivity and onDestroy clears it, so that field
 * is non-null only while a game screen is alive; AppTest relies on this when it expects a splash
 * to start no second game screen.
 */
package com.calvovex.ncdh;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Game screen: hosts the Unity engine's player view.
 */
public class UnityPlayerActivity extends Activity {
    /**
     * Static, so the values outlive any instance; null until parserChannel runs, and left as they
     * were when the package lookup throws.
     */
    public static String umengKey;
    public static String channel;

    /**
     * Reads the analytics key and the channel from the manifest's UMENG_APPKEY and UMENG_CHANNEL
     * meta-data.
     */
    public static void parserChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            umengKey = info.metaData.getString("UMENG_APPKEY");
            channel = info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new UnityPlayer(this));
        SplashActivity.mUnityActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so the registration never lasts longer than the
        // activity.
        SplashActivity.mUnityActivity = null;
        super.onDestroy();
    }
}
