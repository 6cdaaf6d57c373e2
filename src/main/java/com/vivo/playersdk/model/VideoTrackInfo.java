/*
 * Stores a video track's size, bitrate, ID, a name and an opaque object, and getTrackName builds a
 * label from the numeric fields. Each part builder yields an empty string when its field is unset,
 * and joinWithSeparator skips empty parts, so no dangling commas appear.
 */
package com.vivo.playersdk.model;

import java.util.Locale;

/**
 * 描述视频轨道相关属性的类
 */
public class VideoTrackInfo {
    private String mTrackName;
    private Object internalObj;

    private int width;
    private int height;
    private String trackID;
    private int bitrate;

    public VideoTrackInfo() {

    }

    /**
     * For 1920x1080, bitrate 2500000 and trackID "3" this returns "1920x1080, 2.50Mbit, id:3";
     * with all three unset it falls back to the stored name, then to "unknown".
     */
    public String getTrackName() {
        String trackName = buildResolutionString();
        trackName = joinWithSeparator(trackName, buildBitrateString());
        trackName = joinWithSeparator(trackName, buildTrackIdString());

        if (trackName.length() == 0) {
            trackName = mTrackName;
        }

        if (trackName == null || trackName.length() == 0) {
            trackName = "unknown";
        }
        return trackName;
    }

    public void setTrackName(String name) {
        this.mTrackName = name;
    }

    public Object getInternalObj() {
        return internalObj;
    }

    public void setInternalObj(Object internalObj) {
        this.internalObj = internalObj;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getTrackID() {
        return trackID;
    }

    public void setTrackID(String id) {
        this.trackID = id;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    private String buildResolutionString() {
        // Both dimensions must be positive, so a width of 1920 with height 0 contributes nothing.
        if (width <= 0 || height <= 0) {
            return "";
        }
        return "" + width + "x" + height;
    }

    private String buildBitrateString() {
        if (bitrate <= 0) {
            return "";
        }
        // Divides by one million, so 2500000 gives "2.50Mbit"; Locale.US keeps a dot as the
        // decimal mark on any device locale.
        return String.format(Locale.US, "%.2fMbit", bitrate / 1000000.0f);
    }

    private String buildTrackIdString() {
        // Only null is skipped, so an empty trackID still yields "id:".
        if (trackID == null) {
            return "";
        }
        return "id:" + trackID;
    }

    private String joinWithSeparator(String firstPart, String secondPart) {
        if (firstPart.length() == 0) {
            return secondPart;
        }

        if (secondPart.length() == 0) {
            return firstPart;
        }

        return firstPart + ", " + secondPart;
    }
}
