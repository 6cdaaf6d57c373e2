/*
 * A serializable holder for a video's width, height, frame rate and MIME type, filled and read
 * through plain setters and getters with no checks; numeric fields start at zero until set.
 */
package com.evmerel.theme.model;

import java.io.Serializable;

public class MediaInfoModel implements Serializable {
    /**
     * Fixing the serial version keeps serialized instances readable across recompiles, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 4536330796803572027L;
    private int videoWidth;
    private int videoHeight;
    private int frameRate;
    private String mimeType;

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
