/*
 * Performs one blocking HTTP exchange with a fixed target. Each sendRequest overload turns its
 * input into bytes and passes it to the byte-array version, which opens the connection, applies
 * the headers, writes any body and reads the whole reply. The string overload encodes and decodes
 * with the agent's charset, and the pair overload first builds an x-www-form-urlencoded body.
 * Every failure is logged and returned as null, including an HTTP error status that makes
 * getInputStream throw, so a caller only has to check for null.
 */
package com.evmerel.payment.network;

import android.util.Log;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends one request of the pay module: a POST of the given body (a GET without one) to url, through
 * the proxy when there is one. Returns null when the request fails.
 */
public class HttpTransportAgent {
    private static final String TAG = "HttpTransportAgent";
    /**
     * The limit applies separately to connecting and to each read, so a slow reply can take longer
     * than 15 s in all.
     */
    private static final int TIMEOUT_MS = 15000;
    private final String url;
    private final String charset;
    private final Map<String, String> headers;
    private final ProxyConfig proxy;

    /**
     * The two flags are options of the vendor agent that every caller leaves off; they change
     * nothing here.
     */
    public HttpTransportAgent(String url, String charset, Map<String, String> headers, boolean option1, boolean option2, ProxyConfig proxy) {
        this.url = url;
        // A null charset falls back to UTF-8, which is then used both to encode bodies and to
        // decode replies.
        this.charset = charset == null ? "UTF-8" : charset;
        this.headers = headers;
        this.proxy = proxy;
    }

    public byte[] sendRequest(byte[] body) {
        HttpURLConnection connection = null;
        try {
            URL target = new URL(url);
            connection = (HttpURLConnection) (proxy == null ? target.openConnection()
                    : target.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.host, proxy.port))));
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // With a null body no method is set, so the request stays a GET; an empty array still
            // makes a POST with no content.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // This is set after the caller's headers, so it replaces any Content-Type given in
                // headers.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // The reply is read fully into memory in 4 KB chunks before it is returned.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    result.write(buffer, 0, n);
                }
                return result.toByteArray();
            }
        } catch (Exception e) {
            Log.w(TAG, "request failed: " + e.getMessage());
            return null;
        } finally {
            // Runs on both the success path and the null path, releasing the connection each time.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public String sendRequest(String body) {
        try {
            byte[] result = sendRequest(body == null ? null : body.getBytes(charset));
            return result == null ? null : new String(result, charset);
        } catch (Exception e) {
            Log.w(TAG, "request failed: " + e.getMessage());
            return null;
        }
    }

    /** Sends the pairs as a form. */
    public String sendRequest(NameValuePair... pairs) {
        // Example with UTF-8: the pairs (a, "x y"), null and (b, null) give "a=x+y&b=", because
        // null pairs are skipped, a null value becomes empty, and URLEncoder turns spaces into +.
        // With no pairs the form is empty and still goes out as a POST with an empty body.
        StringBuilder form = new StringBuilder();
        try {
            if (pairs != null) {
                for (NameValuePair pair : pairs) {
                    if (pair == null) {
                        continue;
                    }
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(pair.getName(), charset)).append('=')
                            .append(pair.getValue() == null ? "" : URLEncoder.encode(pair.getValue(), charset));
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "form encoding failed: " + e.getMessage());
            return null;
        }
        return sendRequest(form.toString());
    }
}
