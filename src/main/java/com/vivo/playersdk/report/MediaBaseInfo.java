/*
 * Plain holder for one playback's base media details, with a record ID and version plus the key
 * names for its fields. Callers set the public fields directly, and the constructor fills only the
 * first creation time and the player type. toString writes one "Name=value" pair per line for
 * logging.
 */
package com.vivo.playersdk.report;

public class MediaBaseInfo {
    public static final int VERSION = 1;
    public static final String ID = "00267|006";
    /**
     * Key names only. This class never reads them itself, so renaming one does not change
     * toString.
     */
    public static final String FIRST_CREATE_TIME = "first_create_time";
    public static final String PAGE_URL = "page_url";
    public static final String VIDEO_URL = "video_url";
    public static final String CONTAINER_FORMAT = "container_format";
    public static final String VIDEO_FORMAT = "video_format";
    public static final String AUDIO_FORMAT = "audio_format";
    public static final String TOTAL_DURATION = "total_duration";
    public static final String FIRST_PLAY_TIME = "first_play_time";
    public static final String FIRST_FRAME_TIME = "first_frame_time";
    public static final String PLAYER_TYPE = "player_type";
    public static final String SOURCE_TYPE = "source_type";
    public static final String PREPARE_INTERVAL = "prepare_interval";
    public static final String MEDIA_TYPE = "media_type";
    public static final String NET_TYPE = "net_type";
    public static final String CALLER_TYPE = "caller_type";
    /**
     * Plain flags and values for callers. Nothing in this class reads or changes these two after
     * construction.
     */
    public int mFromClient = 0;
    public boolean mHasReported = false;
    public long mFirstCreateTime = 0;
    public long mFirstPlayTime = 0;
    public String mMediaUrl;
    public String mPageUrl;
    public String mContainFormat;
    public String mVideoFormat;
    public String mAudioFormat;
    public long mTotalDuration;
    public int mFirstFrameInterval = 0;
    public int mPlayerType;
    public int mSourceType = 0;
    public int mPrepareInterval = 0;
    public int mMediaType;
    public String mNetType;
    /**
     * -1 marks that no caller type was set, while the int counters above default to 0.
     */
    public int mCallerType = -1;

    public MediaBaseInfo(long firstCreateTime, int playerType) {
        mFirstCreateTime = firstCreateTime;
        mPlayerType = playerType;
    }

    @Override
    public String toString() {
        // Unset string fields print as "null". mFromClient and mHasReported are left out, and
        // PrepareInterval is written after MediaType.
        StringBuilder report = new StringBuilder();
        report.append("FirstCreateTime=").append(mFirstCreateTime).append("\n")
                .append("FirstPlayTime=").append(mFirstPlayTime).append("\n")
                .append("MediaUrl=").append(mMediaUrl).append("\n")
                .append("PageUrl=").append(mPageUrl).append("\n")
                .append("ContainFormat=").append(mContainFormat).append("\n")
                .append("VideoFormat=").append(mVideoFormat).append("\n")
                .append("AudioFormat=").append(mAudioFormat).append("\n")
                .append("TotalDuration=").append(mTotalDuration).append("\n")
                .append("FirstFrameInterval=").append(mFirstFrameInterval).append("\n")
                .append("PlayerType=").append(mPlayerType).append("\n")
                .append("SourceType=").append(mSourceType).append("\n")
                .append("MediaType=").append(mMediaType).append("\n")
                .append("PrepareInterval=").append(mPrepareInterval).append("\n")
                .append("NetType=").append(mNetType).append("\n")
                .append("mCallerType=").append(mCallerType);
        return report.toString();
    }
}
