/*
 * Builds file paths for live-wallpaper and live-photo resources and makes sure each one exists on
 * disk. Each path getter creates the folder and an empty file when they are missing, chmods them,
 * and returns the path even if creation failed. Every path uses the shared static resId. Only the
 * two video-path getters set it, so they must run before the frame and description getters for
 * those to point at the same resource folder. The class also writes the description XML and gives
 * per-type transcoding output paths.
 */
package com.evmerel.theme.crop.apply;

import android.util.Xml;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.wallpaper.video.LiveWallpaperHelper;

import org.xmlpull.v1.XmlSerializer;

public class VideoApplyManager {

    public static final String TAG = "VideoApplyManager";
    /**
     * Mutable static shared by every live-paper and live-photo path getter. Setting it in one
     * getter moves all later paths, whichever caller set it.
     */
    public static String resId = "";
    public static final String FLAG_FALSE = "0";
    public static final String FLAG_TRUE = "1";
    public static final String TRANS_CODING_FILE_NAME = "transCoding.mp4";

    /**
     * Stores the given resId before building the path, so later getters without a resId use the
     * same folder.
     */
    public static String getVideoFilePath(boolean outer,String resId){
        VideoApplyManager.resId = resId;
        return getLivePaperFilePath("/livepallerper.mp4",outer);
    }
    public static String getFistFrameFilePath(boolean outer){
        return getLivePaperFilePath("/preview_livewallpaper.jpg",outer);
    }

    public static String getEndFrameFilePath(boolean outer){
        return getLivePaperFilePath("/preview_livewallpaper_end.jpg",outer);
    }

    public static String getDescriptionFilePath(boolean outer){
        return getLivePaperFilePath("/description.xml",outer);
    }

    /**
     * Resolves the path in the live-wallpaper tree only. To write a live-photo description, pass
     * the path from getLivePhotoDescriptionFilePath to the String overload.
     */
    public static void saveDescription(boolean hasMusic, boolean musicSwitchState, String playStyle,boolean outer) {
        saveDescription(hasMusic, musicSwitchState, playStyle, getDescriptionFilePath(outer));
    }

