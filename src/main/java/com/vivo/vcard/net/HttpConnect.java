/*
 * Sends one HTTP request per call and reports the outcome through an HttpResponed callback as a
 * numeric result code plus a response string. connect() first checks for an active network, stores
 * the URL, parameters, id and callback in fields, optionally adds device parameters, then
 * dispatches on the connect type to a GET, a multipart POST or a form-style POST routine. Each
 * routine encodes the parameter map, runs the blocking request on the calling thread, reads a
 * successful body through GzipUtils and reports it with code 300, or reports 201, 205 or 208 on
 * failure. The canceled flag is checked before every callback, so cancelling only silences later
 * reports.
 */
package com.vivo.vcard.net;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.vcard.ic.LogUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class HttpConnect {
    private static final String TAG = "HttpConnect";
    /**
     * Used for both the connect timeout and the read timeout of every request, in milliseconds (20
     * seconds).
     */
    private static int TIMEOUT_IN_MILLIONS = 20000;
    private Context mContext = null;
    private Object mConnectionId = null;
    private HttpResponed mResponedCallback = null;
    private String mUrlAddress = null;
    private Map<String, String> mRequestParams = null;
    private int mConnectType = -1;
    /**
     * Set by cancelConnect() and never cleared, so after one cancel this instance reports nothing
     * for any later request either.
     */
    private boolean canceled = false;
    private Configuration mConfig = null;
    public static final String FROM = "game";
    public static final int CONNECT_TYPE_HTTPCONNECTION_GET = 2;
    public static final int CONNECT_TYPE_HTTPCONNECTION_POST = 3;
    public static final int CONNECT_TYPE_HTTPCONNECTION_POST_PARAM = 4;
    public static final int RESULT_TYPE_STRING = 0;
    /**
     * Caps the GET loop at four attempts in total, counting the first request and any redirects
     * that follow it.
     */
    protected static final int MAX_REDIRECTS = 4;
    /**
     * When true (the default), connect() adds the device parameters to every request's parameter
     * map before dispatching.
     */
    private boolean appendGreneralInfomation = true;
    /**
     * The prefix and line-end form the multipart delimiters in doHttpConnectionPost: "--" +
     * boundary + CRLF opens a part, and "--" + boundary + "--" + CRLF closes the body.
     */
    private static final String PREFFIX = "--";
    private static final String LINEND = "\r\n";
    private static final boolean DEBUG = false ;

    public HttpConnect(Context context, String url, String callerPid) {
        mContext = context;
        // The configuration is captured once here, and its locale is what appendGreneralInfomation
        // sends; a locale change after construction is not picked up.
        mConfig = mContext.getResources().getConfiguration();
    }

    /**
     * 终止连接
     */
    public void cancelConnect() {

        LogUtil.d(TAG, "Cancel Connect");
        // Only this flag changes; a request already in progress keeps running to its end, and its
        // callback is just suppressed.
        canceled = true;
    }

    /**
     * @param connectType
     *            网络请求的连接类型
     * @param connectionId
     *            连接的id，表示这个请求的唯一性
     * @param responseCallback
     *            对服务器返回时的响应对象
     */
    public void connect(String url, Map<String, String> requestHeaders,
            Map<String, String> requestParams, int connectType, Object connectionId,
            HttpResponed responseCallback) {
        // With no active network the callback gets code 202 and the call returns before any field
        // is set, so the connectionId argument is passed directly instead of mConnectionId.
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = cm.getActiveNetworkInfo();

        if (activeInfo == null) {
            mResponedCallback = responseCallback;
            if (mResponedCallback != null && !canceled) {
                mResponedCallback.respond(this, connectionId, 202, "");
            }
            return;
        }
        mResponedCallback = responseCallback;
        mConnectionId = connectionId;
        mUrlAddress = url;
        // A null map is replaced so the request routines and appendGreneralInfomation can iterate
        // and put without null checks. A non-null map is stored as given, so the added device
        // parameters end up in the caller's own map.
        if (requestParams == null) {
            requestParams = new HashMap<String, String>();
        }
        mRequestParams = requestParams;
        mConnectType = connectType;
        if (appendGreneralInfomation) {
            appendGreneralInfomation(mRequestParams);
        }
        switch (mConnectType) {
            case CONNECT_TYPE_HTTPCONNECTION_GET:

                doHttpConnectionGet(mUrlAddress, mConnectType);
                break;
            case CONNECT_TYPE_HTTPCONNECTION_POST:

                doHttpConnectionPost(mUrlAddress, mConnectType);
                break;
            case CONNECT_TYPE_HTTPCONNECTION_POST_PARAM:

                doHttpConnectionPost_PARAM(mUrlAddress, mConnectType);
                break;
            // An unknown type is only logged; the callback is never called in this case.
            default:
                LogUtil.e(TAG, "connect, unsupport connect type: " + mConnectType);
                break;
        }
    }

    /**
     * Call this before connect() to send only the caller's parameters without the device fields.
     */
    public void setappendGreneralInfomation(boolean append) {
        appendGreneralInfomation = append;
    }

    /**
     * append general params: imei, model, locale and cs
     */
    private void appendGreneralInfomation(Map<String, String> requestParams) {
        // The device fields are written into the map passed in, overwriting any entries the caller
        // already had under the same keys.
        if (requestParams == null) {
            return;
        }
        TelephonyManager teleM = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (teleM != null) {
            String deviceId = null;
            // getDeviceId can throw SecurityException when the phone-state permission is missing;
            // the exception is printed and deviceId stays null, which the check below then
            // replaces.
            try {
                deviceId = teleM.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            String modelName = android.os.Build.MODEL;
            // A null or "0" id is replaced by a fixed constant, so the imei parameter is always
            // present when a TelephonyManager exists.
            if (deviceId == null || deviceId.equals("0")) {
                deviceId = "012345678987654";
            }

            requestParams.put("imei", deviceId);
            requestParams.put("model", modelName);
            requestParams.put("locale", mConfig.locale.toString());
        } else {
            LogUtil.e(TAG, "appendGreneralInfomation, can not get TelephonyManager instance");
        }
        // "cs" is added even when no TelephonyManager was found, so in that case it is the only
        // field this method adds.
        requestParams.put("cs", "0");

    }

    /**
     * Collects only the values, in the map's iteration order, with null turned into ""; the keys
     * are dropped, so the result is only meaningful to a caller that knows that order.
     */
    public static ArrayList<String> getParamsList(HashMap<String, String> params) {

        ArrayList<String> paramsList = new ArrayList<String>();
        String key = null;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            key = null;
            key = entry.getValue();
            if (key == null) {
                key = "";
            }
            paramsList.add(key);
        }
        return paramsList;
    }

    private void doHttpConnectionGet(String urlAddress, int connectType) {
        LogUtil.d(TAG, "doHttpConnectionGet ,url : " + urlAddress);
        /* 将参数附在url后， */
        String paramsStr = "";
            // Each pair becomes "&key=value" with both parts URL-encoded as UTF-8; for example
            // {a=1, b=x y} builds "&a=1&b=x+y". A null key or value makes the encoder throw, which
            // is reported as 201.
            Map<String, String> params = mRequestParams;
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String tempurl = "";
                tempurl = "&" + URLEncoder.encode(entry.getKey(), "UTF-8") + "="
                        + URLEncoder.encode(entry.getValue(), "UTF-8");
                paramsStr = paramsStr + tempurl;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mResponedCallback != null && !canceled) {
                mResponedCallback.respond(this, mConnectionId, 201, "");
            }
            return;
        }
        if (!paramsStr.equals("")) {
            // Replacing the first "&" with "?" turns "&a=1&b=x+y" into "?a=1&b=x+y" on the end of
            // the URL; an empty map leaves the URL unchanged.
            urlAddress = urlAddress + paramsStr.replaceFirst("&", "?");
        }
        URL url;
        try {
            url = new URL(urlAddress);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            LogUtil.d(TAG, "MalformedURLException, doHttpConnectionGet failed");
            return;
        }
        HttpURLConnection urlConn = null;
        InputStream inputStream = null;
        int redirectCount = 0;

        // http connect, following redirects up to MAX_REDIRECTS times
        while (redirectCount++ < MAX_REDIRECTS) {
            try {
                urlConn = (HttpURLConnection) url.openConnection();
                urlConn.setReadTimeout(TIMEOUT_IN_MILLIONS);
                urlConn.setConnectTimeout(TIMEOUT_IN_MILLIONS);
                urlConn.setRequestMethod("GET");
                urlConn.setUseCaches(false);
                // 接受的字符集为UTF-8
                urlConn.setRequestProperty("Charset", "UTF-8");
                urlConn.setRequestProperty("accept-charset", "UTF-8");
                urlConn.setRequestProperty("connection", "Keep-Alive");
                urlConn.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                // This is a static setting of HttpURLConnection and affects every connection in
                // the process, not just this one.
                HttpURLConnection.setFollowRedirects(true);

                int statusline = urlConn.getResponseCode();

                switch (statusline) {
                    case 301:
                    case 302:
                    case 303:
                    case 307:
                        String location = urlConn.getHeaderField("Location");
                        // The Location header is resolved against the current URL, so a relative
                        // path such as "/next" keeps the current scheme and host. The next loop
                        // pass then requests the new URL with the same headers.
                        url = new URL(url, location);
                        break;
                    case HttpURLConnection.HTTP_OK:
                        inputStream = urlConn.getInputStream();
                        // The body is always read through GzipUtils, and a null result is turned
                        // into "" before it is passed with code 300.
                        String str = GzipUtils.getJsonStringFromGZIPInputStream(inputStream);
                        if (mResponedCallback != null && !canceled) {
                            if (str == null) {
                                str = "";
                            }
                            mResponedCallback.respond(this, mConnectionId,
                                    300, str);

                        }
                        return;
                    // Any status other than 200 or the four redirect codes ends the request with
                    // 205 and no body.
                    default:
                        LogUtil.e(TAG, "doHttpClientConnect, status code error, status code is "
                                + statusline);
                        if (mResponedCallback != null && !canceled) {
                            mResponedCallback.respond(this, mConnectionId,
                                    205, "");
                        }
                        return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtil.d(TAG, "error happens, url=" + urlAddress);
                if (mResponedCallback != null && !canceled) {
                    mResponedCallback.respond(this, mConnectionId,
                            205, "");
                }
                // Any exception, including one from building a redirect URL, reports 205 and
                // leaves the loop, so no further redirect is tried.
                break;
            } finally {
                // Runs after every pass, including redirect passes, so each connection is
                // disconnected before the next one is opened.
                closeQuietly(urlConn,inputStream);
            }
        }
    }

    private void doHttpConnectionPost(String urlAddress, int connectType) {
        LogUtil.d(TAG, "doHttpConnectionPost: " + urlAddress);
        Map<String, String> params = mRequestParams;
        if (params == null) {
            params = new HashMap<String, String>();
        }

        HttpURLConnection conn = null;
        InputStream inputStream = null;
        // 得到参数
        HashMap<String, String> data = new HashMap<String, String>();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Pairs with an empty or null key or value are skipped without an error, unlike
                // the GET path. The stored key and value are the URL-encoded forms, and those
                // encoded strings become the part names and contents below.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                } else {
                    // 对参数进行编码
                    String encodeUrl = URLEncoder.encode(key, "UTF-8");
                    String encodeValue = URLEncoder.encode(value, "UTF-8");
                    data.put(encodeUrl, encodeValue);
                    LogUtil.d(TAG, StringUtils.processUrl(encodeUrl) + "  " + encodeValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mResponedCallback != null && !canceled) {
                mResponedCallback.respond(this, mConnectionId, 201, "");
            }
            return;
        }

        try {
        // 定义BounDary
        String BOUNDARY = UUID.randomUUID().toString();
        // 得到URL
        URL url = new URL(urlAddress);
        // 得到连接
        conn = (HttpURLConnection) url.openConnection();
        // 连接时间
        conn.setConnectTimeout(TIMEOUT_IN_MILLIONS);
        conn.setReadTimeout(TIMEOUT_IN_MILLIONS);
        // 不允许使用缓存
        conn.setUseCaches(false);
        // 运行向流中写数据
        conn.setDoOutput(true);
        // 允许从流中读取数据
        conn.setDoInput(true);
        // 请求的接受类型为UTF-8
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("accept", "text/html");
        conn.setRequestProperty("accept-charset", "UTF-8");
        conn.setRequestProperty("Accept-Encoding", "identity");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

        // 定义DataOutputStream对象，准备对网络流进行操作
        DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

        // 定义表格中有关属性参数的头部分
        String HEAD = "Content-Disposition: form-data; name=\"%1$s\"";

        // 定义表格中内容结束的分界线
        String ENDLINE = PREFFIX + BOUNDARY + PREFFIX + LINEND;
        byte[] endline = ENDLINE.getBytes();

        // 写流
        if (!data.isEmpty()) {

            // 遍历数据
            Set<Map.Entry<String, String>> entrys = data.entrySet();
            for (Map.Entry<String, String> entry : entrys) {

                // 写流，分界线
                String mKey = String.format(HEAD, entry.getKey());
                // Each part is the boundary line, the disposition line, a text/plain content type,
                // an 8bit transfer encoding, a blank line and then the value followed by CRLF.
                String strain = PREFFIX + BOUNDARY + LINEND + mKey + LINEND;
                strain += "Content-Type: text/plain; charset=UTF-8" + LINEND;
                strain += "Content-Transfer-Encoding: 8bit" + LINEND;
                strain += LINEND;
                strain += entry.getValue() + LINEND;
                // getBytes() uses the platform default charset; the keys and values are already
                // URL-encoded, so they are plain ASCII.
                dos.write(strain.getBytes());
            }

        }
        // The closing boundary is written even when no part was written, so an empty map still
        // sends a valid body that holds only "--boundary--".
        dos.write(endline);
        dos.flush();
        dos.close();
        // 读取返回数据
        int statusCode = conn.getResponseCode();
        // HttpURLConnection caches the status, so this second getResponseCode call returns the
        // same value as statusCode without another request.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            inputStream = conn.getInputStream();
            String str = GzipUtils.getJsonStringFromGZIPInputStream(inputStream);
            if (mResponedCallback != null && !canceled) {
                if (str == null) {
                    str = "";
                }
                mResponedCallback.respond(this, mConnectionId, 300, str);

            }
        } else {
            LogUtil.e(TAG, "doHttpClientConnect, status code error, status code is "
                    + statusCode);
            if (mResponedCallback != null && !canceled) {
                mResponedCallback.respond(this, mConnectionId,
                        205, "");

            }

        }
        } catch (Exception e) {
            e.printStackTrace();
            // upload failed
            if (mResponedCallback != null && !canceled) {
                mResponedCallback.respond(this, mConnectionId,
                        205, "");
            }
        } finally {
            // Runs on success and on failure alike, so the connection and the response stream are
            // closed once whichever way the request ends.
            closeQuietly(conn, inputStream);
        }
    }

    private void doHttpConnectionPost_PARAM(String urlAddress, int connectType) {
        LogUtil.d(TAG, "----------doHttpConnectionPost_PARAM: " + urlAddress);
        Map<String, String> params = mRequestParams;
        if (params == null) {
            params = new HashMap<String, String>();
        }

        HttpURLConnection conn = null;
        InputStream inputStream = null;
        // 得到参数
        HashMap<String, String> data = new HashMap<String, String>();
        Uri.Builder uriBuilder = new Uri.Builder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // The same filter as the multipart POST is used: pairs with an empty key or value
                // are dropped without an error.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                } else {
                    // 对参数进行编码
                    String encodeUrl = URLEncoder.encode(key, "UTF-8");
                    String encodeValue = URLEncoder.encode(value, "UTF-8");
                    data.put(encodeUrl, encodeValue);
                    // The builder joins the pairs into a query string such as "a=1&b=2", which
                    // becomes the request body below instead of being appended to the URL.
                    uriBuilder.appendQueryParameter(encodeUrl, encodeValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mResponedCallback != null && !canceled) {
                mResponedCallback.respond(this, mConnectionId, 201, "");
            }
            return;
        }
        // getEncodedQuery returns null when no pair was appended, and that null is what the check
        // before the write relies on.
        String paramsData = uriBuilder.build().getEncodedQuery();

        try {
            // 得到URL
            URL url = new URL(urlAddress);
            // 得到连接
            conn = (HttpURLConnection) url.openConnection();
            // 连接时间
            conn.setConnectTimeout(TIMEOUT_IN_MILLIONS);
            conn.setReadTimeout(TIMEOUT_IN_MILLIONS);
            // 不允许使用缓存
            conn.setUseCaches(false);
            // 运行向流中写数据
            conn.setDoOutput(true);
            // 允许从流中读取数据
            conn.setDoInput(true);
            // 接受的字符集为UTF-8
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("accept-charset", "UTF-8");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");

            // 定义DataOutputStream对象，准备对网络流进行操作
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

            // When every pair was filtered out, nothing is written, and the POST goes out with an
            // empty body.
            if (paramsData != null && !data.isEmpty()) {
                dos.write(paramsData.getBytes(Charset.forName("UTF-8")));
            }
            dos.flush();
            dos.close();
            // 读取返回数据
            int statusCode = conn.getResponseCode();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                String str = GzipUtils.getJsonStringFromGZIPInputStream(inputStream);
                if (mResponedCallback != null && !canceled) {
                    if (str == null) {
                        str = "";
                    }
                    mResponedCallback.respond(this, mConnectionId, 300, str);

                }
            } else {
                LogUtil.e(TAG, "doHttpClientConnect, status code error, status code is "
                        + statusCode);
                if (mResponedCallback != null && !canceled) {
                    mResponedCallback.respond(this, mConnectionId,
                            205, "");

                }

            }
        } catch (IOException e) {
            e.printStackTrace();
            if (mResponedCallback != null && !canceled) {
                mResponedCallback.respond(this, mConnectionId,
                        208, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // upload failed
            if (mResponedCallback != null && !canceled) {
                mResponedCallback.respond(this, mConnectionId,
                        205, "");
            }
        } finally {
           closeQuietly(conn, inputStream);
        }
    }

    public void disconnect() {
    }

    /**
     * get package name
     */
    private String getPackageName() {
        String packageNames = mContext.getPackageName();
        LogUtil.d(TAG, "packageNames=" + packageNames);
        return packageNames;
    }

    /**
     * Each close is in its own try block, so a failure while disconnecting is logged and does not
     * stop the input stream from being closed.
     */
    private void closeQuietly(HttpURLConnection conn, InputStream inputStream) {
        try {
            if (conn != null) {
                conn.disconnect();
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, "exception happened while disconnect connection.", ex);
        }

        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, "exception happened while close inputStream.", ex);
        }
    }
}
