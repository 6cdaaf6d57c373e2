/*
 * Fetches security key data over HTTPS as a Callable and wraps the outcome in a KeyResult. call
 * picks a path: with a request URL it sends a bodiless request there through fetchFromUrl,
 * otherwise fetchKeysFromServer posts the device init data to a server chosen by the device's
 * region property. Both go through sendRequest, which may answer from a private SharedPreferences
 * cache keyed by URL and body, and then through parseResponse, which checks the JSON status and
 * decodes its data field. Failures become SecurityKeyException with numeric codes, and call turns
 * every Exception into a failed KeyResult instead of throwing. The network, cache and permission
 * steps read keyInfo.context, so it must be set before call runs.
 */
package app.seckey;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.evmerel.theme.download.LogHelper;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import seckey.core.SecurityLog;
import vivo.util.VLog;

public class UpdateKeyTask implements Callable {
    public final String deviceInitData;
    /**
     * When true, sendRequest skips the cache lookup and always goes to the network; a fresh
     * response may still be written to the cache.
     */
    public boolean enforcePost;
    /**
     * Threshold in minutes that readCache compares against the age of a cached response.
     */
    public int cacheResponseTime = 1;
    /**
     * Turns both cache reads and cache writes in sendRequest on or off.
     */
    public boolean useCache = true;
    public KeyInfo keyInfo = null;
    /**
     * If non-null, call fetches from this URL instead of the region-selected server.
     */
    public final String requestUrl;

    public UpdateKeyTask(KeyInfo keyInfo, String deviceInitData, String serverURL, boolean enforcePost, boolean useCache, int cacheResponseTime) {
        this.keyInfo = keyInfo;
        this.deviceInitData = deviceInitData;
        this.requestUrl = serverURL;
        this.enforcePost = enforcePost;
        this.cacheResponseTime = cacheResponseTime;
        this.useCache = useCache;
    }

