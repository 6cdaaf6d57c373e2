/*
 * Sends one POST request for a module on a worker thread and reports the outcome to a
 * ResponseCallback. A subclass supplies the config, the parser, the body and a request type.
 * send() stores the config and parser, checks the module, then queues executeRequest, and parses
 * the JSON reply when its "code" field is 200. executeRequest compresses and encrypts the body as
 * the config flags say, then appends query parameters through buildUrl. It attaches a per-host SSL
 * socket factory for https URLs and retries up to maxRetry extra times. Bytes sent and received go
 * to countTraffic, classified by getRequestType().
 */
package net.lorrivan;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import cipher.CipherResult;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.ZipUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ConfigSwitch;
import com.vivo.vcodeimpl.event.alert.FuseManager;
import com.vivo.vcodeimpl.http.NetworkException;
import com.vivo.vcodeimpl.security.SecUtils;
import vcode.crypto.SecManager;
import app.network.ThreadPools;
import app.network.ThreadPools.RejectCallback;
import com.vivo.vcode.net.NetworkTrafficStat;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求
 */
public abstract class HttpRequest<T> {

    public static final String TAG = RuleUtil.genTag(HttpRequest.class);

    /** One SSL socket factory per host, shared by every request. */
    public static final Map<String, SSLSocketFactory> SOCKET_FACTORIES = new HashMap<>();

    /**
     * Set by send() from createConfig(). executeRequest, buildUrl and configureConnection read it,
     * so they depend on send() having assigned it first.
     */
    public HttpRequestConfig requestConfig;

    // 事件ID
    public String eventId;

    // 不能为空
    public ResponseCallback<T> listener;

    /**
     * Set by send() from createParser() and used only on a reply whose JSON code is 200.
     */
    public JsonParser2<T> parser;

    /**
     * Connect timeout in milliseconds (20 seconds), applied by configureConnection.
     */
    public int connectTimeout = 20 * 1000;

    /**
     * Read timeout in milliseconds (10 seconds).
     */
    public int readTimeout = 10 * 1000;

    // 任务被拒绝时的回调
    public RejectCallback callback;

    // 模块ID
    public String moduleId;

    /**
     * Extra attempts after the first. executeRequest makes maxRetry + 1 attempts, so the default 0
     * means a single try.
     */
    public int maxRetry = 0;

    /**
     * Rejects a null listener at once, because send() reports its failures and results through it.
     */
    public HttpRequest(String moduleId, String eventId, @NonNull ResponseCallback<T> unetListener) {
        Objects.requireNonNull(unetListener, "Request construct unetListener cannot be null!!!");
        this.moduleId = moduleId;
        this.eventId = eventId;
        maxRetry = 0;
        // Default rejection handler; the field is public, so a caller may replace it before
        // send().
        callback = new RedirectHandler();
        listener = unetListener;
    }

    /**
     * Passed to ThreadPools.execute together with the task; it reports failure code 300 with the
     * message "response code is 300".
     */
    public class RedirectHandler implements RejectCallback {

        @Override
        public void onRejected() {
            listener.onFailure(300, "response code is 300");
        }
    }

    /**
     * Called on each send(). A null result makes send() log and return without notifying the
     * listener.
     */
    public abstract @NonNull HttpRequestConfig createConfig();

    /**
     * Created after the config and before the module checks, so a rejected module still has a
     * parser assigned.
     */
    public abstract @NonNull JsonParser2<T> createParser();

    /**
     * Selects the traffic category in countTraffic; only values 1 to 4 are counted.
     */
    public abstract int getRequestType();

