package com.calvovex.stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the config server at config.example, which can't be had here: an HTTPS server on
 * 127.0.0.1:443 that answers GET /param/get?key=K with {"paramValue":"V"}, V from its parameter
 * table, and with {} for a key that the table lacks.
 */
public class ConfigServer {
    private static final char[] PASSWORD = "changeit".toCharArray();

    private final HttpsServer server;

    public ConfigServer(Map<String, String> table) throws Exception {
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(KeyStore.getInstance(new File("target/config.p12"), PASSWORD), PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/param/get", exchange -> {
            String value = null;
            for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                if (pair.startsWith("key=")) {
                    value = table.get(pair.substring(4));
                }
            }
            byte[] body = answer(value).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    protected String answer(String value) {
        return value == null ? "{}" : "{\"paramValue\":" + JSONObject.quote(value) + "}";
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Map<String, String> loadTable(String file) throws Exception {
        Properties table = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            table.load(in);
        }
        return (Map) table;
    }

    public void stop() {
        server.stop(0);
    }
}
