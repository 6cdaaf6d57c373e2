/*
 * Locates and manages VGC customization resources for themes. getVgcPath maps a numeric resource
 * type to a path read from the VGC SDK, and the getters join that path with a file name to open a
 * stream or decode a bitmap. They return null when VGC is inactive, the path is empty, the file is
 * missing or opening fails. A marker file named after the lowercased ro.vivo.bbktheme.custom
 * property is created, detected and deleted under the data theme directory, and
 * operateSystemIconVgcFiles combines those steps with creating the theme content directory.
 */
package com.evmerel.theme.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.vivo.vgc.VgcSdkManager;
import com.vivo.vgc.utils.VgcUtils;

import app.format.TextHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;

public abstract class ThemeFileUtils2 {
    /**
     * Creates an empty marker file named after the lowercased custom-theme property in the data
     * theme directory; unlike deleteCustomizeFile, it does not check that VGC is activated. For
     * example, a property of "ABC" gives DATA_THEME_PATH/abc.
     */
    public static void createCustomizeFile() {
        String property = ReflectionUnit.getSystemProperties("ro.vivo.bbktheme.custom", "");
        String lowerCase = property.toLowerCase();

        if (lowerCase == null || lowerCase.isEmpty()) {
            ThemeLog.d("VgcCustomizeManager", "customize property is empty, skipping file creation");
            return;
        }

        Path filePath = Paths.get(ThemeConstants.DATA_THEME_PATH, lowerCase);

        try {
            // Create all parent directories first
            Files.createDirectories(filePath.getParent());

            // Check if file already exists
            File file = new File(filePath.toString());
            // createNewFile returns false instead of throwing when the file already exists, so a
            // repeated call only logs, and chmodFile is applied in both cases.
            if (file.createNewFile()) {
                ThemeLog.d("VgcCustomizeManager", "customize file: " + filePath);
            } else {
                ThemeLog.d("VgcCustomizeManager", "customize file already exists: " + filePath);
            }

            ApplyThemeUtils.chmodFile(file);
        } catch (IOException e) {
            ThemeLog.e("VgcCustomizeManager", "Failed to create customize file: " + e.getMessage());
        }
    }

    public static void deleteCustomizeFile() {
        // Deletion is skipped when VGC is inactive or the property is blank, and deleteIfExists
        // turns a missing marker into a no-op instead of an error.
        String lowerCase = ReflectionUnit.getSystemProperties("ro.vivo.bbktheme.custom", "").toLowerCase();
        if (!VgcUtils.isVgcActivated() || TextUtils.isEmpty(lowerCase)) {
            ThemeLog.d("VgcCustomizeManager", "customized theme property is empty");
            return;
        }
        Path path = Paths.get(ThemeConstants.DATA_THEME_PATH, lowerCase);
        try {
            Files.deleteIfExists(path);
        } catch (IOException e) {
            ThemeLog.e("VgcCustomizeManager", "deleteCustomizeFile error: " + e.getMessage());
        }
    }

    /**
     * Returns an open stream on the theme directory's description file, which the caller must
     * close, or null when the path is empty or the file is absent or cannot be opened.
     */
    public static InputStream getVgcDefaultThemeDescriptionXml() {
        String vgcDefaultThemePath = getVgcDefaultThemePath();
        if (!TextUtils.isEmpty(vgcDefaultThemePath)) {
            File file = new File(TextHelper.newBuilder(vgcDefaultThemePath).append(File.separator).append(ThemeConstants.DESCRIPTION_FILE).toString());
            if (file.exists()) {
                InputStream inputStream = null;
                try {
                    return new FileInputStream(file);
                } catch (Exception e) {
                    TextHelper.logExceptionError(e, new StringBuilder("getVgcDefaultThemeDescriptionXml error : "), "VgcCustomizeManager");
                    return inputStream;
                }
            }
        }
        return null;
    }

    public static String getVgcDefaultThemePath() {
        return getVgcPath(1);
    }

