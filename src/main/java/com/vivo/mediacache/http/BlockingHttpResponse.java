/*
 * Streams a cached video file to a client socket while that file is still being downloaded,
 * blocking until bytes become available. send validates the request, has the cache manager start a
 * download at the requested offset, waits for the file to appear, writes the status line and
 * headers, then calls sendBody. sendBody alternates writeAvailableRange, which copies bytes up to
 * the available position, with waitForData, which polls the manager using growing timeouts;
 * reopenFile restarts the download when the file looks shorter than reported. Every loop stops as
 * soon as isStillRequesting fails, which ties this response to the latest request time recorded
 * for the same unique key.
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

public final class BlockingHttpResponse extends BaseHttpResponse {

    private static final String TAG = "HttpBlockingResponse";

    private String mUniqueKey;

    private File file;

    private ResponseStatus status;

    /**
     * Identity hash that tags this response in VideoPlayInfoManager's position and loading calls.
     */
    private int responseId;

    /**
     * Total length reported by the cache manager once the download has started; -1 means unknown
     * and switches the reply to chunked encoding from offset 0.
     */
    private long mTotalLength;

    /**
     * isStillRequesting compares this with the latest recorded request time, so an older response
     * stops once a newer request for the same key arrives.
     */
    private long lastRequestTime;

    public BlockingHttpResponse(HttpRequest request, VideoCacheConfig config,
                                   long requestTime) throws VideoCacheException {
        super(request, config);
        // The cache file is named by the request's file name and may not exist yet; waitForDownloadStart
        // waits for it.
        file = new File(cacheRoot, String.valueOf(request.fileName));
        // The unique_key query parameter identifies the video to the cache and play info managers;
        // send rejects the response when it is empty.
        mUniqueKey = request.getParameter("unique_key");
        status = ResponseStatusCode.OK;
        lastRequestTime = requestTime;
        responseId = hashCode();
        TraceManager.getInstance().addPlaybackPathTrace(mUniqueKey, "s_rv");
    }

    /**
     * The result is an inclusive last available byte index: sendBody waits when it is 0, and
     * waitForData starts a download task when it is -1.
     */
    private long getAvailablePosition(String uniqueKey, long startPosition) {
        return VideoProxyCacheManager.getInstance().getAvailablePosition(uniqueKey, startPosition);
    }

    /**
     * 写入当前可以播放的数据
     * @return 返回写入后的位置
     */
    private long writeAvailableRange(OutputStream out, RandomAccessFile randomAccessFile,
                                     long readStartPos, long availablePos, byte[] buffer) throws Exception {
        LogEx.d(TAG, "now available:" + availablePos + ",this:" + this);
        randomAccessFile.seek(readStartPos);
        // Example: readStartPos 100 and availablePos 9000 give 8901 bytes, read as 4096, 4096 and
        // then 709, after which read drops to 0 and the method returns 9001.
        long length = availablePos - readStartPos + 1;
        long read = length > 4096 ? 4096 : length;
        long currentPosition = readStartPos;
        int writeLength = 0;
        while (read > 0 && (writeLength = randomAccessFile.read(buffer, 0, (int) read)) != -1) {
            currentPosition += writeLength;
            VideoPlayInfoManager.getInstance().updateCurrentPosition(mUniqueKey, responseId, currentPosition);

            out.write(buffer, 0, writeLength);
            randomAccessFile.seek(currentPosition);
            read = availablePos - currentPosition + 1;
            read = read > 4096 ? 4096 : read;

            // 每读过1M就通知继续加载
            if (currentPosition - readStartPos > 1024 * 1024) {
                VideoPlayInfoManager.getInstance()
                        .maybeContinueLoading(mUniqueKey, responseId, currentPosition);
                readStartPos = currentPosition;
            }
        }
        // The return value is one past the last byte written, which is the next offset to send.
        return currentPosition;
    }

    /**
     * 等待有数据时返回位置
     */
    private long waitForData(Socket socket, Object lock, long availablePos, long positionToWait)
            throws Exception {
        // Waits until the available position moves past availablePos, sleeping 200, 400, 800 and
        // 1600 ms and then 2000 ms on each further round.
        long newAvailablePos = getAvailablePosition(mUniqueKey, positionToWait);
        TraceManager.getInstance().updatePositon(mUniqueKey, "s_wa_p", newAvailablePos);

        int waiteTime = 200;
        while ((newAvailablePos <= 0 || newAvailablePos <= availablePos)
                && isStillRequesting(socket, mUniqueKey)) {
            // Once the available position has reached the last byte at mTotalLength - 1 there is
            // nothing more to wait for, so the loop ends and returns that position.
            if (newAvailablePos < mTotalLength - 1) {
                // A download error recorded for this key is thrown once and then cleared, so the
                // next response does not receive it again.
                Exception exception = VideoProxyCacheManager.getInstance().getException(mUniqueKey);
                if (exception != null) {
                    VideoProxyCacheManager.getInstance().clearException(mUniqueKey);// 抛异常之后清空
                    throw exception;
                }

                // -1 means no task is producing data, so one is started at the wanted offset.
                if (newAvailablePos == -1) {
                    VideoProxyCacheManager.getInstance().startPlayTaskByServer(mUniqueKey, positionToWait);
                }

                VideoPlayInfoManager.getInstance().continueLoading(mUniqueKey, responseId);
                // The thread wakes either when the timeout passes or when another thread calls
                // notify on the same lock object.
                synchronized (lock) {
                    if (waiteTime > 2000) {
                        waiteTime = 2000;
                    }
                    lock.wait(waiteTime);
                }
                newAvailablePos = getAvailablePosition(mUniqueKey, positionToWait);
                waiteTime = Math.min(waiteTime * 2, 2000);
            } else {
                LogEx.d(TAG, "continue when available ==  mTotalLength ,this:" + this);
                break;
            }
        }
        return newAvailablePos;
    }

    /**
     * Only a single range with a non-negative start is accepted; anything else throws, and send
     * wraps the exception in VideoCacheException.
     */
    private ByteRange getRange() {
        if (request.range.ranges.size() != 1) {
            throw new IllegalArgumentException("server not support multi range,this:" + this);
        }

        ByteRange byteRange = request.range.ranges.get(0);
        if (byteRange.start < 0) {
            throw new IllegalArgumentException("range start must >= 0,this:" + this);
        }
        return byteRange;
    }

    private void sendBody(long startPosition, Socket socket,
                          OutputStream outputStream) throws Exception {
        RandomAccessFile randomAccessFile = null;
        try {
            LogEx.d(TAG, "send Body Begin mUniqueKey = " + mUniqueKey + ",hasRanges:"
                    + request.range + " this = " + this);

            long currentPosition = startPosition;
            long available = -1;
            Object lock = VideoLoadLockManager.getInstance()
                    .acquireLock(mUniqueKey);
            int bufferSize = 4096;
            byte[] buffer = new byte[bufferSize];

            randomAccessFile = new RandomAccessFile(file, "r");  // 只读的方式

            available = getAvailablePosition(mUniqueKey, currentPosition);
            LogEx.i(TAG, " avaiable = " + available + " needResPonse = " +
                    isStillRequesting(socket, mUniqueKey));
            VideoPlayInfoManager.getInstance()
                    .maybeContinueLoading(mUniqueKey, responseId, currentPosition);

            // Each pass copies what is on disk or waits for more; the loop ends when
            // currentPosition reaches mTotalLength, the socket closes or a newer request takes
            // over.
            while (isStillRequesting(socket, mUniqueKey)) {
                // 没有可用数据时先等待
                if (available == 0) {
                    available = waitForData(socket, lock, 0, currentPosition);
                    continue;
                }
                currentPosition = writeAvailableRange(outputStream, randomAccessFile,
                        currentPosition, available, buffer);
                VideoPlayInfoManager.getInstance()
                        .maybeContinueLoading(mUniqueKey, responseId, currentPosition);
                LogEx.d(TAG, "offset:" + currentPosition + ",mTotalLength:"
                        + mTotalLength + ",this:" + this);
                // When mTotalLength is -1 this test is false for every position, so the loop ends
                // after the first copied range.
                if (currentPosition < mTotalLength) {
                    // After a full copy currentPosition is available + 1, so the wait runs; if the
                    // read hit end of file early, currentPosition stays below available and
                    // control reaches the length check below.
                    if (currentPosition >= available) { // 到达下载坐标，需要等待
                        available = waitForData(socket, lock, available, currentPosition);
                        continue;
                    }
                } else {
                    LogEx.d(TAG, "read body end ,this:" + this);
                    break;
                }
                // A file no longer than the available position holds fewer bytes than the manager
                // reports, so it is treated as deleted or replaced and reopened.
                if (randomAccessFile.length() <= available) {
                    randomAccessFile = reopenFile(socket, randomAccessFile, currentPosition, lock);
                }
            }
            LogEx.i(TAG, "send Body End,total size:" + mTotalLength + ",this:" + this);
        } catch (Exception e) {
            LogEx.w(TAG, "Blocking Response send body error", e);
            throw e;
        } finally {
            // Closes whichever handle is current, including one returned by reopenFile.
            VideoProxyCacheUtils.close(randomAccessFile);
            TraceManager.getInstance().addPlaybackPathTrace(mUniqueKey, "s_fi");
        }
    }

    /**
     * file may be delete !!
     *
     * @return the reopened file
     */
    private RandomAccessFile reopenFile(Socket socket, RandomAccessFile randomAccessFile,
                            long currentPosition, Object lock) throws Exception {
        LogEx.i(TAG, " file may be delete !! , this:" + this);
        VideoProxyCacheUtils.close(randomAccessFile);
        // Restarts the download from the current offset, then polls every 200 ms until the file
        // exists again or the request is no longer current.
        VideoProxyCacheManager.getInstance().retryDownload(mUniqueKey, currentPosition);
        while (isStillRequesting(socket, mUniqueKey) && !file.exists()) {
            synchronized (lock) {
                lock.wait(200);
            }
        }
        LogEx.i(TAG, " recreate randomAccessFile !!, this: " + this);
        // If the wait ended because the request was dropped while the file is still missing, this
        // constructor throws FileNotFoundException, which ends sendBody.
        return new RandomAccessFile(file, "r");
    }

    private void writeHeader(PrintWriter out, String name,
                             String value) {
        LogEx.d(TAG, "HttpResponse--[printHeader] key=" + name + " value=" + value + ",this:" + this);
        // Each header is written as the name, a colon and space, the value, and CRLF, as HTTP
        // requires.
        out.append(name).append(": ").append(value)
                .append("\r\n");
    }

    /**
     * Starts or joins the download at startPosition and records this response as the reader at
     * that offset, then polls every 200 ms until the cache file exists or the request stops being
     * current.
     */
    private void waitForDownloadStart(Socket socket, long startPosition) throws Exception {
        VideoProxyCacheManager.getInstance().startPlayTaskByServer(mUniqueKey, startPosition);
        VideoPlayInfoManager.getInstance().updateResponseIdentity(mUniqueKey, responseId, startPosition);

        Object lock = VideoPlayInfoManager.getInstance().acquireLock(mUniqueKey);

        if (!file.exists()) {
            while (isStillRequesting(socket, mUniqueKey) && !file.exists()) {
                // When hasCacheInMemory reports true but the file is still absent, the download is
                // retried at startPosition.
                if (VideoProxyCacheManager.getInstance().hasCacheInMemory(mUniqueKey) && !file.exists()) {
                    VideoProxyCacheManager.getInstance().retryDownload(mUniqueKey, startPosition);
                }
                Exception exception = VideoProxyCacheManager.getInstance().getException(mUniqueKey);
                if (exception != null) {
                    VideoProxyCacheManager.getInstance().clearException(mUniqueKey);// 抛异常之后清空
                    throw exception;
                }

                synchronized (lock) {
                    lock.wait(200);
                }

            }
        }
    }

    /**
     * A response stays current only while its socket is open, the key is still marked as
     * requesting, and no newer request has replaced the recorded request time.
     */
    private boolean isStillRequesting(Socket socket, String uniqueKey) {
        return !socket.isClosed() && VideoPlayInfoManager.getInstance().isRequestingMd5(uniqueKey)
                && VideoPlayInfoManager.getInstance().getLastRequestTime(uniqueKey) == lastRequestTime;
    }


    @Override
    public final void send(Socket socket, OutputStream outputStream) throws VideoCacheException {
        try {
            if (this.status == null) {
                throw new VideoCacheException("sendResponse(): Status can't be null.");
            } else if (TextUtils.isEmpty(mUniqueKey)) {
                throw new VideoCacheException("sendResponse(): mUniqueKey is null");
            } else {
                // Without a Range header the body starts at offset 0.
                long startPosition = 0;
                if (request.range != null) {
                    ByteRange byteRange = getRange();
                    LogEx.i(TAG, " range = " + byteRange.toString());
                    startPosition = byteRange.start;
                }

                waitForDownloadStart(socket, startPosition);

                // Read only after waitForDownloadStart, since the length is known once the
                // download has begun.
                mTotalLength = VideoProxyCacheManager.getInstance().getTotalLength(mUniqueKey);
                LogEx.i(TAG, "Video File existed :" + file.exists() + ", file path=" +
                        (file != null ? file.getAbsolutePath() : null) + ", mTotalLength = "
                        + mTotalLength + ",this:" + this);

                SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                // 206 is used only when the total length is known and a range was requested;
                // otherwise the status stays 200.
                if (mTotalLength != -1 && request.range != null) {
                    status = ResponseStatusCode.PARTIAL_CONTENT;
                }

                CharsetResolver csr = new CharsetResolver(mimeType);
                // Autoflush is off, so all header text stays buffered until the explicit flush
                // before the body is written.
                PrintWriter headerWriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(outputStream, csr.getCharset())), false);
                headerWriter.append(TextUtils.isEmpty(protocol)? "HTTP/1.1 " : (protocol + " "));
                headerWriter.append(status.getStatusText()).append(" \r\n");
                if (!TextUtils.isEmpty(mimeType)) {
                    writeHeader(headerWriter, CONTENT_TYPE, mimeType);
                }

                writeHeader(headerWriter, DATE, dateFormat.format(new Date()));
                writeHeader(headerWriter, CONNECTION, "close");

                long fileLength = mTotalLength;
                // With an unknown length, non-HEAD replies use chunked encoding, and neither
                // Content-Length nor Content-Range is sent.
                if (mTotalLength == -1) {
                    if (request.method != HttpMethod.HEAD) {
                        writeHeader(headerWriter, TRANSFER_ENCODING, "chunked");
                    }
                } else {
                    if (request.range != null) {
                        ByteRange byteRange = getRange();
                        // Example with total 1000: bytes=100-199 gives 100, bytes=100- gives 900,
                        // and a start at or past 1000 falls back to 1000; a range whose end equals
                        // its start also keeps 1000.
                        if (byteRange.end > byteRange.start) {
                            fileLength = byteRange.end - byteRange.start + 1;
                        } else if (byteRange.end == -1){
                            if (mTotalLength > byteRange.start) {
                                fileLength = mTotalLength - byteRange.start;
                            } else {
                                fileLength = mTotalLength;
                            }
                        }
                    }
                    if (fileLength != -1) {
                        writeHeader(headerWriter, CONTENT_LENGTH, String.valueOf(fileLength));
                    }
                    if (request.range != null) {
                        String name = CONTENT_RANGE;
                        // Example: bytes=100- with a total of 1000 produces "bytes 100-999/1000".
                        long linkFileLength = VideoProxyCacheManager.getInstance().getTotalLength(mUniqueKey);
                        ByteRange byteRange = getRange();
                        long rangeEnd = linkFileLength - 1;
                        if (byteRange.end > byteRange.start) {
                            rangeEnd = byteRange.end;
                        }

                        String contentValue = String.format("bytes %s-%s/%s",
                                String.valueOf(byteRange.start), String.valueOf(rangeEnd), linkFileLength);
                        writeHeader(headerWriter, name, contentValue);
                    }
                }

                // The blank line ends the headers; the flush is needed because the body goes
                // straight to the underlying stream, past this writer's buffer.
                headerWriter.append("\r\n");
                headerWriter.flush();
                TraceManager.getInstance().addPlaybackPathTrace(mUniqueKey, "s_rp");
                // With an unknown length the body is sent in chunks from offset 0 whatever range
                // was asked for, then closed with the end chunk.
                if (mTotalLength == -1) {
                    ChunkedOutputStream chunkedOut = new ChunkedOutputStream(outputStream);
                    sendBody(0, socket, chunkedOut);
                    chunkedOut.writeEndChunk();
                } else {
                    sendBody(startPosition, socket, outputStream);
                }

                outputStream.flush();
                if (socket != null) {
                    // The socket is closed after the body, matching the Connection: close header.
                    socket.close(); // 播完了，就可以关了
                }
            }

        } catch (Exception e) {
            // Every failure, including getRange's IllegalArgumentException and download errors
            // rethrown from the manager, reaches the caller as a VideoCacheException.
            throw new VideoCacheException("send response failed: ", e);
        }
    }
}
