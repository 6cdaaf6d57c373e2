/*
 * Copies the values an accessibility description reads from a theme item into fields, once, in the
 * constructor, and hands them out through getters. Nothing is read from the item after
 * construction, so the item may change or be reused without affecting the snapshot.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.common.ThemeItem;

/**
 * The state of a theme item at the moment an accessibility description is built: the later
 * changes of the item do not reach the snapshot.
 */
public class ThemeItemSnapshot {
    private final int category;
    private final String name;
    private final int downloadState;
    private final int progress;
    private final boolean downloaded;
    private final boolean downloading;
    private final boolean usage;
    private boolean canHorSwipe;
    private boolean canVerSwipe;

    /**
     * The item must not be null. Download state, progress and the downloaded and downloading flags
     * each come from their own getter, and nothing here keeps them consistent with one another.
     */
    public ThemeItemSnapshot(ThemeItem item) {
        this.category = item.getCategory();
        this.name = item.getName();
        this.downloadState = item.getDownloadState();
        this.progress = item.getDownloadingProgress();
        this.downloaded = item.getFlagDownload();
        this.downloading = item.getFlagDownloading();
        this.usage = item.getUsage();
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public boolean isUsage() {
        return usage;
    }

    public boolean isCanHorSwipe() {
        return canHorSwipe;
    }

    public boolean isCanVerSwipe() {
        return canVerSwipe;
    }
}
