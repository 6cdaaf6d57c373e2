/*
 * Performs one blocking HTTP request and reports only success or failure to an `IRequestListener`.
 * Parameters are percent-encoded into a query string with Uri.Builder. For GET that string is
 * appended to the URL; for POST it is written as a fixed-length body. The response body is read to
 * the end. The listener hears success only when the status is 200; any exception or other status
 * ends in `onRequestFailed`, and every listener call happens after the streams and connection are
 * closed.
 */
package com.evmerel.account.base;

import android.net.Uri;

import com.vivo.d.i;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseRequest {
    private static final String TAG = "BBKAccount_BaseRequest";


    private IRequestListener mListener;

    public static final int TYPE_REQ_GET = 1;//get 请求
    public static final int TYPE_REQ_POST = 2;//post请求

    /**
     * Connect timeout is 20 seconds and read timeout 10 seconds, given in milliseconds as
     * HttpURLConnection expects.
     */
    private static final int CONNECT_TIME_OUT = 20 * 1000;
    private static final int READ_TIME_OUT = 10 * 1000;

    private static final int CONS_8192 = 8 * 1024;

    public BaseRequest(IRequestListener listener) {
        mListener = listener;
    }

    /**
     * @param urlStr 请求的地址
     * @param type   请求的类型
     * @param params 请求参数
     */
    public void doRequest(String urlStr, int type, HashMap params) {
        OutputStream outputStream = null;
        InputStream inputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        HttpURLConnection urlConnection = null;

        // Stays 0 unless a status is actually read, so any exception before that point leads to
        // `onRequestFailed`.
        int responseCode = 0;
        Uri.Builder builder = new Uri.Builder();
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String val = (String) entry.getValue();
            // Null values are sent as empty parameters, for example key=, rather than being
            // dropped.
            val = val == null ? "" : val;
            builder.appendQueryParameter(key, val);
        }
        // appendQueryParameter percent-encodes keys and values, so the encoded query contains only
        // ASCII characters.
        String paramsStr = builder.build().getEncodedQuery();
        if (type == TYPE_REQ_GET) {
            // Keeps an existing query. For example, path?a=1 plus b=2 becomes path?a=1&b=2, while
            // a bare path becomes path?b=2.
            if (urlStr.contains("?")) {
                urlStr += "&" + paramsStr;
            } else {
                urlStr += "?" + paramsStr;
            }
        }
        try {
            URL url = new URL(urlStr);
            urlConnection = createUrlConnection(url);
            urlConnection.setConnectTimeout(CONNECT_TIME_OUT);
            urlConnection.setReadTimeout(READ_TIME_OUT);

            if (type == TYPE_REQ_POST) {
                urlConnection.setDoOutput(true);
                // Because the query is ASCII only, the default-charset byte count equals the
                // ISO-8859-1 byte count written below, so the declared length matches the body.
                urlConnection.setFixedLengthStreamingMode(paramsStr.getBytes().length);
                urlConnection.setRequestMethod("POST");
                outputStream = urlConnection.getOutputStream();
                bufferedOutputStream = new BufferedOutputStream(outputStream);
                bufferedOutputStream.write(paramsStr.getBytes("ISO-8859-1"));
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                // Streams are nulled after closing so the finally block does not close them a
                // second time.
                bufferedOutputStream = null;
                outputStream.close();
                outputStream = null;

            } else if (type == TYPE_REQ_GET) {
                urlConnection.setRequestMethod("GET");

            }
            // For error statuses such as 404, HttpURLConnection throws IOException here, so the
            // status is never stored and the request counts as failed.
            inputStream = urlConnection.getInputStream();
            responseCode = urlConnection.getResponseCode();
            i.i(TAG, "responseCode: " + responseCode);
            inputStreamToString(inputStream);
            inputStream.close();
            inputStream = null;

        } catch (EOFException eof) {
            eof.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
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
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception ioEx) {
                    ioEx.printStackTrace();
                }
            }
        }
        // Runs after cleanup on the calling thread; any status other than 200, including other 2xx
        // codes, counts as failure.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            if (mListener != null) {
                mListener.onRequestSuccess();
            }
        } else {
            if (mListener != null) {
                mListener.onRequestFailed();
            }
        }
    }


    private HttpURLConnection createUrlConnection(URL url) throws IOException {
        HttpURLConnection urlConnection;
        // The cast holds for http and https URLs; other schemes throw ClassCastException, which
        // the generic catch in `doRequest` handles.
        urlConnection = (HttpURLConnection) url.openConnection();
        return urlConnection;
    }

    private String inputStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[CONS_8192];
        int len;
        // Copies the stream in 8 KB chunks until read returns -1, then decodes the collected bytes
        // as UTF-8.
        while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
            byteArrayOutputStream.write(buffer, 0, len);
        }
        byteArrayOutputStream.flush();
        return new String(byteArrayOutputStream.toByteArray(), "utf-8");
    }

}
