/*
 * Follows HTTP 302 redirects of a URL one hop at a time on AsyncTask and reports the final URL, or
 * an empty string on failure, to a listener. startRedirect records the URL and starts a task; the
 * background step issues a GET that does not follow redirects, optionally through the ProxyConfig
 * proxy, and returns get, redo or fail. onPostExecute then notifies the listener or, on redo,
 * calls startRedirect again with currentUrl, which the background step may have replaced with the
 * Location header.
 */
package com.vivo.playersdk.common;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public final class UrlRedirectUtil {
    static String TAG = "UrlRedirectUtil";
    private String currentUrl;
    /**
     * Set only on success, to the URL that answered 200.
     */
    private String newUrl = "";
    private static String RESULT_GET = "get";
    private static String RESULT_FAIL = "fail";
    private static String RESULT_REDO = "redo";

    private UrlRedirectListener listener;
    private RedirectTask redirectTask;
    private ProxyConfig proxyConfig;
    /**
     * Counts retries after a short 200 response; it is kept for the instance's lifetime, so only
     * the first such response is retried.
     */
    private int retryCount = 0;

    public interface UrlRedirectListener {

        void onUrlRedirected(String str);

    }

    public UrlRedirectUtil(UrlRedirectListener urlRedirectListener, ProxyConfig proxyConfig) {
        this.listener = urlRedirectListener;
        this.proxyConfig = proxyConfig;
    }

    public final void startRedirect(String str) {
        LogEx.i(TAG, "Begin url redirect, original url:" + str);
        currentUrl = str;
        redirectTask = new RedirectTask();
        redirectTask.execute(str);
    }

    final class RedirectTask extends AsyncTask<String, Integer, String> {
        private RedirectTask() {
        }

        protected final String doInBackground(String... strArr) {
            return resolveRedirect(strArr);
        }

        /**
         * Runs on the main thread, so the listener is called there.
         */
        protected final void onPostExecute(String str) {
            if (str.equals(RESULT_GET)) {
                LogEx.i(TAG, "Finish url redirect, new url:" + newUrl);
                if (listener != null) {
                    LogEx.d(TAG, "UrlRedirectListener is noticed");
                    listener.onUrlRedirected(newUrl);
                } else {
                    LogEx.w(TAG, "UrlRedirectListener is null");
                }

            } else if (str.equals(RESULT_REDO)) {
                startRedirect(currentUrl);

            } else {
                LogEx.w(TAG, "Url Redirect fail");
                if (listener != null) {
                    LogEx.d(TAG, "UrlRedirectListener is noticed");
                    listener.onUrlRedirected("");

                } else {
                    LogEx.w(TAG, "UrlRedirectListener is null");
                }

            }
            super.onPostExecute(str);
        }

        private String resolveRedirect(String... strArr) {
            HttpURLConnection httpURLConnection = null;
            try {
                URL url2 = new URL(strArr[0]);
                ProxyConfig proxyConfig = UrlRedirectUtil.this.proxyConfig;
                if (proxyConfig == null || proxyConfig.proxy.type() == Proxy.Type.DIRECT) {
                    httpURLConnection = (HttpURLConnection) url2.openConnection();
                } else {
                    httpURLConnection = (HttpURLConnection) url2.openConnection(proxyConfig.proxy);
                    String proxyAuthorization = proxyConfig.getProxyAuthorization(url2);
                    if (!TextUtils.isEmpty(proxyAuthorization)) {
                        httpURLConnection.setRequestProperty("Proxy-Authorization", proxyAuthorization);
                    }
                }
                // Redirects are handled here rather than by the connection so each Location is
                // seen and recorded in currentUrl.
                httpURLConnection.setInstanceFollowRedirects(false);
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setConnectTimeout(PlaySDKConfig.getInstance().getRedirectTimeOut());
                int responseCode = httpURLConnection.getResponseCode();
                if (responseCode == 200) {
                    int contentLength = httpURLConnection.getContentLength();
                    // A 200 body of 1 to 1023 bytes triggers one retry of the same URL; an unknown
                    // length (-1) or 0 is accepted as final.
                    if (contentLength < 1024 && contentLength > 0) {
                        LogEx.e(TAG, "http == 200 but contentLength = " + contentLength);
                        if (retryCount <= 0) {
                            retryCount++;
                            return RESULT_REDO;

                        }
                    }
                    LogEx.i(TAG, "http code = 200, get the final url");
                    newUrl = currentUrl;
                    return RESULT_GET;

                } else if (responseCode == 302) {
                    LogEx.i(TAG, "http code = 302");
                    // Location is used verbatim as the next URL; a relative value makes new URL
                    // throw on the next hop, which ends as a failure. Each 302 starts another
                    // task, so the chain continues until a non-302 answer or an error.
                    String headerField = httpURLConnection.getHeaderField("Location");
                    if (!TextUtils.isEmpty(headerField)) {
                        LogEx.i(TAG, "return url is not null, do redirection");
                        currentUrl = headerField;
                        return RESULT_REDO;

                    }
                    LogEx.w(TAG, "Http Resp Error, Response 302 Url is empty string");
                    return RESULT_FAIL;
                } else {
                    // Other codes, including 301 and 307, count as failures.
                    LogEx.w(TAG, "Http Resp Error, Response Code is " + responseCode);
                    return RESULT_FAIL;
                }
            } catch (Exception e3) {
                e3.printStackTrace();
                LogEx.w(TAG, "Http Resp Error, Other error");
                return RESULT_FAIL;
            } finally {
                // The connection is released on every outcome, including after a thrown exception.
                if (httpURLConnection != null) {
                    try {
                        httpURLConnection.disconnect();
                    } catch (Exception e4) {
                        LogEx.w(TAG, "Unexpected error while disconnecting", e4);
                    }
                }
            }
        }
    }

}
