/*
 * Adds device and app identifiers to a request's parameter map, then runs an HTTP request with
 * immediate retries and delivers the result to a listener through a handler. execute fills the
 * params map first, then calls the inner attempt up to retryCount times (at least once) and stops
 * at the first attempt that returns true. Each attempt installs a fresh ResponseCallback on the
 * shared HttpPostTask and sends according to the task's requestType: a GET with a query string, a
 * multipart form, a form-encoded body, or the task's own send. The callback turns each outcome
 * into a Result2 that is posted as a ResultTask. A 200 response always reaches the listener, while
 * a non-200 code reaches it only on the final attempt.
 */
package app.security;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import net.dorrenex.BaseRequest;
import net.dorrenex.HttpPostTask;
import net.dorrenex.Result2;
import net.dorrenex.ResultParser;
import net.dorrenex.ResponseCallback;

import app.util.LogUtils2;
import app.util.PointUtils;
import app.util.SafeRunnable2;
import app.util.SystemPropertiesUtils;

import text2.ConcatUtils;

import com.google.gson.JsonSyntaxException;
import com.vivo.pointsdk.net.base.ServerException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

public class NetDataLoader extends SafeRunnable2 {

    /**
     * Supplies both the Context used for the package lookup and the handler that results are
     * posted to.
     */
    public final MainHandlerHolder context;

    /**
     * Receives the device and app fields in execute. Being a ConcurrentHashMap, it cannot hold
     * null values.
     */
    public final ConcurrentHashMap params;

    /**
     * Shared by every attempt. Each attempt overwrites its listener and may replace a null params
     * map.
     */
    public final HttpPostTask request;

    public final String url;

    public final BaseRequest.Callback2 listener;

    /**
     * Optional. When it is null, a 200 response yields a Result2 with message set but no data.
     */
    public final ResultParser parser;

    /**
     * Number of attempts. Values below 1 are treated as 1.
     */
    public final int retryCount;

    /**
     * Only stores references, so later changes to the maps or the task made elsewhere are seen by
     * execute.
     */
    public NetDataLoader(MainHandlerHolder context, ConcurrentHashMap params, HttpPostTask request, String url, BaseRequest.Callback2 listener, ResultParser parser, int retryCount) {
        this.context = context;
        this.params = params;
        this.request = request;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        this.retryCount = retryCount;
    }

    @Override
    public void execute() {

        Context context = this.context.context;
        Map params = this.params;
        // Device fields are added only when a params map was given. A null map lets the request go
        // out without them.
        if (params != null) {
            String imei = PointUtils.getImei();
            // Takes the model name from the first usable source: the internet-name property, then
            // the market-name property, then Build.MODEL. An empty value or the literal unknown
            // falls through to the next source. A usable value that lacks the brand word, checked
            // case-insensitively, gets the brand prefix, so a value X1 becomes the prefix followed
            // by X1.
            String model = SystemPropertiesUtils.getProperty("ro.vivo.internet.name", "unknown");
            if (!TextUtils.isEmpty(model) && !"unknown".equals(model)) {
                if (!model.toLowerCase().contains("vivo")) {
                    model = ConcatUtils.concatTwo("vivo ", model);
                }
            } else {
                model = SystemPropertiesUtils.getProperty("ro.vivo.market.name", "unknown");
                if (!"unknown".equals(model) && !TextUtils.isEmpty(model)) {
                    if (!model.toLowerCase().contains("vivo")) {
                        model = ConcatUtils.concatTwo("vivo ", model);
                    }
                } else {
                    model = Build.MODEL;
                }
            }

            // ConcurrentHashMap.put throws NullPointerException on a null value, so a null IMEI or
            // any later null getter result aborts execute before any request is sent.
            params.put("imei", imei);

            // OAID and VAID are added only from API level 29 upward.
            if (Build.VERSION.SDK_INT > 28) {
                params.put("oaid", PointUtils.getOaid());
                params.put("vaid", PointUtils.getVaid());
            }
            params.put("appVersion", SystemPropertiesUtils.getVersionCode(context));

            String appVersionName;
            // Any failure in the package lookup is logged and replaced by an empty version name,
            // so the request still goes out.
            try {
                appVersionName = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Throwable th) {
                LogUtils2.errorWithThrowable("SystemPropertiesUtils", "getVersionName failed", th);
                appVersionName = "";
            }
            params.put("appVersionName", appVersionName);
            params.put("sdkVerName", "1.3.8.4");
            params.put("sdkVerCode", String.valueOf(1384));
            // adrVerName carries the numeric API level as a string, while av carries the release
            // name.
            params.put("adrVerName", String.valueOf(Build.VERSION.SDK_INT));
            params.put("av", Build.VERSION.RELEASE);
            params.put("e", PointUtils.getEmmcid());
            params.put("model", model);
        }
        NetDataLoader2 netDataLoader2 = new NetDataLoader2();
        // With retryCount 3, n is 3 and i1 is 2, so attempts run with index 0, 1 and 2, and only
        // index 2 gets isLastRetry true. The loop ends early once an attempt returns true. With
        // retryCount 0, a single attempt runs and it counts as the last one.
        int n = this.retryCount;
        if (n < 1) {
            n = 1;
        }
        boolean requestSuccessful = false;
        for (int retryIndex = 0; retryIndex < n && !requestSuccessful; retryIndex ++) {
            int i1 = n - 1;
            boolean isLastRetry = retryIndex == i1;
            // An attempt that throws is logged and the loop moves on. If that was the last
            // attempt, the listener hears nothing unless the callback had already posted.
            try {
                requestSuccessful = netDataLoader2.attempt(isLastRetry);
                // The warning is logged only when another attempt follows.
                if (!requestSuccessful && retryIndex < i1) {
                    LogUtils2.warn("NetDataLoader", "network request failed. retry immediately");
                }
            } catch (Throwable th2) {
                LogUtils2.errorWithThrowable("NetDataLoader", "requestWithRetry: throwable caught", th2);
            }
        }
    }

