/*
 * Serves one player request from a cache file that a download is still filling, blocking until the
 * needed bytes exist. sendResponse2 starts or joins the download through waitForFileCreation,
 * writes headers from the known total length and any single Range, then sendBody loops: send what
 * is available with transferAvailable, wait for more with waitForAvailable, and reopen the file if
 * it was replaced. Each wait is a timed poll on a per-key lock object, and each loop ends once
 * needResponse reports the socket closed or a newer request for the same unique_key.
 */
package com.vivo.mediacache.http;

import android.text.TextUtils;

import com.vivo.mediabase.LogEx;
import com.vivo.mediabase.playinfo.VideoLoadLockManager;
import com.vivo.mediabase.playinfo.VideoPlayInfoManager;
import com.vivo.mediabase.trace.TraceManager;
import com.vivo.mediacache.VideoCacheConfig;
import com.vivo.mediacache.VideoCacheException;
import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class BlockingResponse extends BaseResponse {
    /**
     * Field initializers run after the super constructor, so cacheDir and request are already set
     * when this file is built.
     */
    private File cacheFile = new File(this.cacheDir, String.valueOf(this.request.fileName));

    /**
     * This object's hashCode, sent as its identity with each position update and loading call to
     * VideoPlayInfoManager.
     */
    private int identity;

    private ResponseStatus status;

    /**
     * Compared in needResponse with the key's last request time; once a newer request is recorded,
     * this response stops sending.
     */
    private long requestTime;

    /**
     * Set in sendResponse2 from VideoProxyCacheManager; -1 means unknown and selects chunked
     * encoding.
     */
    private long totalLength;

    private String uniqueKey;

    public BlockingResponse(HttpRequest httpRequest, VideoCacheConfig videoCacheConfig, long j) {
        super(httpRequest, videoCacheConfig);
        this.uniqueKey = httpRequest.getParameter("unique_key");
        // Starts as OK; sendResponse2 switches to PARTIAL_CONTENT when a range is served with a
        // known length.
        this.status = ResponseStatusCode.OK;
        this.requestTime = j;
        this.identity = hashCode();
        TraceManager.getInstance().addPlaybackPathTrace(this.uniqueKey, "s_rv");
    }

    /** True while the socket is open and this response still belongs to the latest request for the key. */
    private boolean needResponse(Socket socket, String str) {
        return !socket.isClosed() && VideoPlayInfoManager.getInstance().isRequestingMd5(str) && VideoPlayInfoManager.getInstance().getLastRequestTime(str) == this.requestTime;
    }

    /** Closes the current file, restarts the download and opens the cache file again once it exists. */
    private RandomAccessFile reopenCacheFile(Socket socket, RandomAccessFile randomAccessFile, long j, Object obj) throws FileNotFoundException, InterruptedException {
        LogEx.i("HttpBlockingResponse", " file may be delete !! , this:" + this);
        // The old handle may point at a deleted file, so it is closed before the download restarts
        // from offset j.
        VideoProxyCacheUtils.close(randomAccessFile);
        VideoProxyCacheManager.getInstance().retryDownload(this.uniqueKey, j);
        // Polls every 200 ms; if the response stops being needed the loop ends with the file
        // possibly absent, and the open below then throws FileNotFoundException.
        while (needResponse(socket, this.uniqueKey) && !this.cacheFile.exists()) {
            synchronized (obj) {
                obj.wait(200);
            }
        }
        LogEx.i("HttpBlockingResponse", " recreate randomAccessFile !!, this: " + this);
        return new RandomAccessFile(this.cacheFile, "r");
    }

    /**
     * Copies cached bytes from offset j through j2 inclusive in reads of at most 4096 bytes and
     * returns the offset just past the last byte sent. Example: j=0, j2=9999 reads 4096, 4096 and
     * 1808 bytes and returns 10000. If read hits end of file early the loop stops and the result
     * is below j2 + 1, which sendBody checks.
     */
    private long transferAvailable(OutputStream outputStream, RandomAccessFile randomAccessFile, long j, long j2, byte[] bArr) throws IOException {
        LogEx.d("HttpBlockingResponse", "now available:" + j2 + ",this:" + this);
        randomAccessFile.seek(j);
        long j3 = (j2 - j) + 1;
        long j4 = j3 > 4096 ? 4096 : j3;
        long j5 = j;
        while (j4 > 0) {
            int read = randomAccessFile.read(bArr, 0, (int) j4);
            if (read == -1) {
                break;
            }
            long j6 = ((long) read) + j5;
            // The position is reported before the write, so it already counts the bytes about to
            // go out.
            VideoPlayInfoManager.getInstance().updateCurrentPosition(this.uniqueKey, this.identity, j6);
            outputStream.write(bArr, 0, read);
            randomAccessFile.seek(j6);
            long j7 = (j2 - j6) + 1;
            if (j7 > 4096) {
                j7 = 4096;
            }
            // After the first seek, j serves as a checkpoint: every time more than 1048576 bytes
            // (1 MiB) have been sent past it, the download is asked to continue loading and the
            // checkpoint moves to the current offset.
            if (j6 - j > 1048576) {
                VideoPlayInfoManager.getInstance().maybeContinueLoading(this.uniqueKey, this.identity, j6);
                j = j6;
            }
            j4 = j7;
            j5 = j6;
        }
        return j5;
    }

    /**
     * Blocks until the available position for offset j2 moves beyond j (the previous available
     * position, 0 when nothing was available), reaches the last byte, or the response is no longer
     * needed, then returns the latest available position.
     */
    private long waitForAvailable(Socket socket, Object obj, long j, long j2) {
        try {
            long j3 = j2;
            long availablePosition2 = getAvailablePosition2(j3);
            int i = 200;
            TraceManager.getInstance().updatePositon(this.uniqueKey, "s_wa_p", availablePosition2);
            while (true) {
                // Keeps waiting while nothing is available (0 or -1) or nothing lies beyond j, and
                // the response is still needed.
                if (!(availablePosition2 <= 0 || availablePosition2 <= j) || !needResponse(socket, this.uniqueKey)) {
                    break;
                } else if (availablePosition2 < this.totalLength - 1) {
                    // A download error stored for the key is cleared and thrown, ending the
                    // response.
                    Exception exception = VideoProxyCacheManager.getInstance().getException(this.uniqueKey);
                    if (exception == null) {
                        // On -1 a play task is started from j2 before waiting.
                        if (availablePosition2 == -1) {
                            VideoProxyCacheManager.getInstance().startPlayTaskByServer(this.uniqueKey, j2);
                        }
                        VideoPlayInfoManager.getInstance().continueLoading(this.uniqueKey, this.identity);
                        synchronized (obj) {
                            // The wait doubles each round from 200 ms: 200, 400, 800, 1600, then
                            // 2000 ms.
                            if (i > 2000) {
                                i = 2000;
                            }
                            obj.wait(i);
                        }
                        availablePosition2 = getAvailablePosition2(j3);
                        i *= 2;
                    } else {
                        VideoProxyCacheManager.getInstance().clearException(this.uniqueKey);
                        throw exception;
                    }
                } else {
                    LogEx.d("HttpBlockingResponse", "continue when available ==  mTotalLength ,this:" + this);
                    break;
                }
            }
            return availablePosition2;
        } catch (Throwable th) {
            // Catching Throwable also covers InterruptedException from wait; sneakyThrow passes it
            // and the manager's exception on unchanged though the method declares none.
            throw sneakyThrow(th);
        }
    }

    /**
     * Writes the full response and closes the socket; any failure, including the
     * VideoCacheExceptions raised inside, is wrapped in a new VideoCacheException.
     */
    @Override
    public final void sendResponse2(Socket socket, OutputStream outputStream) throws VideoCacheException {
        try {
            if (this.status == null) {
                throw new VideoCacheException("sendResponse(): Status can't be null.");
            } else if (!TextUtils.isEmpty(this.uniqueKey)) {
                // Canonical paths resolve '..' and links, so a request file name cannot lead
                // outside the cache root.
                if (!isInsideCacheDir(this.cacheFile)) {
                    throw new VideoCacheException("sendResponse(): file is outside the cache directory");
                }
                long j = 0;
                // Only a single range with start >= 0 is accepted; its start is where both the
                // download and the body begin.
                if (this.request.range != null) {
                    HttpRange.ByteRange singleRange = getSingleRange();
                    LogEx.i("HttpBlockingResponse", " range = " + singleRange.toString());
                    j = singleRange.start;
                }
                // Must run before getTotalLength: it starts the download task for this key and
                // blocks until the cache file exists.
                waitForFileCreation(socket, j);
                this.totalLength = VideoProxyCacheManager.getInstance().getTotalLength(this.uniqueKey);
                StringBuilder append = new StringBuilder("Video File existed :").append(this.cacheFile.exists()).append(", file path=");
                File file = this.cacheFile;
                LogEx.i("HttpBlockingResponse", append.append(file != null ? file.getAbsolutePath() : null).append(", mTotalLength = ").append(this.totalLength).append(",this:").append(this).toString());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(BaseResponse.dateFormat, Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                // With unknown length the status stays OK even for a range request, and the body
                // is chunked.
                if (this.totalLength != -1 && this.request.range != null) {
                    this.status = ResponseStatusCode.PARTIAL_CONTENT;
                }
                // No auto-flush: headers are buffered and flushed once after the blank line,
                // because body bytes go straight to outputStream and must follow them.
                PrintWriter printWriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(outputStream, new CharsetResolver(this.mimeType).getCharset())), false);
                // Falls back to HTTP/1.1 when the request carried no protocol string.
                printWriter.append(TextUtils.isEmpty(this.protocolVersion) ? "HTTP/1.1 " : this.protocolVersion + " ");
                printWriter.append(this.status.getStatusText()).append(" \r\n");
                if (!TextUtils.isEmpty(this.mimeType)) {
                    printHeader(printWriter, BaseResponse.headerContentType, this.mimeType);
                }
                printHeader(printWriter, BaseResponse.headerDate, simpleDateFormat.format(new Date()));
                printHeader(printWriter, BaseResponse.headerConnection, "close");
                if (this.totalLength == -1) {
                    // A HEAD reply with unknown length gets no Transfer-Encoding header.
                    boolean isHead = this.request.method == HttpMethod.HEAD;
                    if (!isHead) {
                        printHeader(printWriter, BaseResponse.headerTransferEncoding, "chunked");
                    }
                } else {
                    long contentLength = getContentLength();
                    if (contentLength != -1) {
                        printHeader(printWriter, BaseResponse.headerContentLength, String.valueOf(contentLength));
                    }
                    if (this.request.range != null) {
                        printHeader(printWriter, BaseResponse.headerContentRange, getContentRangeResponseHeader());
                    }
                }
                printWriter.append("\r\n");
                printWriter.flush();
                TraceManager.getInstance().addPlaybackPathTrace(this.uniqueKey, "s_rp");
                // Unknown length: the body is chunk-encoded from offset 0 regardless of any range,
                // then ended by the zero chunk.
                if (this.totalLength == -1) {
                    ChunkedOutputStream chunkedOutputStream = new ChunkedOutputStream(outputStream);
                    sendBody(0, socket, chunkedOutputStream);
                    chunkedOutputStream.writeEndChunk();
                } else {
                    sendBody(j, socket, outputStream);
                }
                outputStream.flush();
                if (socket != null) {
                    socket.close();
                }
            } else {
                throw new VideoCacheException("sendResponse(): mUniqueKey is null");
            }
        } catch (Exception e) {
            throw new VideoCacheException("send response failed: ", e);
        }
    }

    /**
     * Streams from offset j until totalLength is reached or the response is no longer needed.
     * Example: start 0, available 9999, total 50000: 10000 bytes are sent, waitForAvailable blocks
     * until availability passes 9999, and the next pass sends from 10000. With totalLength -1 the
     * end check is true after the first transfer, so only the span available then is sent.
     */
    private void sendBody(long j, Socket socket, OutputStream outputStream) throws IOException, InterruptedException {
        long j3 = j;
        RandomAccessFile randomAccessFile2 = null;
        try {
            LogEx.d("HttpBlockingResponse", "send Body Begin mUniqueKey = " + this.uniqueKey + ",hasRanges:" + this.request.range + " this = " + this);
            // Lock object waited on by waitForAvailable and reopenCacheFile; it comes from
            // VideoLoadLockManager, unlike the VideoPlayInfoManager lock used in
            // waitForFileCreation.
            Object acquireLock = VideoLoadLockManager.getInstance().acquireLock(this.uniqueKey);
            byte[] bArr = new byte[4096];
            randomAccessFile2 = new RandomAccessFile(this.cacheFile, "r");
            long availablePosition2 = getAvailablePosition2(j3);
            LogEx.i("HttpBlockingResponse", " avaiable = " + availablePosition2 + " needResPonse = " + needResponse(socket, this.uniqueKey));
            VideoPlayInfoManager.getInstance().maybeContinueLoading(this.uniqueKey, this.identity, j3);
            long j4 = j3;
            while (needResponse(socket, this.uniqueKey)) {
                // Nothing cached yet at this offset: waiting with 0 as the previous position lets
                // any positive availability end the wait.
                if (availablePosition2 == 0) {
                    availablePosition2 = waitForAvailable(socket, acquireLock, 0, j4);
                } else {
                    long transferAvailable = transferAvailable(outputStream, randomAccessFile2, j4, availablePosition2, bArr);
                    VideoPlayInfoManager.getInstance().maybeContinueLoading(this.uniqueKey, this.identity, transferAvailable);
                    LogEx.d("HttpBlockingResponse", "offset:" + transferAvailable + ",mTotalLength:" + this.totalLength + ",this:" + this);
                    if (transferAvailable >= this.totalLength) {
                        LogEx.d("HttpBlockingResponse", "read body end ,this:" + this);
                        break;
                    } else if (transferAvailable < availablePosition2) {
                        if (randomAccessFile2.length() <= availablePosition2) {
                            randomAccessFile2 = reopenCacheFile(socket, randomAccessFile2, transferAvailable, acquireLock);
                        }
                        j4 = transferAvailable;
                    } else {
                        // Everything available was sent: wait for the download to move past it,
                        // then continue from the reached offset.
                        availablePosition2 = waitForAvailable(socket, acquireLock, availablePosition2, transferAvailable);
                        j4 = transferAvailable;
                    }
                }
            }
            LogEx.i("HttpBlockingResponse", "send Body End,total size:" + this.totalLength + ",this:" + this);
        } catch (Exception e) {
            LogEx.w("HttpBlockingResponse", "Blocking Response send body error", e);
            throw e;
        } finally {
            // Runs on every exit, including errors, and closes the handle last returned by
            // reopenCacheFile.
            VideoProxyCacheUtils.close(randomAccessFile2);
            String str = this.uniqueKey;
            TraceManager.getInstance().addPlaybackPathTrace(str, "s_fi");
        }
    }

    private void printHeader(PrintWriter printWriter, String str, String str2) {
        LogEx.d("HttpBlockingResponse", androidx.profileinstaller.c_2.l("HttpResponse--[printHeader] key=", str, " value=", str2, ",this:").append(this).toString());
        printWriter.append(str).append(": ").append(str2).append("\r\n");
    }

    /**
     * Starts the play task from offset j and records this response and offset as the key's current
     * one. Then it polls every 200 ms until the cache file exists or the response is no longer
     * needed.
     */
    private void waitForFileCreation(Socket socket, long j) {
        try {
            VideoProxyCacheManager.getInstance().startPlayTaskByServer(this.uniqueKey, j);
            VideoPlayInfoManager.getInstance().updateResponseIdentity(this.uniqueKey, this.identity, j);
            Object acquireLock = VideoPlayInfoManager.getInstance().acquireLock(this.uniqueKey);
            while (needResponse(socket, this.uniqueKey) && !this.cacheFile.exists()) {
                // Data held in memory with no file on disk triggers a download restart from j.
                if (VideoProxyCacheManager.getInstance().hasCacheInMemory(this.uniqueKey) && !this.cacheFile.exists()) {
                    VideoProxyCacheManager.getInstance().retryDownload(this.uniqueKey, j);
                }
                // Stored download errors are cleared and rethrown, failing sendResponse2.
                Exception exception = VideoProxyCacheManager.getInstance().getException(this.uniqueKey);
                if (exception == null) {
                    synchronized (acquireLock) {
                        acquireLock.wait(200);
                    }
                } else {
                    VideoProxyCacheManager.getInstance().clearException(this.uniqueKey);
                    throw exception;
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * The trailing separator keeps a sibling folder from matching: root /data/c accepts /data/c/a
     * but rejects /data/cx/a.
     */
    private boolean isInsideCacheDir(File file) throws IOException {
        String base = this.cacheDir.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    private long getAvailablePosition2(long j) {
        return VideoProxyCacheManager.getInstance().getAvailablePosition(this.uniqueKey, j);
    }

    /**
     * Multi-range requests and negative starts raise IllegalArgumentException, which sendResponse2
     * wraps.
     */
    private HttpRange.ByteRange getSingleRange() {
        if (this.request.range.ranges.size() == 1) {
            HttpRange.ByteRange byteRange = this.request.range.ranges.get(0);
            if (byteRange.start >= 0) {
                return byteRange;
            }
            throw new IllegalArgumentException("range start must >= 0,this:" + this);
        }
        throw new IllegalArgumentException("server not support multi range,this:" + this);
    }

    /**
     * Uses the range end when it is above the start, else total - 1; start 100, end -1, total 1000
     * gives "bytes 100-999/1000". The total is re-read from the manager, not the field.
     */
    private String getContentRangeResponseHeader() {
        HttpRange.ByteRange singleRange = getSingleRange();
        long totalLength = VideoProxyCacheManager.getInstance().getTotalLength(this.uniqueKey);
        return String.format("bytes %s-%s/%s", new Object[]{String.valueOf(singleRange.start), String.valueOf(singleRange.end > singleRange.start ? singleRange.end : totalLength - 1), Long.valueOf(totalLength)});
    }

    /**
     * Range 100-199 gives 100; start 100 with end -1 and total 1000 gives 900; an end other than
     * -1 at or below the start gives the full total, as does a start at or past the total.
     */
    private long getContentLength() {
        if (this.totalLength == -1) {
            return -1;
        }
        if (this.request.range != null) {
            HttpRange.ByteRange singleRange = getSingleRange();
            if (singleRange.end > singleRange.start) {
                return (singleRange.end - singleRange.start) + 1;
            }
            if (singleRange.end != -1) {
                return this.totalLength;
            }
            if (this.totalLength > singleRange.start) {
                return this.totalLength - singleRange.start;
            }
            return this.totalLength;
        }
        return this.totalLength;
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call and the cast is erased, so the original
        // throwable leaves as is; the return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
