/*
 * Runs an OkHttp-style request through a CronetHttpURLConnection and turns the result back into an
 * n0_2 response. intercept takes the request listener from the ChainRequest, arms a Timer that
 * runs a BelveLiaTimeoutTask after client.U, and hands off to execute. execute connects, writes
 * any body, calls buildResponse for status and headers, attaches the body stream, then cancels the
 * timer. cancel and execute share the connection, stream and cancelReason fields, so cancel can
 * tear down the current request and execute can tell a timeout from other failures.
 */
package app.cronet;

import androidx.activity.result.l_2;
import androidx.compose.runtime.c2_2;

import network.http.ChainRequest;
import app.helper.CommonUtils2;

import com.vivo.network.okhttp3.Protocol;
import com.vivo.network.okhttp3.c0_2;
import com.vivo.network.okhttp3.d0_2;
import com.vivo.network.okhttp3.e0_2;
import com.vivo.network.okhttp3.g0_2;
import com.vivo.network.okhttp3.j;
import com.vivo.network.okhttp3.l0_2;
import com.vivo.network.okhttp3.m0_2;
import com.vivo.network.okhttp3.n0_2;
import com.vivo.network.okhttp3.q0_2;
import com.vivo.network.okhttp3.z_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import javax.net.ssl.HttpsURLConnection;

import okio.Buffer;

import org.chromium.net.CronetEngine;
import org.chromium.net.urlconnection.CronetHttpURLConnection;
import org.chromium.vivo.CronetDataReceivedCallback;

import ai.callback.BelveLiaTimeoutTask;
import net.fendalix.CaptureRequestInfoManager;
import app.thread2.OkHttpConfigUtils;

/**
 * Cronet的Ok3拦截器实现
 */
public final class CronetInterceptor implements d0_2 {
    /**
     * Source of per-request settings: a() for following redirects, b() for the read timeout, U for
     * the timer delay and v for the CronetEngine.
     */
    public final g0_2 client;
    public InputStream inputStream;
    public OutputStream outputStream;
    /**
     * Starts as a placeholder (code 0, empty message, HTTP/1.0) so later stages can derive copies
     * from it with d().
     */
    public n0_2 response;
    /**
     * Equal to "socketTimeOut" when a timeout, rather than a user, ended the request; both cancel
     * and the error path of execute check for that value.
     */
    public String cancelReason = "";
    /**
     * Set by intercept and used by execute and buildResponse, so intercept must run before either.
     */
    public CaptureRequestInfoManager requestListener;

    /**
     * The connection of the request in progress, kept so cancel can disconnect it.
     */
    public CronetHttpURLConnection connection;

    public CronetInterceptor(g0_2 client) {
        this.client = client;
    }

    /**
     * Substring checks run in order, so "quic" wins over "h2" when both appear; e.g. "h2" gives
     * HTTP_2, "http/1.1" gives HTTP_1_1, and anything unmatched, including "http/1.0", gives
     * HTTP_1_0.
     */
    public static Protocol getProtocol(CronetHttpURLConnection connection){
        String negotiatedProtocol = connection.getNegotiatedProtocol().toLowerCase();
        if (negotiatedProtocol.contains("quic")) {
            return Protocol.QUIC;
        } else if (negotiatedProtocol.contains("spdy")) {
            return Protocol.SPDY_3;
        } else if (negotiatedProtocol.contains("h2")) {
            return Protocol.HTTP_2;
        } else if (negotiatedProtocol.contains("1.1")) {
            return Protocol.HTTP_1_1;
        } else {
            return Protocol.HTTP_1_0;
        }
    }

