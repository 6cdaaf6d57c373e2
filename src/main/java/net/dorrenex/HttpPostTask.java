/*
 * Sends one HTTP POST whose body is the JSON of the URL-encoded parameters, wrapped by the shared
 * security cipher when one is set, and reports the outcome to listener as a status code plus the
 * response text. Codes passed to onResult are 200 on success and 201, 205, 208 or 210 on failure.
 * send performs the whole request synchronously and blocks the calling thread until the response
 * is read or fails.
 */
package net.dorrenex;

import app.security.SecurityKeyManager;
import app.util.LogUtils2;
import app.util.PointUtils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class HttpPostTask {

    public Context context = null;
    /**
     * Receives every outcome of send; while it is null, results are silently dropped.
     */
    public ResponseCallback listener = null;
    public String url = null;
    public Map<String,String> params = null;
    public int requestType = -1;

    /**
     * The map is stored by reference and read in send as Map<String,String>, so its keys and
     * values must be Strings.
     */
    public HttpPostTask(Context context, Map params, String url, int requestType) {
        this.context = context;
        this.params = params;
        this.url = url;
        this.requestType = requestType;
    }

    /**
     * 请求失败错误码
     * code 201-参数编码失败；205-http请求整体失败；208-IO异常；210-response加解密失败
     * */
    public final void send(String URL, int requestType) {
        // A null params map is treated as empty; an empty map still serializes to "{}", so a body
        // is always written.
        Map<String,String> requestParams = params == null ? new HashMap<String,String>() : params;

        Uri.Builder uriBuilder = new Uri.Builder();
        HashMap<String ,String> tmpMap = new HashMap<>();
        Iterator<Map.Entry<String,String>> iterator = requestParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String,String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with an empty or null key or value are skipped rather than sent.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                // Keys and values are URL-encoded before JSON serialization, so a value like "a b"
                // appears as "a+b" inside the JSON; an encoding failure aborts send with 201
                // before any connection opens.
                try {
                    key = (URLEncoder.encode(key, "UTF-8"));
                    value = URLEncoder.encode(value, "UTF-8");
                    tmpMap.put(key,value);
                    uriBuilder.appendQueryParameter(key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (this.listener != null) {
                        listener.onResult(this, null, 201, null);
                    }
                    return;
                }
            }
        }

        String postParams = new Gson().toJson(tmpMap);

        // If the cipher is set, the JSON is wrapped by toSecurityJson and re-serialized; if that
        // throws, the error is logged and the plain JSON is sent instead.
        if (SecurityKeyManager.securityKeyCipher != null && !TextUtils.isEmpty(postParams)) {
            try {
                Map<String, String> map = SecurityKeyManager.securityKeyCipher.toSecurityJson(postParams, 1);
                postParams = new Gson().toJson(map);
            }  catch (Exception e) {
                LogUtils2.errorWithThrowable("SecurityKeySdkManager", "error found: ", e);
            }
        }

        HttpURLConnection httpConnection = null;
        try {
            // The URL argument, not the url field, is the address used.
            URL url = new URL(URL);
            httpConnection = (HttpURLConnection) url.openConnection();
            // Connect and read timeouts are 20 seconds each; a timeout surfaces as an IOException
            // and is reported as 208.
            httpConnection.setConnectTimeout(20000);
            httpConnection.setReadTimeout(20000);
            httpConnection.setUseCaches(false);
            httpConnection.setDoOutput(true);
            httpConnection.setDoInput(true);
            httpConnection.setRequestProperty("Charset", "UTF-8");
            httpConnection.setRequestProperty("accept-charset", "UTF-8");
            httpConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            httpConnection.setRequestProperty("accept", "application/json");
            httpConnection.setRequestProperty("connection", "Keep-Alive");
            httpConnection.setRequestProperty("User-Agent",
                "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
            if (!TextUtils.isEmpty(postParams)) {
                // Content-Length is taken from the same getBytes() output that is written below,
                // so the two match.
                httpConnection.setRequestProperty("Content-Length", String.valueOf(postParams.getBytes().length));
                OutputStream os = null;
                try {
                    os = httpConnection.getOutputStream();
                    os.write(postParams.getBytes());
                    os.flush();
                } catch (Throwable e) {
                    // 写入失败时忽略，继续读取响应
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (Throwable e) {
                        }
                    }
                }
            }
            // Any status other than 200, including other 2xx codes, is reported as 205 without
            // reading the body.
            if (httpConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                if (this.listener != null) {
                    listener.onResult(this, null, 205, null);
                }
            } else {
                String responseText = PointUtils.readInputStreamText(httpConnection.getInputStream());
                String responText = responseText;
                boolean decryptOk = true;
                try {
                    // A response containing jvq_response is parsed as JSON and only that field's
                    // string is decrypted; any other text is decrypted whole.
                    if(responseText.contains("jvq_response")){
                        JSONObject j = new JSONObject(responseText);
                        responText = j.optString("jvq_response");
                    }
                    responText = SecurityKeyManager.decrypt(responText);
                } catch(Exception e){
                    // On a parse or decrypt failure, 210 is reported together with whatever text
                    // was last assigned, either the raw response or the extracted field.
                    decryptOk = false;
                }
                if (this.listener != null) {
                    listener.onResult(this, null, decryptOk ? HttpURLConnection.HTTP_OK : 210, responText);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // IOException, which covers connect and read failures and timeouts, maps to 208; any
            // other exception maps to 205 below.
            if (this.listener != null) {
                listener.onResult(this, null, 208, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null) {
                listener.onResult(this, null, 205, null);
            }
        } finally {
            // The connection is disconnected on every path, and errors from disconnect are
            // ignored.
            if (httpConnection != null) {
                try {
                    httpConnection.disconnect();
                } catch (Exception e) {
                }
            }
        }
    }
}
