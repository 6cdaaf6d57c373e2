/*
 * Downloads one video into a cache directory through a RangeDownloadThread, one range at a time.
 * startCacheTask takes the next missing range from the CacheSegment, stops any running thread and
 * launches a new one on a worker. The thread reports back through mVideoCacheCallback, whose
 * handlers run on the UI thread and ignore any range other than mCurrentRangeCaching, so callbacks
 * from a stopped thread are dropped. Progress extends mCurrentRangeCached, which updateCacheInfo
 * folds into the segment and the LRU cache. The listener hears progress, the 819200-byte mark,
 * completion and failure; error 2014 restarts the download from offset 0.
 */
package com.vivo.mediacache.task;

import android.text.TextUtils;

import com.vivo.mediabase.LogEx;
import com.vivo.mediabase.WorkerThreadHandler;
import com.vivo.mediacache.LruCacheManager;
import com.vivo.mediacache.RangeDownloadThread;
import com.vivo.mediacache.model.VideoCacheInfo;
import com.vivo.mediacache.exception.CustomException;
import com.vivo.mediacache.listener.IVideoCacheTaskListener;
import com.vivo.mediacache.okhttp.OkHttpControl;
import com.vivo.mediacache.okhttp.CancelTask;
import com.vivo.mediacache.segment.VideoRange;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;

import java.io.File;
import java.util.Map;

public class OkHttpVideoCacheTask extends VideoCacheTask {
    private static final String TAG = "OkHttpVideoCacheTask";
    /**
     * Also serves as the token that callbacks compare by reference, so setting it to null or to a
     * new range turns every later callback for the old range into a no-op.
     */
    private VideoRange         mCurrentRangeCaching;     // 正在下载中的video(错误重试使用)
    private VideoRange         mCurrentRangeCached;      // 正在下载中已经缓存的数据(错误重试使用)
    private RangeDownloadThread mDownloadThread;          // 下载线程
    private int                 mRetryCount = 0;          // 失败重试的次数
    /**
     * Cleared by the first success, failure or finished callback, so the share URL is tried only
     * for downloads started before then.
     */
    private boolean             mShouldUseShareUrl = true;// 是否使用分享链接
    private String              mShareUrl = "";           // 分享链接

    public OkHttpVideoCacheTask(IVideoCacheTaskListener listener, File orignalSaveDir,
                                VideoCacheInfo cacheInfo, Map<String, String> extraInfo) {
        super(listener, orignalSaveDir, cacheInfo, extraInfo);
        LogEx.i(TAG, "OkHttpVideoCacheTask url" + mUrl + " this = " + this);
    }

    // true代表下载线程命中下载拿的缓存，不需要重新下载
    // false代表下载线程需要重新下载
    private synchronized boolean isDownloading(long offset) {
        if (mDownloadThread == null) {
            return false;
        }
        VideoRange range = getVideoRequestRange(offset);//截取动态的下载片段(相对最初点)
        RangeDownloadThread thread = mDownloadThread;
        // A thread that stopped before caching its whole downloadRange cannot serve the request,
        // so a new download is needed.
        if (range == null || (!thread.running && thread.cachedRange.end < thread.downloadRange.end)) {
            return false;
        }
        // Example: with downloadRange 0..999 and cachedRange 0..399, a request starting at 400 is
        // the next byte to be written and counts as a hit, while one starting at 600 does not, as
        // long as the requested range ends within 999.
        return thread.downloadRange.contains(range)
                && (range.start == thread.downloadRange.start || thread.cachedRange.contains(range.start) || range.start == thread.cachedRange.end + 1);
    }


    /**
     * 错误码为2014时重新下载,最多重试两次
     */
    private boolean needReDownload(CustomException exception) {
        // mRetryCount is raised only in onCacheFailed and never reset, so the two-retry limit
        // covers the whole task, not each download.
        return exception != null && exception.getErrorCode() == 2014
                && mRetryCount < 2;
    }

