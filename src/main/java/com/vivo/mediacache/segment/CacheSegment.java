package com.vivo.mediacache.segment;

import com.vivo.mediacache.model.VideoCacheInfo;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The cached byte ranges of one video, kept sorted and merged, with its total length and the
 * last reported percent; updateCacheInfo writes the cached length into the video's info file.
 */
public class CacheSegment {
    private final VideoCacheInfo mCacheInfo;
    private final File mSaveDir;
    private final List<VideoRange> mSegments = new ArrayList<>();
    private long mTotalLength;
    private float mPercent;

    public CacheSegment(VideoCacheInfo cacheInfo, File saveDir) {
        mCacheInfo = cacheInfo;
        mSaveDir = saveDir;
        mTotalLength = cacheInfo.getTotalLength();
    }

    public synchronized long getTotalLength() {
        return mTotalLength;
    }

    public synchronized void setTotalLength(long totalLength) {
        mTotalLength = totalLength;
        mCacheInfo.setTotalLength(totalLength);
    }

    public synchronized List<VideoRange> getSegements() {
        return new ArrayList<>(mSegments);
    }

    public synchronized long getCacheLength() {
        long length = 0;
        for (VideoRange range : mSegments) {
            length += range.end - range.start + 1;
        }
        return length;
    }

    public synchronized float getPercent() {
        return mPercent;
    }

    public synchronized void updateCurrentPosition(long currentLength) {
        mPercent = currentLength * 1.0f * 100 / mTotalLength;
    }

    public synchronized boolean isCompleted() {
        return mTotalLength > 0 && mTotalLength != Long.MAX_VALUE && getCacheLength() >= mTotalLength;
    }

    public synchronized void clear() {
        mSegments.clear();
    }

    // The end of the cached range that holds the offset, or 0 when none does.
    public synchronized long getAvailablePosition(long offset) {
        for (VideoRange range : mSegments) {
            if (range.contains(offset)) {
                return range.end;
            }
        }
        return 0;
    }

    // From the first uncached byte at or after the offset to the byte before the next cached
    // range, or Long.MAX_VALUE when no cached range follows.
    public synchronized VideoRange getVideoRequestRange(long offset) {
        long start = offset;
        for (VideoRange range : mSegments) {
            if (range.contains(start)) {
                start = range.end + 1;
            }
        }
        long end = Long.MAX_VALUE;
        for (VideoRange range : mSegments) {
            if (range.start > start) {
                end = range.start - 1;
                break;
            }
        }
        return new VideoRange(start, end);
    }

    public synchronized void updateCacheInfo(VideoRange cached) {
        if (cached != null && cached.end >= cached.start) {
            addRange(new VideoRange(cached.start, cached.end));
        }
        mCacheInfo.setCacheLength(getCacheLength());
        mCacheInfo.setCompleted(isCompleted());
        VideoProxyCacheUtils.writeProxyCacheInfo(mCacheInfo, mSaveDir);
    }

    private void addRange(VideoRange added) {
        List<VideoRange> merged = new ArrayList<>();
        for (VideoRange range : mSegments) {
            if (range.end + 1 < added.start || added.end + 1 < range.start) {
                merged.add(range);
            } else {
                added = new VideoRange(Math.min(range.start, added.start), Math.max(range.end, added.end));
            }
        }
        merged.add(added);
        merged.sort((a, b) -> Long.compare(a.start, b.start));
        mSegments.clear();
        mSegments.addAll(merged);
    }
}
