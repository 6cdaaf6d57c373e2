/*
 * Holds one theme scene entry as plain mutable state: its title, launcher component, package,
 * install time, zip path, thumbnail, local and download flags, size, author and counts. The
 * getters and setters only store and return values, with no checks and no links between fields. It
 * is marked Serializable with a fixed serialVersionUID of 1.
 */
package com.evmerel.theme.desktop;

import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;

public class SceneInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String sceneTitle;
    private boolean isSystemApp = false;
    /**
     * Starts at 0 until setInstalledTime stores a real value, so 0 means no install time was
     * recorded.
     */
    private long installTime = 0;
    private Bitmap thumbBitmap = null;
    private ComponentName sceneComp;
    private String packageName = null;
    private boolean mThemeLauncher = false;
    private String zipPath = null;
    private ResolveInfo info;
    private boolean mLocal = false;
    private String id;
    /**
     * Download state is kept in two independent fields. Nothing ties the flag to the progress
     * value, so callers must update both.
     */
    private boolean downloading = false;// is downloading
    private int progress = 0;// download progress
    private String size;
    private String author;
    private long downloadedTimes = 0L;
    private long praisedTimes = 0L;

    private Drawable scenePreviewDrawable;

    /**
     * A raw, untyped list. It starts empty and is never replaced, so every caller of
     * getPreviewBitmap shares this same instance.
     */
    private ArrayList mPreviews = new ArrayList();

    public ComponentName getSceneComp(){
        return sceneComp;
    }

    public void setSystemApp(boolean systemApp) {
        isSystemApp = systemApp;
    }

    public boolean isSystemApp(){
        return isSystemApp;
    }
    
    public void setResolveInfo(ResolveInfo info) {
        this.info = info;
    }

    public void setInstalledTime(long time) {
        this.installTime = time;
    }

    public long getInstalledTime() {
        return this.installTime;
    }

    public void setSceneComp(ComponentName comp) {
        this.sceneComp = comp;
    }

    /**
     * Returns the internal list itself rather than a copy, so anything a caller adds or removes
     * changes this entry's previews.
     */
    public ArrayList getPreviewBitmap() {
        return mPreviews;
    }
    
    public String getSceneTitle() {
        return sceneTitle;
    }
    
    public void setSceneTitle(String title) {
    	 this.sceneTitle = title;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap bitmap) {
        this.thumbBitmap = bitmap;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

	public void setSceneThemeLauncher(boolean themelauncher) {
		this.mThemeLauncher = themelauncher;
	}

	public boolean getSceneThemeLauncher() {
		return this.mThemeLauncher;
	}

	public void setSceneZipFilePath(String path) {
		this.zipPath = path;
	}
	
	public String getSceneZipFilePath() {
		return this.zipPath;
	}
	
	public void setSceneLauncherId(String id) {
		this.id = id;
	}

	public String getSceneLauncherId() {
		return this.id;
	}
	
	/**
	 * Stores the local flag exactly as given; its getter is named getSceneLocalType rather than
	 * isLocal.
	 */
	public void setSceneLocalType(boolean local) {
		this.mLocal = local;
	}
	
	public boolean getSceneLocalType() {
		return this.mLocal;
	}
	
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean getFlagDownloading() {
        return downloading;
    }

    public void setFlagDownloading(boolean flag) {
        this.downloading = flag;
    }
    
    public int getDownloadingProgress() {
        return progress;
    }

    /**
     * Stores any int unchanged, with no clamping to a percentage range.
     */
    public void setDownloadingProgress(int percent) {
        this.progress = percent;
    }
    
    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
    
    /**
     * Accepts any long, including negative values, with no validation.
     */
    public void setDownloadedTimes(long times) {
        this.downloadedTimes = times;
    }
    
    public long getDownloadedTimes() {
        return downloadedTimes;
    }
}
