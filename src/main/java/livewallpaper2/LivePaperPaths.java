/*
 * Builds the files that hold a live wallpaper or a live photo for the inner or outer screen,
 * creating them on disk when absent, and writes the description XML that sits beside the video.
 * Every path is a helper base directory, then the shared static resId, then a fixed file name. So
 * resId must be set, directly or through one of the video-path methods, before asking for the
 * cover, frame or description paths. The overloads with an isLivePhoto flag only route between the
 * live-wallpaper and live-photo families. Transcoding paths are built separately under a
 * crop-picture directory and do not use resId.
 */
package livewallpaper2;

import android.util.Xml;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.crop.apply.VideoApplyManager;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

import app.wallpaper.video.LiveWallpaperHelper;

public abstract class LivePaperPaths {
    /**
     * Shared by every path method and written into the description XML. The video-path methods
     * overwrite it, so a later frame or description lookup uses whichever id was set last.
     */
    public static String resId = "";
    private static final String WALLPAPER_PATH = "/livepallerper.mp4";
    private static final String FIRST_FRAME_FILEPATH = "/preview_livewallpaper.jpg";
    private static final String END_FRAME_FILEPATH = "/preview_livewallpaper_end.jpg";
    private static final String DES_PATH = "/description.xml";
    private static final String COVER_PATH = "/preview_live_photo_cover.jpg";

