/*
 * Makes one blocking HTTP call and returns the whole reply text. GET is used when there is no body
 * and POST otherwise. A body is either form-encoded from a map or sent as JSON. Every failure,
 * such as a bad URL, a timeout, an error status or an I/O error, yields null, so callers cannot
 * tell failures apart.
 */
package com.lanrazo.jobtool.http;

import com.baidu.core.net.base.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Blocking HTTP calls for the load tasks; each returns the reply text, or null when the call fails.
 */
public class HttpHelper {
    /**
     * Milliseconds, applied separately to connecting and to each read, so a slow reply can take
     * longer than 15 s in total.
     */
    private static final int TIMEOUT = 15000;

    public static String getResult(String url) {
        return request(url, null, null);
    }

    public static String getResult(String url, HashMap<String, Object> params) {
        return request(url, HttpRequest.encode(params), "application/x-www-form-urlencoded");
    }

    public static String getResult(String url, String body) {
        return request(url, body, "application/json");
    }

    private static String request(String url, String body, String contentType) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // With a null body the connection keeps its default method, GET, and sends nothing.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // For example, the JSON overload sends "application/json; charset=UTF-8", matching
                // the UTF-8 bytes written below.
                connection.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // HttpURLConnection throws here for an error status such as 404 or 500, so those
            // replies also end as null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                result.write(buffer, 0, read);
            }
            in.close();
            return result.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and on failure, so each call releases its connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
