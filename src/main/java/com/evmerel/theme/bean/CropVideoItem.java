/*
 * Serializable value holder describing one video: a working and an origin path for both the video
 * file and its first-frame image, plus integer frame rate, frame count and time, and a string
 * source tag. Every getter returns its field exactly as last set, with no derivation or checks.
 * Strings stay null and ints stay 0 until set.
 */
package com.evmerel.theme.bean;

import java.io.Serializable;

public class CropVideoItem implements Serializable {
    /**
     * Fixed serialization id: keep it unchanged so instances serialized earlier still deserialize,
     * since a different value makes them fail with an InvalidClassException.
     */
    private static final long serialVersionUID = -1714492210261480246L;
    private String videoPath;
    private String originVideoPath;
    private String firstVideoFramePath;
    private String originFirstVideoFramePath;
    /**
     * Rate, count and time are independent ints, and nothing keeps them consistent with each other
     * or with the paths.
     */
    private int videoFrameRate;
    private int videoFrameCount;
    private int videoTime;

    private String videoResFrom;

    public String getFirstVideoFramePath() {
        return firstVideoFramePath;
    }

    public String getOriginFirstVideoFramePath() {
        return originFirstVideoFramePath;
    }

    public String getOriginVideoPath() {
        return originVideoPath;
    }

    public int getVideoFrameCount() {
        return videoFrameCount;
    }

    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoResFrom() {
        return videoResFrom;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setFirstVideoFramePath(String firstVideoFramePath) {
        this.firstVideoFramePath = firstVideoFramePath;
    }

    public void setOriginFirstVideoFramePath(String originFirstVideoFramePath) {
        this.originFirstVideoFramePath = originFirstVideoFramePath;
    }

    public void setOriginVideoPath(String originVideoPath) {
        this.originVideoPath = originVideoPath;
    }

    public void setVideoFrameCount(int videoFrameCount) {
        this.videoFrameCount = videoFrameCount;
    }

    public void setVideoFrameRate(int videoFrameRate) {
        this.videoFrameRate = videoFrameRate;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoResFrom(String from) {
        this.videoResFrom = from;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

}