    /**
     * Writes a theme element containing the current resId and an extras element with the play
     * style and the two flags. The flags are written as "true" or "false". Opening the stream
     * empties any existing file first. An IOException is only logged and can leave the file partly
     * written, but the stream is still closed and chmodded in finally.
     */
    public static void saveDescription(boolean hasMusic, boolean musicSwitchState, String playStyle, String confPath) {
        FileOutputStream fileOutputStream = null;
        XmlSerializer serializer = Xml.newSerializer();
        try {
            fileOutputStream = new FileOutputStream(confPath);
            serializer.setOutput(fileOutputStream, "UTF-8");
            serializer.startDocument("UTF-8", false);
            serializer.startTag(null, "theme");

            serializer.startTag(null, "id");
            serializer.text(String.valueOf(resId));
            serializer.endTag(null, "id");
            serializer.startTag(null, "extras");

            serializer.startTag(null, "extra_playstyle");
            serializer.text(playStyle);
            serializer.endTag(null, "extra_playstyle");
            serializer.startTag(null, "extra_hasMusic");
            serializer.text(String.valueOf(hasMusic));
            serializer.endTag(null, "extra_hasMusic");
            serializer.startTag(null, "extra_musicSwitch_state");
            serializer.text(String.valueOf(musicSwitchState));
            serializer.endTag(null, "extra_musicSwitch_state");
            serializer.endTag(null, "extras");

            serializer.endTag(null, "theme");
            serializer.endDocument();
            fileOutputStream.flush();
        } catch (IOException ioe) {
            ThemeLog.w(TAG, "saveDescription IOException");
        } finally {
            VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream, confPath);
        }
    }

    /**
     * The path is the chosen base path, then resId, then fileName. With resId "123" and
     * "/description.xml" it becomes base + "123/description.xml". The folder is chmodded on every
     * call, and a new file is chmodded only when it is created.
     */
    public static String getLivePaperFilePath(String fileName, boolean outer){
        String outPath = outer ? LiveWallpaperHelper.getOuterLivePaperPath() : LiveWallpaperHelper.getInnerLivePaperPath();
        String path = outPath + resId;
        File dir = new File(path);
        if (!dir.exists()) {
            ThemeFileUtils.mkThemeDirs(dir);
        }
        ThemeUtils.chmodDir(dir);
        path = path + fileName;
        File file = new File(path);
        if (!file.exists()) {
            try {
                ThemeFileUtils.createNewThemeFile(file);
                ThemeUtils.chmodDir(file);
            } catch (IOException e) {
                ThemeLog.e(TAG, "getFilePath IOException=" + e.getMessage());
            }
        }
        return path;
    }

    /**
     * Same steps as getLivePaperFilePath, but in the live-photo base folders.
     */
    public static String getLivePhotoPaperFilePath(String fileName, boolean outer){
        String outPath = outer ? LiveWallpaperHelper.getOuterLivePhotoPaperPath() : LiveWallpaperHelper.getInnerLivePhotoPaperPath();
        String path = outPath + resId;
        File dir = new File(path);
        if (!dir.exists()) {
            ThemeFileUtils.mkThemeDirs(dir);
        }
        ThemeUtils.chmodDir(dir);
        path = path + fileName;
        File file = new File(path);
        if (!file.exists()) {
            try {
                ThemeFileUtils.createNewThemeFile(file);
                ThemeUtils.chmodDir(file);
            } catch (IOException e) {
                ThemeLog.e(TAG, "getFilePath IOException=" + e.getMessage());
            }
        }
        return path;
    }

    /**
     * The livePaper flag chooses the live-photo tree when true and the live-wallpaper tree when
     * false. The three overloads below follow the same rule.
     */
    public static String getDescriptionFilePath(boolean outer, boolean livePaper){
        return livePaper ? getLivePhotoDescriptionFilePath(outer) : getDescriptionFilePath(outer);
    }

    public static String getFistFrameFilePath(boolean outer, boolean livePaper){
        return livePaper ? getLivePhotoFistFrameFilePath(outer) : getFistFrameFilePath(outer);
    }

    public static String getEndFrameFilePath(boolean outer, boolean livePaper){
        return livePaper ? getLivePhotoEndFrameFilePath(outer) : getEndFrameFilePath(outer);
    }

    public static String getVideoFilePath(boolean outer, String resId, boolean livePaper){
        return livePaper ? getLivePhotoVideoFilePath(outer, resId) : getVideoFilePath(outer, resId);
    }
    
    public static String getLivePhotoDescriptionFilePath(boolean outer){
        return getLivePhotoPaperFilePath("/description.xml",outer);
    }

    public static String getLivePhotoFistFrameFilePath(boolean outer){
        return getLivePhotoPaperFilePath("/preview_livewallpaper.jpg",outer);
    }

    public static String getLivePhotoEndFrameFilePath(boolean outer){
        return getLivePhotoPaperFilePath("/preview_livewallpaper_end.jpg",outer);
    }

    public static String getLivePhotoCoverFilePath(boolean outer){
        return getLivePhotoPaperFilePath("/preview_live_photo_cover.jpg",outer);
    }

    /**
     * Also sets the shared resId, which the live-wallpaper getters use as well.
     */
    public static String getLivePhotoVideoFilePath(boolean outer, String resId){
        VideoApplyManager.resId = resId;
        return getLivePhotoPaperFilePath("/livepallerper.mp4",outer);
    }

    public static String getResId() {
        return resId;
    }

    public static String getVideoFrameAtTimeFilePath(boolean outer){
        return getLivePaperFilePath("/origin_wallpaper.png",outer);
    }

    /**
     * Each constant's string is used as a folder name in getVideoTransCodingPath.
     */
    public enum TransCodingType {
        VIDEO_CROP("videoCrop"),
        NEW_VIDEO_CROP("newVideoCrop"),
        LIVE_PHOTO_CROP("livePhotoCrop"),
        THEME_EDITER("themeEditer"),
        ROTATE_VIDEO("rotateVideo");
        private final String path;
        TransCodingType(String path) {
            this.path = path;
        }
        public String getPath() {
            return path;
        }
    }

    public static String getVideoTransCodingPath(TransCodingType type) {
        return getVideoTransCodingPath(type, null, null);
    }


    /**
     * A null flag leaves out its folder level. Example: NEW_VIDEO_CROP, outer true and isLock
     * false give FLIP_CROP_PICTURE + "transCoding/newVideoCrop/outerScreen/desk/transCoding.mp4",
     * and the one-argument overload gives ".../transCoding/videoCrop/transCoding.mp4". Unlike the
     * live-paper paths, this path does not depend on resId and nothing here is chmodded.
     */
    public static String getVideoTransCodingPath(TransCodingType type, @Nullable Boolean outer, @Nullable Boolean isLock) {
        String path = ThemeConstants.FLIP_CROP_PICTURE + "transCoding/";
        path += (type.getPath() + "/");
        if (outer != null) {
            if (outer) {
                path += "outerScreen/";
            } else {
                path += "innerScreen/";
            }
        }
        if (isLock != null) {
            if (isLock) {
                path += "lock/";
            } else {
                path += "desk/";
            }
        }
        path +=TRANS_CODING_FILE_NAME;
        File file = new File(path);
        // An existing file is reused as it is. Only a missing file makes its parent folders and an
        // empty file be created, and a creation failure is logged while the path is still
        // returned.
        if (!file.exists()) {
            File dir = file.getParentFile();
            ThemeFileUtils.mkThemeDirs(dir);
            try {
                ThemeFileUtils.createNewThemeFile(file);
            } catch (IOException e) {
                ThemeLog.e(TAG, "getVideoTransCodingPath error: " + e.getMessage());
            }
        }
        ThemeLog.i(TAG, "getVideoTransCodingPath: " + path);
        return path;
    }

}
