/*
 * Shows the splash layout, starts UnityPlayerActivity only while the static mUnityActivity is
 * null, and finishes itself in every case.
 */
package com.calvovex.ncdh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.R;

public class SplashActivity extends Activity {
    /**
     * Checked by onCreate; a non-null value stops it launching UnityPlayerActivity.
     */
    public static Activity mUnityActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (null == mUnityActivity) {
            startActivity(new Intent(this, UnityPlayerActivity.class));
        }
        finish();
    }
}
