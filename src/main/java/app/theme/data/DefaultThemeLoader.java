/*
 * Builds the theme item for the device's default theme, either from a theme archive shipped as a
 * raw resource in the theme resources package or, failing that, from the folder that
 * ThemeUtils.getVgcDefaultThemePath names. getDefaultThemeItemFromThemeRes picks candidates from
 * the shared static inner theme list. It filters them using values read by reflection from the
 * resources package. It then hands each matching default item to
 * generateDefaultThemeItemToPrivateDir, which copies the archive into a scratch directory under
 * the app's files dir, extracts it and parses the result. Both paths reuse and empty the same
 * scratch directory.
 */
package app.theme.data;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.ixtavo.manager.InnerNovolandResLoader;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import ffpm.FFPMHelper;
import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class DefaultThemeLoader {

    private static final String TAG = "ThemeUninstallRestoreHe";

    /**
     * 打开themeRes包，拷贝默认主题zip包到私有目录，并解压
     */
    public static ThemeItem generateDefaultThemeItemToPrivateDir(Context context, String name,
                                                                 InnerNovolandResLoader innerNovolandResLoader, String resId) {
        Context resContext;
        InputStream ins = null;
        FileOutputStream output = null;
        String srcFilesDirPrivate;
        // Every call works in one scratch directory, which is created on first use and emptied on
        // later calls, so each run starts without files left by an earlier theme.
        srcFilesDirPrivate = context.getFilesDir().getPath() + "/TempPathForDefault/";
        File privateDir = new File(srcFilesDirPrivate);
        if (!privateDir.exists()) {
            ThemeFileUtils.mkThemeDirs(privateDir);
        } else {
            FileOperateUtils.deleteFilesInDir(privateDir);
        }
        // The archive is named after the resource; for name "x" and resId "5" it is written as
        // TempPathForDefault/x plus ITZ_SUFFIX and later extracted into TempPathForDefault/5/.
        File itzFile = new File(new StringBuilder(srcFilesDirPrivate).append(name).append(ThemeConstants.ITZ_SUFFIX).toString());
        ThemeUtils.chmodDir(itzFile);
        ThemeLog.dir(TAG, "copyThemeItzFromRes path= " + itzFile.getPath());
        if (!itzFile.exists()) {
            try {
                // Without a context for the resources package the method returns null before
                // touching any file, which the caller treats as "try the next item".
                resContext = innerNovolandResLoader.getPkgResContext(ThemeApp.getInstance(), "com.evmerel.theme.resources");
                if (resContext == null) {
                    return null;
                }
                String resourceCompletePkg = "com.evmerel.theme.resources:raw/" + name;
                // The fully qualified "package:raw/name" string lets getIdentifier resolve the id
                // with null type and package arguments; a result of 0 means no such raw resource,
                // and then nothing is copied.
                int configResId = resContext.getResources().getIdentifier(resourceCompletePkg, null, null);
                ThemeLog.d(TAG, "copyThemeFromRes resContext = " + resContext.getPackageName() + ", configResId=" + configResId);
                if (configResId > 0) {
                    if (!privateDir.exists()) {
                        ThemeFileUtils.mkThemeDirs(privateDir);
                        ThemeUtils.chmodDir(privateDir);
                    }
                    // The raw resource is streamed into the archive file in 1024-byte chunks until
                    // read returns -1.
                    ins = resContext.getResources().openRawResource(configResId);
                    output = new FileOutputStream(itzFile);
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = ins.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                        output.flush();
                    }
                    ThemeUtils.chmodDir(itzFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ThemeLog.e(TAG, "copyThemeFromRes exception = " + e.getMessage());
            } finally {
                // Both streams are closed whether the copy finished or threw; the output helper
                // also applies permissions to the archive file.
                VivoIoUtils.closeSilently(ins);
                VivoIoUtils.closeFileOutputStreamAndChmod(output, itzFile);
            }
        }
        //解压
        try {
            // Extraction goes into the scratch directory plus resId. The archive is deleted only
            // after extraction returns. A failure is reported with that target path and then
            // swallowed, so parsing below still runs.
            ZipFile za = new ZipFile(itzFile, null);
            ThemeFileUtils.extractThemeAll(za, srcFilesDirPrivate + resId + File.separator);
            itzFile.delete();
            ApplyThemeUtils.chmodFile(new File(srcFilesDirPrivate + resId + File.separator));
        } catch (Exception e) {
            FFPMHelper.getInstance().reportResInstallDirPermissionErr(ThemeApp.getInstance().getApplicationContext(), "", srcFilesDirPrivate + resId + File.separator, e);
            e.printStackTrace();
        }
        ThemeLog.v(TAG, " resId = " + resId + " name = " + name);
        // The extracted folder is parsed into a ResItem and converted, so the returned item
        // describes the extracted files.
        ResItem itm = ResPlatUtils.parseResFile(srcFilesDirPrivate + resId + File.separator, 105, false);
        return ThemeResUtils.resItemToThemeItem(itm);
    }

    /**
     * 从theme包中动态生成默认主题
     */
    public static ThemeItem getDefaultThemeItemFromThemeRes(Context context) {
        String category = "default";
        String hardWareVersion = "";

        // A null caller context falls back to the application instance; null is returned only when
        // neither is available.
        if (context == null) {
            ThemeLog.d(TAG, "insert context is null,try to get app context.");
            context = ThemeApp.getInstance();
        }
        if (context == null) {
            ThemeLog.d(TAG, "context is also null,just exit.");
            return null;
        }
        InnerNovolandResLoader innerNovolandResLoader = new InnerNovolandResLoader();
        Context resContext = innerNovolandResLoader.getPkgResContext(context, "com.evmerel.theme.resources");
        if (resContext == null) {
            return null;
        }

        // The list is static and shared. It is filled from the package resources only while it is
        // empty, so later calls reuse what the first call loaded.
        ArrayList<ResItem> list = InnerNovolandResLoader.sInnerOfficialThemeList;
        if (list.size() == 0) {
            innerNovolandResLoader.initInnerThemeConfig(resContext.getResources(), list);
        }
        if (list.size() <= 0) {
            return null;
        }

        boolean containDefault = false;
        try {
            // The resources package's own class loader is used. If anything here throws, the
            // defaults stay: category "default", containDefault false, and hardWareVersion ""
            // unless it was already read.
            Class<?> classType = resContext.getClassLoader().loadClass("com.evmerel.theme.resources.ThemeRes");
            Object obj = classType.newInstance();
            Method getCategoryMethod = classType.getMethod("getDefThemeCategory");
            category = (String) getCategoryMethod.invoke(obj);
            hardWareVersion = ReflectionUnit.getSystemProperties("ro.vivo.hardware.version", "");
            Method containDefaultMethod = classType.getMethod("containsDefalutResources");
            containDefault = (Boolean) containDefaultMethod.invoke(obj);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getDefaultTheme exception: " + e.getMessage());
        }
        ThemeLog.v(TAG, "inner category is " + category + ", containDefault is " + containDefault
                + ",hardWareVersion is " + hardWareVersion);

        for (int i = 0; i < list.size(); i++) {
            ResItem itm = list.get(i);
            if (itm == null) {
                ThemeLog.v(TAG, "Discard null item");
                continue;
            }
            // An item is kept when its description equals the hardware version or the category, or
            // when containDefault is set and the description is "default". For example, with
            // category "A", hardware "B" and containDefault true, "default" is kept and "C" is
            // discarded.
            if (!TextUtils.equals(hardWareVersion, itm.getDescription())
                    && !TextUtils.equals(category, itm.getDescription())) {
                if (containDefault && TextUtils.equals(itm.getDescription(), "default")) {
                    ThemeLog.v(TAG, "contain the default.");
                } else {
                    ThemeLog.v(TAG, "Discard item name is " + itm.getName());
                    continue;
                }
            }
            String name = itm.getName();
            String resId = itm.getResId();
            // Only items flagged default are generated. The first one that yields a non-null item
            // wins and is marked default; a null result moves on to the next item.
            if (itm.isDefault()) {
                ThemeItem temp = generateDefaultThemeItemToPrivateDir(context, name, innerNovolandResLoader, resId);
                if (temp != null) {
                    temp.setDefault(true);
                    return temp;
                }
            }
        }

        // This fallback runs when no listed item produced a theme. It empties the scratch
        // directory again, removing earlier extraction attempts, and copies the Vgc theme folder
        // into the scratch directory plus its resId.
        String srcPath = ThemeUtils.getVgcDefaultThemePath();
        String srcFilesDirPrivate = context.getFilesDir().getPath() + "/TempPathForDefault/";
        File privateDir = new File(srcFilesDirPrivate);
        if (!privateDir.exists()) {
            ThemeFileUtils.mkThemeDirs(privateDir);
        } else {
            FileOperateUtils.deleteFilesInDir(privateDir);
        }
        ResItem resItem = ThemeUtils.getVgcTheme();
        if (null != resItem) {
            resItem.setDefault(true);
            // The copy result is only logged; the file path is set and the item returned either
            // way.
            ThemeLog.d(TAG, "copyFolder: " + ThemeUtils.copyFolder(srcPath, srcFilesDirPrivate + resItem.getResId() + File.separator));
            resItem.setFilePath(srcFilesDirPrivate + resItem.getResId() + File.separator);
            return ThemeResUtils.resItemToThemeItem(resItem);
        }

        return null;
    }
}
