/*
 * Counts rebuffering and seek waits for one playback and keeps a text trace of its events. The
 * first-frame info event turns counting on. After that, buffering and seek start calls add to a
 * count and stamp a start time, and the matching end calls add the elapsed milliseconds to a
 * running total. Every event also appends to the trace, and error and first-frame times go into a
 * JSON object of extras. resetMediaLoadingInfo clears all of it for the next playback.
 */
package com.vivo.playersdk.report;

import org.json.JSONObject;

public class MediaLoadingInfo {
    public static final String TAG = "MediaLoadingInfo";
    public static final String BUFFER_START = "buffer_start";
    public static final String BUFFER_END = "buffer_end";
    public static final String PLAYBACK_TRACE = "playback_trace";
    public static final String POSITION_TRACE = "position_trace";
    public static final String ERROR = "error";
    public static final String REPLAY = "replay";
    public static final String FIRST_FRAME = "first_frame";
    public static final String SEEK_COMPLETE = "seek_complete";
    public static final String SEEK_TO = "seek_to";
    private boolean mHasFirstFrame = false;
    /**
     * 0 means no buffering interval is open, and the end handler ignores calls while it is 0.
     */
    private long mLoadStartTime = 0;
    private long mSeekStartTime = 0;
    private int mLoadingCount = 0;
    private int mLoadingInterval = 0;
    private int mSeekCount = 0;
    private int mSeekInterval = 0;
    private int mCodecExceptionCount = 0;
    private StringBuilder mBufferInfo = null;
    private JSONObject mExtraInfo = null;

    private boolean hasExtraInfo(String info) {
        return mExtraInfo != null && mExtraInfo.has(info);
    }

    /**
     * Entries are comma-separated "name:millis" pairs, e.g. "buffer_start:1000,buffer_end:1250".
     * The trace is written even before the first frame.
     */
    public void addBufferInfo(String buffer) {
        if (null == mBufferInfo) {
            mBufferInfo = new StringBuilder();
        }
        if (mBufferInfo.length() > 0) {
            mBufferInfo.append(",");
        }
        mBufferInfo.append(buffer).append(":")
                .append(System.currentTimeMillis());
    }

    /**
     * A repeated key replaces its earlier value, so only the latest error time is kept. Errors
     * from put are ignored.
     */
    public void addExtraInfo(String key, String info) {
        if (null == mExtraInfo) {
            mExtraInfo = new JSONObject();
        }
        try {
            mExtraInfo.put(key, info);
        } catch (Exception e) {
            // ignored
        }
    }

    public int codecExceptionCount() {
        return mCodecExceptionCount;
    }

    public String getBufferInfo() {
        return mBufferInfo != null ? mBufferInfo.toString() : "";
    }

    public String getExtraInfo() {
        return mExtraInfo != null ? mExtraInfo.toString() : "";
    }

    public int loadingCount() {
        return mLoadingCount;
    }

    public int loadingInterval() {
        return mLoadingInterval;
    }

    public void onBufferingEnd() {
        addBufferInfo(BUFFER_END);
        if (!mHasFirstFrame) {
            return;
        }

        if (0 == mLoadStartTime) {
            return;
        }
        long now = System.currentTimeMillis();
        // Zero or negative clock movement counts as 0. Example: a start at 1000 and an end at 1250
        // add 250, while an end also at 1000 takes back the count that the start call added.
        int interval = now > mLoadStartTime ? (int) (now - mLoadStartTime) : 0;
        if (0 == interval) {
            setLoadingCount(loadingCount() - 1);
        } else {
            setLoadingInterval(loadingInterval() + interval);
        }
        mLoadStartTime = 0;
    }

    public void onBufferingStart() {
        addBufferInfo(BUFFER_START);
        if (!mHasFirstFrame) {
            return;
        }

        // A second start without an end counts again and moves the start time forward, so the
        // earlier wait is never added.
        setLoadingCount(loadingCount() + 1);
        mLoadStartTime = System.currentTimeMillis();
    }

    public void onCodecException() {
        setCodecExceptionCount(codecExceptionCount() + 1);
    }

    public void onError() {
        addExtraInfo(ERROR, String.valueOf(System.currentTimeMillis()));
    }

    public void onInfo(int what, int extra, long time) {
        switch (what) {
            case 1002:
                if (mHasFirstFrame) {
                    return;
                }
                // Only the first first-frame event after a reset is recorded.
                mHasFirstFrame = true;
                addExtraInfo(FIRST_FRAME, String.valueOf(time));
                break;
        }
    }

    public void onReplay() {
        addBufferInfo(REPLAY);
    }

    public void onSeekComplete() {
        addBufferInfo(SEEK_COMPLETE);
        // No first-frame check is needed here, because mSeekStartTime is only set by onSeekTo
        // after the first frame.
        if (0 == mSeekStartTime) {
            return;
        }
        long now = System.currentTimeMillis();
        int interval = now > mSeekStartTime ? (int) (now - mSeekStartTime) : 0;
        if (0 == interval) {
            setSeekCount(seekCount() - 1);
        } else {
            setSeekInterval(seekInterval() + interval);
        }
        mSeekStartTime = 0;
    }

    public void onSeekTo() {
        addBufferInfo(SEEK_TO);
        if (!mHasFirstFrame) {
            return;
        }
        setSeekCount(seekCount() + 1);
        mSeekStartTime = System.currentTimeMillis();
    }

    /**
     * Also clears the first-frame flag, so waits before the next playback's first frame are not
     * counted.
     */
    public void resetMediaLoadingInfo() {
        mLoadingCount = 0;
        mLoadingInterval = 0;
        mSeekCount = 0;
        mSeekInterval = 0;
        mCodecExceptionCount = 0;
        mBufferInfo = null;
        mExtraInfo = null;
        mLoadStartTime = 0;
        mSeekStartTime = 0;
        mHasFirstFrame = false;
    }

    public int seekCount() {
        return mSeekCount;
    }

    public int seekInterval() {
        return mSeekInterval;
    }

    public void setCodecExceptionCount(int codecExceptionCount) {
        mCodecExceptionCount = codecExceptionCount;
    }

    public void setLoadingCount(int loadingCount) {
        mLoadingCount = loadingCount;
    }

    public void setLoadingInterval(int loadingInterval) {
        mLoadingInterval = loadingInterval;
    }

    public void setSeekCount(int seekCount) {
        mSeekCount = seekCount;
    }

    public void setSeekInterval(int seekInterval) {
        mSeekInterval = seekInterval;
    }
}
