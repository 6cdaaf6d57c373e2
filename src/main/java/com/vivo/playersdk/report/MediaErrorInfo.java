/*
 * Holds one error code together with the first play time that ties it to a playback. toString
 * writes both as "Name=value" lines for logging.
 */
package com.vivo.playersdk.report;

public class MediaErrorInfo {
    public static final int VERSION = 1;
    public static final String ID = "00269|006";
    public static final String FIRST_PLAY_TIME = "first_play_time";
    public static final String ERROR_CODE = "error_code";
    public int mFromClient = 0;
    public boolean mHasReported = false;
    /**
     * Stays 0 when built with the no-argument constructor.
     */
    public long mFirstPlayTime = 0;
    public int mErrorCode;

    public MediaErrorInfo() {

    }

    public MediaErrorInfo(long firstPlayTime) {
        mFirstPlayTime = firstPlayTime;
    }

    @Override
    public String toString() {
        StringBuilder report = new StringBuilder();
        report.append("FirstPlayTime=").append(mFirstPlayTime).append("\n")
                .append("ErrorCode=").append(mErrorCode);
        return report.toString();
    }
}