    public static InputStream getVgcInnerWp(String fileName) {
        // Type 11 selects the bbktheme_wallpaper_dir_path entry, and fileName is appended after a
        // separator unchecked; the caller must close the returned stream.
        String srcPath = getVgcPath(11);
        if (!TextUtils.isEmpty(srcPath)) {
            File file = new File(TextHelper.appendTwoStrings(TextHelper.newBuilder(srcPath), File.separator, fileName));
            if (file.exists()) {
                InputStream inputStream = null;
                try {
                    return new FileInputStream(file);
                } catch (Exception e) {
                    TextHelper.logExceptionError(e, new StringBuilder("getVgcInnerWp error : "), "VgcCustomizeManager");
                    return inputStream;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same lookup as getVgcInnerWp but decodes the file here, closing the stream in the
     * finally block whether decoding succeeds or throws; the result stays null on any failure or
     * when BitmapFactory cannot decode the data.
     */
    public static Bitmap getVgcInnerWpBitmap(String fileName) {
        String vgcPath = getVgcPath(11);
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(vgcPath)) {
            File file = new File(TextHelper.appendTwoStrings(TextHelper.newBuilder(vgcPath), File.separator, fileName));
            if (file.exists()) {
                FileInputStream stream = null;
                try {
                    stream = new FileInputStream(file);
                    bitmap = BitmapFactory.decodeStream(stream);
                } catch (Exception e) {
                    ThemeLog.e("VgcCustomizeManager", "getVgcInnerWpBitmap error : " + e.getMessage());
                } finally {
                    VivoIoUtils.closeSilently(stream);
                }
            }
        }
        return bitmap;
    }

    /**
     * Maps a type to a VGC SDK entry: 1 gives theme_dir_path, 9 gives wallpaper_file_path, 11
     * gives bbktheme_wallpaper_dir_path and 105 gives default_theme_path, while any other type
     * gives an empty string. The result is null when VGC is inactive or the SDK manager is null,
     * and types 11 and 105 default to null, so callers use TextUtils.isEmpty to treat null and
     * empty alike.
     */
    public static String getVgcPath(int i) {
        String path = null;
        if (VgcUtils.isVgcActivated()) {
            ThemeLog.d("VgcCustomizeManager", "vgc activated!!");
            VgcSdkManager themeManager = VgcSdkManager.getInstance();
            if (themeManager == null) {
                ThemeLog.w("VgcCustomizeManager", "vgc getThemeManager == null");
            } else if (i == 1) {
                path = themeManager.getFile("theme_dir_path", "");
            } else if (i == 9) {
                path = themeManager.getFile("wallpaper_file_path", "");
            } else if (i != 11) {
                path = "";
                if (i == 105) {
                    path = themeManager.getFile("default_theme_path", null);
                }
            } else {
                path = themeManager.getFile("bbktheme_wallpaper_dir_path", null);
            }
        } else {
            ThemeLog.d("VgcCustomizeManager", "vgc NOT activated.");
        }
        ThemeLog.d("VgcCustomizeManager", "vgc path:" + path + ", type:" + i);
        return path;
    }

    /**
     * Parses the VGC default theme's description file into a ResItem, or returns null when VGC is
     * inactive or the file cannot be opened.
     */
    public static ResItem getVgcTheme() {
        if (VgcUtils.isVgcActivated()) {
            InputStream vgcDefaultThemeDescriptionXml = getVgcDefaultThemeDescriptionXml();
            if (vgcDefaultThemeDescriptionXml != null) {
                return DefaultThemeXmlParser.parseToResItem(vgcDefaultThemeDescriptionXml);
            }
        }
        return null;
    }

    public static InputStream getVgcXml(int resType, String fileName) {
        // resType goes straight to getVgcPath, so an unmapped type yields an empty path and this
        // method returns null.
        String srcPath = getVgcPath(resType);
        androidx.profileinstaller.c_2.r("getVgcXml,srcPath:", srcPath, ", filename:", fileName, "VgcCustomizeManager");
        if (!TextUtils.isEmpty(srcPath)) {
            File file = new File(TextHelper.appendTwoStrings(TextHelper.newBuilder(srcPath), File.separator, fileName));
            if (file.exists()) {
                InputStream inputStream = null;
                try {
                    return new FileInputStream(file);
                } catch (Exception e) {
                    TextHelper.logExceptionError(e, new StringBuilder("getVgcXml error : "), "VgcCustomizeManager");
                    return inputStream;
                }
            }
        }
        return null;
    }

    /**
     * True only when VGC is active, the property is non-empty and dirPath holds a regular file
     * named after the lowercased property; a directory of that name counts as absent.
     */
    public static boolean isCustomizedTheme(String dirPath) {
        String lowerCase = ReflectionUnit.getSystemProperties("ro.vivo.bbktheme.custom", "").toLowerCase();
        if (!VgcUtils.isVgcActivated() || TextUtils.isEmpty(lowerCase)) {
            ThemeLog.d("VgcCustomizeManager", "customized theme property is empty");
            return false;
        }

        Path filePath = Paths.get(dirPath, lowerCase);
        File file = filePath.toFile();
        boolean exists = file.exists() && file.isFile();

        ThemeLog.d("VgcCustomizeManager", "customized theme file " + filePath + " exists: " + exists);
        return exists;
    }

    public static void operateSystemIconVgcFiles() {
        try {
            if (VgcUtils.isVgcActivated()) {
                String srcPath = getVgcPath(105);
                if (!TextUtils.isEmpty(srcPath)) {
                    Path vgcPath = Paths.get(srcPath);
                    if (Files.exists(vgcPath, LinkOption.NOFOLLOW_LINKS)) {
                        Path dataTheme = Paths.get(ThemeConstants.DATA_THEME_PATH);
                        Path dataContent = dataTheme.resolve("content");
                        Path dataIconMask = dataTheme.resolve("launcher/icon_mask.png");
                        boolean contentNotExists = !Files.exists(dataContent, LinkOption.NOFOLLOW_LINKS);
                        boolean maskNotExists = !Files.exists(dataIconMask, LinkOption.NOFOLLOW_LINKS);

                        // Inside this branch the content directory is created only when neither it
                        // nor launcher/icon_mask.png exists yet.
                        if (contentNotExists && maskNotExists) {
                            Files.createDirectories(dataContent);
                        }
                        // Both helpers re-read the property and the VGC state on their own, so the
                        // marker is removed only when it is present.
                        if (isCustomizedTheme(ThemeConstants.DATA_THEME_PATH)) {
                            deleteCustomizeFile();
                        }
                    }
                }
            }
            // This runs whether or not VGC is active, so the content directory exists after any
            // call that does not throw.
            Path contentDir = Paths.get(ThemeConstants.DATA_THEME_PATH).resolve("content");
            if (!Files.exists(contentDir, LinkOption.NOFOLLOW_LINKS)) {
                Files.createDirectories(contentDir);
            }
        } catch (Exception e) {
            // Any failure, including an IOException from directory creation, is logged and
            // swallowed, and the steps after it are skipped.
            androidx.compose.material.ripple.n_2.w("operateSystemIconVgcFiles  err : ", e, "VgcCustomizeManager");
        }
    }
}