    /**
     * Reads the stream to its end in 1 KB chunks and decodes all collected bytes as UTF-8 at once,
     * so multi-byte characters split across chunks stay intact. On a read error it logs and
     * returns null, which callers must handle; the byte buffer is closed in every case, while the
     * input stream is left for sendRequest to close.
     */
    public final String readStream(InputStream inputStream) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int len = inputStream.read(buffer);
                if (len != -1) {
                    outStream.write(buffer, 0, len);
                } else {
                    return new String(outStream.toByteArray(), Charset.forName("UTF-8"));
                }
            }
        } catch (IOException e) {
            SecurityLog.logException("SecurityKey", this.keyInfo, "Read response steam error:" + e.getMessage(), e);
            return null;
        } finally {
            try {
                outStream.close();
            } catch (IOException ex) {
                VLog.e("SecurityKey", "Error: " + ex.getMessage(), ex);
            }
        }
    }

    /**
     * Builds the SharedPreferences key for a request. A URL carrying ukparam= is reduced to the
     * result of SecurityLog.stripQuery plus ukparam set to this app's package name, so different
     * ukparam values share one entry; a body is appended after a '?'. The text is encoded with
     * Base64 flags 11 (URL_SAFE, NO_WRAP, NO_PADDING), giving a single-line key.
     */
    public final String buildCacheKey(String serverURL, byte[] data) {
        String baseUrl = serverURL;
        if (serverURL.contains("ukparam=")) {
            baseUrl = SecurityLog.stripQuery(serverURL) + "?ukparam=" + this.keyInfo.context.getPackageName();
        }
        String cacheKey = baseUrl;
        if (data != null) {
            cacheKey = baseUrl + "?" + new String(data);
        }
        return Base64.encodeToString(cacheKey.getBytes(), 11);
    }

    /**
     * Returns the response body as text, or null if readStream failed. A cached answer is used
     * only when useCache is on and isEnforceSendPost is off; otherwise it opens an HTTPS
     * connection with 3-second connect and read timeouts. A non-200 status throws code 164,
     * missing output or input streams throw 166 or 167, and I/O failures are mapped to codes 168
     * to 170.
     */
    public final String sendRequest(String serverURL, byte[] data, boolean isEnforceSendPost) throws SecurityKeyException {
        InputStream in = null;
        OutputStream reqOut = null;
        HttpsURLConnection conn = null;
        try {
            try {
                String key = buildCacheKey(serverURL, data);
                SecurityLog.logDebug("SecurityKey", this.keyInfo, "sendRequest cacheUpdateKeyResponse=" + this.useCache + ",isEnforceSendPost=" + isEnforceSendPost + ",cacheResponseTime=" + this.cacheResponseTime);
                if (this.useCache && !isEnforceSendPost) {
                    String result = readCache(key);
                    if (result != null) {
                        return result;
                    }
                }
                URL mURL = new URL(serverURL);
                conn = (HttpsURLConnection) mURL.openConnection();
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                conn.setDoInput(true);
                // Only a request with a body is sent as POST
                if (data != null) {
                    // setDoOutput must come before getOutputStream; without a body the connection
                    // keeps its default GET method.
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setUseCaches(false);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                    reqOut = conn.getOutputStream();
                    if (reqOut == null) {
                        SecurityLog.logError("SecurityKey", this.keyInfo, "conn outputStream is null");
                        throw new SecurityKeyException("update key connection outputstream is null", 166);
                    }
                    reqOut.write(data);
                    reqOut.flush();
                }
                // getResponseCode sends the request, with any written body, if not yet sent, and
                // blocks until the status line arrives or the read timeout fires.
                int code = conn.getResponseCode();
                if (code != 200) {
                    SecurityLog.logError("SecurityKey", this.keyInfo, "HttpsURLConnection response code is:" + code);
                    throw new SecurityKeyException("update key server return error code:" + code, 164);
                }
                in = conn.getInputStream();
                if (in == null) {
                    SecurityLog.logError("SecurityKey", this.keyInfo, "conn inputStream is null");
                    throw new SecurityKeyException("update key connection inputstream is null", 167);
                }
                String result2 = readStream(in);
                SecurityLog.logDebug("SecurityKey", this.keyInfo, "get response data from network...");
                // Only bodies longer than 100 characters whose JSON status is 200 are cached, so
                // replies with another status are not stored; a body that is not JSON is still
                // returned, just not cached.
                if (this.useCache && result2 != null && result2.length() > 100) {
                    try {
                        JSONObject json = new JSONObject(result2);
                        int resState = json.getInt("status");
                        if (resState == 200) {
                            writeCache(key, result2);
                        }
                    } catch (JSONException ex3) {
                        VLog.e("SecurityKey", "Error: " + ex3.getMessage(), ex3);
                    }
                }
                return result2;
            } catch (ProtocolException e) {
                VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
                throw new SecurityKeyException("" + e.getMessage(), 168);
            } catch (MalformedURLException urlEx) {
                VLog.e("SecurityKey", "Error: " + urlEx.getMessage(), urlEx);
                throw new SecurityKeyException("" + urlEx.getMessage(), 169);
            } catch (IOException ioEx) {
                VLog.e("SecurityKey", "Error: " + ioEx.getMessage(), ioEx);
                throw new SecurityKeyException("" + ioEx.getMessage(), 170);
            }
        } finally {
            if (reqOut != null) {
                try {
                    reqOut.close();
                } catch (IOException ex6) {
                    VLog.e("SecurityKey", "Error: " + ex6.getMessage(), ex6);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex7) {
                    VLog.e("SecurityKey", "Error: " + ex7.getMessage(), ex7);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Expects a JSON object with an integer status and a string data field. Status 200 with
     * non-empty data yields the bytes from SecurityLog.decodeData; any other status is thrown as
     * the error code itself, e.g. status 403 gives code 403. A missing or non-integer status, or
     * non-JSON text, gives 156, empty data 162, and a missing data field 163.
     */
    public final byte[] parseResponse(String response) throws SecurityKeyException {
        try {
            JSONObject json = new JSONObject(response);
            if (!json.has("status")) {
                SecurityLog.logError("SecurityKey", this.keyInfo, "security server response no status info:" + response);
                throw new SecurityKeyException("update key fail", 156);
            }
            int status = json.getInt("status");
            if (status != 200) {
                SecurityLog.logError("SecurityKey", this.keyInfo, "security server error: " + status);
                throw new SecurityKeyException("Server return Status:" + status, status);
            }
            if (json.has("data")) {
                String data = json.getString("data");
                if (!TextUtils.isEmpty(data)) {
                    return SecurityLog.decodeData(data);
                }
                SecurityLog.logError("SecurityKey", this.keyInfo, "security server return data is empty,response:" + response);
                throw new SecurityKeyException("update key fail", 162);
            }
            SecurityLog.logError("SecurityKey", this.keyInfo, "security server return has no data item,response:" + response);
            throw new SecurityKeyException("update key fail", 163);
        } catch (JSONException e1) {
            SecurityLog.logError("SecurityKey", this.keyInfo, "security server response not json format:" + response);
            throw new SecurityKeyException("update key fail", 156);
        }
    }

    /**
     * Reads an Android system property by reflection on android.os.SystemProperties.get(key,
     * default), passing the class as the receiver of the static method. Returns the given default
     * when the context or its class loader is null, or when any reflective step fails.
     */
    public static String getSystemProperty(Context context, String key, String value) {
        if (context == null) {
            return value;
        }
        try {
            ClassLoader loader = context.getClassLoader();
            if (loader == null) {
                return value;
            }
            Class clazz = loader.loadClass("android.os.SystemProperties");
            Method m = clazz.getMethod("get", String.class, String.class);
            String v = (String) m.invoke(clazz, key, value);
            return v;
        } catch (Exception e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            return value;
        }
    }

    /**
     * Falls back to a second property when the region property is unknown or N; e.g. region N with
     * the second property set to IN returns IN.
     */
    public static String getCountryCode(Context context) {
        String region = getSystemProperty(context, "ro.product.country.region", "unknown");
        return ("unknown".equals(region) || "N".equals(region)) ? getSystemProperty(context, "ro.product.customize.bbk", "unknown") : region;
    }

    /**
     * Sends no body, so sendRequest issues a plain GET whose cache key is the URL alone. Missing
     * INTERNET permission throws code 158 before any network work.
     */
    public final byte[] fetchFromUrl(String serverURL, boolean isEnforceSendPost) throws SecurityKeyException {
        if (!hasInternetPermission()) {
            throw LogHelper.newExceptionWithSecretLog("SecurityKey", this.keyInfo, "Update key Internet permission deny", "update key network connection deny", 158);
        }
        String response = sendRequest(serverURL, null, isEnforceSendPost);
        return parseResponse(response);
    }

    /**
     * POSTs the device init data as bytes in the platform default charset; with no init data it
     * throws code 160, and missing INTERNET permission throws 158 first.
     */
    public byte[] fetchKeysFromServer(boolean isEnforceSendPost) throws SecurityKeyException {
        if (!hasInternetPermission()) {
            throw LogHelper.newExceptionWithSecretLog("SecurityKey", this.keyInfo, "Update key Internet permission deny", "update key network connection deny", 158);
        }
        String str = this.deviceInitData;
        byte[] inputData = str == null ? null : str.getBytes();
        if (inputData == null) {
            throw LogHelper.newExceptionWithSecretLog("SecurityKey", this.keyInfo, "Update key build request data fail", "update key device init data error", 160);
        }
        // Same two-step region lookup as getCountryCode.
        String str2 = getSystemProperty(this.keyInfo.context, "ro.product.country.region", "unknown");
        if ("unknown".equals(str2) || "N".equals(str2)) {
            str2 = getSystemProperty(this.keyInfo.context, "ro.product.customize.bbk", "unknown");
        }
        SecurityLog.logInfo("SecurityKey", this.keyInfo, "countryCode:" + str2);
        // Region codes unknown, N or any code starting with CN go to the first endpoint, IN and RU
        // to their own, and every other code, e.g. ID, to the last one.
        String url = ("unknown".equals(str2) || "N".equals(str2) || str2.startsWith("CN")) ? "https://cn-keys.example/api/tkdist" : "IN".equals(str2) ? "https://in-keys.example/api/tkdist" : "RU".equals(str2) ? "https://ru-keys.example/api/tkdist" : "https://asia-keys.example/api/tkdist";
        String response = sendRequest(url, inputData, isEnforceSendPost);
        // A null response here means readStream failed, reported as code 165.
        if (response != null) {
            return parseResponse(response);
        }
        throw LogHelper.newExceptionWithSecretLog("SecurityKey", this.keyInfo, "Update key server has no response", "update key fail", 165);
    }

    /**
     * Returns the cached response text for key, or null when there is no entry, the entry is too
     * old, its response is empty, or its JSON cannot be read. Entries hold the Base64 response and
     * its write time in milliseconds, as written by writeCache.
     */
    public final String readCache(String key) {
        SharedPreferences cachePrefs = this.keyInfo.context.getSharedPreferences("seckey_cache", 0);
        String value = cachePrefs.getString(key, "");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            String response = json.getString("response");
            long lastupdateTime = json.getLong("updatetime");
            long timeDelta = System.currentTimeMillis() - lastupdateTime;
            long day = timeDelta / 86400000;
            long hour = timeDelta / 3600000;
            // Minutes part of the age, without whole days and hours
            long minute = (timeDelta / 60000) - ((day * 24) * 60) - ((hour - (day * 24)) * 60);
            if (minute < this.cacheResponseTime && !TextUtils.isEmpty(response)) {
                SecurityLog.logDebug("SecurityKey", this.keyInfo, "get response data from cache...");
                // Decodes with the same Base64 flags writeCache used to encode.
                return new String(Base64.decode(response, 11));
            }
            return null;
        } catch (JSONException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Stores the response Base64-encoded with flags 11 next to the current time in milliseconds,
     * as a JSON string under key in the private seckey_cache preferences. commit writes
     * synchronously on the calling thread, and the method returns true whatever commit reports.
     */
    public final boolean writeCache(String key, String response) throws JSONException {
        long curTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        String response2 = Base64.encodeToString(response.getBytes(), 11);
        json.put("response", response2);
        json.put("updatetime", curTime);
        String value = json.toString();
        SharedPreferences cachePrefs = this.keyInfo.context.getSharedPreferences("seckey_cache", 0);
        SharedPreferences.Editor edit = cachePrefs.edit();
        edit.putString(key, value);
        edit.commit();
        return true;
    }

    public final boolean hasInternetPermission() {
        // Checks INTERNET for the calling process or this app; 0 is
        // PackageManager.PERMISSION_GRANTED.
        if (this.keyInfo.context.checkCallingOrSelfPermission("android.permission.INTERNET") == 0) {
            return true;
        }
        SecurityLog.logError("SecurityKey", this.keyInfo, "no permission of internet");
        return false;
    }

    /**
     * Returns a KeyResult, never null: success with the parsed bytes, or failure holding the
     * SecurityKeyException, with any other Exception mapped to code 1000.
     */
    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        SecurityLog.log("SecurityKey", Thread.currentThread().getName() + " start UpdateKeyTask!");
        KeyResult result = null;
        try {
            if (this.requestUrl != null) {
                byte[] data = fetchFromUrl(this.requestUrl, this.enforcePost);
                result = new KeyResult(true, data, null);
            } else {
                byte[] data2 = fetchKeysFromServer(this.enforcePost);
                result = new KeyResult(true, data2, null);
            }
        } catch (SecurityKeyException e) {
            SecurityLog.logError("SecurityKey", this.keyInfo, "Get security keys fail:" + e.getMessage());
            result = new KeyResult(false, null, e);
        } catch (Exception e2) {
            SecurityLog.logError("SecurityKey", this.keyInfo, "Get security keys fail:" + e2.getMessage());
            result = new KeyResult(false, null, new SecurityKeyException("update key fail", 1000));
        }
        return result;
    }
}