    // 通知下载结束
    private void notifyCacheFinished() {
        LruCacheManager.getInstance().submitFile(mSaveDir);
        mVideoCacheTaskListener.onTaskFinished(this.mUniqueKey, this.mUrl, mCacheSegment.getTotalLength());
    }

    // 通知下载失败
    private void notifyCacheFailed(CustomException exception) {
        LruCacheManager.getInstance().submitFile(mSaveDir);
        mVideoCacheTaskListener.onTaskFailed(this.mUniqueKey, this.mUrl, exception);
    }

    // 通知某一个分片的下载进度
    private void notifyCacheProgress(long currentLength) {
        // Computed in float, so 250 of 1000 bytes gives 25.0. The listener is told only when the
        // percent differs from the segment's stored one, but the position is updated on every
        // call.
        float currentPercent = currentLength * 1.0f * 100/ mCacheSegment.getTotalLength();
        if (!VideoProxyCacheUtils.isFloatEqual(currentPercent, mCacheSegment.getPercent())) {
            mVideoCacheTaskListener.onTaskProgress(this.mUniqueKey, this.mUrl, currentPercent,
                    currentLength, mCacheSegment.getTotalLength());
        }
        mCacheSegment.updateCurrentPosition(currentLength);
    }

    // 缓存进度越过819200字节时通知
    private void notifyLimitCacheFinishedIfNeeded(long pre, long current) {
        // Fires once per crossing: pre 800000 with current 820000 notifies, and the next call with
        // pre 820000 does not.
        if (pre < 819200L && current >= 819200L) {
            mVideoCacheTaskListener.onLimitCacheFinished(this.mUniqueKey, this.mUrl);
        }
    }

    // 更新缓存文件数据信息
    private synchronized void updateCacheInfo() {
        // Called after pauses, successes and failures so the segment records whatever range has
        // been cached; completion is checked each time.
        mCacheSegment.updateCacheInfo(mCurrentRangeCached);
        if (mCacheSegment.isCompleted()) {
            notifyCacheFinished();
        }

        // 及时通知LRU缓存进行更新
        LruCacheManager.getInstance().submitFile(mSaveDir);
    }

    private void updateCachedRange(long newRangeEnd) {
        // Nothing is recorded while no range is in progress. The first update creates the cached
        // range from the caching start, and later ones only move its end.
        if (mCurrentRangeCaching == null) {
            return;
        }
        if (mCurrentRangeCached == null) {
            mCurrentRangeCached = new VideoRange(mCurrentRangeCaching.start, newRangeEnd);
        } else {
            mCurrentRangeCached.end = newRangeEnd;
        }
    }

    // 可以播放的位置
    @Override
    public synchronized long getAvailablePosition(long startOffset) {
        LogEx.d(TAG, "offset = " + startOffset + " mCurrentRangeCaching = " + mCurrentRangeCaching +
                " mCurrentRangeCached = " + mCurrentRangeCached);

        // The running thread answers only when startOffset is inside its cachedRange, or inside
        // its downloadRange while it runs. The result is then the cached end, or 0 before anything
        // is cached. Otherwise the segment answers.
        if (mDownloadThread != null) {
            if ((mDownloadThread.cachedRange == null ||
                    (!mDownloadThread.cachedRange.contains(startOffset))) &&
                    (!mDownloadThread.running ||
                            (!mDownloadThread.downloadRange.contains(startOffset)))) {
                return mCacheSegment.getAvailablePosition(startOffset);
            }
            return mDownloadThread.cachedRange != null ? mDownloadThread.cachedRange.end : 0;
        }

        return mCacheSegment.getAvailablePosition(startOffset);
    }


