/*
 * Prepares the applied-theme folder at ThemeConstants.DATA_THEME_PATH for a new icon pack in one
 * static call. When VgcUtils reports activation and the path from ThemeFileUtils2.getVgcPath
 * exists, it first makes sure a content folder is present and removes customized icon
 * configuration. It then deletes the old icon and launcher entries and copies the new pack's
 * description file in.
 */
package com.evmerel.theme.apply.other;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeFileUtils2;
import com.vivo.vgc.utils.VgcUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * 系统图标样式替换工具类
 */
public class SystemIconStyleHelper {
    private static final String TAG = "SystemIconStyleHelper";

    //处理系统图标相关文件：清除旧图标文件并拷贝新图标包的描述文件
    public static void operateSystemIconFiles(ThemeItem iconItem) {
        try {
            if (VgcUtils.isVgcActivated()) {
                String iconPath = ThemeFileUtils2.getVgcPath(105);
                if (!TextUtils.isEmpty(iconPath)) {
                    Path default_icon_path = Paths.get(iconPath);
                    if (Files.exists(default_icon_path, LinkOption.NOFOLLOW_LINKS)) {
                        Path dest = Paths.get(ThemeConstants.DATA_THEME_PATH);
                        Path dest_content_path = dest.resolve("content");
                        Path dest_launcher_path = dest.resolve("launcher/icon_mask.png");
                        boolean contentNotExist = !Files.exists(dest_content_path, LinkOption.NOFOLLOW_LINKS);
                        boolean launcherNotExist = !Files.exists(dest_launcher_path, LinkOption.NOFOLLOW_LINKS);
                        // The content folder is created only when neither it nor
                        // launcher/icon_mask.png exists. Both checks skip symbolic links, so a
                        // dangling link still counts as present.
                        if (contentNotExist && launcherNotExist) {
                            Files.createDirectories(dest_content_path);
                        }
                        if (ThemeFileUtils2.isCustomizedTheme(ThemeConstants.DATA_THEME_PATH)) { //删除定制的图标配置文件
                            ThemeFileUtils2.deleteCustomizeFile();
                        }
                    }
                }
            }
            //清除旧主题的已应用的图标文件包
            File[] dataThemeFiles = new File(ThemeConstants.DATA_THEME_PATH).listFiles();
            if (dataThemeFiles != null) {
                for (File themeFile : dataThemeFiles) {
                    // Matching is by name prefix, so files and folders alike are deleted,
                    // including the launcher entry that was just checked above.
                    if (themeFile != null &&
                            (themeFile.getName().startsWith("icons")
                                    || themeFile.getName().startsWith("launcher"))) {
                        ThemeLog.d(TAG,"themeFile.delete() : " + themeFile.getName());
                        ThemeFileUtils.deleteCurrentDir(themeFile);
                    }
                }
            }
            //将新应用的图标文件包的描述文件拷贝到ThemeConstants.DATA_THEME_PATH路径下
            if (iconItem != null) {
                // The source path is joined with File.separator but the destination by plain
                // concatenation, so DATA_THEME_PATH must end with its own separator. A null item
                // skips only the copy; the deletion has already run.
                boolean copySuccess = ThemeUtils.copyFile(iconItem.getPath() + File.separator +
                        ThemeConstants.DESCRIPTION_FILE, ThemeConstants.DATA_THEME_PATH + ThemeConstants.DESCRIPTION_FILE);
                ThemeLog.d(TAG,"copySuccess description file : " + copySuccess);
            }
        } catch (Exception e) {
            // A single catch covers every step, so an exception in the activation branch also
            // skips the deletion and the copy.
            ThemeLog.e(TAG, "saveThemeIconConfig exception ： " + e.getMessage());
        }
    }
}
