/*
 * Wraps a response body's stream to measure reads and report download outcomes through
 * ReportManager2. Each read adds to totalBytesRead and readTimeMillis, while startTimeMillis,
 * fixed at construction, gives total elapsed time. A read that throws evicts the request host's
 * cached entry for the current wifi id and reports a failure. Ending the stream with a total that
 * differs from a non-negative responseBody.c() also reports a failure. close reports the download
 * whether or not the underlying close succeeds.
 */
package capture;

import android.text.TextUtils;

import java.io.IOException;

import okio.v;

import app.prefs2.HostCacheManager;
import network.NetworkLocationInfo;
import t7.s_2;
import t7.x_2;

public class CountingSource extends okio.h_2 {
    public final CaptureResponseBody responseBody;
    public long totalBytesRead = 0L;
    /**
     * Sum of time spent inside delegate reads only. For example, three 5 ms reads spread over 200
     * ms give 15 here and 200 as the elapsed time at close.
     */
    public long readTimeMillis = 0;
    public long startTimeMillis = System.currentTimeMillis();

    public CountingSource(CaptureResponseBody responseBody, v delegate) {
        super(delegate);
        this.responseBody = responseBody;
    }

    /**
     * Reports once whether or not super.close() throws. On a throw the report is sent first, and
     * then the original exception is rethrown.
     */
    @Override
    public void close() throws IOException {
        try {
            super.close();

        } catch (Throwable th2) {
            int i = ReportManager2.DEFAULT_VALUE;
            ReportManager2.SingletonHolder.INSTANCE.reportDownload(responseBody.client, responseBody.call, responseBody.response, responseBody.requestId, totalBytesRead, readTimeMillis, System.currentTimeMillis() - startTimeMillis);
            throw th2;
        }
        int i2 = ReportManager2.DEFAULT_VALUE;
        ReportManager2.SingletonHolder.INSTANCE.reportDownload(responseBody.client, responseBody.call, responseBody.response, responseBody.requestId, totalBytesRead, readTimeMillis, System.currentTimeMillis() - startTimeMillis);
    }

    /**
     * Returns the number of bytes read, or -1 if this source is exhausted.
     */
    @Override
    public long v(okio.d_2 sink, long byteCount) throws IOException {
        // Times only the delegate call. A failed read adds nothing to the totals before they are
        // reported.
        long timeBeforeRead = System.currentTimeMillis();
        long bytesRead;
        try {
            bytesRead = l.v(sink, byteCount);
        } catch (IOException e) {
            t7.e http = this.responseBody.call;
            if (null != http) {
                x_2 httpRequest = http.request();
                if (null != httpRequest) {
                    s_2 host = httpRequest.a_5;
                    // Only a host with a non-empty d is evicted, keyed by that value and the wifi
                    // id.
                    if (null != host && !TextUtils.isEmpty(host.d)) {
                        int wifiId = NetworkLocationInfo.SingletonHolder.INSTANCE.getWifiId();
                        HostCacheManager instance = HostCacheManager.getInstance();
                        instance.removeFromMemory(httpRequest.a_5.d, wifiId);
                    }

                }
            }
            int i2 = ReportManager2.DEFAULT_VALUE;
            // The failure reason is the exception's class as text, e.g. "class
            // java.net.SocketTimeoutException"; the exception is then rethrown unchanged.
            ReportManager2.SingletonHolder.INSTANCE.reportDownloadFailure(responseBody.client, responseBody.call, responseBody.response, responseBody.requestId, totalBytesRead, readTimeMillis, System.currentTimeMillis() - startTimeMillis, e.getClass().toString());
            e.printStackTrace();
            throw e;
        }
        this.readTimeMillis = (this.readTimeMillis + System.currentTimeMillis()) - timeBeforeRead;
        // End of stream (-1) adds no bytes.
        this.totalBytesRead += bytesRead != -1 ? bytesRead : 0;
        long contentLength = responseBody.c();

        // With a negative c(), completion is known only at end of stream. Otherwise, take c() =
        // 1000: reads of 600 and 400 reach the total and record completion, and a later -1 read
        // matches again. Reads of 600, then 300, then -1 leave 900 and report a mismatch instead.
        if (contentLength < 0L) {
            // 服务器没有提供content length
            if (bytesRead == -1) {
                responseBody.eventListener.readResponseBodyCompleteTimeStamp(System.currentTimeMillis());
            }
        } else if (totalBytesRead == contentLength) {
            responseBody.eventListener.readResponseBodyCompleteTimeStamp(System.currentTimeMillis());
        } else if (bytesRead == -1) {
            // 流已结束但读取长度与content length不一致
            int i = ReportManager2.DEFAULT_VALUE;
            ReportManager2.SingletonHolder.INSTANCE.reportDownloadFailure(responseBody.client, responseBody.call, responseBody.response, responseBody.requestId, totalBytesRead, readTimeMillis, System.currentTimeMillis() - startTimeMillis, "Content-length dismatch");
        }
        return bytesRead;
    }
}