    /**
     * An illegal or disabled module is reported synchronously with code 3. Every other outcome
     * reaches the listener later, on the pool thread.
     */
    public void send() {
        // Assigned on the calling thread before the task is queued, so executeRequest can read
        // requestConfig from this object on the pool thread.
        requestConfig = createConfig();
        if (requestConfig == null) {
            LogUtil.e(TAG, " params illegal! plz check! ");
            return;
        }
        this.parser = createParser();

        if (!RuleUtil.isLegalModuleId(this.moduleId)) {
            // 如果moduleId不合法回调onError
            LogUtil.e(TAG, "moduleId illegal!");
            listener.onFailure(3, "moduleId illegal!");
            return;
        }

        if (!ConfigSwitch.isModuleEnabled(this.moduleId)) {
            LogUtil.e(TAG, "is fusing or tracker not enable");
            listener.onFailure(3, "is fusing or tracker not enable");
            return;
        }

        ThreadPools.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = executeRequest(HttpRequest.this);
                    JSONObject json = new JSONObject(response);
                    int code = json.optInt("code", 0);
                    LogUtil.i(TAG, this + " response code = " + code);
                    // The HTTP status was already 200. This checks the JSON body's own "code"
                    // field, which defaults to 0 when absent, so a body without it fails with code
                    // 0.
                    if (code == 200) {
                        listener.onSuccess(parser.parse(json));
                    } else {
                        listener.onFailure(code, "response code is " + code);
                    }
                } catch (NetworkException e) {
                    LogUtil.e(TAG, "request error: " + e.getMessage());
                    listener.onFailure(e.getCode(), e.getMessage());
                } catch (JSONException e) {
                    // A body that is not valid JSON reports code 1.
                    LogUtil.e(TAG, "parse response error: ", e);
                    listener.onFailure(1, e.getMessage());
                } catch (Exception e) {
                    // Any other exception, including one thrown by the parser or by onSuccess
                    // itself, reports code 4.
                    LogUtil.e(TAG, "request unexpected error: ", e);
                    listener.onFailure(4, e.getMessage());
                }
            }
        }, callback);
    }

    public abstract byte[] buildBody() throws UnsupportedEncodingException;

    /**
     * Blocking exchange that returns the body text of a 200 response. SSL errors (code 2), empty
     * or unencodable bodies (6), compression failure (7), timeouts (1) and assertion errors (8)
     * end the call at once. A non-200 status or another exception only ends the current attempt.
     */
    public static String executeRequest(HttpRequest httpRequest) throws NetworkException {
        int trying = 0;
        // Example: with maxRetry = 2 the counter reads 1, 2, 3 after the three attempts, and the
        // loop stops once it exceeds 2.
        do {
            if (trying > 0) {
                LogUtil.d(TAG, "request retry time: " + trying);
            }
            trying += 1;
            HttpURLConnection urlConnection = null;
            OutputStream outputStream = null;
            BufferedOutputStream out = null;
            try {
                String url = httpRequest.requestConfig.url;

                byte[] byteBody = httpRequest.buildBody();
                // Checked before compression and encryption, so an empty body never reaches the
                // network.
                if (byteBody == null || byteBody.length == 0) {
                    throw new NetworkException(6,"GET POST DATA EMPTY!");
                }

                // Compression is keyed on the keepAlive flag. A null from compress is caught by
                // the check below.
                if (httpRequest.requestConfig.keepAlive) {
                    byteBody = ZipUtil.compress(byteBody);
                }
                if (byteBody == null) {
                    LogUtil.e(TAG, "compress error!!!");
                    throw new NetworkException(7,"COMPRESS ERROR!!");
                }
                CipherResult cipherResult = null;
                // Encryption is keyed on the retryable flag. Otherwise cipherResult stays null,
                // and buildUrl dereferences it only when retryable is set.
                if (httpRequest.requestConfig.retryable) {
                    cipherResult = SecManager.encryptBytes(byteBody, httpRequest.moduleId);
                    byteBody = cipherResult.data;
                }

                // Built after encryption because the ver, key and iv parameters depend on the
                // cipher result.
                url = httpRequest.buildUrl(url, cipherResult);

                if (TestUtil.isLogSensitiveTestMode()) {
                    LogUtil.d(TAG, "request: " + url);
                }

                URL mURL;
                mURL = new URL(url);
                // 创建远程连接对象
                urlConnection = (HttpURLConnection) mURL.openConnection();
                // The socket factory and hostname verifier have to be set before getOutputStream()
                // opens the connection.
                httpRequest.applySslFactory(url, urlConnection);

                // 设置请求协议
                urlConnection.setRequestMethod("POST");
                // Timeouts and headers must also be set before getOutputStream() connects.
                httpRequest.configureConnection(urlConnection);
                outputStream = urlConnection.getOutputStream();
                out = new BufferedOutputStream(outputStream);
                // 发送post请求的参数
                out.write(byteBody);

                out.flush();

                // 设置本次连接的流量
                LogUtil.i(TAG, "traffic used " + byteBody.length + " Bytes");
                // Counts the body as sent, after compression and encryption, without headers.
                httpRequest.countTraffic(byteBody.length);

                int state = urlConnection.getResponseCode();
                LogUtil.i(TAG, "response statusCode = " + state);
                if (state == 200) {
                    String result = httpRequest.readResponse(urlConnection);
                    if (TestUtil.isLogSensitiveTestMode()) {
                        LogUtil.d(TAG, "response = " + result);
                    }
                    // Counts the decoded string's length in the platform charset, not the bytes on
                    // the wire, so a gzip reply counts at its unzipped size.
                    httpRequest.countTraffic(result.getBytes().length);
                    return result;
                }
            } catch (SSLException sslException) {
                throw new NetworkException(2,sslException.getMessage());
            } catch (NetworkException e) {
                throw e;
            } catch (UnsupportedEncodingException e) {
                throw new NetworkException(6,"GET DATA ERROR!!");
            } catch (SocketTimeoutException e) {
                LogUtil.e(TAG, "doRequest timeout." + e.getMessage());
                throw new NetworkException(1,"Http timeout!!");
            } catch (AssertionError e) {
                LogUtil.e(TAG, "doRequest AssertionError.", e);
                throw new NetworkException(8,"Http assertion error");
            } catch (Exception e) {
                // Any other failure, such as an IOException, is only logged, and the loop tries
                // again while attempts remain.
                LogUtil.e(TAG, "doRequest error.", e);
            } finally {
                // Runs after each attempt, including one that returns or throws.
                IoUtil.closeQuietly(out);
                IoUtil.closeQuietly(outputStream);
                if (urlConnection != null) {
                    try {
                        urlConnection.disconnect();
                    } catch (Exception ignore) {
                    }
                }
            }
        } while (trying <= httpRequest.maxRetry);
        // Reached when the last attempt ended with a non-200 status or a logged exception.
        throw new NetworkException(1,"retry max error!");
    }

    /**
     * Skipped while FuseManager reports the module as fusing. The request type maps to a
     * statistics type: for example, type 2 is recorded as 0 and type 3 as 4. Unknown types are
     * logged and not counted.
     */
    public final void countTraffic(int trafficBytes) {
        if (FuseManager.getInstance().isFusing(moduleId)) {
            LogUtil.d(TAG, moduleId + " is fusing, can not countTraffic");
            return;
        }

        int type;
        switch (getRequestType()) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 0;
                break;
            case 3:
                type = 4;
                break;
            case 4:
                type = 5;
                break;
            default:
                LogUtil.w(TAG, "do not support this type httpRequest yet!");
                return;
        }
        // Network type 1 passes true and 0 passes false. Any other value is only logged, and no
        // traffic is recorded.
        int netWorkType = NetworkUtils.getNetWorkType();
        if (netWorkType == 1) {
            NetworkTrafficStat.onTrafficUsed(trafficBytes, type, true);
        } else if (netWorkType == 0) {
            NetworkTrafficStat.onTrafficUsed(trafficBytes, type, false);
        } else {
            LogUtil.w(TAG, "countTraffic ignore, netType: " + netWorkType);
        }
    }

    public final void applySslFactory(String url, HttpURLConnection connection) {
        if (!TextUtils.isEmpty(url) && url.startsWith("https")) {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) connection;
            String host = httpsURLConnection.getURL().getHost();
            // Hostname checking uses the platform default verifier.
            httpsURLConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            // 按主机缓存SSLSocketFactory
            Map<String, SSLSocketFactory> factories = SOCKET_FACTORIES;
            // Re-checked under the lock, so two threads that miss at the same time do not both
            // create a factory for the host.
            SSLSocketFactory socketFactory = factories.get(host);
            if (socketFactory == null) {
                synchronized (factories) {
                    socketFactory = factories.get(host);
                    if (socketFactory == null) {
                        socketFactory = new SslExtensionSocketFactory(TrackerConfigImpl.getInstance().getContext());
                        factories.put(host, socketFactory);
                    }
                }
            }
            httpsURLConnection.setSSLSocketFactory(socketFactory);
        }
    }

    /**
     * Called after setRequestMethod and before the output stream is opened. Only Content-Type
     * comes from the config; the other headers are fixed.
     */
    public final void configureConnection(HttpURLConnection urlConnection) {
        // 设置连接超时
        urlConnection.setConnectTimeout(connectTimeout);
        // 设置读取超时
        urlConnection.setReadTimeout(readTimeout);
        // 设置请求头
        urlConnection.setRequestProperty("Content-Type", requestConfig.contentType);
        // 设置长连接
        urlConnection.setRequestProperty("Connection", "Keep-Alive");
        urlConnection.setRequestProperty("Cache-Control", "no-cache");
        // 不使用缓存
        urlConnection.setUseCaches(false);
    }

    public String buildUrl(String originalUrl, CipherResult cipherResult) {
        String fullUrl;
        // Extends an existing query when the URL already contains a '?'; otherwise starts one.
        if (originalUrl.contains("?")) {
            fullUrl = originalUrl.concat("&mid=");
        } else {
            fullUrl = originalUrl.concat("?mid=");
        }
        // moduleId is appended unencoded, while eventId goes through URLEncoder.
        fullUrl = fullUrl.concat(moduleId);
        if (eventId != null) {
            fullUrl = fullUrl.concat("&eid=").concat(URLEncoder.encode(eventId));
        }
        // fq=1 follows the encrypted flag, which is independent of retryable, the flag that
        // decides encryption in executeRequest.
        if (requestConfig.encrypted) {
            fullUrl = fullUrl.concat("&fq=1");
        }
        // A URL under either fnk config URL always gets ver=101, even when the body was encrypted.
        if (fullUrl.startsWith(ConfigManager.getFnkConfigUrl()) || fullUrl.startsWith(ConfigManager.getAllFnkUrl())) {
            fullUrl = fullUrl.concat("&ver=").concat("101");
        } else if (requestConfig.retryable) {
            // ver=3 when the cipher gave no IV. Otherwise ver=4, plus the URL-encoded key from
            // SecUtils and the Base64 IV. Base64.DEFAULT ends with a newline, which URL-encoding
            // turns into %0A.
            if (cipherResult.iv == null) {
                fullUrl = fullUrl.concat("&ver=3");
            } else {
                fullUrl = fullUrl.concat("&ver=4");
                try {
                    final String encodeKey = URLEncoder.encode(SecUtils.getEncodeKey(), "UTF-8");
                    final String encodeIv = URLEncoder.encode(Base64.encodeToString(cipherResult.iv, Base64.DEFAULT),
                            "UTF-8");
                    fullUrl = fullUrl.concat("&key=").concat(encodeKey).concat("&iv=").concat(encodeIv);
                } catch (UnsupportedEncodingException e) {
                    LogUtil.e(TAG, "url encode error", e);
                    throw new RuntimeException("url encode error");
                }
            }
        } else {
            fullUrl = fullUrl.concat("&ver=2");
        }
        return fullUrl;
    }

    /**
     * readLine drops line breaks, so a body "a\nb" comes back as "ab".
     */
    public final String readResponse(HttpURLConnection urlConnection) throws IOException {
        // Used only for logging; it is -1 when the server sends no length.
        int size = urlConnection.getContentLength();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        GZIPInputStream gzipInputStream = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = urlConnection.getInputStream();
            // Unzips when Content-Encoding is gzip in any letter case.
            if ("gzip".equalsIgnoreCase(urlConnection.getContentEncoding())) {
                gzipInputStream = new GZIPInputStream(inputStream);
                // InputStreamReader decodes with the platform default charset.
                inputStreamReader = new InputStreamReader(gzipInputStream);
            } else {
                inputStreamReader = new InputStreamReader(inputStream);
            }
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder resultBuffer = new StringBuilder();
            String tempLine;
            while ((tempLine = bufferedReader.readLine()) != null) {
                resultBuffer.append(tempLine);
            }
            LogUtil.i(TAG, "getResponseData, size = " + size + " read size = " + resultBuffer.length());
            return resultBuffer.toString();
        } finally {
            // Closes the wrappers before the underlying stream.
            IoUtil.closeQuietly(bufferedReader);
            IoUtil.closeQuietly(inputStreamReader);
            IoUtil.closeQuietly(gzipInputStream);
            IoUtil.closeQuietly(inputStream);
        }
    }
}
