/*
 * Serves a cached video file to a local client over an HTTP socket, honouring at most one byte
 * range. send checks that the file exists and gets the total length from VideoProxyCacheManager
 * using the unique_key request parameter. It then writes the status line and headers through a
 * buffered writer, and flushes them. After that, sendBody copies the cached bytes from the range
 * start straight to the stream, stopping at the position the manager reports as available. The
 * socket is closed after a successful send, and every failure is rethrown as a
 * VideoCacheException.
 */
package com.vivo.mediacache.http;

import android.text.TextUtils;

import com.vivo.mediabase.LogEx;
import com.vivo.mediacache.VideoCacheConfig;
import com.vivo.mediacache.VideoCacheException;
import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.mediacache.http.HttpRange.ByteRange;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Allows to send local video cache file to client over HTTP.
 * 3P 使用的缓存
 */
public final class ThirdPartyHttpResponse extends BaseHttpResponse {

    private static final String TAG = "HttpThirdPartyResponse";

    /**
     * Starts as OK and is switched to PARTIAL_CONTENT in send whenever the request carries a
     * range.
     */
    private ResponseStatus status;
    /**
     * Fetched in send and used for Content-Length and the sendBody log; it stays 0 until send
     * runs.
     */
    private long totalLength;
    private File cacheFile;
    private String cacheKey;

    public ThirdPartyHttpResponse(HttpRequest request, VideoCacheConfig config) throws VideoCacheException {
        super(request, config);
        cacheFile = new File(cacheRoot, String.valueOf(request.fileName));
        // This key identifies the entry whose total and available lengths the manager reports.
        cacheKey = request.getParameter("unique_key");
        status = ResponseStatusCode.OK;
    }

    /**
     * send calls this up to three times; an IllegalArgumentException for several ranges or a
     * negative start surfaces as the VideoCacheException from send.
     */
    private ByteRange getSingleRange() {
        if (request.range.ranges.size() != 1) {
            throw new IllegalArgumentException("server not support multi range,this:" + this);
        }
        ByteRange range = request.range.ranges.get(0);
        if (range.start < 0) {
            throw new IllegalArgumentException("range start must >= 0,this:" + this);
        }
        return range;
    }

    private void sendBody(long offset, OutputStream out) throws Exception {
        RandomAccessFile rf = null;
        try {
            LogEx.d(TAG, "send Body Begin, this:" + this + ",hasRanges:" + request.range);
            int bufferLen = 4 * 1024;
            byte[] body = new byte[bufferLen];

            rf = new RandomAccessFile(cacheFile, "r");
            long mOffset = offset;
            // When the manager reports zero or less, nothing is written and the response has
            // headers only.
            long available = VideoProxyCacheManager.getInstance().getAvailablePosition(cacheKey, mOffset);
            LogEx.i(TAG, " avaiable = " + available);
            if (available <= 0) {
                //未下载
            } else {
                //已下载
                LogEx.d(TAG, "now available:" + available + ",this:" + this);
                rf.seek(mOffset);//定位本次read的位置，若available比上次多就可以读到更多。
                // available is treated as the last readable position inclusive, so offset 0 with
                // available 9999 gives 10000 bytes, capped at 4096 per read.
                long count = available - mOffset + 1;
                if (count > bufferLen) {
                    count = bufferLen;
                }
                // Ends once mOffset passes available or the file ends before it.
                while (count > 0) {
                    int read = rf.read(body, 0, (int) count);
                    if (read == -1) {
                        break;
                    } else {
                        mOffset += read;
                        out.write(body, 0, read);
                        /**
                         * 这里要重新定位。否则同一个body可能会被反复写入直到availableCount减完为止。
                         */
                        rf.seek(mOffset);
                        count = available - mOffset + 1;
                        if (count > bufferLen) {
                            count = bufferLen;
                        }
                    }
                }
                LogEx.i(TAG, "send Body End offset === " + mOffset + ",total size:" + totalLength + ",this:" + this);
            }
        } catch (Exception e) {
            LogEx.w(TAG, "Blocking Response send body error", e);
            // Rethrown so send wraps it and skips closing the socket.
            throw e;
        } finally {
            // The file is closed on success and on failure alike.
            VideoProxyCacheUtils.close(rf);
        }
    }

