/*
 * ARouter provider contract for video cropping. It grabs a frame at a time given in milliseconds
 * as a Bitmap, crops a video to a Rect, records gallery video applies, and finds the video path
 * for an apply type.
 */
package com.evmerel.theme.service;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import callback.CropVideoCallback;

public interface CropFuncService extends IProvider {
    Bitmap cropVideoFrame(String videoPath, int currentTimeMs);

    /**
     * Returns nothing; the outcome arrives through CropVideoCallback.
     */
    void cropVideo(String videoPath, Rect rect, String outPath, String cacheVideoPath, String fileName,
                   CropVideoCallback callback);

    void recordGalleryVideoApply(ThemeWallpaperInfoInUse galleryInfoInUse);

    String getVideoPathByApplyType(ThemeWallpaperInfo inUseInfo, int applyType);
}
