/*
 * Sends a GET to host followed by the URL-encoded parameters and returns the body decoded as
 * UTF-8. A non-200 status and an I/O failure both yield null, so callers cannot tell them apart.
 */
package com.galmedex.receipt.Utils.baidutranslateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * A plain HTTP GET of a host and its URL-encoded query.
 */
public class HttpGet {

    /**
     * @return the body as text, or null when the request fails
     */
    public static String get(String host, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            // The encoded query is appended directly to host; no separator is added here.
            connection = (HttpURLConnection) new URL(host + getUrlWithQueryString(params)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // This returns before the body is read, and the finally block still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return IOUtils.toString(in, "UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String getUrlWithQueryString(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // An ampersand goes before each pair but the first, so {q=a b, to=en} becomes
            // q=a+b&to=en, in the map's iteration order. A null value is sent as an empty one,
            // giving key=.
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return query.toString();
    }
}
