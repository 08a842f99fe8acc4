/*
 * At process start, calls UnityPlayerActivity.parserChannel before SdkManager.initUM, so initUM
 * reads umengKey and channel only after parsing has run.
 */
package com.calvovex.ncdh;

import android.app.Application;
import android.util.Log;

import com.qmwan.merge.SdkManager;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        UnityPlayerActivity.parserChannel(this);

        SdkManager.initUM(this, UnityPlayerActivity.umengKey, UnityPlayerActivity.channel);
        Log.v("友盟", "友盟初始化成功");
    }
}
