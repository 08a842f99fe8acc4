/*
 * Robolectric checks of app start-up. The Application must be MyApplication, with the manifest
 * values already in UnityPlayerActivity's static fields. The splash screen must start the game
 * screen only while none is registered.
 */
package com.calvovex.ncdh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartReadsKeyAndChannelFromManifest() {
        assertTrue(app instanceof MyApplication);
        // Passes only if app start-up has already called parserChannel, since nothing in this test
        // calls it.
        assertEquals("placeholder-appkey", UnityPlayerActivity.umengKey);
        assertEquals("placeholder-channel", UnityPlayerActivity.channel);
    }

    @Test
    public void splashStartsGameScreenOnlyWhenNoneIsAlive() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes itself during setup, after queuing the game screen's intent.
        assertTrue(splash.isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // The game screen set up just above has registered itself in onCreate, so this splash
        // starts nothing.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());

        // destroy runs onDestroy, which clears the registration, so the next splash starts a game
        // screen again.
        game.destroy();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
