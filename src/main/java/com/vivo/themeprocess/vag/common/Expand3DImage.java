/*
 * Starts creation of an expanded 3D image by logging its inputs and handing a Create3DImageTask to
 * the shared context's post, and reports expansion failures through MsgSender.
 */
package com.vivo.themeprocess.vag.common;

import android.graphics.Bitmap;

import com.vivo.themeprocess.plugins.MsgSender;

import vivo.util.VLog;

public class Expand3DImage {
    private static final String TAG = "Expand3DImage_";

    public static void startCreate3DImage(int type, String filePath, Bitmap bitmap, String maskPath,
                                          Bitmap maskBitmap, boolean isHasSubject, String depthFile, String backgromdImg, String outputFile,
                                          boolean fromWallpaperPath) {
        // In this log line, wallpaperPath shows filePath and needCreateFile shows
        // fromWallpaperPath.
        VLog.d(TAG, "startCreate3DImage wallpaperPath:" + filePath + ",bmpWallpaper:" + bitmap
                + ",maskPath:" + maskPath + ", bmpMask2:" + maskBitmap + ", isHasSubject:" + isHasSubject
                + ", bmpWallpaper:" + bitmap+ ", needCreateFile:" + fromWallpaperPath);
        // The arguments follow the task constructor's own order, which differs from this method's
        // parameter order, so keep each value in its slot when editing.
        SharedContextFactory.getInstance().post(
                new Create3DImageTask(type, depthFile, bitmap, filePath,
                        maskBitmap ,fromWallpaperPath, maskPath, outputFile ,backgromdImg, isHasSubject));
        VLog.d(TAG, "startCreate3DImage-end!!");
    }


    public static void syncExpandException(String depthPath, String msg) {
        // Sends a false flag with empty strings and zero, so only the message and the depth path
        // carry information.
        MsgSender.send3DExpandImageInfo(false, "", 0,
                "","",msg,
                depthPath);
    }
}
