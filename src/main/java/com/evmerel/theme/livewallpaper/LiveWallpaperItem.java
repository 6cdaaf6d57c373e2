/*
 * Holds the data of one live wallpaper entry with no logic of its own: fields start at null, false
 * or 0, setters store what they are given and getters return it. Bitmaps, ResolveInfo and
 * AssetManager are kept by reference, so the item keeps them alive as long as it is held.
 */
package com.evmerel.theme.livewallpaper;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

/**
 * One live wallpaper in the local or online list: what it is, where it comes from, its pictures and
 * its installed, in-use and download state.
 */
public class LiveWallpaperItem {
    /**
     * Identity and display text; nothing here checks them for null or empty.
     */
    private String id;
    private String name;
    private String packageName;
    private String serviceName;
    private String thumbnail;
    private String liveWallpaperTitle;
    private String liveWallpaperType;
    /**
     * Stored as given; no unit or conversion is applied here.
     */
    private long installedTime;
    private boolean systemLiveWallpaper;
    private ResolveInfo resolveInfo;
    private AssetManager assetManager;
    /**
     * Held by reference, not copied, so the item keeps each bitmap from being collected while it
     * is referenced.
     */
    private Bitmap thumbBitmap;
    private Bitmap vPreviewBitmap;
    /**
     * Download, install and use states are separate flags, so nothing here stops an item being
     * downloading and installed at once.
     */
    private boolean flagDownloading;
    private boolean flagInstalled;
    private boolean usage;
    /**
     * Stored without checks; no range is enforced here.
     */
    private int downloadingProgress;

    public LiveWallpaperItem() {
    }

    /**
     * The context is neither stored nor used, so the result equals that of the no-argument
     * constructor.
     */
    public LiveWallpaperItem(Context context) {
    }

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

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getLiveWallpaperTitle() {
        return liveWallpaperTitle;
    }

    public void setLiveWallpaperTitle(String liveWallpaperTitle) {
        this.liveWallpaperTitle = liveWallpaperTitle;
    }

    public void setLiveWallpaperType(String liveWallpaperType) {
        this.liveWallpaperType = liveWallpaperType;
    }

    public void setInstalledTime(long installedTime) {
        this.installedTime = installedTime;
    }

    public void setSystemLiveWallpaper(boolean systemLiveWallpaper) {
        this.systemLiveWallpaper = systemLiveWallpaper;
    }

    public void setResolveInfo(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    public void setAssetManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }

    public Bitmap getVPreviewBitmap() {
        return vPreviewBitmap;
    }

    public void setVPreviewBitmap(Bitmap vPreviewBitmap) {
        this.vPreviewBitmap = vPreviewBitmap;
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

    public void setDownloadingProgress(int downloadingProgress) {
        this.downloadingProgress = downloadingProgress;
    }
}
