/*
 * Wraps a track index together with its MediaFormat and defines integer track-type codes 0 to 5;
 * the type checks compare a caller-supplied code against these constants.
 */
package com.vivo.playersdk.model;

import android.media.MediaFormat;

/**
 * 媒体轨道信息
 *
 */
public class MediaTrackInfo {

    public static final int UNKNOWN = 0;

    public static final int VIDEO = 1;

    public static final int AUDIO = 2;

    public static final int TIMEDTEXT = 3;

    public static final int SUBTITLE = 4;

    public static final int METADATA = 5;

    private int mMediaTrackIndex;

    private MediaFormat mTrackFormat;

    public MediaTrackInfo(int trackIndex, MediaFormat format) {
        mMediaTrackIndex = trackIndex;
        mTrackFormat = format;
    }

    public int getMediaTrackIndex() {
        return mMediaTrackIndex;
    }

    public MediaFormat getTrackFormat() {
        return mTrackFormat;
    }

    /**
     * Reads none of this object's fields, so isVideoType(1) returns true on any instance, whatever
     * its format holds.
     */
    public boolean isVideoType(int trackType) {
        return trackType == VIDEO;
    }

    public boolean isAudioTrack(int trackType) {
        return trackType == AUDIO;
    }

    public boolean isSubtitleType(int trackType) { return trackType == SUBTITLE; }
}
