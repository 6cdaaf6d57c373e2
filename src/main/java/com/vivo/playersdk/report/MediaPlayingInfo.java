/*
 * Holds one playback's loading and seek statistics plus its playing time, keyed by mFirstPlayTime.
 * MediaDatabaseHelper uses the column-name constants here and matches stored rows on
 * mFirstPlayTime, so two records with the same time share one row. toString writes each value on
 * its own line for logging.
 */
package com.vivo.playersdk.report;

public class MediaPlayingInfo {
    public static final int VERSION = 1;
    public static final String ID = "00268|006";
    public static final String FIRST_PLAY_TIME = "first_play_time";
    public static final String AUTO_LOADING_COUNT = "auto_loading_count";
    public static final String AUTO_LOADING_INTERVAL = "auto_loading_interval";
    public static final String SEEK_LOADING_COUNT = "seek_loading_count";
    public static final String SEEK_LOADING_INTERVAL = "seek_loading_interval";
    public static final String TOTAL_PLAY_DURATION = "total_play_duration";
    public int mFromClient = 0;
    public boolean mHasReported = false;
    /**
     * The match key for saves and deletes in MediaDatabaseHelper, so set it before saving.
     */
    public long mFirstPlayTime = 0;
    public int mAutoLoadingCount = 0;
    public int mAutoLoadingInterval = 0;
    public int mSeekLoadingCount = 0;
    public int mSeekLoadingInterval = 0;
    /**
     * Saved by MediaDatabaseHelper under its playing_duration column.
     */
    public long mPlayingDuration = 0;

    public MediaPlayingInfo() {

    }

    public MediaPlayingInfo(long firstPlayTime) {
        mFirstPlayTime = firstPlayTime;
    }

    @Override
    public String toString() {
        StringBuilder report = new StringBuilder();
        report.append("FirstPlayeTime=").append(mFirstPlayTime).append("\n")
                .append("AutoLoadingCount=").append(mAutoLoadingCount).append("\n")
                .append("AutoLoadingInterval=").append(mAutoLoadingInterval).append("\n")
                .append("SeekLoadingCount=").append(mSeekLoadingCount).append("\n")
                .append("SeekLoadingInterval=").append(mSeekLoadingInterval).append("\n")
                .append("PlayingDuration=").append(mPlayingDuration);
        return report.toString();
    }
}
