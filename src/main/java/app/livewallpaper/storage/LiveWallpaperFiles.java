/*
 * Lays out the files of one saved live wallpaper in a directory named after a shared numeric id,
 * and writes that wallpaper's XML description there. getVideoFilePath sets the id from the current
 * time. It must run before the preview-frame, description and save calls, because they all read
 * the same static id and so land in the same directory. Each path getter goes through
 * getThemeFilePath, which creates the directory and an empty file on demand and applies
 * permissions. Callers therefore receive a path that already exists.
 */
package app.livewallpaper.storage;

import android.util.Xml;

import app.init.LiveWallpaperHelper;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeDirUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class LiveWallpaperFiles {
    /**
     * Shared by every path getter and written into the description's id tag. It stays 0 until
     * getVideoFilePath runs, and each later video call moves all following paths to a new
     * directory.
     */
    public static long resId = 0;


    public static long getResId() {
        return resId;
    }

    /**
     * The flag picks the outer or inner base path, the id is appended directly to it, and name,
     * which starts with a slash, follows. With id 42 and name "/description.xml" the result is
     * base + "42/description.xml".
     */
    public static String getThemeFilePath(String name, boolean enforceForceOuterPath) {
        String dirPath = enforceForceOuterPath
                ? LiveWallpaperHelper.getOuterLivePaperPath() + resId
                : LiveWallpaperHelper.getInnerLivePaperPath() + resId;
        File file = new File(dirPath);
        if (!file.exists()) {
            ThemeDirUtils.mkThemeDirs(file); // 目录不存在，创建并授于权限
        }
        // Permissions are applied on every call, not only when the directory was just created.
        ThemeUtils.chmodDir(file);
        String path = dirPath + name;
        File videoFile = new File(path);
        if (!videoFile.exists()) {
            try {
                ThemeDirUtils.createNewThemeFile(videoFile);// 创建文件//授于权限
                ThemeUtils.chmodDir(videoFile);
            } catch (IOException e) {
                // A failure to create the file is only logged; the path is still returned, and the
                // caller's later write decides whether the file is usable.
                ThemeLog.e("VideoApplyManager", "getFilePath IOException=" + e.getMessage());
            }
        }
        return path;
    }

    public static String getVideoFilePath(boolean enforceForceOuterPath) {
        // The millisecond clock value becomes the new id, so two calls within the same millisecond
        // share one directory.
        resId = System.currentTimeMillis();
        return getThemeFilePath("/livepallerper.mp4", enforceForceOuterPath);
    }


    public static String getFistFrameFilePath(boolean enforceForceOuterPath) {
        return getThemeFilePath("/preview_livewallpaper.jpg", enforceForceOuterPath);
    }


    public static String getEndFrameFilePath(boolean enforceForceOuterPath) {
        return getThemeFilePath("/preview_livewallpaper_end.jpg", enforceForceOuterPath);
    }


    public static String getDescriptionFilePath(boolean enforceForceOuterPath) {
        return getThemeFilePath("/description.xml", enforceForceOuterPath);
    }

    public static void saveDescription(boolean hasMusic, boolean musicSwitchState, String playStyle, boolean enforceForceOuterPath) {
        // 创建一个序列化器
        XmlSerializer serializer = Xml.newSerializer();
        // 指定生成的xml文件保存路径
        String savePath = getDescriptionFilePath(enforceForceOuterPath);
        FileOutputStream fos = null;
        try {
            // The getter has already created the file; opening the stream truncates it, so the new
            // description replaces any earlier content.
            fos = new FileOutputStream(savePath);
            serializer.setOutput(fos, "UTF-8");
            serializer.startDocument("UTF-8", false);
            // Produces a theme root holding the id, plus an extras block with the play style,
            // music presence and music switch state, each written as text.
            serializer.startTag(null, "theme");
            {
                serializer.startTag(null, "id");
                serializer.text(String.valueOf(resId));
                serializer.endTag(null, "id");
            }
            {
                serializer.startTag(null, "extras");
                {
                    serializer.startTag(null, "extra_playstyle");
                    serializer.text(playStyle);
                    serializer.endTag(null, "extra_playstyle");

                    serializer.startTag(null, "extra_hasMusic");
                    serializer.text(String.valueOf(hasMusic));
                    serializer.endTag(null, "extra_hasMusic");

                    serializer.startTag(null, "extra_musicSwitch_state");
                    serializer.text(String.valueOf(musicSwitchState));
                    serializer.endTag(null, "extra_musicSwitch_state");
                }
                serializer.endTag(null, "extras");
            }
            serializer.endTag(null, "theme");
            serializer.endDocument();
            fos.flush();
        } catch (IOException e) {
            ThemeLog.w("VideoApplyManager", "saveDescription IOException");
        } finally {
            // Runs on both success and failure; fos is still null here if the stream could not be
            // opened.
            VivoIoUtils.closeFileOutputStreamAndChmod(fos, savePath);
        }
    }
}
