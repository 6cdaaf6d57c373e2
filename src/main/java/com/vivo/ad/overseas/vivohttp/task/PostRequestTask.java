/*
 * Sends one HTTP POST described by an HttpRequest and reports the outcome through two optional
 * callbacks. The task runs as a Runnable: run() passes the request URL to execute(), which opens
 * the connection, adds headers, builds the payload, optionally encrypts it with a
 * SecurityKeyCipher, writes it and reads the reply. A 200 reply is optionally decrypted and
 * delivered through onSuccess. Any other status, or any exception, leaves a non-zero error code
 * that the finally block routes to errorHandler after the streams and connection are released.
 */
package com.vivo.ad.overseas.vivohttp.task;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.overseas.HttpConfig;
import com.vivo.ad.overseas.HttpRequest;
import com.vivo.ad.overseas.HttpTaskCallback;
import com.vivo.ad.overseas.HttpUtils;
import com.vivo.ad.overseas.vivohttp.Callback;
import com.vivo.ad.overseas.vivohttp.Response;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PostRequestTask implements Runnable {
    public static final String TAG = PostRequestTask.class.getSimpleName();
    public HttpRequest request;
    public Callback callback;
    public HttpTaskCallback taskCallback;
    public Context context;
    /**
     * Created lazily on the first encrypted request or response and then kept, so later uses of
     * this task reuse whichever instance was created first.
     */
    public SecurityKeyCipher securityKeyCipher;

    public PostRequestTask(HttpRequest httpRequest, Callback callback, HttpTaskCallback httpTaskCallback, Context context) {
        this.request = httpRequest;
        this.callback = callback;
        this.taskCallback = httpTaskCallback;
        this.context = context;
    }

    @Override
    public void run() {
        execute(this.request.url);
    }

    private void execute(String url) {
        // Stays -1 only when an exception is caught by the generic handler; any non-zero value
        // makes the finally block report a failure.
        int errorCode = -1;
        String message = "";
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            httpURLConnection = HttpUtils.openConnection(new URL(url));
            // Exceeding either 10-second limit raises SocketTimeoutException, which is reported as
            // code 9.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            HttpUtils.addHeaders(this.request.getHeaders(), httpURLConnection);
            // Common headers are applied after the request's own headers.
            HttpUtils.addHeaders(HttpConfig.getInstance().getCommonHeaders(), httpURLConnection);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            Uri.Builder builder = new Uri.Builder();
            String body;
            if (this.request.getBody() != null) {
                body = this.request.getBody().toString();
            } else {
                body = "";
            }
            String query;
            // A non-empty body takes precedence, and the params map is used only when the body is
            // empty.
            if (TextUtils.isEmpty(body)) {
                Map params = this.request.getParams();
                if (params == null) {
                    params = new HashMap();
                }
                Iterator it = params.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    // Keys and values are cast to String, so a non-String entry throws
                    // ClassCastException, which the generic handler reports with code -1.
                    builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
                }
                // With no parameters this can be null; the isEmpty check below treats null the
                // same as empty, so nothing is written.
                query = builder.build().getEncodedQuery();
            } else {
                query = body;
            }
            // Only a JSON body gets an explicit content type; form parameters are sent without one
            if (!TextUtils.isEmpty(body)) {
                httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            }
            httpURLConnection.setRequestMethod("POST");
            outputStream = httpURLConnection.getOutputStream();
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            if (!TextUtils.isEmpty(query)) {
                byte[] bytes = query.getBytes();
                // Encryption needs both the config flag and a non-null context; otherwise the
                // plain bytes are sent.
                if (HttpConfig.getInstance().isEncryptEnabled() && this.context != null) {
                    if (this.securityKeyCipher == null) {
                        this.securityKeyCipher = SecurityKeyCipher.getInstance(this.context, "YOUR_SECURITY_KEY_TOKEN", true, false);
                    }
                    if (this.securityKeyCipher != null) {
                        bytes = this.securityKeyCipher.toSecurityJsonLiterally(query, 6).getBytes();
                    }
                }
                bufferedOutputStream.write(bytes);
            }
            bufferedOutputStream.flush();
            // The streams are closed and nulled here so the finally block does not close them a
            // second time.
            bufferedOutputStream.close();
            bufferedOutputStream = null;
            outputStream.close();
            outputStream = null;
            // getOutputStream has already opened the connection, so this call has no further
            // effect.
            httpURLConnection.connect();
            Response response = new Response();
            if (httpURLConnection.getResponseCode() != 200) {
                // HTTP failures are reported as "8" followed by the status code
                errorCode = Integer.parseInt("8" + String.valueOf(Math.abs(httpURLConnection.getResponseCode())));
            } else {
                errorCode = 0;
                // The code is set to 0 before the callbacks run, so the finally block does not
                // report an error for this path.
                String data = HttpUtils.readStream(httpURLConnection.getInputStream());
                // Decryption follows the same flag and context condition as request encryption.
                if (HttpConfig.getInstance().isEncryptEnabled() && this.context != null) {
                    if (this.securityKeyCipher == null) {
                        this.securityKeyCipher = SecurityKeyCipher.getInstance(this.context, "YOUR_SECURITY_KEY_TOKEN");
                    }
                    if (this.securityKeyCipher != null) {
                        data = this.securityKeyCipher.decryptResponse(data);
                    }
                }
                response.setData(data);
                response.setCode(0);
                if (this.taskCallback != null) {
                    this.taskCallback.onTaskFinished(this.request.getKey());
                }
                if (this.callback != null) {
                    this.callback.onSuccess(response);
                }
            }
        } catch (SocketTimeoutException e) {
            e.getMessage();
            errorCode = 9;
            message = e.getMessage();
        } catch (EOFException e) {
            e.getMessage();
            errorCode = 11;
            message = e.getMessage();
        } catch (IOException e) {
            e.getMessage();
            errorCode = 11;
            message = e.getMessage();
        } catch (SecurityKeyException e) {
            // Thrown by the cipher calls while encrypting or decrypting, and reported as code 10.
            errorCode = 10;
            message = e.getMessage();
        } catch (Exception e) {
            e.getMessage();
            message = e.getMessage();
        } finally {
            // These closes run only when an exception skipped the normal close above, and their
            // own failures are ignored.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            // On success the callbacks were already notified inside the try block, so only
            // failures are reported here.
            if (errorCode != 0) {
                errorHandler(errorCode, message);
            }
        }
    }

    /**
     * Notifies the task callback first, then passes the code and message to the failure callback;
     * either callback may be null and is then skipped.
     */
    private void errorHandler(int i, String str) {
        if (this.taskCallback != null) {
            this.taskCallback.onTaskFinished(this.request.url);
        }
        if (this.callback != null) {
            com.vivo.ad.overseas.vivohttp.Error error = new com.vivo.ad.overseas.vivohttp.Error();
            error.setErrorCode(i);
            error.setErrorMessage(str);
            this.callback.onFailed(error);
        }
    }
}
