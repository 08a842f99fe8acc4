/*
 * Checks three things about WebViewActivity. It loads the URL passed under web_view_url. It
 * exposes a JavaScript object named android whose copyMessage(String) puts the text on the
 * clipboard. It finishes when close_web is clicked.
 */
package com.calvovex.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.webkit.WebView;

import com.unity3d.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void loadsTheUrlBridgesCopyToClipboardAndCloses() throws Exception {
        String url = "http://privacy.example/company-user.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("web_view_url", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // Read back from Robolectric's WebView shadow, which records each addJavascriptInterface
        // call under its name.
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        Method copy = bridge.getClass().getMethod("copyMessage", String.class);
        // getMethod finds only public methods, but invoking one can still be refused when the
        // bridge's class is not accessible from here; setAccessible avoids that.
        copy.setAccessible(true);
        copy.invoke(bridge, "invite code 42");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // Reads the first item of the primary clip, so copyMessage must have replaced the clip
        // with exactly this text.
        assertEquals("invite code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.close_web).performClick();
        assertTrue(activity.isFinishing());
    }
}
