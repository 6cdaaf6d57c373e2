/*
 * Installs an official system-style theme into the theme data path and keeps the theme-color
 * directory in step with it. The theme is unzipped in place if needed and copied over the data
 * path. Its copied config.xml is then parsed for a version, and when that version is higher than
 * the one in the color directory's config.xml, the color directory is refilled from the official
 * folder. Every call ends by changing permissions on the content, default system theme and color
 * directories.
 */
package com.evmerel.theme.apply.other;

import app.format.TextHelper;

import android.util.Xml;

import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.bean.ThemeConfig;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.ixtavo.manager.ResDownloadManager;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResConfigXmlParser;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeFileUtils2;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.vivo.vgc.utils.VgcUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import ffpm.FFPMHelper;

import wallpaper2.MiscHelpers;

import org.xmlpull.v1.XmlPullParser;

public class OfficialThemeHelper {
    private static final String TAG = "OfficialThemeHelper";
    private static final String TAG_CONFIG_VERSION = "version";

    public static void officialFileCopy(ThemeItem theme) {
        ApplyThemeUtils.removeLastDataResPath(ThemeConstants.DATA_THEME_PATH, theme);
        // Must run before copyFolder so that an archived theme is expanded and its config.xml is
        // part of what gets copied.
        checkZipHasUnzip(theme);
        boolean isCopyRet = ThemeUtils.copyFolder(theme.getPath(), ThemeConstants.DATA_THEME_PATH);
        // A failed copy is only logged; config parsing and the permission changes still run.
        if (!isCopyRet) {
            ThemeLog.e(TAG, "system style copy failed");
        }
        if (VgcUtils.isVgcActivated() && theme.isDefault()) {
            ThemeFileUtils2.createCustomizeFile();
        }
        // Reads the copy at DATA_THEME_PATH + FOLDER_OFFICIAL + separator + config.xml, not the
        // source theme's file.
        String configPath = TextHelper.appendTwoStrings(new StringBuilder().append(ThemeConstants.DATA_THEME_PATH)
                .append(ThemeConstants.FOLDER_OFFICIAL), File.separator, "config.xml");
        if (!MiscHelpers.fileExists(configPath)) {
            ThemeLog.e(TAG, configPath + " is not found!");
        } else {
            ThemeConfig theme2 = ResConfigXmlParser.parse(configPath, true);
            // A null config skips the color comparison and is reported to FFPM with code 10003_37
            // along with the theme's id and name.
            if (theme2 != null) {
                compareSystemColorVersion(theme2.getVersion());
            } else {
                ArrayList<String> infos = n_2.o(configPath);
                infos.add(theme.getResId());
                infos.add(theme.getName());
                FFPMHelper.getInstance().reportFFPMData("10003_37", 4, 1, infos);
            }
            ThemeLog.i(TAG, "system style execute end");
        }
        chmodContentFile();
    }

    private static void checkZipHasUnzip(ThemeItem theme) {
        String contentPath = theme.getPath() + ThemeConstants.FOLDER_OFFICIAL + File.separator;
        String configPath = TextHelper.concatStrings(contentPath, "config.xml");
        // The archive sits inside the official folder and is named after it: contentPath +
        // FOLDER_OFFICIAL + ZIP_SUFFIX.
        String zipPath = TextHelper.newBuilder(contentPath).append(ThemeConstants.FOLDER_OFFICIAL).append(ThemeConstants.ZIP_SUFFIX).toString();
        // Unzips only when config.xml is absent and the archive exists, so an already expanded
        // folder is not unpacked again.
        if (!MiscHelpers.fileExists(configPath) && MiscHelpers.fileExists(zipPath)) {
            ResDownloadManager.unzipContentZip(contentPath, zipPath);
            c_2.q("SystemStyleApply zip : ", zipPath, TAG);
        }
    }

