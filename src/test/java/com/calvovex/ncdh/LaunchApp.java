/*
 * Walks the app's chain of screens under Robolectric and prints each activity that gets started.
 * At the end it prints the title and text of the last dialog shown. A ConfigServer answers from
 * the table in stubs/config-params.properties throughout.
 */
package com.calvovex.ncdh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calvovex.stubs.ConfigServer;
import com.unity3d.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (mvn -B test -Dtest=LaunchApp): the launcher activity, then each activity that the app
 * starts in turn, with the config server stand-in serving its shipped table.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        ConfigServer server = new ConfigServer(ConfigServer.loadTable("stubs/config-params.properties"));
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent is the first step. Each later pass follows whatever the
        // previous screen started.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(screen, next).setup();
            System.out.println("screen: " + screen.getName());
            // Reset, so the walk ends when the wait below sees no new start.
            next = null;
            // Waits at most 100 × 50 ms = 5 s per screen, and stops early when the screen starts
            // another one or any dialog shows. The sleep gives background threads time to run, and
            // idling the main looper delivers the messages they post.
            for (int i = 0; i < 100 && next == null && ShadowDialog.getLatestDialog() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        // Once any dialog is up, the wait loop's condition is false from then on, so the walk
        // stops at the screen that showed it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            System.out.println("dialog: " + ((TextView) dialog.findViewById(R.id.dialog_title)).getText());
            System.out.println(((TextView) dialog.findViewById(R.id.center_content)).getText());
        }
        // stop(0) closes the listener without waiting for open exchanges, freeing port 443.
        server.stop();
    }
}
