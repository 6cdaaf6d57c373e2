/*
 * Produces the ThemeItem for the device's built-in default theme. getDefaultThemeItemFromThemeRes
 * loads the inner official theme list from the separate resources package. It walks that list for
 * an entry flagged default whose description matches the hardware version or the package's default
 * category, or is "default" when the package reports default resources. It hands each such entry
 * to generateDefaultThemeItemToPrivateDir, which copies the raw itz into
 * files/TempPathForDefault/, extracts it and parses its description.xml. When no entry yields an
 * item, a VGC theme folder is copied into that same directory instead, and both paths first create
 * it or pass it to deleteFilesInDir.
 */
package app.resdb;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.ixtavo.manager.InnerNovolandResLoader;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeFileUtils2;

import androidx.profileinstaller.c_2;

import app.format.TextHelper;

import zenleria.FFPMReporter;

import net.lingala.zip4j.ZipFile;

import wallpaper2.MiscHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public abstract class DefaultThemeRestoreHelper {
    private static final String LOG_TAG = "ThemeUninstallRestoreHe";

    public static ThemeItem generateDefaultThemeItemToPrivateDir(Context context, String name, InnerNovolandResLoader loader, String resId) {
        // Working directory shared with the VGC fallback below; it is created when missing and
        // otherwise handed to deleteFilesInDir before use.
        String privatePath = TextHelper.concat(context.getFilesDir().getPath(), "/TempPathForDefault/");
        File privateDir = new File(privatePath);
        if (!privateDir.exists()) {
            ThemeFileUtils.mkThemeDirs(privateDir);
        } else {
            ThemeFileUtils.deleteFilesInDir(privateDir);
        }
        // Example: name "x" gives <filesDir>/TempPathForDefault/x followed by ITZ_SUFFIX; the copy
        // below runs only when no file of that name is already present.
        File itzFile = new File(TextHelper.newBuilderTwo(privatePath, name).append(ThemeConstants.ITZ_SUFFIX).toString());
        ThemeUtils.chmodDir(itzFile);
        ThemeLog.dir(LOG_TAG, "copyThemeItzFromRes path= " + itzFile.getPath());
        if (!itzFile.exists()) {
            InputStream inputStream = null;
            FileOutputStream os = null;
            try {
                Context resContext = loader.getPkgResContext(ThemeApp.getInstance(), "com.evmerel.theme.resources");
                if (resContext == null) {
                    return null;
                }
                // A fully qualified "package:raw/name" lets getIdentifier take null type and
                // package; it returns 0 when no such raw resource exists, and the check below then
                // skips the copy.
                int recourseID = resContext.getResources().getIdentifier("com.evmerel.theme.resources:raw/" + name, null, null);
                ThemeLog.debug(LOG_TAG, "copyThemeFromRes resContext = " + resContext.getPackageName() + ", configResId=" + recourseID);
                // Copy the itz only when the raw resource exists
                if (recourseID > 0) {
                    File privateDir2 = new File(privatePath);
                    if (!privateDir2.exists()) {
                        ThemeFileUtils.mkThemeDirs(privateDir2);
                        ThemeUtils.chmodDir(privateDir2);
                    }
                    inputStream = resContext.getResources().openRawResource(recourseID);
                    os = new FileOutputStream(itzFile);
                    // Streams the raw resource in 1024-byte chunks; read returns -1 at the end,
                    // and writing only length bytes keeps a short final chunk, say 300 bytes, from
                    // carrying leftover buffer contents.
                    byte[] arrayOfByte = new byte[1024];
                    while (true) {
                        int length = inputStream.read(arrayOfByte);
                        if (length == -1) {
                            break;
                        }
                        os.write(arrayOfByte, 0, length);
                        os.flush();
                    }
                    ThemeUtils.chmodDir(itzFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ThemeLog.error(LOG_TAG, "copyThemeFromRes exception = " + e.getMessage());
            } finally {
                // Both streams are closed here on every path, including the early return when the
                // resources package cannot be loaded.
                VivoIoUtils.closeSilently(inputStream);
                VivoIoUtils.closeFileOutputStreamAndChmod(os, itzFile);
            }
        }
        // Extraction runs whether or not the copy happened, so a missing or failed itz surfaces
        // here as an exception reported through FFPMReporter with the target directory.
        try {
            ZipFile themeZipFile = new ZipFile(itzFile);
            String separator = File.separator;
            // Example: resId "12" extracts into <filesDir>/TempPathForDefault/12/, the folder
            // whose description.xml is parsed at the end; the itz is deleted once extraction
            // returns.
            ThemeFileUtils.extractThemeAll(themeZipFile, privatePath + resId + separator);
            itzFile.delete();
            ApplyThemeUtils.chmodFile(new File(privatePath + resId + separator));
        } catch (Exception e) {
            FFPMReporter.reportResInstallDirPermissionErr(ThemeApp.getInstance().getApplicationContext(), "",
                    TextHelper.newBuilderTwo(privatePath, resId).append(File.separator).toString(), e);
            e.printStackTrace();
        }
        String path = TextHelper.appendTwoStrings(TextHelper.newBuilderTwo(privatePath, resId), File.separator, "description.xml");
        ThemeLog.verbose(LOG_TAG, c_2.l(" resId = ", resId, " name = ", name, " descPath == ").append(path).toString());
        // The result is whatever parseOfficial yields for that path, and the caller treats null as
        // no theme from this entry.
        return ThemeXmlParser.parseOfficial(path);
    }

    public static ThemeItem getDefaultThemeItemFromThemeRes(Context context) {
        // A null context falls back to the application instance; the method gives up only if that
        // is null too.
        if (context == null) {
            ThemeLog.debug(LOG_TAG, "insert context is null,try to get app context.");
            context = ThemeApp.getInstance();
        }
        if (context == null) {
            ThemeLog.debug(LOG_TAG, "context is also null,just exit.");
            return null;
        }
        InnerNovolandResLoader mInnerRes = new InnerNovolandResLoader();
        Context resContext = mInnerRes.getPkgResContext(context, "com.evmerel.theme.resources");
        if (resContext == null) {
            return null;
        }
        // sInnerOfficialThemeList is a static list owned by InnerNovolandResLoader; it is filled
        // from the resources package only while empty, so later calls reuse the first load.
        ArrayList<ResItem> arrayList = InnerNovolandResLoader.sInnerOfficialThemeList;
        if (arrayList.isEmpty()) {
            mInnerRes.initInnerThemeConfig(resContext.getResources(), arrayList);
        }
        if (arrayList.isEmpty()) {
            return null;
        }
        boolean containDefault = false;
        String innerCategory = "default";
        String hardWareVersion = "";
        // Reads the category, hardware version and default-resources flag in that order; an
        // exception leaves any value not yet read at its initial value, e.g. a missing
        // containsDefalutResources method keeps containDefault false while the category already
        // read stays.
        try {
            Class<?> clazz = resContext.getClassLoader().loadClass("com.evmerel.theme.resources.ThemeRes");
            Object object = clazz.newInstance();
            innerCategory = (String) clazz.getMethod("getDefThemeCategory", new Class[0]).invoke(object, new Object[0]);
            hardWareVersion = ReflectionUnit.getSystemProperties("ro.vivo.hardware.version", "");
            containDefault = ((Boolean) clazz.getMethod("containsDefalutResources", new Class[0]).invoke(object, new Object[0])).booleanValue();
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("getDefaultTheme exception: "), LOG_TAG);
        }
        MiscHelpers.appendAndLog(new StringBuilder("inner category is ").append(innerCategory).append(", containDefault is ")
                .append(containDefault).append(",hardWareVersion is "), hardWareVersion, LOG_TAG);
        for (int i = 0; i < arrayList.size(); i++) {
            ResItem resItem = arrayList.get(i);
            if (resItem == null) {
                ThemeLog.verbose(LOG_TAG, "Discard null item");
            } else if (TextUtils.equals(hardWareVersion, resItem.getDescription()) || TextUtils.equals(innerCategory, resItem.getDescription()) || (containDefault && TextUtils.equals(resItem.getDescription(), "default"))) {
                if (!TextUtils.equals(hardWareVersion, resItem.getDescription()) && !TextUtils.equals(innerCategory, resItem.getDescription())) {
                    ThemeLog.verbose(LOG_TAG, "contain the default.");
                }
                String name = resItem.getName();
                String resId = resItem.getResId();
                // Only qualifying items flagged default are generated; the first one giving a
                // non-null ThemeItem is returned, and a null result moves on to the next item.
                if (resItem.isDefault()) {
                    ThemeItem themeItem = generateDefaultThemeItemToPrivateDir(context, name, mInnerRes, resId);
                    if (themeItem != null) {
                        themeItem.setDefault(true);
                        // When the parsed item has no path, the installed copy under
                        // DATA_NOVOLAND_PATH, "105" and the resId is used if it exists on disk;
                        // otherwise the path stays empty.
                        if (TextUtils.isEmpty(themeItem.getPath())) {
                            String filePath = ThemeConstants.DATA_NOVOLAND_PATH + "105" + File.separator + themeItem.getResId();
                            ThemeLog.info(LOG_TAG, "getDefaultThemeItemFromThemeRes: filePath = " + filePath);
                            if (new File(filePath).exists()) {
                                themeItem.setPath(filePath);
                            }
                        }
                        return themeItem;
                    }
                }
            } else {
                ThemeLog.verbose(LOG_TAG, "Discard item name is " + resItem.getName());
            }
        }
        // No inner default theme found, fall back to the VGC customized theme
        String filePath2 = ThemeFileUtils2.getVgcDefaultThemePath();
        // Same temp directory as generateDefaultThemeItemToPrivateDir, so whatever a loop attempt
        // extracted there is passed to deleteFilesInDir before the VGC copy.
        String destinationPath = TextHelper.concat(context.getFilesDir().getPath(), "/TempPathForDefault/");
        File fileDefault = new File(destinationPath);
        if (!fileDefault.exists()) {
            ThemeFileUtils.mkThemeDirs(fileDefault);
        } else {
            ThemeFileUtils.deleteFilesInDir(fileDefault);
        }
        ResItem resFromVgc = ThemeFileUtils2.getVgcTheme();
        if (resFromVgc == null) {
            return null;
        }
        resFromVgc.setDefault(true);
        String vgcResId = resFromVgc.getResId();
        String separator = File.separator;
        // The VGC folder is copied into TempPathForDefault/<vgcResId>/ and that folder becomes the
        // item's file path; copyFolder's result is only logged, so a failed copy still yields an
        // item.
        ThemeLog.debug(LOG_TAG, "copyFolder: " + ThemeUtils.copyFolder(filePath2, destinationPath + vgcResId + separator));
        resFromVgc.setFilePath(destinationPath + resFromVgc.getResId() + separator);
        return ThemeResUtils.resItemToThemeItem(resFromVgc);
    }
}
