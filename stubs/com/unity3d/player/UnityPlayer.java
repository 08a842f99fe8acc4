package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the Unity engine's player view, which is not rebuilt here: a plain view of one solid
 * colour.
 */
public class UnityPlayer extends View {
    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
    }
}