    /**
     * Holds one send attempt. As an inner class it reads the outer request, context, listener and
     * parser.
     */
    private class NetDataLoader2 {

        /**
         * Returns true unless the callback saw a non-200 code during this call. It therefore
         * relies on each send branch invoking the callback before returning.
         */
        public boolean attempt(final boolean isLastAttempt) {
            // cleared by the callback when the response code is not 200
            final boolean[] success = {true};
            HttpPostTask request = NetDataLoader.this.request;
            // Maps a transport outcome to a Result2. Non-200 codes mark the attempt as failed and
            // are posted only on the last attempt. 200 responses are always posted, after optional
            // parsing.
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onResult(HttpPostTask task, Object extra, int responseCode, String response) {
                    Result2 result = new Result2();
                    result.code = responseCode;
                    if (responseCode != 200) {
                        success[0] = false;
                        // only the last attempt reports the failure to the listener
                        if (isLastAttempt) {
                            context.mainHandler.post(new ResultTask(context, listener, result.code, result));
                        }
                        return;
                    }
                    // A 200 can still reach the listener as a failure. A ServerException from the
                    // parser puts its code into the result, and a JSON or Gson syntax error gives
                    // 209. In both cases success stays true, so no retry happens.
                    try {
                        result.message = response;
                        if (parser != null) {
                            result.data = parser.parseResponse(response);
                        }
                        result.code = 200;
                    } catch (ServerException e) {
                        result.extra = e;
                        result.code = e.getCode();
                    } catch (JSONException | JsonSyntaxException e) {
                        result.extra = e;
                        result.code = 209;
                    }
                    // Posting runs the listener on the handler's thread, where ResultTask picks
                    // onSuccess or onFailure from result.code.
                    context.mainHandler.post(new ResultTask(context, listener, result.code, result));
                }
            };
            // With no active network, code 202 goes through the callback without opening any
            // connection. It therefore counts as a failed attempt and is retried immediately.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) request.context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            // The callback is set before any branch, so every onResult below goes through this
            // attempt's closure.
            request.listener = callback;
            if (activeNetworkInfo == null) {
                callback.onResult(request, null, 202, null);
                return success[0];
            }
            // The branches below read request.params, so a null map is replaced by an empty one
            // that stays on the task.
            if (request.params == null) {
                request.params = new HashMap<>();
            }
            int method = request.requestType;
            // Type 2 sends a GET with the parameters as a query string.
            if (method == 2) {
                String baseUrl = request.url;
                Map<String, String> params = request.params;
                String body;
                String query;
                try {
                    body = "";
                    query = "";
                    // HashMap iteration order is unspecified, so the order of the query pairs is
                    // not fixed. Any encoding exception is reported as 201 and ends the attempt.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        String key = URLEncoder.encode(entry.getKey(), "UTF-8");
                        String value = URLEncoder.encode(entry.getValue(), "UTF-8");
                        query = query + ("&" + key + "=" + value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (request.listener != null) {
                        request.listener.onResult(request, null, 201, null);
                    }
                    return success[0];
                }
                // With base path /p and pairs a=1 and b=2, query is &a=1&b=2. The base has no ?,
                // so the first & becomes ?, giving /p?a=1&b=2. A base that already holds ? gets
                // the query appended unchanged, and an empty query leaves the base as it is. The
                // result then goes through signUrl.
                String fullUrl = SecurityKeyManager.signUrl(!TextUtils.isEmpty(query)
                        ? ConcatUtils.concatTwo(baseUrl, !baseUrl.contains("?") ? query.replaceFirst("&", "?") : query) : baseUrl);
                URL requestUrl;
                try {
                    requestUrl = new URL(fullUrl);
                } catch (MalformedURLException e) {
                    LogUtils2.error("HttpConnect", "MalformedURLException, doHttpConnectionGet failed");
                    return success[0];
                }
                int attempts = 0;
                HttpURLConnection connection = null;
                // at most four requests, following redirects in between
                while (true) {
                    attempts++;
                    boolean redirected = false;
                    try {
                        connection = (HttpURLConnection) requestUrl.openConnection();
                        // Connect and read timeouts are 20 seconds each and apply again on every
                        // redirect pass.
                        connection.setReadTimeout(20000);
                        connection.setConnectTimeout(20000);
                        connection.setRequestMethod("GET");
                        connection.setUseCaches(false);
                        connection.setRequestProperty("Charset", "UTF-8");
                        connection.setRequestProperty("accept-charset", "UTF-8");
                        connection.setRequestProperty("connection", "Keep-Alive");
                        connection.setRequestProperty("User-Agent",
                                "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                        boolean decoded = true;
                        // setFollowRedirects is a static switch that affects every
                        // HttpURLConnection in the process.
                        HttpURLConnection.setFollowRedirects(true);
                        int responseCode = connection.getResponseCode();
                        // On 200 the body is read and decrypted. If decryption throws, the raw
                        // text is kept and reported with 210. A null decrypt result leaves body as
                        // the empty string and reports 200.
                        if (responseCode == 200) {
                            String response = PointUtils.readStream(connection.getInputStream());
                            try {
                                response = SecurityKeyManager.decrypt(response);
                            } catch (Exception e) {
                                decoded = false;
                            }
                            if (response != null) {
                                body = response;
                            }
                            if (request.listener != null) {
                                request.listener.onResult(request, null, decoded ? 200 : 210, body);
                            }
                        } else if (responseCode == 301 || responseCode == 302 || responseCode == 303
                                || responseCode == 307) {
                            // Location is resolved against the current URL, so relative redirects
                            // work, and the loop then opens a new connection.
                            String headerField = connection.getHeaderField("Location");
                            requestUrl = new URL(requestUrl, headerField);
                            redirected = true;
                        } else {
                            // Every other status, and any exception while connecting or reading,
                            // reports 205.
                            if (request.listener != null) {
                                request.listener.onResult(request, null, 205, null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (request.listener != null) {
                            request.listener.onResult(request, null, 205, null);
                        }
                    } finally {
                        // The connection is closed after every pass, including redirects, so each
                        // iteration uses a fresh one.
                        if (connection != null) {
                            try {
                                connection.disconnect();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // Breaking at four passes means at most three redirects are followed.
                    if (!redirected || attempts >= 4) {
                        break;
                    }
                }
            } else if (method == 3) {
                // Type 3 sends the parameters as a multipart form to the signed URL.
                String baseUrl = request.url;
                Map<String, String> params = request.params;
                Map<String, String> source = params == null ? new HashMap<String, String>() : params;
                HashMap<String, String> encodedParams = new HashMap<>();
                for (Map.Entry<String, String> entry : source.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Entries with an empty key or value are dropped. The rest are URL-encoded
                    // before signParams, so signing sees the encoded text.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            encodedParams.put(URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(value, "UTF-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (request.listener != null) {
                                request.listener.onResult(request, null, 201, null);
                            }
                            return success[0];
                        }
                    }
                }
                Map<String, String> formParams = SecurityKeyManager.signParams(encodedParams);
                String fullUrl = SecurityKeyManager.signUrl(baseUrl);
                HttpURLConnection connection = null;
                try {
                    // A random UUID boundary is made for each request and used both in the
                    // Content-Type header and in every part delimiter.
                    String boundary = UUID.randomUUID().toString();
                    connection = (HttpURLConnection) new URL(fullUrl).openConnection();
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(20000);
                    connection.setUseCaches(false);
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setRequestProperty("accept", "text/html");
                    connection.setRequestProperty("accept-charset", "UTF-8");
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    byte[] endBoundary = ("--" + boundary + "--\r\n").getBytes();
                    DataOutputStream stream = null;
                    try {
                        stream = new DataOutputStream(connection.getOutputStream());
                        if (formParams != null && !formParams.isEmpty()) {
                            for (Map.Entry<String, String> entry : formParams.entrySet()) {
                                // Each pair becomes one text/plain part. getBytes here uses the
                                // platform default charset.
                                stream.write(("--" + boundary + "\r\n"
                                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + "\r\n"
                                        + "Content-Type: text/plain; charset=UTF-8" + "\r\n"
                                        + "Content-Transfer-Encoding: 8bit" + "\r\n" + "\r\n"
                                        + entry.getValue() + "\r\n").getBytes());
                            }
                        }
                        // The closing boundary is written even when there are no pairs, so the
                        // body can be just the end delimiter.
                        stream.write(endBoundary);
                        stream.flush();
                    } catch (Throwable ignored) {
                        // write failures are ignored; the response code decides the result
                    }
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Throwable ignored) {
                        }
                    }
                    connection.getResponseCode();
                    if (connection.getResponseCode() != 200) {
                        if (request.listener != null) {
                            request.listener.onResult(request, null, 205, null);
                        }
                    } else {
                        // Same decrypt rule as the GET branch, except that a null decrypt result
                        // is passed on as null with 200.
                        String response = PointUtils.readStream(connection.getInputStream());
                        boolean decoded = false;
                        try {
                            response = SecurityKeyManager.decrypt(response);
                            decoded = true;
                        } catch (Exception ignored) {
                        }
                        if (request.listener != null) {
                            request.listener.onResult(request, null, decoded ? 200 : 210, response);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from opening the connection, setting headers or reading the
                    // response reports 205.
                    e.printStackTrace();
                    if (request.listener != null) {
                        request.listener.onResult(request, null, 205, null);
                    }
                } finally {
                    if (connection != null) {
                        try {
                            connection.disconnect();
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else if (method != 4) {
                // Type 5 hands sending to the task's own send, so success is cleared only if send
                // invokes the listener before it returns. A type other than 2 to 5 sends nothing
                // and leaves the attempt successful.
                if (method == 5) {
                    request.send(request.url, method);
                }
            } else {
                // Type 4 posts the parameters as a URL-encoded body to the base URL without
                // passing it through signUrl. Unlike type 3, signParams runs before encoding.
                String baseUrl = request.url;
                Map<String, String> params = request.params;
                Map<String, String> source = SecurityKeyManager.signParams(params == null ? new HashMap<String, String>() : params);
                Uri.Builder builder = new Uri.Builder();
                HashMap<String, String> encodedParams = new HashMap<>();
                for (Map.Entry<String, String> entry : source.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Entries with an empty key or value are skipped. Any encoding exception
                    // reports 201 and ends the attempt.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            String encodedKey = URLEncoder.encode(key, "UTF-8");
                            String encodedValue = URLEncoder.encode(value, "UTF-8");
                            encodedParams.put(encodedKey, encodedValue);
                            // The builder collects the same pairs as encodedParams. encodedParams
                            // only tells whether any pair survived the empty filter.
                            builder.appendQueryParameter(encodedKey, encodedValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (request.listener != null) {
                                request.listener.onResult(request, null, 201, null);
                            }
                            return success[0];
                        }
                    }
                }
                String encodedQuery = builder.build().getEncodedQuery();
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(baseUrl).openConnection();
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(20000);
                    connection.setUseCaches(false);
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setRequestProperty("accept-charset", "UTF-8");
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    connection.setRequestProperty("accept", "application/json");
                    connection.setRequestProperty("connection", "Keep-Alive");
                    connection.setRequestProperty("User-Agent",
                            "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                    DataOutputStream stream = null;
                    try {
                        stream = new DataOutputStream(connection.getOutputStream());
                        // Nothing is written when every pair was filtered out, so the body can be
                        // empty.
                        if (!encodedParams.isEmpty()) {
                            stream.write(encodedQuery.getBytes(Charset.forName("UTF-8")));
                        }
                        stream.flush();
                    } catch (Throwable ignored) {
                        // write failures are ignored; the response code decides the result
                    }
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Throwable ignored) {
                        }
                    }
                    connection.getResponseCode();
                    if (connection.getResponseCode() != 200) {
                        if (request.listener != null) {
                            request.listener.onResult(request, null, 205, null);
                        }
                    } else {
                        String response = PointUtils.readStream(connection.getInputStream());
                        boolean decoded = false;
                        try {
                            response = SecurityKeyManager.decrypt(response);
                            decoded = true;
                        } catch (Exception ignored) {
                        }
                        if (request.listener != null) {
                            request.listener.onResult(request, null, decoded ? 200 : 210, response);
                        }
                    }
                } catch (IOException e) {
                    // An IOException, including a failed connect or a timeout, reports 208. Other
                    // exceptions in this branch report 205.
                    e.printStackTrace();
                    if (request.listener != null) {
                        request.listener.onResult(request, null, 208, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (request.listener != null) {
                        request.listener.onResult(request, null, 205, null);
                    }
                } finally {
                    if (connection != null) {
                        try {
                            connection.disconnect();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            // Reached by every branch that did not return early. The value reflects only the
            // callbacks made during this call.
            return success[0];
        }
    }
}
