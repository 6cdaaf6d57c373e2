/*
 * Sends an HTTP request built from the public fields and reports the outcome to a MessageListener
 * as a status code plus an optional body. A caller fills context, url, params, postMode and, for
 * GET, encrypt, then calls sendRequest, which checks connectivity and dispatches on postMode to a
 * GET with a query string, a multipart POST, a form-encoded POST or a JSON POST. Each sender
 * encodes the parameters, sends them and, on HTTP 200, passes the body through
 * EncryptionHelper.decrypt (for GET only when encrypt is set). The callback field is the shared
 * state: sendRequest writes it and every sender reports through it.
 */
package app.callback4;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.profileinstaller.e_2;
import androidx.transition.c0_2;

import com.google.gson.Gson;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

import net.pelmero.EncryptionHelper;
import app.log.Logger2;
import app.format.TextHelper;

/**
 * HttpRequester
 * 网络请求组件 
 */
public final class HttpRequester {

    /**
     * Target address; sendRequest passes it to the chosen sender, which may extend or encrypt its
     * local copy without changing this field.
     */
    public String url;

    /**
     * Read only by the GET path: when true the full URL goes through EncryptionHelper.encrypt and
     * the 200 body through EncryptionHelper.decrypt; the POST paths ignore it.
     */
    public boolean encrypt;

    /**
     * Set by sendRequest on each call; the senders null-check it, so sendGetRequest can also be
     * called directly without a listener.
     */
    public MessageListener callback;

    /**
     * Raw map whose keys and values are cast to String, so other types throw ClassCastException;
     * the POST paths skip null or empty keys and values.
     */
    public Map params;

    /**
     * Used only for the connectivity lookup in sendRequest.
     */
    public Context context;

    /**
     * Selects the sender: 2 GET, 3 multipart POST, 4 form-encoded POST, 5 JSON POST.
     */
    public int postMode;
    
    /**
     * Does blocking network I/O on the calling thread, so on Android it must run off the main
     * thread; timeout reaches only the JSON path, the others use fixed 20-second timeouts.
     */
    public final void sendRequest(MessageListener responseListener, int timeout) {
        // With no active network getActiveNetworkInfo returns null, the listener gets 202 and no
        // connection is opened.
        NetworkInfo info = ((ConnectivityManager) this.context.getSystemService("connectivity")).getActiveNetworkInfo();
        // Stored before dispatch because the senders report through the field, not the argument.
        this.callback = responseListener;
        if (info == null) {
            responseListener.onMessage(202, null);
            return;
        }
        // The GET path iterates this.params directly, so it needs a non-null map here.
        if (this.params == null) {
            this.params = new HashMap();
        }
            // Any postMode other than 2 to 5 ends here with no request and no callback.
            switch (this.postMode) {
                case 2:
              
                sendGetRequest(url);
                return;
                    
                    
                case 3:            	
                    sendPostRequest(url);
                    return;
                case 4:
                    sendPostRequest2(url);
                    return;
                    case 5:
                    sendPostRequestJSON(url, timeout); 
                break;
        
            }

    }

