/*
 * Blocking HTTP client over the app's Volley queue. Each method builds a request whose success and
 * error listener is a single RequestFuture, adds it to the shared queue under a tag, and waits on
 * that future in the calling thread. GET variants append URL-encoded parameters as a query string,
 * while POST variants hand the parameters to the request object, and one of them uploads a file as
 * multipart. Every failure, interruption or timeout is printed and turns into a null return. Since
 * each call blocks, callers belong off the main thread.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.UploadFileInfo;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import com.android.volley.toolbox.RequestFuture;
import java.util.concurrent.TimeoutException;

public final class VolleyHttpClient implements NetworkClient {
    /**
     * A value of zero or less leaves the request's default retry policy in place. Only the
     * two-argument POST reads this field.
     */
    public int timeout = 0;

    /**
     * Off overseas devices the wait is unbounded. On overseas devices it is capped at the
     * request's own timeout.
     */
    public String getStreamByGet(String url, HashMap<String, String> reqParams) {
        StringBuilder builder = new StringBuilder();
        try {
            if (reqParams != null) {
                // Each pair becomes &key=value, in HashMap iteration order. For example, {a=1, b=x
                // y} gives &a=1&b=x+y, and then the first & becomes ?.
                for (Map.Entry<String, String> entry : reqParams.entrySet()) {
                    String key = URLEncoder.encode(entry.getKey(), "UTF-8");
                    String value = URLEncoder.encode(entry.getValue(), "UTF-8");
                    builder.append("&");
                    builder.append(key);
                    builder.append("=");
                    builder.append(value);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (!TextUtils.isEmpty(builder.toString())) {
            StringBuilder append = new StringBuilder().append(url);
            // url is expected to carry no query of its own, since the first & is always turned
            // into ?.
            String replaceFirst = builder.toString().replaceFirst("&", "?");
            append.append(replaceFirst);
            url = append.toString();
        }

        RequestFuture future = RequestFuture.newFuture();

        // Method 0 is Volley's GET. The future serves as both the response listener and the error
        // listener.
        GetStringRequest getStringRequest = new GetStringRequest(
            0, url, future, future);
        ThemeApp.getInstance().addToReqQueue(getStringRequest, "VolleyCall");
        try {
            if (!DeviceTypeUtils.isOverseas()) {
                return (String) future.get(); //这个方法会阻塞调用线程，直到服务器返回了数据
            }
            // getTimeoutMs comes from the request's retry policy, so the wait matches that
            // request's timeout.
            return (String) future.get(getStringRequest.getTimeoutMs(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
            // Only a timeout logs this marker. All three exceptions end in a null return.
            ThemeLog.d("VolleyCall", "NETWORK_REQ_TIMEOUT getStreamByGet: TimeoutException");
        }
        return null;
    }

    /**
     * This is the only overload that reads the timeout field. When the field is positive, the
     * retry policy is replaced before queueing, because changes after addToReqQueue would come too
     * late.
     */
    public String getStreamByPost(String url, HashMap<String, String> reqParams) {

        RequestFuture future = RequestFuture.newFuture();

        PostStringRequest request = new PostStringRequest(url,
                future, future, reqParams, url);
        if (timeout > 0) {
            ThemeLog.d("VolleyCall", "current timeout is " + timeout);
            request.setRetryPolicy(new bh.d_2(timeout, 1));
        }
        ThemeApp.getInstance().addToReqQueue(request, "VolleyCall");
        try {
            // There is no upper bound on this wait.
            return (String) future.get(); //这个方法会阻塞调用线程，直到服务器返回了数据
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The request is queued under the caller's tag instead of VolleyCall, and the wait is
     * unbounded.
     */
    public String getStreamByPost(String url, HashMap<String, String> reqParams, String tag) {

        RequestFuture future = RequestFuture.newFuture();

        PostRequestWithTag requestWithTag = new PostRequestWithTag(url,
            future, future, reqParams, url);
        ThemeApp.getInstance().addToReqQueue(requestWithTag, tag);
        try {
            return (String) future.get(); //这个方法会阻塞调用线程，直到服务器返回了数据
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The timeout parameter bounds only the wait on the future, not the queued request. It neither
     * reads nor changes the timeout field.
     */
    public String getStreamByPost(String url, HashMap<String, String> reqParams, int timeout) {
        RequestFuture future = RequestFuture.newFuture();
        PostRequestDefault postRequest = new PostRequestDefault(url, future, future, reqParams, url);
        ThemeApp.getInstance().addToReqQueue(postRequest, "VolleyCall");

        try {
            return (String) future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends reqParams together with the file at path as a multipart upload under fileKey. new
     * File(path) throws if path is null.
     */
    public String getStreamByPost(String url, HashMap<String, Object> reqParams, String fileKey, String path) {

        RequestFuture future = RequestFuture.newFuture();

        UploadFileInfo uploadInfo = new UploadFileInfo();
        uploadInfo.fileKey = fileKey;
        uploadInfo.filePath = path;
        uploadInfo.file = new File(path);
        MultipartUploadRequest multipartRequest = new MultipartUploadRequest(url, reqParams,
                uploadInfo, future, future);
        ThemeApp.getInstance().addToReqQueue(multipartRequest, "VolleyCall");
        try {
            return (String) future.get(); //这个方法会阻塞调用线程，直到服务器返回了数据
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the query the same way as the first GET, but the wait is always capped at
     * timeOutInMilliSec, whatever the region.
     */
    public String getStreamByGet(String url, HashMap<String, String> reqParams, int timeOutInMilliSec) {

        StringBuilder builder = new StringBuilder();
        try {
            if (reqParams != null) {
                for (Map.Entry<String, String> entry : reqParams.entrySet()) {
                    String key = URLEncoder.encode(entry.getKey(), "UTF-8");
                    String value = URLEncoder.encode(entry.getValue(), "UTF-8");
                    builder.append("&");
                    builder.append(key);
                    builder.append("=");
                    builder.append(value);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (!TextUtils.isEmpty(builder.toString())) {
            StringBuilder append = new StringBuilder().append(url);
            String replaceFirst = builder.toString().replaceFirst("&", "?");
            append.append(replaceFirst);
            url = append.toString();
        }

        RequestFuture future = RequestFuture.newFuture();

        GetRequestWithTimeout getStringRequest = new GetRequestWithTimeout(0, url, future, future);
        ThemeApp.getInstance().addToReqQueue(getStringRequest, "VolleyCall");

        try {
            return (String) future.get(timeOutInMilliSec, TimeUnit.MILLISECONDS); //这个方法会阻塞调用线程，直到服务器返回了数据
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like the first GET, with the same region-dependent wait, but queued under the caller's tag.
     */
    public String getStreamByGet(String url, HashMap<String, String> reqParams, String tag) {
        StringBuilder builder = new StringBuilder();
        try {
            if (reqParams != null) {
                for (Map.Entry<String, String> entry : reqParams.entrySet()) {
                    String key = URLEncoder.encode(entry.getKey(), "UTF-8");
                    String value = URLEncoder.encode(entry.getValue(), "UTF-8");
                    builder.append("&");
                    builder.append(key);
                    builder.append("=");
                    builder.append(value);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (!TextUtils.isEmpty(builder.toString())) {
            StringBuilder append = new StringBuilder().append(url);
            String replaceFirst = builder.toString().replaceFirst("&", "?");
            append.append(replaceFirst);
            url = append.toString();
        }

        RequestFuture future = RequestFuture.newFuture();

        GetRequestWithTag getStringRequest = new GetRequestWithTag(
                0, url, future, future);
        ThemeApp.getInstance().addToReqQueue(getStringRequest, tag);

        try {
            if (!DeviceTypeUtils.isOverseas()) {
                return (String) future.get(); //这个方法会阻塞调用线程，直到服务器返回了数据
            } else {
                return (String) future.get(getStringRequest.getTimeoutMs(), TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
            ThemeLog.d("VolleyCall", "NETWORK_REQ_TIMEOUT getStreamByGet: TimeoutException");
        }
        return null;
    }

    /**
     * Affects only later calls of the two-argument getStreamByPost.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
