/*
 * Holds basic properties of a video stream: frame rate, MIME type, height and width. It is a
 * mutable serializable bean that is filled through setters and read through getters, and the
 * numeric fields stay 0 and the MIME type stays null until set.
 */
package com.evmerel.theme.crop.model;

import java.io.Serializable;

public class MediaInfoModel implements Serializable {

    private int frameRate;
    private String mimeType;
    private int videoHeight;
    private int videoWidth;

    /**
     * A fixed serial version lets serialized instances deserialize as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 4536330796803572027L;

    public MediaInfoModel() {
    }

    public int getFrameRate() {
        return this.frameRate;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public int getVideoHeight() {
        return this.videoHeight;
    }

    public int getVideoWidth() {
        return this.videoWidth;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }
}
