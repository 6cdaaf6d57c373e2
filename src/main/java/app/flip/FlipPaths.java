/*
 * Builds the flip-style path constants once, in a static initializer that runs when the class is
 * first used. Some are absolute roots under the theme resource, novoland and flip-crop directories
 * or the fixed /system/etc/custom/flipstyle tree. Others, such as content, wallpaper, res, preview
 * and file, have no root prefix and are relative segments.
 */
package app.flip;

import androidx.compose.material.ripple.n_2;

import app.format.TextHelper;

import com.evmerel.theme.common.ThemeConstants;

import java.io.File;

public abstract class FlipPaths {
    public static final String compactPath;
    public static final String contentPath;
    public static final String desktopWallpaperPath;
    public static final String filePath;
    public static final String infoJsonPath;
    public static final String outerScreenCropPath;
    public static final String previewPath;
    public static final String resPath;
    public static final String styleDirPath;
    public static final String systemResPath;
    public static final String systemStylePath;
    public static final String systemTemplatePath;

    public static final String tempPath;
    public static final String themeBasePath;
    public static final String wallpaperPath;

    static {
        // tempPath and compactPath both sit under this flip directory in the theme resource root.
        String flip = ThemeConstants.DATA_THEME_RES_PATH + "flip" + "/";
        tempPath = TextHelper.concatStrings(flip, "temp/");
        compactPath = TextHelper.concatStrings(flip, "compact/");
        // This base directory is also the parent that styleDirPath is built from.
        themeBasePath = ThemeConstants.DATA_NOVOLAND_PATH + "108" + File.separator;
        styleDirPath = n_2.k(themeBasePath, "style", File.separator);
        systemStylePath = n_2.j("/system/etc/custom/flipstyle/style", File.separator);
        systemTemplatePath = n_2.j("/system/etc/custom/flipstyle/template", File.separator);
        systemResPath = n_2.j("/system/etc/custom/flipstyle/res", File.separator);
        contentPath = n_2.j("content", File.separator);
        wallpaperPath = n_2.j("wallpaper", File.separator);
        desktopWallpaperPath = n_2.k(contentPath, wallpaperPath, "desktopwallpaper.png");
        resPath = n_2.j("res", File.separator);
        previewPath = n_2.j("preview", File.separator);
        filePath = n_2.j("file", File.separator);
        infoJsonPath = TextHelper.concatStrings(contentPath, "info.json");
        outerScreenCropPath = ThemeConstants.FLIP_CROP_PICTURE + "outerScreen/custom/crop/";
    }
}
