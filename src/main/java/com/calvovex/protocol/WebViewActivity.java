/*
 * Loads the URL passed in the web_view_url extra into a WebView with JavaScript and DOM storage
 * enabled, and exposes a small bridge object to the page's scripts under the name android. The
 * close button just finishes the activity.
 */
package com.calvovex.protocol;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.unity3d.player.R;

public class WebViewActivity extends Activity {

    WebView webView ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.web_view);
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings. setDomStorageEnabled (true);
        String webViewUrl = getIntent().getStringExtra("web_view_url") ;
        // Registered before loadUrl so the bridge is already present when the first page's scripts
        // run.
        webView.addJavascriptInterface(new JavaScriptInterface(), "android");
        webView.loadUrl(webViewUrl);

        findViewById(R.id.close_web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish() ;
            }
        });
    }

    private class JavaScriptInterface {

        @JavascriptInterface
        public  void closeWebView(){
            System.out.println("close web view") ;
        }

        @JavascriptInterface
        public void shareApp(String url){
            System.out.println("share " + url) ;
        }
        @JavascriptInterface
        public void copyMessage(String text){
            System.out.println("copy " + text) ;
            // Puts the page-supplied text on the system clipboard as plain text labelled Label.
            ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);
        }
        @JavascriptInterface
        public String pasteMessage() {
            System.out.println("past something") ;
            // Returns a fixed string rather than clipboard contents.
            return "paste message" ;
        }
        @JavascriptInterface
        public void shareAgain() {
            System.out.println("share again") ;
        }

    }
}