    /** 须通过{@link #resId}设置idId */
    public static String getFilePath(String fileTgt, boolean isOuterScreen){
        // Outer and inner screens get separate base directories from the helper, each followed
        // directly by resId. For example, the inner base plus "123" plus "/livepallerper.mp4" is
        // the inner video path.
        String baseDirPath;
        if (isOuterScreen) {
            baseDirPath = LiveWallpaperHelper.getOuterLivePaperPath() + resId;
        } else {
            baseDirPath = LiveWallpaperHelper.getInnerLivePaperPath() + resId;
        }
        File baseDir = new File(baseDirPath);
        if (!baseDir.exists() ) {
            ThemeFileUtils.mkThemeDirs(baseDir);
        }

        // Permissions are adjusted on every call, not only when the directory was just created.
        ThemeUtils.chmodDir(baseDir);

        String filePath = baseDirPath + fileTgt;
        File file = new File(filePath);
        // An empty file is created up front so callers get a path that already exists. A creation
        // failure is only logged, and the path is still returned.
        if (!file.exists()) {
            try {
                ThemeFileUtils.createNewThemeFile(file);
                ThemeUtils.chmodDir(file);
            } catch (IOException ex) {
                ThemeLog.e("VideoApplyManager", "getFilePath IOException=" + ex.getMessage());
            }
        }
        return filePath;
    }
    /** 实况照片 */
    public static String getLivePhotoFilePath(String fileTgt, boolean isOuterScreen){
        // Same steps as getFilePath but under the live-photo base directories, so a live photo and
        // a live wallpaper with the same resId never share files.
        String baseDirPath;
        if (isOuterScreen) {
            baseDirPath = LiveWallpaperHelper.getOuterLivePhotoPaperPath() + resId;
        } else {
            baseDirPath = LiveWallpaperHelper.getInnerLivePhotoPaperPath() + resId;
        }
        File baseDir = new File(baseDirPath);
        if (!baseDir.exists() ) {
            ThemeFileUtils.mkThemeDirs(baseDir);
        }

        ThemeUtils.chmodDir(baseDir);

        String filePath = baseDirPath + fileTgt;
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                ThemeFileUtils.createNewThemeFile(file);
                ThemeUtils.chmodDir(file);
            } catch (IOException ex) {
                ThemeLog.e("VideoApplyManager", "getFilePath IOException=" + ex.getMessage());
            }
        }
        return filePath;
    }

    /** 实况照片 封面 */
    public static String getLivePhotoCoverFilePath(boolean isOuterScreen){
        return getLivePhotoFilePath(COVER_PATH, isOuterScreen);
    }

    /** 实况照片 描述xml */
    public static String getLivePhotoDescriptionFilePath(boolean isOuterScreen) {
        return getLivePhotoFilePath(DES_PATH, isOuterScreen);
    }

    /** 实况照片 mp4 */
    public static String getLivePhotoVideoFilePath(boolean isOuterScreen, String resId) {
        // Records the id before building the path, so later cover, frame and description lookups
        // land in the same directory.
        LivePaperPaths.resId = resId;
        return getLivePhotoFilePath(WALLPAPER_PATH, isOuterScreen);
    }

    /** 实况照片 首帧 */
    public static String getLivePhotoFistFrameFilePath(boolean isOuterScreen) {
        return getLivePhotoFilePath(FIRST_FRAME_FILEPATH, isOuterScreen);
    }

    /** 实况照片 尾帧 */
    public static String getLivePhotoEndFrameFilePath(boolean isOuterScreen) {
        return getLivePhotoFilePath(END_FRAME_FILEPATH, isOuterScreen);
    }

    /** 动态壁纸 描述xml */
    public static String getDescriptionFilePath(boolean isOuterScreen) {
        return getFilePath(DES_PATH, isOuterScreen);
    }

    /** 动态壁纸 mp4 */
    public static String getVideoFilePath(boolean isOuterScreen, String resId) {
        LivePaperPaths.resId = resId;
        return getFilePath(WALLPAPER_PATH, isOuterScreen);
    }

    /** 动态壁纸 首帧 */
    public static String getFistFrameFilePath(boolean isOuterScreen) {
        return getFilePath(FIRST_FRAME_FILEPATH, isOuterScreen);
    }

    /** 动态壁纸 尾帧 */
    public static String getEndFrameFilePath(boolean isOuterScreen) {
        return getFilePath(END_FRAME_FILEPATH, isOuterScreen);
    }

    /**
     * Picks the live-photo or live-wallpaper family by isLivePhoto; the three overloads below
     * follow the same pattern.
     */
    public static String getDescriptionFilePath(boolean isOuterScreen, boolean isLivePhoto) {
        return isLivePhoto ? getLivePhotoDescriptionFilePath(isOuterScreen) : getDescriptionFilePath(isOuterScreen);
    }

    public static String getEndFrameFilePath(boolean isOuterScreen, boolean isLivePhoto) {
        return isLivePhoto ? getLivePhotoEndFrameFilePath(isOuterScreen) : getEndFrameFilePath(isOuterScreen);
    }

    public static String getFistFrameFilePath(boolean isOuterScreen, boolean isLivePhoto) {
        return isLivePhoto ? getLivePhotoFistFrameFilePath(isOuterScreen) : getFistFrameFilePath(isOuterScreen);
    }

    /**
     * Both branches also overwrite the shared resId as a side effect.
     */
    public static String getVideoFilePath(boolean isOuterScreen, String resId, boolean isLivePhoto) {
        return isLivePhoto ? getLivePhotoVideoFilePath(isOuterScreen, resId) : getVideoFilePath(isOuterScreen, resId);
    }

    public static String getVideoTransCodingPath(VideoApplyManager.TransCodingType transCodingType) {
        // Passing nulls leaves out both the screen level and the lock/desk level, giving
        // FLIP_CROP_PICTURE + "transCoding/" + type path + "/transCoding.mp4".
        return getVideoTransCodingPath(transCodingType, null, null);
    }

    public static String getVideoTransCodingPath(VideoApplyManager.TransCodingType transCodingType, Boolean isOuterScreen, Boolean isLockScreen) {
        // Each non-null Boolean adds one folder level. For example, outer screen with lock screen
        // gives .../transCoding/type path/outerScreen/lock/transCoding.mp4.
        String transCodingFilePath = ThemeConstants.FLIP_CROP_PICTURE + "transCoding/" + transCodingType.getPath() + "/";
        if (null != isOuterScreen) {
            if (isOuterScreen) {
                transCodingFilePath += "outerScreen/";
            } else {
                transCodingFilePath += "innerScreen/";
            }
        }
        if (null != isLockScreen) {
            if (isLockScreen) {
                transCodingFilePath += "lock/";
            } else {
                transCodingFilePath += "desk/";
            }
        }
        transCodingFilePath += "transCoding.mp4";
        // Only the parent folders and an empty file are created here; permissions are not changed.
        File targetFile = new File(transCodingFilePath);
        if (!targetFile.exists()) {
            ThemeFileUtils.mkThemeDirs(targetFile.getParentFile());
            try {
                ThemeFileUtils.createNewThemeFile(targetFile);
            } catch (IOException e) {
                ThemeLog.e("VideoApplyManager", "getVideoTransCodingPath error: " + e.getMessage());
            }
        }
        ThemeLog.d("VideoApplyManager", "getVideoTransCodingPath: " + transCodingFilePath);
        return transCodingFilePath;
    }

    public static void saveDescription(boolean hasMusic, boolean musicSwitchState, String playStyle, boolean isOuterScreen) {
        // Always targets the live-wallpaper description file for the current resId. Live-photo
        // descriptions go through the overload that takes a file path.
        saveDescription(hasMusic, musicSwitchState, playStyle, getDescriptionFilePath(isOuterScreen));
    }

    public static void saveDescription(boolean hasMusic, boolean musicSwitchState, String playStyle, String xmlFile) {
        // Writes a theme root that holds an id element with resId, then an extras element with
        // playstyle, hasMusic and musicSwitch_state children. The two booleans are written as the
        // text "true" or "false", and the declaration is marked standalone "no".
        XmlSerializer localXmlSerializer = Xml.newSerializer();
        FileOutputStream stream = null;
        try {
            // Opening the stream truncates the existing file, including the empty one the path
            // lookup may have created.
            stream = new FileOutputStream(xmlFile);
            localXmlSerializer.setOutput(stream, "UTF-8");
            localXmlSerializer.startDocument("UTF-8", Boolean.valueOf(false));
            localXmlSerializer.startTag(null, "theme");
            localXmlSerializer.startTag(null, "id");
            localXmlSerializer.text(String.valueOf(resId));
            localXmlSerializer.endTag(null, "id");
            // extras
            localXmlSerializer.startTag(null, "extras");

            localXmlSerializer.startTag(null, "extra_playstyle");
            localXmlSerializer.text(playStyle);
            localXmlSerializer.endTag(null, "extra_playstyle");

            localXmlSerializer.startTag(null, "extra_hasMusic");
            localXmlSerializer.text(String.valueOf(hasMusic));
            localXmlSerializer.endTag(null, "extra_hasMusic");

            localXmlSerializer.startTag(null, "extra_musicSwitch_state");
            localXmlSerializer.text(String.valueOf(musicSwitchState));
            localXmlSerializer.endTag(null, "extra_musicSwitch_state");

            localXmlSerializer.endTag(null, "extras");
            // extras

            localXmlSerializer.endTag(null, "theme");
            localXmlSerializer.endDocument();
            stream.flush();
        } catch (IOException e) {
            // A failed write is only logged, so the file may be left partly written.
            ThemeLog.w("VideoApplyManager", "saveDescription IOException");
        } finally {
            // Runs even on failure. The stream is still null here if opening the file threw.
            VivoIoUtils.closeFileOutputStreamAndChmod(stream, xmlFile);
        }
    }

    public static String getResId() {
        return resId;
    }
}
