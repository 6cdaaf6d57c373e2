/*
 * Provides blocking HTTP calls on Volley. Each method builds a request whose listener and error
 * listener are a single RequestFuture, adds it to the app's request queue under the tag
 * "VolleyCall", and waits on the future for the response body as a String. The GET variants
 * URL-encode parameters into a query string, the two-argument POST sends them as form fields, and
 * the four-argument POST uploads one file through MultipartUploadRequest. Interruption, request
 * errors and, in the timed GET, timeouts are printed and turned into a null return.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;

import com.android.volley.AuthFailureError;
import com.evmerel.theme.ThemeApp;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class VolleyStreamFetcher implements MarkerInterface {
    /**
     * This GET has no timeout and waits as long as the request takes.
     */
    public String getStreamByGet(String url, HashMap<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // URLEncoder applies form encoding, so a space becomes + and reserved
                    // characters are percent-escaped. A null key or value throws, which the catch
                    // below absorbs, and the pairs built up to that point are kept.
                    String key = URLEncoder.encode(entry.getKey(), "UTF-8");
                    String value = URLEncoder.encode(entry.getValue(), "UTF-8");
                    // Every pair is prefixed with & in HashMap iteration order. For {a=1, b=x y}
                    // the builder holds &a=1&b=x+y, which becomes url?a=1&b=x+y.
                    builder.append("&");
                    builder.append(key);
                    builder.append("=");
                    builder.append(value);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        String fullUrl = url;
        // Null or empty params leave url unchanged. Only the built string is rewritten, so an &
        // already in url is untouched.
        if (!TextUtils.isEmpty(builder.toString())) {
            // the first separator starts the query string
            fullUrl = url + builder.toString().replaceFirst("&", "?");
        }
        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest request =
                new StringRequest(fullUrl, future, future) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return androidx.recyclerview.widget.a_2.k("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                    }
                };
        ThemeApp.getInstance().addToReqQueue(request, "VolleyCall");
        try {
            // Blocks until a response or an error completes the future; a Volley error surfaces as
            // ExecutionException and yields null.
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getStreamByPost(final String url, final HashMap<String, String> params) {
        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest request =
                new StringRequest(1, url, future, future) {
                    @Override
                    public Map<String, String> getParams() {
                        // Null params are replaced by an empty map, so the body is empty; the
                        // empty case is only logged.
                        Map<String, String> map = params;
                        if (map == null) {
                            map = new HashMap<>();
                        }
                        if (map.isEmpty()) {
                            ThemeLog.d("VolleyCall", text2.ConcatUtils.newBuilderWith("url is ").append(url).append(",   map is empty").toString());
                        }
                        return map;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return androidx.recyclerview.widget.a_2.k("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                    }
                };
        ThemeApp.getInstance().addToReqQueue(request, "VolleyCall");
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * fileKey is stored as the reader's fileName, and filePath as both its path and its File; the
     * request gets params and the reader together.
     */
    public String getStreamByPost(String url, HashMap<String, Object> params, String fileKey, String filePath) {
        RequestFuture<String> future = RequestFuture.newFuture();
        FileByteReader fileReader = new FileByteReader();
        fileReader.fileName = fileKey;
        fileReader.filePath = filePath;
        fileReader.file = new File(filePath);
        MultipartUploadRequest request = new MultipartUploadRequest(url, params, fileReader, future, future);
        ThemeApp.getInstance().addToReqQueue(request, "VolleyCall");
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the query the same way as the untimed GET, but bounds the wait by timeout
     * milliseconds.
     */
    public String getStreamByGet(String url, HashMap<String, String> params, int timeout) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = URLEncoder.encode(entry.getKey(), "UTF-8");
                    String value = URLEncoder.encode(entry.getValue(), "UTF-8");
                    builder.append("&");
                    builder.append(key);
                    builder.append("=");
                    builder.append(value);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        String fullUrl = url;
        if (!TextUtils.isEmpty(builder.toString())) {
            // the first separator starts the query string
            fullUrl = url + builder.toString().replaceFirst("&", "?");
        }
        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest request =
                new StringRequest(fullUrl, future, future) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return androidx.recyclerview.widget.a_2.k("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                    }
                };
        ThemeApp.getInstance().addToReqQueue(request, "VolleyCall");
        try {
            // Only the wait has a bound; the queued request is not cancelled here when the timeout
            // fires.
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return null;
        } catch (TimeoutException e) {
            e.printStackTrace();
            return null;
        }
    }
}