    private static void chmodContentFile() {
        File dataSystemThemeDir = new File(TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.DATA_THEME_PATH, "content"));
        if (dataSystemThemeDir.exists()) {
            ApplyThemeUtils.chmodFile(dataSystemThemeDir);
            ThemeLog.e(TAG, "ApplyThemeUtils chmodFile, path : " + ThemeConstants.DATA_THEME_PATH + "content");
        }
        File defDataSystemThemeDir = new File(ThemeConstants.DEFAULT_SYSTEM_THEME_PATH);
        // The default system theme directory is processed once: a shared preference flag saved
        // after the first chmod blocks later ones.
        if (!SharedPrefUtils.getChmodFile() && defDataSystemThemeDir.exists()) {
            ApplyThemeUtils.chmodFile(defDataSystemThemeDir);
            SharedPrefUtils.saveChmodFile();
            ThemeLog.e(TAG, "ApplyThemeUtils chmodFile, path : " + ThemeConstants.DEFAULT_SYSTEM_THEME_PATH);
        }
        File themeColorDir = new File(ThemeConstants.DATA_THEME_COLOR);
        if (themeColorDir.exists()) {
            ApplyThemeUtils.chmodFile(themeColorDir);
            ThemeLog.e(TAG, "ApplyThemeUtils chmodFile, path : " + ThemeConstants.DATA_THEME_COLOR);
        }
    }

    private static void compareSystemColorVersion(String version) {
        FileInputStream fis = null;
        // Stays -1 when the color config is missing, so an official version parsed as 0 or more
        // wins below; for example, "3" against no config gives 3 > -1 and fills the directory.
        int curColorVersion = -1;
        String curColorConfigPath = "";
        try {
            File colorFile = new File(ThemeConstants.DATA_THEME_COLOR);
            if (!colorFile.exists()) {
                if (ThemeFileUtils.mkThemeDirs(colorFile)) {
                    ThemeLog.i(TAG, "compareSystemColorVersion mkdirs success");
                }
            }
            curColorConfigPath = ThemeConstants.DATA_THEME_COLOR + "config.xml";
            if (new File(curColorConfigPath).exists()) {
                FileInputStream fis2 = new FileInputStream(curColorConfigPath);
                fis = fis2;
                // A non-numeric version string throws NumberFormatException, which is caught below
                // and skips the copy; parseXml's "-1" fallback parses to -1.
                curColorVersion = Integer.parseInt(parseXml(fis2));
            }else {
                ThemeLog.e(TAG, curColorConfigPath + " is not found!");
            }
            int officialVisions = NumberUtils.parseInt(version);
            ThemeLog.i(TAG, "dealSystemColorFolder themeVersion : " + officialVisions + "  curVersion : " + curColorVersion);
            // Official 5 against current 4 clears the color directory's files and copies the
            // official folder into it; 4 against 4 leaves it untouched.
            if (officialVisions > curColorVersion) {
                ThemeFileUtils.deleteFilesInDir(new File(ThemeConstants.DATA_THEME_COLOR));
                ThemeUtils.copyFolder(ThemeConstants.DATA_THEME_PATH + ThemeConstants.FOLDER_OFFICIAL, ThemeConstants.DATA_THEME_COLOR);
            }
        } catch (NumberFormatException e) {
            ThemeLog.e(TAG, "dealSystemColorFolder error");
        } catch (FileNotFoundException e2) {
            ThemeLog.e(TAG, "dealSystemColorFolder error");
        } finally {
            // Runs on every exit; fis stays null when no color config was opened.
            VivoIoUtils.closeSilently(fis);
        }
    }

    /**
     * Returns the text of the first version element, or "-1" when there is none or parsing throws.
     */
    private static String parseXml(InputStream inputStream) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            // Event type 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG, so the loop checks
            // each start tag until the document ends.
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                if (eventType == 2 && TAG_CONFIG_VERSION.equals(parser.getName())) {
                    return parser.nextText();
                }
            }
            return "-1";
        } catch (Exception e) {
            ThemeLog.e(TAG, "XML parse error ", e);
            return "-1";
        }
    }
}
