/*
 * Holds one desktop's text fields, download progress, flags and three bitmaps behind plain getters
 * and setters that do no checks. After deserialization the three bitmaps read null, so the
 * receiving screen must set them again before drawing.
 */
package com.evmerel.theme.desktop;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One online desktop (scene launcher) of the desktop list, passed to DesktopPreview as a
 * serializable extra. The bitmaps are loaded per screen and do not travel with it.
 */
public class DesktopItem implements Serializable {
    /**
     * Fixed at 1 so a serialized item still reads after compatible field changes; changing it
     * makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String packageName;
    private String thumbnail;
    /**
     * Counts and sizes stay strings exactly as received and are not parsed here.
     */
    private String praisedTimes;
    private String size;
    private String downloadUrl;
    /**
     * Stored as given, so no range is enforced on the progress value.
     */
    private int downloadingProgress;
    private boolean flagDownloading;
    private boolean flagInstalled;
    private boolean usage;
    /**
     * Bitmap is not Serializable, so these are skipped when the item is written and come back null
     * when it is read.
     */
    private transient Bitmap bitmap;
    private transient Bitmap previewBm1;
    private transient Bitmap previewBm2;

    /**
     * Each getter returns null, 0 or false until its setter has run, because no defaults are
     * filled in.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPraisedTimes() {
        return praisedTimes;
    }

    public void setPraisedTimes(String praisedTimes) {
        this.praisedTimes = praisedTimes;
    }

    public String getSize() {
        return size;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getDownloadingProgress() {
        return downloadingProgress;
    }

    public void setDownloadingProgress(int downloadingProgress) {
        this.downloadingProgress = downloadingProgress;
    }

    public void setFlagDownloading(boolean flagDownloading) {
        this.flagDownloading = flagDownloading;
    }

    public void setFlagInstalled(boolean flagInstalled) {
        this.flagInstalled = flagInstalled;
    }

    public void setUsage(boolean usage) {
        this.usage = usage;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getPreviewBm1() {
        return previewBm1;
    }

    public void setPreviewBm1(Bitmap previewBm1) {
        this.previewBm1 = previewBm1;
    }

    public Bitmap getPreviewBm2() {
        return previewBm2;
    }

    public void setPreviewBm2(Bitmap previewBm2) {
        this.previewBm2 = previewBm2;
    }
}