    private void printHeader(PrintWriter pw, String key, String value) {
        LogEx.d(TAG, "HttpResponse--[printHeader] key=" + key + " value=" + value + ",this:" + this);
        pw.append(key).append(": ").append(value).append("\r\n");
    }

    @Override
    public final void send(Socket socket, OutputStream outputStream) throws VideoCacheException {
        // HTTP dates must be in GMT regardless of the device time zone.
        SimpleDateFormat gmtFrmt = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        gmtFrmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            if (!cacheFile.exists()) {
                throw new VideoCacheException("file not exist");
            }

            // A zero or negative length is treated as an unusable cache entry.
            totalLength = VideoProxyCacheManager.getInstance().getTotalLength(cacheKey);
            if (totalLength <= 0) {
                throw new VideoCacheException("totalLength <= 0");
            }

            long mOffset = 0;
            if (request.range != null) {
                ByteRange range = getSingleRange();
                LogEx.i(TAG, " range = " + range.toString());
                mOffset = range.start;
            }

            LogEx.i(TAG, "Video File existed :" + cacheFile.exists() + ", file path=" + (cacheFile != null ? cacheFile.getAbsolutePath() : null) +
                ", mTotalLength = " + totalLength + ",this:" + this);

            if (request.range != null) {
                status = ResponseStatusCode.PARTIAL_CONTENT;//部分输出
            }
            PrintWriter pw = new PrintWriter(
                    new BufferedWriter(new OutputStreamWriter(outputStream, new CharsetResolver(mimeType).getCharset())),
                    false);

            //Status Line
            pw.append(TextUtils.isEmpty(protocol) ? "HTTP/1.1 " : protocol + " ").append(status.getStatusText()).append(" \r\n");

            //Response Header
            if (!TextUtils.isEmpty(mimeType)) {
                printHeader(pw, CONTENT_TYPE, mimeType);
            }
            printHeader(pw, DATE, gmtFrmt.format(new Date()));
            printHeader(pw, CONNECTION, "close");
            long contentLength = -1;

            // Content-Length for bytes=100-199 is 199 - 100 + 1 = 100.
            if (request.range != null) {
                ByteRange range = getSingleRange();
                if (range.end > range.start) {
                    contentLength = range.end - range.start + 1;
                } else if (range.end == -1) {
                    if (totalLength > range.start) {
                        contentLength = totalLength - range.start;
                    } else {
                        contentLength = totalLength;
                    }
                } else {
                    // An end equal to or below the start also falls back to the whole length.
                    contentLength = totalLength;
                }
            } else {
                contentLength = totalLength;
            }

            if (contentLength != -1) {
                printHeader(pw, CONTENT_LENGTH, String.valueOf(contentLength));
            }

            if (request.range != null) {
                String cRange = CONTENT_RANGE;
                // The length is read from the manager again here, not taken from totalLength.
                long mLength = VideoProxyCacheManager.getInstance().getTotalLength(cacheKey);
                ByteRange range = getSingleRange();
                long mEnd = range.end;
                long mOffset1 = range.start;
                // An open or non-increasing end is reported as the last byte, so bytes=100- over
                // 1000 bytes gives bytes 100-999/1000.
                if (range.end <= range.start) {
                    mEnd = mLength - 1;
                }
                //bytes 0-10000/20192239206
                printHeader(pw, cRange, String.format("%s %s-%s/%s", "bytes", String.valueOf(mOffset1), String.valueOf(mEnd), mLength));
            }

            // The blank line ends the headers, and the flush is needed because the body goes
            // straight to outputStream past the buffered writer, so without it the body could
            // reach the client before the headers.
            pw.append("\r\n");
            pw.flush();

            sendBody(mOffset, outputStream);
            outputStream.flush();

            if (socket != null) {
                // Closing the socket matches the Connection: close header and marks the end of the
                // body for the client.
                socket.close();
            }
        } catch (Exception e) {
            // Every failure, including range validation and I/O errors, reaches callers as this
            // one exception type.
            throw new VideoCacheException("send response failed: ", e);
        }
    }
}