    /**
     * Appends params as a query string, follows redirects itself and reports once for the first
     * non-redirect response.
     */
    public final void sendGetRequest(String url) {
        HttpURLConnection connection = null;
        String data = "";
        String result = "";
        try {
            // With params {a=1, b=x y}, data becomes "&a=1&b=x+y", pair order following the
            // HashMap; a null key or value makes URLEncoder throw, which reports 201.
            for (Map.Entry host : (Set<Map.Entry>) this.params.entrySet()) {
                data = data + "&" + URLEncoder.encode((String) host.getKey(), "UTF-8") + "=" + URLEncoder.encode((String) host.getValue(), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onMessage(201, null);
            }
            return;
        }
        // An empty map leaves data empty and the URL unchanged.
        if (!TextUtils.isEmpty(data)) {
            String replace;
            if (url.contains("?")) {
                replace = data;
            } else {
                replace = data.replaceFirst("&", "?");
            }
            url = TextHelper.concatStrings(url, replace);

        }
        // The encryption covers the whole URL, query included.
        if(this.encrypt){
            url = EncryptionHelper.encrypt(url);
        }
        URL url2;
        try {
            // A malformed URL is only logged; the method returns without calling the listener.
            url2 = new URL(url);
        } catch (MalformedURLException e3) {
            Logger2.log("HttpConnect", "MalformedURLException, doHttpConnectionGet failed");
            return;
        }
        boolean isSuccess = false;
        // Counts attempts; the check after the switch stops the loop on the fourth.
        int i = 0;
        // at most four requests, following redirects in between
        while (true) {
            i++;
            try {
                connection = (HttpURLConnection) url2.openConnection();
                connection.setReadTimeout(20000);
                connection.setConnectTimeout(20000);
                connection.setRequestMethod("GET");
                connection.setUseCaches(false);
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setRequestProperty("accept-charset", "UTF-8");
                connection.setRequestProperty("connection", "Keep-Alive");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                // This is a static setting that applies to every HttpURLConnection in the process,
                // not only this one.
                HttpURLConnection.setFollowRedirects(true);
                int responseCode = connection.getResponseCode();
                String response;
                switch (responseCode) {
                    case 200:
                        response = e_2.v(connection.getInputStream());
                        // Unencrypted bodies go out as read with 200; when encrypt is set, a
                        // decrypt exception leaves response as the raw body, reported with 210.
                        if (this.encrypt) {
                            try {
                                response = EncryptionHelper.decrypt(response);
                                isSuccess = true;
                            } catch (Exception e) {
                            }
                        } else {
                            isSuccess = true;
                        }
                        // result starts as "", so this branch never hands the listener a null
                        // body.
                        if (response != null) {
                            result = response;
                        }
                        if (this.callback != null) {
                            if (isSuccess) {
                                this.callback.onMessage(200, result);
                            } else {
                                this.callback.onMessage(210, result);
                            }
                        }
                        return;
                    case 301:
                    case 302:
                    case 303:
                    case 307:
                        // Location is resolved against the current URL, so a relative value like
                        // "/next" stays on the same host; the loop then requests it.
                        url2 = new URL(url2, connection.getHeaderField("Location"));
                        break;
                    // Any other status, such as 404 or 500, reports 205 without reading the body.
                    default:
                        if (this.callback != null) {
                            this.callback.onMessage(205, null);
                        }
                        return;
                }
            } catch (Exception e) {
                // I/O errors, timeouts and a redirect target that fails to parse all report 205.
                e.printStackTrace();
                if (this.callback != null) {
                    this.callback.onMessage(205, null);
                }
                return;
            } finally {
                // Runs on every exit, including the redirect path, so each hop opens a fresh
                // connection.
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception e) {
                    }
                }
            }
            // Reached only after a redirect; at i == 4 the loop stops, so one call sends at most
            // four requests.
            if (i >= 4) {
                return;
            }
        }
    }

    /**
     * Sends params as multipart/form-data to an encrypted URL and always tries to decrypt the
     * reply, whatever the encrypt field says.
     */
    private void sendPostRequest(String url) {
        HttpURLConnection connection = null;
        Map map = this.params == null ? new HashMap() : this.params;
        Map<String, String> requestParams = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // Entries with a null or empty key or value are dropped, not sent.
            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                try {
                    requestParams.put(URLEncoder.encode(key, "UTF-8"),
                            URLEncoder.encode(value, "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (this.callback != null) {
                        this.callback.onMessage(201, null);
                    }
                    return;
                }
            }
        }
        // The security manager sees the already URL-encoded map; a null result or any Throwable
        // keeps that map, so the request still goes out.
        if (EncryptionHelper.securityKeySdkManager != null) {
            try {
                Map<String, String> tempParams = EncryptionHelper.securityKeySdkManager.toSecurityMapV2(requestParams, 1);
                if (tempParams != null) {
                    requestParams = tempParams;
                }
            } catch (Throwable th) {
                Logger2.logError("SecurityKeySdkManager", "error found: ", th);
            }
        }
        // Unlike GET, this path encrypts the URL regardless of the encrypt field.
        url = EncryptionHelper.encrypt(url);
        try {
            // The random UUID string is the multipart boundary; the Content-Type header and every
            // part delimiter below must use the same value.
            String charset = UUID.randomUUID().toString();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("accept", "text/html");
            connection.setRequestProperty("accept-charset", "UTF-8");
            connection.setRequestProperty(
                    "Accept-Encoding", "identity");
            connection.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + charset);
            // The closing delimiter ends in "--"; it is written even with no parts, giving a body
            // of just the terminator.
            byte[] end_data = ("--" + charset + "--\r\n").getBytes();

            DataOutputStream stream = null;
            // multipart/form-data body, one part per parameter; write errors are ignored
            try {
                stream = new DataOutputStream(connection.getOutputStream());
                if (!requestParams.isEmpty()) {
                    for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                        String key = entry.getKey();
                        // Each part is "--boundary", a Content-Disposition naming the field,
                        // text/plain headers, a blank line, then the value; getBytes uses the
                        // platform default charset.
                        stream.write((("--" + charset + "\r\n") + ("Content-Disposition: form-data; name=\"" + key + "\"") + "\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n" + (String) requestParams.get(key) + "\r\n").getBytes());

                    }
                }
                stream.write(end_data);
                stream.flush();
                c0_2.closeQuietly(stream);
            } catch (Throwable th) {
                c0_2.closeQuietly(stream);
            }
            connection.getResponseCode();
            // Any status but 200, redirects included, reports 205 without reading the body.
            if (connection.getResponseCode() != 200) {
                if (this.callback != null) {
                    this.callback.onMessage(205, null);
                }
                return;
            }
            boolean isSuccess = false;
            String response = e_2.v(connection.getInputStream());
            try {
                // If decrypt throws, response keeps the raw body and is reported with 210.
                response = EncryptionHelper.decrypt(response);
                isSuccess = true;
            } catch (Exception e2) {
            }
            if (this.callback != null) {
                if (isSuccess) {
                    this.callback.onMessage(200, response);
                } else {
                    this.callback.onMessage(210, response);
                }
            }
        } catch (Exception e) {
            // Connection setup and read failures report 205.
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onMessage(205, null);
            }
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e7) { }
            }
        }
    }

    /**
     * Posts params as an encoded query string in the body to the URL as given, without encrypting
     * it.
     */
    private void sendPostRequest2(String url) {
        HttpURLConnection httpURLConnection = null;
        Map map = this.params == null ? new HashMap() : this.params;
        // Here the security manager sees the raw params before encoding, unlike the multipart
        // path; a null result or any Throwable keeps the original map.
        if (EncryptionHelper.securityKeySdkManager != null) {
            try {
                Map<String, String> securityMap = EncryptionHelper.securityKeySdkManager.toSecurityMapV2(map, 1);
                if (securityMap != null) {
                    map = securityMap;
                }
            } catch (Throwable th) {
                Logger2.logError("SecurityKeySdkManager", "error found: ", th);
            }
        }
        Uri.Builder builder = new Uri.Builder();
        Map hashMap = new HashMap();
        // Kept entries are URL-encoded here and then percent-encoded again by Uri.Builder, so the
        // value "x y" goes out as "x%2By".
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                try {
                    key = URLEncoder.encode(key, "UTF-8");
                    value = URLEncoder.encode(value, "UTF-8");
                    hashMap.put(key, value);
                    builder.appendQueryParameter(key, value);
                } catch (Exception e3) {
                    e3.printStackTrace();
                    if (this.callback != null) {
                        this.callback.onMessage(201, null);
                        return;
                    }
                    return;
                }
            }
        }
        // With no entries getEncodedQuery returns null; the isEmpty check below keeps it from
        // being written.
        String encodedQuery = builder.build().getEncodedQuery();
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.setReadTimeout(20000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setRequestProperty("accept-charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            httpURLConnection.setRequestProperty("accept", "application/json");
            httpURLConnection.setRequestProperty("connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
            DataOutputStream dataOutputStream = null;
            // write errors are ignored, the response is read anyway
            try {
                dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                if (!hashMap.isEmpty()) {
                    dataOutputStream.write(encodedQuery.getBytes(Charset.forName("UTF-8")));
                }
                dataOutputStream.flush();
                c0_2.closeQuietly(dataOutputStream);
            } catch (Throwable th) {
                c0_2.closeQuietly(dataOutputStream);
            }
            httpURLConnection.getResponseCode();
            // Any status but 200 reports 205 without reading the body.
            if (httpURLConnection.getResponseCode() != 200) {
                if (this.callback != null) {
                    this.callback.onMessage(205, null);
                }
                return;
            }
            boolean isSuccess = false;
            String response = e_2.v(httpURLConnection.getInputStream());
            try {
                // The url parameter is reused for the reply: decrypted text with 200, or the raw
                // body with 210 when decrypt throws.
                url = EncryptionHelper.decrypt(response);
                isSuccess = true;
            } catch (Exception e4) {
                url = response;
            }
            if (this.callback != null) {
                if (isSuccess) {
                    this.callback.onMessage(200, url);
                } else {
                    this.callback.onMessage(210, url);
                }
            }
        } catch (IOException e) {
            // IOException, including a malformed URL, reports 208; other exceptions report 205,
            // unlike the multipart path, where both give 205.
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onMessage(208, null);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (this.callback != null) {
                this.callback.onMessage(205, null);
            }
        } finally {
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e12) {
                }
            }
        }
    }

    /**
     * Posts params as a JSON object of URL-encoded strings, using the caller's timeout for connect
     * and read.
     */
    private void sendPostRequestJSON(String url, int timeout) {
        HttpURLConnection httpURLConnection = null;
        Map map = this.params == null ? new HashMap() : this.params;
        Uri.Builder builder = new Uri.Builder();
        Map encodedParams = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                try {
                    key = URLEncoder.encode(key, "UTF-8");
                    value = URLEncoder.encode(value, "UTF-8");
                    encodedParams.put(key, value);
                    builder.appendQueryParameter(key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (this.callback != null) {
                        this.callback.onMessage(201, null);
                        return;
                    }
                    return;
                }
            }
        }
        // The encoded map is serialised, so {b="x y"} becomes {"b":"x+y"}; an empty map gives
        // "{}", which is still sent.
        String toJson = new Gson().toJson(encodedParams);
        // When present, the security manager turns the JSON into a map that is serialised again;
        // on exception the plain JSON is sent.
        if (EncryptionHelper.securityKeySdkManager != null && !TextUtils.isEmpty(toJson)) {
            try {
                Map<String, String> toSecurityJson = EncryptionHelper.securityKeySdkManager.toSecurityJson(toJson, 1);
                toJson = new Gson().toJson(toSecurityJson);
            } catch (Exception e2) {
                Logger2.logError("SecurityKeySdkManager", "error found: ", e2);
            }
        }
        // Zero or a negative timeout falls back to 20000 ms.
        if (timeout <= 0) {
            timeout = 20000;
        }
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setConnectTimeout(timeout);
            httpURLConnection.setReadTimeout(timeout);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setRequestProperty("accept-charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            httpURLConnection.setRequestProperty("accept", "application/json");
            httpURLConnection.setRequestProperty("connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
            if (!TextUtils.isEmpty(toJson)) {
                // Content-Length counts the same default-charset bytes that are written below.
                httpURLConnection.setRequestProperty("Content-Length", String.valueOf(toJson.getBytes().length));
                OutputStream outputStream = null;
                // write errors are ignored, the response is read anyway
                try {
                    outputStream = httpURLConnection.getOutputStream();
                    outputStream.write(toJson.getBytes());
                    outputStream.flush();
                    c0_2.closeQuietly(outputStream);
                } catch (Throwable th) {
                    c0_2.closeQuietly(outputStream);
                }
            }
            httpURLConnection.getResponseCode();
            // Any status but 200 reports 205 without reading the body.
            if (httpURLConnection.getResponseCode() != 200) {
                if (this.callback != null) {
                    this.callback.onMessage(205, null);
                }
                return;
            }
            boolean isSuccess = false;
            String response = e_2.v(httpURLConnection.getInputStream());
            try {
                // the payload may come wrapped in a JSON object
                if (response.contains("jvq_response")) {
                    // Only the jvq_response field is kept; a body that mentions the name but is
                    // not a JSON object throws, so decrypt is skipped and the raw body goes out
                    // with 210.
                    response = new JSONObject(response).optString("jvq_response");
                }
                response = EncryptionHelper.decrypt(response);
                isSuccess = true;
            } catch (Exception e3) {
            }
            if (this.callback != null) {
                if (isSuccess) {
                    this.callback.onMessage(200, response);
                } else {
                    this.callback.onMessage(210, response);
                }
            }
        } catch (IOException e6) {
            // IOException reports 208 and other exceptions 205, as in the form-encoded POST.
            e6.printStackTrace();
            if (this.callback != null) {
                this.callback.onMessage(208, null);
            }
        } catch (Exception e10) {
            e10.printStackTrace();
            if (this.callback != null) {
                this.callback.onMessage(205, null);
            }
        } finally {
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e11) {
                }
            }
        }
    }
}
