/*
 * Base for a cache task. The constructor derives the cache directory from the original directory
 * and the file's md5 name, creates it, writes its absolute path back into the VideoCacheInfo and
 * builds the CacheSegment that tracks cached data. Subclasses drive downloads through
 * startCacheTask, pauseCacheTask and retryDownload. Here only pauseCacheTask is abstract; the
 * other two do nothing, and getAvailablePosition returns 0.
 */
package com.vivo.mediacache.task;

import android.text.TextUtils;

import com.vivo.mediacache.model.VideoCacheInfo;
import com.vivo.mediacache.exception.CustomException;
import com.vivo.mediacache.listener.IVideoCacheTaskListener;
import com.vivo.mediacache.segment.CacheSegment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class VideoCacheTask {
    protected IVideoCacheTaskListener mVideoCacheTaskListener;
    // 实际请求的url
    protected final String mFinalUrl;

    protected File                      mSaveDir;
    protected CacheSegment              mCacheSegment;
    // 记录当前正在执行的异常
    protected CustomException           mCustomException;
    // 记录当前已经缓存的文件数据
    protected final VideoCacheInfo      mCacheInfo;
    // 缓存文件夹名
    protected String                    mSaveName;
    protected String                    mUrl;
    protected String                    mUniqueKey;
    protected Map<String, String>       mHeaders;
    protected long                      mPreloadSize;
    protected Map<String, Object> mExtraInfo;

    protected boolean                   mIsPreloadTask;

    public VideoCacheTask(IVideoCacheTaskListener listener, File orignalSaveDir,
                          VideoCacheInfo cacheInfo, Map<String, String> headers) {
        mVideoCacheTaskListener = listener;
        mCacheInfo = cacheInfo;
        mUrl = cacheInfo.getUrl();
        mFinalUrl = cacheInfo.getFinalUrl();
        // OkHttpVideoCacheTask passes its extraInfo argument here, so that map becomes mHeaders;
        // mExtraInfo is set only through setExtraInfo.
        mHeaders = headers;
        // 防止空指针
        if (mHeaders == null) {
            mHeaders = new HashMap<>();
        }
        mSaveName = cacheInfo.getFileMd5();
        mSaveDir = new File(orignalSaveDir, mSaveName);
        createSaveDir();
        cacheInfo.setSaveDir(mSaveDir.getAbsolutePath());
        mCacheSegment = new CacheSegment(cacheInfo, mSaveDir);
    }

    // 下载目录不存在时创建
    public void createSaveDir() {
        // Also called by retryDownload, so a directory removed since construction is recreated.
        if (!mSaveDir.exists()) {
            mSaveDir.mkdirs();
        }
    }

    public void setExtraInfo(Map<String, Object> extraInfo) {
        mExtraInfo = extraInfo;
    }

    public String getUrl() {
        return mUrl;
    }

    public void updateUrl(String url) {
        // Changes only mUrl; mFinalUrl and the cache directory stay as set in the constructor.
        mUrl = url;
    }

    public boolean isPreloadTask() {
        return mIsPreloadTask;
    }

    public void setPreloadTask(boolean preloadTask) {
        mIsPreloadTask = preloadTask;
    }

    public String getCacheFileName() {
        return mSaveName;
    }

    public void setUniqueKey(String uniqueKey) {
        mUniqueKey = uniqueKey;
    }

    public String getUniqueKey() {
        return mUniqueKey;
    }

    public Exception getException() {
        return mCustomException;
    }

    public void clearException() {
        mCustomException = null;
    }

    public long getTotalLength() {
        return mCacheSegment.getTotalLength();
    }

    public boolean hasCacheInMemory() {
        // True when the segment lists any segment or reports a cache length above 0; a null
        // segment list counts as empty.
        return (mCacheSegment.getSegements() != null && mCacheSegment.getSegements().size() > 0)
            || mCacheSegment.getCacheLength() > 0;
    }

    public void increasePreloadSize(long size) {
        // Only grows: asking for 300 after 500 keeps 500, and the starting value is 0.
        if (size > mPreloadSize) {
            mPreloadSize = size;
        }
    }

    public long getPreloadSize() {
        return mPreloadSize;
    }

    public long getCacheLength(String name) {
        // Gives -1 for an empty or different name, which is distinct from a real cached length of
        // 0.
        if (!TextUtils.isEmpty(name) && name.equals(mSaveName)) {
            return mCacheSegment.getCacheLength();
        }
        return -1;
    }

    public long getAvailablePosition(long startOffset) {
        return 0;
    }

    public abstract void pauseCacheTask();

    public void retryDownload(long offset) {}

    public void startCacheTask(long currentLength) {}
}
