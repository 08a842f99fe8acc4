/*
 * Runs an HTTPS GET on a new thread for each call and reports back through a Handler, so the
 * caller's code runs on the handler's thread and not the network thread. A Message is sent after
 * success and after failure alike; the caller tells them apart by whether its data Bundle has a
 * "result" key.
 */
package com.calvovex.protocol;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * GETs a URL over HTTPS on a background thread, then sends the handler one Message whose data holds
 * the body under "result"; after a failure the Message has no result.
 */
public class HttpsGet {
    /**
     * A connect that takes longer than 10 s, or a read that waits longer than 10 s for data,
     * throws and leads to a Message without result.
     */
    private static final int TIMEOUT_MS = 10000;

    public static void sendHttps(final Handler handler, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle data = new Bundle();
                try {
                    HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    // getInputStream throws for HTTP error statuses of 400 and up, so those
                    // responses also give no result.
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        // Copies in 4096-byte chunks until read returns -1. The bytes are decoded
                        // as UTF-8 only once all have arrived, so a multi-byte character split
                        // across chunks is decoded whole.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                        data.putString("result", body.toString("UTF-8"));
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so a failure still reaches the handler.
                Message msg = handler.obtainMessage();
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
