/*
 * Runnable that performs one GET request on the engine's executor. run builds the full URL from
 * the request's own and the shared common query strings, then execute optionally encrypts the URL
 * and decrypts the body through SecurityKeyCipher and reports the result. Success goes to
 * callback.onSuccess; failures fall through to the finally block, which maps the exception or HTTP
 * status to a VIVOHttpErrorCode and calls errorHandler. Both paths tell the engine's task callback
 * that the URL is finished.
 */
package com.vivo.ad.overseas.vivohttp.task;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.overseas.HttpConfig;
import com.vivo.ad.overseas.HttpEngine.DefaultTaskCallback;
import com.vivo.ad.overseas.HttpRequest;
import com.vivo.ad.overseas.HttpTaskCallback;
import com.vivo.ad.overseas.HttpUtils;
import com.vivo.ad.overseas.vivohttp.Callback;
import com.vivo.ad.overseas.vivohttp.Response;
import com.vivo.ad.overseas.vivohttp.VIVOHttpErrorCode;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class GetRequestTask implements Runnable {
    public static final String TAG = GetRequestTask.class.getSimpleName();
    public HttpRequest request;
    public Callback callback;
    public HttpTaskCallback taskCallback;
    public SecurityKeyCipher securityKeyCipher;
    public Context context;

    public GetRequestTask(HttpRequest httpRequest, Callback callback, HttpTaskCallback taskCallback, Context context) {
        this.request = httpRequest;
        this.callback = callback;
        this.taskCallback = taskCallback;
        this.context = context;
    }

    @Override
    public void run() {
        // With no request or callback the task ends silently; neither callback hears of it.
        if (request == null || callback == null) return;

        String requestUrl = request.url;
        String requestParam = HttpUtils.buildQuery(request.paramMap);
        String commonParam = HttpUtils.buildQuery(HttpConfig.Holder.INSTANCE.commonParams);

        // "?" is added only when at least one of the two query strings is non-empty, and the
        // request's own parameters come before the common ones.
        if (!TextUtils.isEmpty(requestParam) || !TextUtils.isEmpty(commonParam)) {
            requestUrl += "?";

            if (!TextUtils.isEmpty(requestParam)) {
                requestUrl += requestParam;
            }

            if (!TextUtils.isEmpty(commonParam)) {
                requestUrl += commonParam;
            }
        }

        execute(requestUrl);
    }

    private void execute(String url) {
        //请求成功前的其他异常按默认错误码上报，成功后回调中的异常不再上报
        int errorCode = VIVOHttpErrorCode.ERROR_CODE_DEFAULT;
        String errorMessage = "";

        HttpURLConnection urlConnection = null;

        try {
            // Encryption needs both the global flag and a context; without a context the URL is
            // sent unencrypted even when the flag is on.
            if (HttpConfig.Holder.INSTANCE.encrypt && context != null) {
                if (securityKeyCipher == null) {
                    securityKeyCipher = SecurityKeyCipher.getInstance(context,
                            "AAAAgAAAAADkTIX0AAEAAAAEDmZvckNvbnN0cnVjdG9yFGNvbS52aXZvLmFkLm92ZXJzZWFzEERGdlNKQ1M2dE9BaWF0cTUJRW5mb3JjaW5nLXsicHJvdGVjdGlvblRocmVhZE1vZGUiOjEsInNlY3VyaXR5TW9kZSI6MTk1fQA",
                            true, false);
                }
                if (securityKeyCipher != null) {
                    // The encrypted URL replaces url before the URL object is built from it.
                    url = securityKeyCipher.toSecurityUrlV2(url, 1);
                }
            }
            URL mURL = new URL(url);
            urlConnection = HttpUtils.openConnection(mURL);
            // Ten-second connect and read limits; hitting either throws SocketTimeoutException,
            // reported as code 9.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            HttpUtils.setHeaders(request.headerMap, urlConnection);
            HttpUtils.setHeaders(HttpConfig.Holder.INSTANCE.commonHeaders, urlConnection);

            urlConnection.setDoOutput(false);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("GET");

            urlConnection.connect();

            Response res = new Response();
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = urlConnection.getInputStream();
                String data = HttpUtils.readStream(inputStream);
                // Uses the same conditions as the URL step; the cipher is created here only if
                // that step did not create it.
                if (HttpConfig.Holder.INSTANCE.encrypt && context != null) {
                    if (securityKeyCipher == null) {
                        securityKeyCipher = SecurityKeyCipher.getInstance(context,
                                "AAAAgAAAAADkTIX0AAEAAAAEDmZvckNvbnN0cnVjdG9yFGNvbS52aXZvLmFkLm92ZXJzZWFzEERGdlNKQ1M2dE9BaWF0cTUJRW5mb3JjaW5nLXsicHJvdGVjdGlvblRocmVhZE1vZGUiOjEsInNlY3VyaXR5TW9kZSI6MTk1fQA");
                    }
                    if (securityKeyCipher != null) {
                        data = securityKeyCipher.decryptResponse(data);
                    }
                }
                res.setData(data);
                // Code 0 marks a successful Response.
                res.setCode(0);
            } else {
                // For a non-200 status the code is "8" followed by the absolute status, e.g. 404
                // gives 8404 and 500 gives 8500; returning here lets the finally block report it
                // with an empty message.
                int responseCode = urlConnection.getResponseCode();
                int printRespondcode = Math.abs(responseCode);
                errorCode = Integer.parseInt("8" + String.valueOf(printRespondcode));
                return;
            }

            // Set before the callbacks run, so an exception thrown inside onSuccess is caught but
            // the finally block does not report a failure.
            errorCode = VIVOHttpErrorCode.ERROR_CODE_NO_ERROR;
            // onTaskFinished is reached through a cast to DefaultTaskCallback, using the URL
            // without query so it matches the key VivoHttp used in the task map.
            if (taskCallback != null) {
                ((DefaultTaskCallback) taskCallback).onTaskFinished(request.url);
            }

            if (callback != null) callback.onSuccess(res);
        } catch (SecurityKeyException e) {
            errorCode = VIVOHttpErrorCode.ERROR_CODE_SECURITY_ERROR;
            errorMessage = e.getMessage();
        } catch (SocketTimeoutException e) {
            errorCode = VIVOHttpErrorCode.ERROR_CODE_SERVER_TIMEOUT;
            errorMessage = e.getMessage();
        } catch (EOFException e) {
            errorCode = VIVOHttpErrorCode.ERROR_CODE_IO_EXCEPTION_ERROR;
            errorMessage = e.getMessage();
        } catch (IOException e) {
            errorCode = VIVOHttpErrorCode.ERROR_CODE_IO_EXCEPTION_ERROR;
            errorMessage = e.getMessage();
        } catch (Exception e) {
            // Any other exception keeps the default code -1 and only records its message.
            errorMessage = e.getMessage();
        } finally {
            try {
                if (urlConnection != null) {
                    // Disconnect runs on every path, success included.
                    urlConnection.disconnect();
                }

                // If disconnect throws, the catch below still reports the failure with the same
                // code and message.
                if (errorCode != VIVOHttpErrorCode.ERROR_CODE_NO_ERROR) errorHandler(errorCode, errorMessage);
            } catch (Exception e) {
                if (errorCode != VIVOHttpErrorCode.ERROR_CODE_NO_ERROR) errorHandler(errorCode, errorMessage);
            }
        }
    }

    /**
     * Notifies the engine first, then wraps code and message in an Error for onFailed; the message
     * is empty for a bad HTTP status and is whatever getMessage returned, possibly null, for
     * exceptions.
     */
    private void errorHandler(int errorCode, String errorMessage) {
        if (taskCallback != null) {
            ((DefaultTaskCallback) taskCallback).onTaskFinished(request.url);
        }

        if (callback != null) {
            com.vivo.ad.overseas.vivohttp.Error error = new com.vivo.ad.overseas.vivohttp.Error();
            error.setErrorCode(errorCode);
            error.setErrorMessage(errorMessage);
            callback.onFailed(error);
        }
    }
}