    // 停止下载线程
    @Override
    public synchronized void pauseCacheTask() {
        if (mDownloadThread != null) {
            OkHttpControl control = mDownloadThread.control;
            if (control != null) {
                WorkerThreadHandler.submitRunnableTask(new CancelTask(control));
            }

            // The flag change and opens happen while holding the thread's monitor. The reference
            // is then dropped, so isDownloading and getAvailablePosition stop consulting this
            // thread.
            synchronized (mDownloadThread) {
                mDownloadThread.running = false;
                mDownloadThread.openLimit();
                if (mDownloadThread.suspendCondition != null) {
                    mDownloadThread.suspendCondition.open();
                }
                if (mDownloadThread.cacheStrategy != null) {
                    mDownloadThread.cacheStrategy.open();
                }
            }

            mDownloadThread = null;
        }

        // 置空正在缓存的区间
        mCurrentRangeCaching = null;
        // 停止下载线程时候停更新下缓存的进度( mCurrentRangeCached 是否为null都应该更新一下数据)
        updateCacheInfo();
    }

    /**
     * 重置已缓存区间并清空分片信息，停止当前下载后从指定位置重新开始下载
     */
    @Override
    public synchronized void retryDownload(long offset) {
        LogEx.i(TAG, " retryDownload === " + offset  + " this = " + this);
        createSaveDir();

        // mCurrentRangeCached is nulled and the segment cleared before pausing. The
        // updateCacheInfo inside pauseCacheTask then has no old range to pass, and startCacheTask
        // computes its range from an empty segment.
        mCurrentRangeCached = null;
        // 下载失败重新设置开始点,需要下载线程停止工作
        mCacheSegment.clear();
        pauseCacheTask();
        startCacheTask(offset);
    }


    @Override
    public void startCacheTask(final long currentLength) {
        // Not synchronized itself. A request that the current thread can already serve is ignored
        // instead of restarting the download.
        if (isDownloading(currentLength)) {
            LogEx.i(TAG, " ignore cache request currentLength = " + currentLength  + " this = " + this);
            return;
        }

        if (mCacheSegment.isCompleted()) {
            notifyCacheFinished();
            return;
        }

        pauseCacheTask();

        // 根据读取位置计算请求区间
        mCurrentRangeCaching = getVideoRequestRange(currentLength);
        LogEx.i(TAG, "seekToCacheTask start request video range:" + mCurrentRangeCaching  + " this = " + this);
        // 预加载任务的起点已超过预加载大小时通知
        if (isPreloadTask() && mCurrentRangeCaching.start >= mPreloadSize) {
            mVideoCacheTaskListener.onLimitCacheFinished(this.mUniqueKey, this.mUrl);
        }

        // An end before the start means nothing to fetch, so no thread starts. For example,
        // getVideoRequestRange clamps an open end to -1 when the total length is 0 and preload
        // does not apply.
        if (mCurrentRangeCaching.end < mCurrentRangeCaching.start) {
            mCurrentRangeCaching = null;
            return;
        }

        // 重置已缓存区间
        mCurrentRangeCached = null;
        // 清除上次该任务创建时出现的异常
        mCustomException = null;
        // A share URL from mExtraInfo replaces the stored one only when non-empty. It is
        // downloaded only while mShouldUseShareUrl holds and it starts with http; otherwise mUrl
        // is used.
        if (!TextUtils.isEmpty(VideoProxyCacheUtils.getShareUrl(mExtraInfo))) {
            mShareUrl = VideoProxyCacheUtils.getShareUrl(mExtraInfo);
        }

        // 重新启动下载线程，包括第一次启动
        mDownloadThread = new RangeDownloadThread(mUniqueKey, (mShouldUseShareUrl && !TextUtils.isEmpty(mShareUrl) && mShareUrl.startsWith("http")) ? mShareUrl : mUrl, mHeaders, mSaveDir, mSaveName,
                mCacheInfo, mCurrentRangeCaching, mExtraInfo, mVideoCacheCallback);
        WorkerThreadHandler.submitRunnableTask(mDownloadThread);
    }


