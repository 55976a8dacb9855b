/*
 * Downloads a URL's body with a blocking HttpURLConnection GET and returns it as UTF-8 text, or
 * null on a non-200 status or an IOException.
 */
package com.selnoren.exnote.travel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL over HTTP.
 */
public class ServiceHandler {
    public final static int GET = 1;

    /**
     * Makes a GET request (the one method, GET) and returns the response body, or null on any failure.
     */
    public String makeServiceCall(String url, int method) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            // Every status but 200 returns null, including other 2xx codes such as 204.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads until end of stream in 4 KB chunks; the whole body is held in memory.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decodes as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit, including the early null return and the IOException path.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
