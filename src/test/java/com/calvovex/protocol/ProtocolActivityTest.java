/*
 * Tests for the first screen, ProtocolActivity. With the agreement stored it goes straight to the
 * splash. Otherwise it asks a ConfigServer for the qmnjl parameter and shows the agreement dialog
 * only when the answer is "1". For any other, absent or unparsable answer it goes to the splash.
 * Further tests cover the dialog's two links, its confirm and its cancel. A test that starts a
 * server leaves it in the field, so stopServer can close it afterwards and free port 443 for the
 * next one.
 */
package com.calvovex.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvovex.ncdh.SplashActivity;
import com.calvovex.stubs.ConfigServer;
import com.unity3d.player.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null while no server is running; set by launch or directly by a test.
     */
    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Starts the first screen, with the config server on table unless null, and waits. */
    private ProtocolActivity launch(Map<String, String> table) throws Exception {
        // With null, launch starts no server. That leaves either no server at all, so the request
        // fails to connect, or one the caller already started.
        if (table != null) {
            server = new ConfigServer(table);
        }
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        // Waits up to 200 × 50 ms = 10 s and ends once the activity finishes or any dialog
        // appears, which are the two outcomes of the config request. The sleep gives the request
        // thread time to run, and idle delivers its reply on the main looper.
        for (int i = 0; i < 200 && !activity.isFinishing() && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next start, or
     * null once none remain.
     */
    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void storedAgreementGoesToSplashWithoutRequest() {
        SharedInfoService.getInstance(app).setIsAgreeProtocol(true);
        // No server and no wait: with the flag stored, the activity is expected to finish during
        // setup itself.
        assertTrue(Robolectric.buildActivity(ProtocolActivity.class).setup().get().isFinishing());
        assertEquals(SplashActivity.class.getName(), nextStarted());
    }

    @Test
    public void paramValueZeroOrMissingOrNoOrUnreadableAnswerGoesToSplash() throws Exception {
        // The three cases are a "0" value, a table without the qmnjl key (the server answers {}),
        // and no server at all. stopServer between cases frees the port for the next ConfigServer.
        for (Map<String, String> table : Arrays.asList(Map.of("qmnjl", "0"), Map.of("other", "1"), null)) {
            assertTrue(launch(table).isFinishing());
            assertEquals(SplashActivity.class.getName(), nextStarted());
            assertNull(ShadowDialog.getLatestDialog());
            stopServer();
        }
        // The anonymous subclass makes every reply the same non-JSON body, so the answer cannot be
        // parsed.
        server = new ConfigServer(Map.of()) {
            @Override
            protected String answer(String value) {
                return "<html>";
            }
        };
        assertTrue(launch(null).isFinishing());
        assertEquals(SplashActivity.class.getName(), nextStarted());
    }

    @Test
    public void paramValueOneShowsDialogWhoseLinksOpenTheWebPages() throws Exception {
        assertFalse(launch(Map.of("qmnjl", "1")).isFinishing());
        assertNull(nextStarted());
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.center_content);
        Spanned text = (Spanned) tip.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] expected = {{"《用户协议》", "company-user.html"}, {"《隐私政策》", "company-privacyy.html"}};
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            assertEquals(expected[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(tip);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("http://privacy.example/" + expected[i][1], intent.getStringExtra("web_view_url"));
        }
    }

    @Test
    public void confirmStoresTheBoxAndGoesToSplash() throws Exception {
        launch(Map.of("qmnjl", "1"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.prompt_check_box)).setChecked(true);
        // The box is ticked before this click. The confirm handler calls performConfirm and then
        // dismiss, hence the stored flag is true and isShowing is false below.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(SharedInfoService.getInstance(app).getIsAgreeProtocol());
        assertEquals(SplashActivity.class.getName(), nextStarted());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelClosesTheFirstScreen() throws Exception {
        ProtocolActivity activity = launch(Map.of("qmnjl", "1"));
        // The cancel button calls only performCancel. The test expects that alone to finish the
        // first screen without starting another.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());
    }
}