    /**
     * 获取从指定位置开始的请求区间,终点未知时按预加载大小或文件总长度截断
     */
    private synchronized VideoRange getVideoRequestRange(long currentLength) {
        VideoRange range = mCacheSegment.getVideoRequestRange(currentLength);
        // Example: with total length 5000000 and a preload task of size 819200, an open end
        // becomes 819200. Without preload, or when the preload size exceeds the total, it becomes
        // 4999999.
        if (range.end == Long.MAX_VALUE) {
            range.end = isPreloadTask() && mPreloadSize <= mCacheSegment.getTotalLength() ? mPreloadSize : (mCacheSegment.getTotalLength() - 1);
        }
        return range;
    }

    /**
     * Every handler except onContentLength posts to the UI thread and first checks, by reference,
     * that its range is still mCurrentRangeCaching.
     */
    private VideoCacheCallback mVideoCacheCallback = new VideoCacheCallback() {
        @Override
        public void onCacheProgressChanged(final VideoRange range, final long currentRangePosition) {
            WorkerThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentRangeCaching != range) {
                        return;
                    }

                    // The previous end is read before updating, so the 819200 crossing is measured
                    // between successive reports. Before the first report the previous end is the
                    // range start.
                    long preCachedRangeEnd = mCurrentRangeCached != null ? mCurrentRangeCached.end : range.start;
                    updateCachedRange(currentRangePosition);
                    notifyLimitCacheFinishedIfNeeded(preCachedRangeEnd, currentRangePosition);
                    notifyCacheProgress(currentRangePosition);
                }
            });
        }

        @Override
        public void onCacheSuccess(final VideoRange range) {
            WorkerThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentRangeCaching != range) {
                        return;
                    }
                    mShouldUseShareUrl = false;
                    mCurrentRangeCaching = null;

                    LogEx.i(TAG, " download success " + " this = " + OkHttpVideoCacheTask.this);
                    updateCacheInfo();
                }
            });
        }

        @Override
        public void onCacheFailed(final VideoRange range, final CustomException exception) {
            WorkerThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentRangeCaching != range) {
                        return;
                    }

                    mShouldUseShareUrl = false;
                    // Progress is saved before deciding. On error 2014 within the retry limit, the
                    // task restarts from offset 0 with a cleared segment. Otherwise the exception
                    // is kept for getException and sent to the listener.
                    updateCacheInfo();
                    if (needReDownload(exception)) {
                        mRetryCount ++;
                        mCurrentRangeCaching = null;
                        retryDownload(0);
                    } else {
                        mCustomException = exception;
                        notifyCacheFailed(mCustomException);
                        mCurrentRangeCaching = null;
                    }
                }
            });
        }

        @Override
        public void onCacheTaskFinished(final VideoRange range) {
            WorkerThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentRangeCaching != range) {
                        return;
                    }
                    mShouldUseShareUrl = false;
                    LogEx.i(TAG,
                            "VideoRange  = " + range + ",mCurrentRangeCached = " + mCurrentRangeCached + " this = " + OkHttpVideoCacheTask.this);
                    // 下载命令被执行完成，将mCurrentRangeCaching置空
                    mCurrentRangeCaching = null;
                }
            });
        }

        @Override
        public void onContentLength(VideoRange range, long totalLength) {
            // Runs on the calling thread without the range check, and a length of -1 is ignored.
            if (totalLength != -1) {
                mCacheSegment.setTotalLength(totalLength);
            }
        }
    };

    /**
     * 视频缓存回调，包括错误/进度信息/成功/连接完成等
     */
    public interface VideoCacheCallback {
        /**
         * 抛出异常
         */
        void onCacheFailed(VideoRange range, CustomException exception);

        /**
         * 下载进度
         */
        void onCacheProgressChanged(VideoRange range, long currentRangePosition);

        /**
         * 当前分片下载结束的回调
         */
        void onCacheSuccess(VideoRange range);

        /**
         * 当前分片结束下载连接或者下载完成的回调
         */
        void onCacheTaskFinished(VideoRange range);

        void onContentLength(VideoRange range, long l);
    }
}
