/*
 * Downloads one byte range of a video over HTTP into a shared cache file and reports progress and
 * results through a callback. The work runs on the thread that calls run: it sends a ranged
 * request, writes each chunk at its absolute offset in the file, and updates the inclusive cached
 * end after every write. When a play id is given, per-play condition variables and a cache
 * strategy from the play-info manager can pause, throttle or park the loop. Throughput samples go
 * to the bandwidth meter once enough bytes have arrived, and the public running flag is checked on
 * every pass to end the loop.
 */
package com.vivo.mediacache;

import android.os.ConditionVariable;
import android.text.TextUtils;

import com.vivo.mediabase.LogEx;
import com.vivo.mediabase.playinfo.CacheStrategy;
import com.vivo.mediabase.playinfo.VideoPlayInfoManager;
import com.vivo.mediabase.trace.TraceManager;
import com.vivo.mediacache.model.VideoCacheInfo;
import com.vivo.mediacache.exception.CustomException;
import com.vivo.mediacache.okhttp.OkHttpControl;
import com.vivo.mediacache.okhttp.OkHttpManager;
import com.vivo.mediacache.segment.VideoRange;
import com.vivo.mediacache.task.OkHttpVideoCacheTask;
import com.vivo.mediacache.utils.UriUtils;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;
import com.vivo.network.okhttp3.Protocol;
import com.vivo.popcorn.plug.BandwidthMeter.BandwidthMeter;
import com.vivo.popcorn.plug.BandwidthMeter.BandwidthMeterManager;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;

public final class VideoDownloadThread implements Runnable {

    private static final int DEFAULT_READ_SIZE = 1024 * 4;
    private String fileName;
    public VideoRange downloadRange;

    /**
     * Absolute file offset of the next byte to write; it starts at the range start and advances by
     * the bytes written.
     */
    private long writePosition;
    /**
     * Inclusive last byte of the range; Long.MAX_VALUE or Long.MAX_VALUE - 1 means open-ended.
     */
    private long rangeEnd;
    public VideoCacheInfo cacheInfo;

    public VideoRange cachedRange;
    /**
     * Cleared by this class on success, failure or finish; the loop also stops when it is cleared
     * from outside.
     */
    public boolean running = true;
    public OkHttpControl httpControl;
    public ConditionVariable suspendCondition;
    private ConditionVariable limitCondition;
    public CacheStrategy cacheStrategy;

    private OkHttpVideoCacheTask.VideoCacheCallback callback;
    private Map<String, String> requestHeaders;
    private Map<String, Object> extraParams;
    private String downloadUrl;
    private File cacheDir;

    private KeepAliveInfoManager.KeepAliveInfo keepAliveInfo;
    /**
     * Number of keep-alive waits in a row that ended without a reconnect; it resets to zero on the
     * next reconnect.
     */
    private int retryCount = 0;
    /**
     * Last value passed to the call's setSuspended, so a repeated request with the same value is
     * skipped.
     */
    private boolean paused = false;
    /**
     * -1 means no bandwidth sample is in progress; otherwise the start time in milliseconds,
     * paired with transferStartPosition.
     */
    private long transferStartTime = -1;
    private long transferStartPosition = -1;
    private boolean http11 = false;
    /**
     * A URL on the loopback address skips both the cache-strategy throttle and the 512 KB limit
     * check.
     */
    private boolean localProxy;
    private String playId;