    /**
     * 取消请求，区分用户取消与socket超时
     */
    public final void cancel() {
        // The reason is only logged; the connection is disconnected and each open stream closed,
        // with close failures printed rather than thrown.
        String reason = "user cancel";
        if ("socketTimeOut".equals(cancelReason)) {
            reason = "socketTimeOut";
        }
        if (connection != null) {
            CommonUtils2.logInfo("CronetInterceptor", "the reason of cancel = " + reason);
            connection.disconnect();
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使用Cronet执行网络请求
     */
    public final n0_2 execute(l0_2 request, CronetEngine cronetEngine, Timer timer) {
        try {
            g0_2 client = this.client;
            m0_2 builder = new m0_2();
            builder.d(0);
            builder.f("");
            builder.g(Protocol.HTTP_1_0);
            builder.i(request);
            // j stamps the start time before connecting; buildResponse later stamps the arrival
            // time with h.
            builder.j(System.currentTimeMillis());
            response = builder.b();
            try {
                URL url = new URL(request.e().toString());
                CronetDataReceivedCallback cronetDataReceivedCallback = new DataReceivedCallback();
                connection = new CronetHttpURLConnection(url, cronetEngine, cronetDataReceivedCallback);
                connection.setInstanceFollowRedirects(client.a());
                connection.setReadTimeout(client.b());
                connection.setRequestMethod(request.c());
                addRequestHeaders(request);
                l_2 body = request.a();
                connection.setDoOutput(body != null);
                if (body != null) {
                    long length = body.c();
                    // A body with positive c() is read fully into memory so its exact size can fix
                    // the streaming length; a body whose c() is zero or negative is connected
                    // without writing any bytes.
                    if (length > 0) {
                        Buffer buffer = new Buffer();
                        body.h(buffer);
                        byte[] content = buffer.readByteArray();
                        connection.setFixedLengthStreamingMode(content.length);
                        connection.connect();
                        outputStream = connection.getOutputStream();
                        outputStream.write(content);
                        outputStream.flush();
                        outputStream.close();
                    } else {
                        connection.connect();
                    }
                } else {
                    connection.connect();
                }
                response = buildResponse(response, connection);
                e0_2 responseBody = null;
                String contentType = connection.getHeaderField("content-type");
                if (contentType != null) {
                    // responseBody holds what e0_2.b builds from the content-type header and stays
                    // null when that header is missing.
                    responseBody = e0_2.b(contentType);
                }
                int responseCode = connection.getResponseCode();
                int contentLength = connection.getContentLength();
                requestListener.responseCode(responseCode);
                // Codes 300, 301, 302 and 303 get a body with no stream and return at once; 307
                // and 308 fall through to the stream branch.
                if (responseCode == HttpsURLConnection.HTTP_MULT_CHOICE || responseCode == HttpsURLConnection.HTTP_MOVED_PERM || responseCode == HttpsURLConnection.HTTP_MOVED_TEMP || responseCode == HttpsURLConnection.HTTP_SEE_OTHER) {
                    m0_2 builder2 = response.d();
                    q0_2 responseBody2 = q0_2.f(responseBody, contentLength, OkHttpConfigUtils.config, null);
                    builder2.a(responseBody2);
                    response = builder2.b();
                    timer.cancel();
                    return response;
                } else {
                    // Below 400 the normal stream is read, otherwise the error stream, e.g. 404
                    // uses getErrorStream.
                    if (responseCode < 400) {
                        inputStream = connection.getInputStream();
                    } else {
                        inputStream = connection.getErrorStream();
                    }
                    m0_2 builder2 = response.d();
                    // The stream goes into the body still open and stays in inputStream, so cancel
                    // can still close it.
                    q0_2 responseBody2 = q0_2.f(responseBody, contentLength, OkHttpConfigUtils.config, inputStream);
                    builder2.a(responseBody2);
                    response = builder2.b();
                }
            } catch (IOException e) {
                if (connection != null) {
                    connection.disconnect();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                // 超时任务已取消请求
                if ("socketTimeOut".equals(cancelReason)) {
                    requestListener.requestExceptionInfo("socketTimeOut");
                    throw new IOException("socketTimeOut");
                } else {
                    // On a non-timeout failure the timer is still armed, so it is cancelled before
                    // the original exception is rethrown.
                    timer.cancel();
                    requestListener.requestExceptionInfo(e.toString());
                    throw e;
                }
            }
            // Stops the timeout task once a response is built, so it cannot fire after a
            // successful return.
            timer.cancel();
            return response;
        } catch (Throwable thrown) {
            // Any Throwable, including the IOExceptions above, leaves unchanged even though
            // intercept declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 构造Cronet response respond
     */
    public final n0_2 buildResponse(n0_2 res, CronetHttpURLConnection connection) {
        Protocol protocol = CronetInterceptor.getProtocol(connection);
        Map<String, List<String>> headers = connection.getHeaderFields();
        c2_2 builder = new c2_2(4);
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            try {
                String key = entry.getKey();
                // Content-Encoding entries are dropped; a header that throws, e.g. a null key
                // reaching equalsIgnoreCase, is logged and skipped.
                if (key.equalsIgnoreCase("content-encoding")) {
                    continue;
                }
                // A value list prints as "[a, b]"; the brackets are stripped so one header line
                // holds "a, b".
                String value = entry.getValue().toString().trim();
                if (value.startsWith("[") && value.endsWith("]")){
                    value = value.substring(1, value.length() - 1);
                    builder.b(key, value);
                } else {
                    builder.b(key, entry.getValue().toString());
                }
            } catch (Exception e) {
                CommonUtils2.logInfo("CronetInterceptor", "Invalid HTTP header/value: " + entry.getKey() + entry.getValue());
            }
        }

        z_2 rawHeader = new z_2(builder);
        requestListener.protocolName(protocol.toString());
        m0_2 builder2 = res.d();
        builder2.h(System.currentTimeMillis());
        builder2.g(protocol);
        builder2.d(connection.getResponseCode());
        builder2.f(connection.getResponseMessage());
        builder2.e(rawHeader);
        return builder2.b();
    }

    /**
     * 录入请求的请求头
     */
    public final void addRequestHeaders(l0_2 request) {
        z_2 rawHeader = request.b();
        // Copies every header pair by index; addRequestProperty appends, so a Content-Type header
        // already in the request and the body's own media type are both sent.
        for (int i = 0; i < rawHeader.d(); i++) {
            connection.addRequestProperty(rawHeader.b(i), rawHeader.e(i));
        }
        l_2 body = request.a();
        if (body != null && body.d() != null) {
            connection.addRequestProperty("Content-Type", body.d().toString());
        }
    }

    /**
     * 做Cronet的请求
     */
    @Override
    public final n0_2 intercept(c0_2 chain) {
        // The cast means only chains built as ChainRequest are accepted; any other c0_2 throws
        // ClassCastException.
        ChainRequest realChain = (ChainRequest) chain;
        j call = realChain.call;
        requestListener = realChain.requestInfoManager;
        CommonUtils2.logInfo("CronetInterceptor", "the request has enter cronet intercept");
        Timer timer = new Timer();
        // The timeout task gets this interceptor and the chain, and is scheduled client.U
        // milliseconds out.
        timer.schedule(new BelveLiaTimeoutTask(1, this, chain), client.U);
        return execute(((ChainRequest) chain).request, client.v, timer);
    }

    // 不声明 throws 地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
