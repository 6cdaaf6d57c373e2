/*
 * Downloads one byte range of a URL with OkHttp and writes it at the same offsets into a .video
 * file in the cache directory. Content length, progress, success or failure, and the finish are
 * reported through VideoCacheCallback. With a play id, the copy loop is paced by per-play state
 * from VideoPlayInfoManager: a suspend condition, a limit condition closed when enough data is
 * ahead, and a CacheStrategy that can hold the stream while per-host keep-alive settings allow
 * small reads. Throughput samples go to BandwidthMeterManager. Clearing running, directly or
 * through a failure, ends the loop at its next check.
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
import com.vivo.mediacache.okhttp.OkHttpManager;
import com.vivo.mediacache.okhttp.OkHttpControl;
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

public final class RangeDownloadThread implements Runnable {
    private static final String TAG = "DownloadThread";
    private String playId;
    /**
     * Set from the response protocol; bandwidth is only sampled for HTTP/1.x responses or when
     * there is no play id.
     */
    private boolean isHttp1;
    private boolean isLocalUrl;
    // 下载的url
    private String downloadUrl;
    // 心跳保活信息
    private KeepAliveInfoManager.KeepAliveInfo keepAliveInfo;
    // 需要下载的range
    public VideoRange downloadRange;
    // http 下载时所需要的 header, 格式如下: Map<String, String>
    private Map<String, String> requestHeaders;
    // 文件存储目录
    private File cacheDir;
    // 代理缓存名称
    private String cacheName;
    // 已经缓存的range
    public VideoRange cachedRange;
    // 不需要继续加载时阻塞下载,直到被重新打开
    private ConditionVariable limitCondition;
    // 暂停下载时阻塞
    public ConditionVariable suspendCondition;
    // 缓存策略
    public CacheStrategy cacheStrategy;
    // 创建请求时传递的参数
    private Map<String, Object> extraParams;
    // 代理缓存信息
    public VideoCacheInfo cacheInfo;
    // 当前缓存的位置
    private long currentPosition;
    /**
     * Inclusive last byte to write, copied from downloadRange.end; Long.MAX_VALUE is replaced by
     * the content length once the response arrives.
     */
    private long rangeEnd;
    // 监听
    private OkHttpVideoCacheTask.VideoCacheCallback callback;
    /**
     * Public, and cleared by failDownload and at the end of run; the copy loop stops at its next
     * check once it is false.
     */
    public boolean running = true;
    /**
     * Counts consecutive keep-alive reads while the strategy holds the stream; reset when a block
     * call returns true.
     */
    private int retryCount = 0;
    private boolean blocked = false;
    // open connection 对象
    public OkHttpControl control;
    /**
     * -1 means no throughput sample is open; otherwise this holds the time when the current sample
     * started.
     */
    private long transferStartTime = -1;
    private long transferStartPosition = -1;

    /**
     * cachedRange starts at the range start with end 0 and is advanced by run. Opening the shared
     * per-play limit condition also releases any other download blocked on it. Without a play id
     * the conditions and strategy stay null and run skips all pacing.
     */
    public RangeDownloadThread(String playId, String url, Map<String, String> header,
                               File cacheDir, String name, VideoCacheInfo cacheInfo,
                               VideoRange range, Map<String, Object> params,
                               OkHttpVideoCacheTask.VideoCacheCallback callback) {
        this.playId = playId;
        this.downloadUrl = url;
        this.requestHeaders = header;
        this.cacheDir = cacheDir;
        this.cacheName = name;
        this.cacheInfo = cacheInfo;
        this.downloadRange = range;
        this.extraParams = params;
        this.cachedRange = new VideoRange(range.start, 0);
        this.callback = callback;
        if (!TextUtils.isEmpty(this.playId)) {
            this.limitCondition = VideoPlayInfoManager.getInstance().getLimitConditionVariable(
                    playId);
            openLimit();
            this.suspendCondition =
                    VideoPlayInfoManager.getInstance().getSuspendConditionVariable(playId);
            cacheStrategy = VideoPlayInfoManager.getInstance().getCacheStrategy(playId);
        }
        keepAliveInfo =
                KeepAliveInfoManager.getInstance().getKeepAliveInfo(UriUtils.getHost(downloadUrl));
        isLocalUrl = downloadUrl.startsWith("http://127.0.0.1");
        LogEx.i(TAG, "mDownloadRange = " + downloadRange + " mDownloadUrl = " + downloadUrl +
                " mDownloadName = " + cacheName + " this = " + this);
    }

    public final void openLimit() {
        if (limitCondition != null) {
            limitCondition.open();
        }
    }

    /**
     * Closes the open sample at an inclusive position, so the length counts both ends. Samples
     * under 102400 bytes are dropped, but the sample is reset either way. Example: start 1000,
     * position 103399 gives 102400 bytes, which is reported.
     */
    private void reportTransfer(long position) {
        if (transferStartTime > 0) {
            long length = position - transferStartPosition + 1;
            if (length >= 102400L) {
                long endTime = System.currentTimeMillis();
                BandwidthMeter.TransferInfo transferInfo =
                        new BandwidthMeter.TransferInfo(transferStartTime, endTime, length);
                BandwidthMeterManager.getInstance().onTransferEnd(transferInfo);
            }
            transferStartTime = -1;
        }
    }

    private void failDownload(VideoRange range, CustomException ex) {
        running = false;
        callback.onCacheFailed(range, ex);
    }

    /**
     * Acts only when the state changes. control is locked while its call is told the flag.
     */
    private void setBlocked(boolean blocked) {
        if (blocked != this.blocked) {
            this.blocked = blocked;
            if (control != null) {
                synchronized (control) {
                    if (control.call != null) {
                        control.call.setSuspended(blocked);
                    }
                }
            }
        }
    }

    /**
     * The range is written at its own offset in this file, so the file is only created when absent
     * and is not truncated. On failure the download fails with 2014 if the directory is gone,
     * otherwise 2007, and null is returned.
     */
    private File createCacheFile() {
        try {
            File cacheFile = new File(cacheDir, cacheName + ".video");
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
            return cacheFile;
        } catch (Exception ex) {
            LogEx.w(TAG,
                    "BaseVideoCacheTask createNewFile failed, exception=" + ex.getMessage() +
                            " this = " + this);
            if (cacheDir != null && !cacheDir.exists()) {
                failDownload(downloadRange, new CustomException(2014,
                        "BaseVideoCacheTask dir was deleted, exception=" + ex.getMessage()));
            } else {
                failDownload(downloadRange, new CustomException(2007,
                        "BaseVideoCacheTask createNewFile failed, exception=" + ex.getMessage()));
            }
        }
        return null;
    }

    /**
     * Executes the request and reads the response metadata before handing back the body. A content
     * length of 0, -1 or Long.MAX_VALUE is treated as unknown. A known length fills an open-ended
     * rangeEnd and is stored in cacheInfo, which is written back only when it changed. A
     * CustomException or a null body fails the download and returns null.
     */
    private InputStream openResponseStream() {
        InputStream inputStream = null;
        try {
            control = OkHttpManager.getInstance().createOkHttpControl(downloadUrl, requestHeaders,
                    false, extraParams);
            if (control != null) {
                control.execute();
                if (control.response != null && control.response.protocol != null &&
                        control.listener != null) {
                    control.listener.onReceivedProtocolName(control.url,
                            control.response.protocol.toString());
                }
                isHttp1 = control.response != null && (Protocol.HTTP_1_1.equals(control.response.protocol) || Protocol.HTTP_1_0.equals(control.response.protocol));
                long length = control.getContentLength();
                if (length != 0 && length != -1 && length != Long.MAX_VALUE) {
                    if (rangeEnd == Long.MAX_VALUE) {
                        rangeEnd = length;
                    }
                    callback.onContentLength(downloadRange, length);
                    if (cacheInfo != null) {
                        if (cacheInfo.getTotalLength() != length) {
                            cacheInfo.setTotalLength(length);
                            VideoProxyCacheUtils.writeProxyCacheInfo(cacheInfo, cacheDir);
                        }
                    }
                }
                inputStream = control.getInputStream();
            }
        } catch (CustomException e) {
            LogEx.e(TAG, "getReaponseBody error  =", e);
            failDownload(downloadRange, e);
            return null;
        }
        if (inputStream == null) {
            LogEx.w(TAG, "inputStream  == null this = " + this);
            failDownload(downloadRange,
                    new CustomException(2011,
                            "InputStream is null"));
        }
        return inputStream;
    }

    /**
     * Returns at once if stopped before starting. onCacheSuccess, the 2012 failure and
     * onCacheTaskFinished only come once both the stream and the file are open; the earlier
     * returns end after failDownload alone.
     */
    @Override
    public final void run() {
        RandomAccessFile inputStream = null;
        File cacheFile;
        if (!running) {
            return;
        }

        currentPosition = downloadRange.start;
        rangeEnd = downloadRange.end;
        // The Range header is written into the caller's header map, and both Long.MAX_VALUE and
        // Long.MAX_VALUE - 1 mean open-ended. Examples: start 0, end 1023 gives bytes=0-1023;
        // start 500, end Long.MAX_VALUE gives bytes=500-.
        requestHeaders.put("Range", "bytes=" + currentPosition + "-" +
                (rangeEnd == 9223372036854775806L || rangeEnd == Long.MAX_VALUE ? "" :
                        rangeEnd));

        TraceManager.getInstance().addPlaybackPathTrace(playId, "d_be");
        final InputStream responseStream = openResponseStream();
        if (responseStream == null) {
            return;
        }
        if ((cacheFile = createCacheFile()) == null) {
            VideoProxyCacheUtils.close(responseStream);
            return;
        }
        try {
            // 把从网络读到的数据写到本地文件
            byte[] buffer = new byte[4096];
            LogEx.i(TAG, "seekToCacheTask begin to parse response. this = " + this);
            inputStream = new RandomAccessFile(cacheFile.getAbsolutePath(), "rw");
            inputStream.seek(currentPosition);
            int readLength = -1;
            int nextLength = buffer.length;

            // Position of the last limit check; the next check runs once more than 524288 bytes
            // have been cached past it.
            long lastLimitPosition = currentPosition;

            while (running) {
                if (suspendCondition != null) {
                    suspendCondition.block();
                }
                boolean limitBlocked = true;
                if (cacheStrategy != null) {
                    boolean close;
                    synchronized (this) {
                        close = !isLocalUrl && running
                                && cacheStrategy.closeIfNeeded(currentPosition, rangeEnd);
                    }
                    if (close) {
                        TraceManager.getInstance().updatePositon(playId, "d_bl_p", rangeEnd);
                        TraceManager.getInstance().addPlaybackPathTrace(playId, "d_bl");
                        // A keep-alive wait with timeout mInterval is used while retryCount is
                        // below mNum; otherwise block is given 0.
                        boolean retry =
                                keepAliveInfo != null && retryCount < keepAliveInfo.mNum;
                        limitBlocked = cacheStrategy.block(retry ? keepAliveInfo.mInterval : 0);
                        TraceManager.getInstance().removeDownloadBlcokAction(playId);
                        // A false result counts a retry and marks the call suspended. It also
                        // shrinks the next read to mSize when that is between 1 and the 4096-byte
                        // buffer, so a trickle of data keeps flowing. A true result resets the
                        // count and restores full reads. Example: mSize 512 reads 512 bytes; mSize
                        // 0 or 8192 reads 4096.
                        setBlocked(retry && !limitBlocked);
                        if (!limitBlocked) {
                            retryCount++;
                            nextLength = keepAliveInfo.mSize < buffer.length && keepAliveInfo.mSize > 0 ?
                                    keepAliveInfo.mSize : buffer.length;
                        } else {
                            retryCount = 0;
                            nextLength = buffer.length;
                        }
                    } else {
                        setBlocked(false);
                        nextLength = buffer.length;
                    }
                } else {
                    // 如果不需要阻塞，直接读取完所有的内容
                    nextLength = buffer.length;
                }

                if (running) {
                    // A throughput sample only starts on full reads, never on keep-alive reads,
                    // and only for HTTP/1.x or play-less downloads.
                    if (limitBlocked) {
                        long position = currentPosition;
                        if (transferStartTime == -1 &&
                                (isHttp1 || TextUtils.isEmpty(playId))) {
                            transferStartTime = System.currentTimeMillis();
                            transferStartPosition = position;
                        }
                    }

                    readLength = responseStream.read(buffer, 0, nextLength);
                    if (readLength == -1) {
                        break;
                    }
                    // A read that runs past rangeEnd is cut so that only bytes up to rangeEnd
                    // inclusive are written. Example: position 1000, rangeEnd 1999, read 4096:
                    // 1000 bytes are written and the position becomes 2000.
                    if (currentPosition + readLength > rangeEnd) {
                        inputStream.write(buffer, 0, (int) (rangeEnd - currentPosition + 1));
                        currentPosition = rangeEnd + 1;
                    } else {
                        inputStream.write(buffer, 0, readLength);
                        currentPosition += readLength;
                    }
                    cachedRange.end = currentPosition - 1;
                    callback.onCacheProgressChanged(downloadRange, currentPosition - 1);
                    // The sample is closed once the last written byte is 204800 or more past its
                    // start, and the next full read opens a new one.
                    if (transferStartTime > 0 &&
                            cachedRange.end - transferStartPosition >= 204800L) {
                        reportTransfer(cachedRange.end);
                    }

                    // Every 524288 bytes past the last check, the player is asked whether it still
                    // needs data. If not, the cached position is recorded and the per-play limit
                    // condition is closed, but only while still running. This thread then waits
                    // until the condition is opened again. lastLimitPosition moves forward either
                    // way.
                    if (!isLocalUrl && running && limitCondition != null) {
                        if (cachedRange.end - lastLimitPosition > 524288L) {
                            reportTransfer(cachedRange.end);
                            boolean continueLoading =
                                    VideoPlayInfoManager.getInstance().shouldContinueLoading(playId
                                            , cachedRange.end);
                            if (!continueLoading) {
                                String info = " close = " + cachedRange.end + " , md5 = " + cacheName
                                        + " this = " + this;
                                LogEx.d(TAG, info);
                                VideoPlayInfoManager.getInstance()
                                        .updateCachedPosition(playId, cachedRange.end);
                                synchronized (this) {
                                    if (running) {
                                        TraceManager.getInstance()
                                                .addPlaybackPathTrace(playId, "d_bl");
                                        TraceManager.getInstance()
                                                .updatePositon(playId, "d_bl_p", rangeEnd);
                                        limitCondition.close();
                                    }
                                }
                                limitCondition.block();
                                TraceManager.getInstance().removeDownloadBlcokAction(playId);
                                info = " open = " + cachedRange.end + " , md5 = " + cacheName +
                                        " this = " + this;
                                LogEx.d(TAG, info);
                            }
                            lastLimitPosition = cachedRange.end;
                        }
                    }
                }
            }
            // Reached at end of stream or when running was cleared elsewhere; both paths report
            // success.
            running = false;
            callback.onCacheSuccess(downloadRange);
        } catch (Exception e) {
            LogEx.w(TAG,
                    "Write video info failed, exception = " + e + " this = " + this);
            failDownload(downloadRange, new CustomException(
                    2012,
                    "Write video info failed, exception= " + e));
        } finally {
            // Runs after both success and failure. It closes any open throughput sample and both
            // streams, then ends with onCacheTaskFinished.
            running = false;
            reportTransfer(cachedRange.end);
            TraceManager.getInstance().addPlaybackPathTrace(playId, "d_en");
            LogEx.d(TAG, " finally download end this = " + this);
            try {
                VideoProxyCacheUtils.close(responseStream);
                VideoProxyCacheUtils.close(inputStream);
            } catch (Exception ex) {
                LogEx.w(TAG,
                        "Close video file failed, exception= " + ex + " this = " + this);
            }
            LogEx.d(TAG, "cached === " + cachedRange + "this = " + this);
            this.callback.onCacheTaskFinished(downloadRange);
        }
    }
}