    public VideoDownloadThread(String playId,
        String downloadUrl,
        Map<String, String> requestHeaders,
        File cacheDir,
        String md5,
        VideoCacheInfo cacheInfo,
        VideoRange mDownloadRange,
        Map<String, Object> extraParams,
        OkHttpVideoCacheTask.VideoCacheCallback callback) {
        this.playId = playId;
        this.downloadUrl = downloadUrl;
        this.requestHeaders = requestHeaders;
        this.cacheDir = cacheDir;
        this.fileName = md5;
        this.cacheInfo = cacheInfo;
        this.downloadRange = mDownloadRange;
        this.extraParams = extraParams;

        // Starts empty at the range start; its end is moved to the last written byte after each
        // chunk.
        cachedRange = new VideoRange(mDownloadRange.start, 0);
        this.callback = callback;
        if (!TextUtils.isEmpty(this.playId)) {
            this.limitCondition = VideoPlayInfoManager.getInstance().getLimitConditionVariable(this.playId);
            // Opens the per-play limit at once, so the loop does not block until the 512 KB check
            // closes it.
            openLimit();
            this.suspendCondition = VideoPlayInfoManager.getInstance().getSuspendConditionVariable(this.playId);
            this.cacheStrategy = VideoPlayInfoManager.getInstance().getCacheStrategy(this.playId);
        }
        this.keepAliveInfo = KeepAliveInfoManager.getInstance().getKeepAliveInfo(UriUtils.getHost(downloadUrl));
        localProxy = this.downloadUrl.startsWith("http://127.0.0.1");
        LogEx.i("DownloadThread", "mDownloadRange = " + downloadRange + " mDownloadUrl = "
                + downloadUrl + " mDownloadName = " + fileName + " this = " + this);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void run() {
        if (!running) {
            return;
        }
        writePosition = downloadRange.start;
        rangeEnd = downloadRange.end;
        // Builds an inclusive Range header; for example a start of 0 and an end of 1999 gives
        // "bytes=0-1999", while an open end gives "bytes=0-". rangeEnd must be set before
        // openStream, which may replace the open end with the content length.
        requestHeaders.put("Range", "bytes=" + this.writePosition + "-" + (rangeEnd == Long.MAX_VALUE - 1 || rangeEnd == Long.MAX_VALUE ? "" : rangeEnd));
        TraceManager.getInstance().addPlaybackPathTrace(playId, "d_be");
        InputStream inputStream = openStream();
        // openStream has already reported the failure, so the method returns here with only
        // onCacheFailed called and no finish callback.
        if (inputStream == null) {
            return;
        } else {
            File file = createCacheFile();
            if (file == null) {
                VideoProxyCacheUtils.close(inputStream);
                return;
            }

            RandomAccessFile randomAccessFile = null;
            int readByteSize;
            byte[] chunk;
            try {
                chunk = new byte[DEFAULT_READ_SIZE];
                LogEx.i("DownloadThread","seekToCacheTask begin to parse response. this = " + this);
                randomAccessFile = new RandomAccessFile(file.getAbsolutePath(), "rw");
                // Seeks to the range start so that several threads can each fill their own part of
                // the same file.
                randomAccessFile.seek(writePosition);
                int maxReadSize = DEFAULT_READ_SIZE;
                boolean reduceSpeed;
                boolean reconnect;
                long lastReduceSpeedPos = writePosition;
                while (this.running) {
                    if (suspendCondition != null) {
                        // Parks the loop while the per-play suspend condition is closed.
                        suspendCondition.block();
                    }
                    reconnect = true;
                    if (cacheStrategy != null) {
                        synchronized (this) {
                            // closeIfNeeded is checked under this object's lock and only while the
                            // download is still running.
                            reduceSpeed = !localProxy && running && cacheStrategy.closeIfNeeded(writePosition, rangeEnd);
                        }
                        if (reduceSpeed) {
                            TraceManager.getInstance().updatePositon(playId, "d_bl_p", rangeEnd);
                            TraceManager.getInstance().addPlaybackPathTrace(playId, "d_bl");
                            boolean useKeepAlive = this.keepAliveInfo != null && this.retryCount < this.keepAliveInfo.mNum;
                            // With keep-alive still available, the strategy waits for mInterval;
                            // otherwise it waits with 0. A false result means the wait ended
                            // without a reconnect.
                            reconnect = cacheStrategy.block(useKeepAlive ? this.keepAliveInfo.mInterval : 0);
                            TraceManager.getInstance().removeDownloadBlcokAction(playId);
                            // The HTTP call is suspended only when a keep-alive wait ended without
                            // a reconnect. Every other path resumes it.
                            setSuspended(useKeepAlive && !reconnect);
                            if (reconnect) {
                                this.retryCount = 0;
                                maxReadSize = DEFAULT_READ_SIZE;
                            } else {
                                this.retryCount += 1;
                                // After a keep-alive wait, reads are capped at mSize if it lies
                                // between 1 and 4095, for example 1024 bytes per pass. Otherwise
                                // the normal 4096 applies.
                                maxReadSize = keepAliveInfo.mSize >= DEFAULT_READ_SIZE || keepAliveInfo.mSize <= 0 ? DEFAULT_READ_SIZE : keepAliveInfo.mSize;
                            }
                        } else {
                            setSuspended(false);
                            maxReadSize = DEFAULT_READ_SIZE;
                        }
                    } else {
                        maxReadSize = DEFAULT_READ_SIZE;
                    }

                    if (!running) {
                        break;
                    }

                    if (reconnect) {
                        long requestPosition = writePosition;
                        // A bandwidth sample starts only over HTTP/1.x or with no play id, and
                        // only if none is open yet.
                        if (transferStartTime == -1 && (http11 || TextUtils.isEmpty(playId))) {
                            transferStartTime = System.currentTimeMillis();
                            transferStartPosition = requestPosition;
                        }
                    }

                    readByteSize = inputStream.read(chunk, 0, maxReadSize);
                    if (readByteSize == -1) {
                        break;
                    }

                    // Clips the last chunk at the inclusive end. For example, with writePosition
                    // 1000, rangeEnd 1999 and 4096 bytes read, it writes 1000 bytes and sets
                    // writePosition to 2000.
                    if (readByteSize + writePosition > rangeEnd) {
                        randomAccessFile.write(chunk, 0, (int) (rangeEnd - writePosition + 1));
                        writePosition = rangeEnd + 1;
                    } else {
                        randomAccessFile.write(chunk, 0, readByteSize);
                        writePosition += readByteSize;
                    }
                    cachedRange.end = writePosition - 1;
                    callback.onCacheProgressChanged(downloadRange, writePosition - 1);
                    // Once 200 KB have arrived since the sample started, it is reported.
                    // reportTransfer resets the start time, so the next pass begins a new sample
                    // at the current position.
                    if (transferStartTime > 0 && cachedRange.end - transferStartPosition >= 200 * 1024) {
                        reportTransfer(cachedRange.end);
                    }
                    // Every 512 KB ask the player whether to keep loading; otherwise wait until the limit is opened
                    if (!localProxy && running && limitCondition != null && cachedRange.end - lastReduceSpeedPos > 512 * 1024) {
                        long cachedEnd = cachedRange.end;
                        reportTransfer(cachedEnd);
                        // Asks the play-info manager whether loading should go on past this cached
                        // end. If not, the position is recorded and the thread waits until
                        // openLimit is called.
                        if (!VideoPlayInfoManager.getInstance().shouldContinueLoading(playId, cachedRange.end)) {
                            LogEx.d("DownloadThread", " close = " + cachedEnd + " , md5 = " + fileName + " this = " + this);
                            VideoPlayInfoManager.getInstance().updateCachedPosition(playId, cachedRange.end);
                            synchronized (this) {
                                if (running) {
                                    TraceManager.getInstance().addPlaybackPathTrace(playId, "d_bl");
                                    TraceManager.getInstance().updatePositon(playId, "d_bl_p", rangeEnd);
                                    // Closes the limit only while still running. The block below
                                    // then waits until someone reopens it.
                                    limitCondition.close();
                                }
                            }
                            limitCondition.block();
                            TraceManager.getInstance().removeDownloadBlcokAction(playId);
                            LogEx.d("DownloadThread", " open = " + cachedEnd + " , md5 = " + fileName + " this = " + this);
                        }
                        // The next check happens only after a further 512 KB beyond this point,
                        // whether or not the thread waited.
                        lastReduceSpeedPos = cachedEnd;
                    }
                }
                // This point is reached both at end of stream and when running was cleared from
                // outside, and both cases report success.
                running = false;
                callback.onCacheSuccess(downloadRange);
            } catch (Exception exception) {
                LogEx.w("DownloadThread","Write video info failed, exception = " + exception + " this = " + this);
                // Any read or write error ends the range as failure code 2012. The finally block
                // still sends the finish callback.
                reportFailure(downloadRange, new CustomException(2012, "Write video info failed, exception= " + exception));
            } finally {
                running = false;
                // Flushes any open bandwidth sample up to the last written byte. It is reported
                // only if at least 100 KB arrived.
                reportTransfer(cachedRange.end);
                TraceManager.getInstance().addPlaybackPathTrace(playId, "d_en");
                LogEx.d("DownloadThread", " finally download end this = " + this);

                try {
                    VideoProxyCacheUtils.close(inputStream);
                    VideoProxyCacheUtils.close(randomAccessFile);
                } catch (Exception e) {
                    LogEx.w("DownloadThread","Close video file failed, exception= " + e + " this = " + this);
                }
                LogEx.d("DownloadThread","cached === " + cachedRange + "this = " + this);
                callback.onCacheTaskFinished(downloadRange);
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private InputStream openStream() {
        InputStream inputStream = null;
        try {
            httpControl = OkHttpManager.getInstance()
                .createOkHttpControl(downloadUrl,
                    requestHeaders,
                    false,
                    extraParams);

            if (httpControl != null) {
                httpControl.execute();

                if (httpControl.response != null && httpControl.response.protocol != null && httpControl.listener != null) {
                    httpControl.listener.onReceivedProtocolName(httpControl.url, httpControl.response.protocol.toString());
                }
                // Records whether the response used HTTP/1.0 or 1.1, because run only samples
                // bandwidth on such connections when a play id is set.
                http11 = httpControl.response != null && (Protocol.HTTP_1_1.equals(httpControl.response.protocol) || Protocol.HTTP_1_0.equals(httpControl.response.protocol));

                long mContentLength = httpControl.getContentLength();
                // Zero, -1 and Long.MAX_VALUE are treated as unknown lengths. They leave rangeEnd,
                // the callback and the cache info untouched.
                if (mContentLength != 0 && mContentLength != -1L && mContentLength != Long.MAX_VALUE) {
                    if (rangeEnd == Long.MAX_VALUE) {
                        rangeEnd = mContentLength;
                    }
                    callback.onContentLength(downloadRange, mContentLength);

                    // The cache info is written back to the cache directory only when the total
                    // length changes.
                    if (cacheInfo != null && cacheInfo.getTotalLength() != mContentLength) {
                        cacheInfo.setTotalLength(mContentLength);
                        VideoProxyCacheUtils.writeProxyCacheInfo(cacheInfo, cacheDir);
                    }
                }
                inputStream = httpControl.getInputStream();
            }
        } catch (CustomException e) {
            LogEx.e("DownloadThread","getReaponseBody error  =", e);
            reportFailure(downloadRange, e);
            return inputStream;
        }

        if (inputStream == null) {
            LogEx.w("DownloadThread","inputStream  == null this = " + this);
            reportFailure(downloadRange, new CustomException(2011, "InputStream is null"));
            return inputStream;
        }
        return inputStream;
    }

    /**
     * Passes the suspend state to the underlying call only when it changes. The call is read under
     * the control object's lock.
     */
    private void setSuspended(boolean suspended) {
        if (paused != suspended) {
            paused = suspended;
            OkHttpControl httpIconsume = httpControl;
            if (httpIconsume == null) {
                return;
            }

            synchronized (httpIconsume) {
                if (httpIconsume.call != null) {
                    httpIconsume.call.setSuspended(suspended);
                }
            }
        }
    }

    /**
     * Measures the bytes from transferStartPosition to endPosition inclusive, for example 0 to
     * 204800 gives 204801. Samples under 100 KB are dropped, but the start time is still reset.
     */
    private void reportTransfer(long endPosition) {
        if (transferStartTime > 0) {
            long length = endPosition - transferStartPosition + 1;
            if (length >= 100 * 1024) {
                long endTime = System.currentTimeMillis();
                BandwidthMeter.TransferInfo info = new BandwidthMeter.TransferInfo(transferStartTime, endTime, length);
                BandwidthMeterManager.getInstance().onTransferEnd(info);
            }
            transferStartTime = -1;
        }
    }

    /**
     * All ranges of the same video share the file fileName + ".video" in cacheDir, and an existing
     * file is reused as is.
     */
    private File createCacheFile() {
        try {
            File file = new File(cacheDir, this.fileName + ".video");
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (Exception e) {
            LogEx.w("DownloadThread","BaseVideoCacheTask createNewFile failed, exception=" + e.getMessage() + " this = " + this);
            // A missing cache directory is reported as code 2014. Any other creation error is
            // reported as 2007.
            if (cacheDir != null && !cacheDir.exists()) {
                reportFailure(downloadRange, new CustomException(2014, "BaseVideoCacheTask dir was deleted, exception=" + e.getMessage()));
            } else {
                reportFailure(downloadRange, new CustomException(2007, "BaseVideoCacheTask createNewFile failed, exception=" + e.getMessage()));
            }
        }
        return null;
    }

    /**
     * Clears running before notifying, so the read loop and any later checks see the download as
     * stopped.
     */
    private void reportFailure(VideoRange range, CustomException e) {
        running = false;
        callback.onCacheFailed(range, e);
    }

    /**
     * Releases a thread blocked on the per-play limit. It does nothing when no play id was given.
     */
    public final void openLimit() {
        if (limitCondition != null) {
            limitCondition.open();
        }
    }
}
