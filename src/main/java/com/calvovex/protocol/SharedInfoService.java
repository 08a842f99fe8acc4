/*
 * Stores one agreement flag in the private "shared_info" preferences file, behind a lazily created
 * singleton. Reads default to false, so a fresh install counts as not agreed.
 */
package com.calvovex.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the user agreed to the protocol, in SharedPreferences so it lasts across launches.
 */
public class SharedInfoService {
    private static final String KEY_AGREE_PROTOCOL = "is_agree_protocol";
    private static SharedInfoService instance;

    private final Context context;
    private final SharedPreferences preferences;

    private SharedInfoService(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("shared_info", Context.MODE_PRIVATE);
    }

    /** One instance on the application context. */
    public static synchronized SharedInfoService getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new instance replaces the cached one whenever the application context differs, so the
        // preferences are never read through an old context.
        if (instance == null || instance.context != app) {
            instance = new SharedInfoService(app);
        }
        return instance;
    }

    public boolean getIsAgreeProtocol() {
        return preferences.getBoolean(KEY_AGREE_PROTOCOL, false);
    }

    public void setIsAgreeProtocol(boolean agree) {
        // apply writes to disk in the background but updates the in-memory value at once, so
        // getIsAgreeProtocol sees the new value right after this call.
        preferences.edit().putBoolean(KEY_AGREE_PROTOCOL, agree).apply();
    }
}
