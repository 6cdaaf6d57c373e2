/*
 * Applies a theme's system style. Unless this is the end of a trial, it clears the data theme
 * directory, extracts the official folder from its zip if needed, and copies the theme there. It
 * then parses the copied config.xml and refreshes the shared color directory when the theme's
 * version is newer. Next it fixes file permissions and records the theme id. On systems that pass
 * the OS check, it parses the theme config and tells the launcher to rebuild its icons,
 * force-stopping it as a fallback. init must run before apply, because context is used for binding
 * and for corner sizes.
 */
package com.evmerel.theme.utils.ability.apply.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.Xml;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.common.SystemConfigBean;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import ffpm.FFPMHelper;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.ability.apply.Apply;
import com.evmerel.theme.utils.ability.apply.Interceptor;
import com.evmerel.theme.utils.ability.LauncherServiceBinder;
import com.evmerel.theme.apply.official.process.ThemeFilesUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SystemConfigParser;
import com.evmerel.theme.utils.ContentZipUtils;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.PreferenceUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.FileDeleteUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class SystemStyleApply implements Apply {
    private static final String TAG = "SystemStyleApply";
    /**
     * Supplies the source folder path, the resource id and the name that are used for copying,
     * recording and reporting.
     */
    private final ThemeItem themeItem;
    /**
     * When true, the removal, unzip and copy steps are skipped, and the files already in the data
     * theme path are used as they are.
     */
    private final boolean endTry;
    private final ApplyParams params;
    /**
     * Set only in init and null before it, so both bindService and getCornerByLevel depend on init
     * having run first.
     */
    private Context context;
    private static final String TAG_CONFIG_VERSION = "version";
    /**
     * The four seek types 0 to 3 match the levels that getCornerByLevel maps to a size, and SECOND
     * (1) is the level for which setCornerForSystem sends -1 instead of a radius.
     */
    public static final int COMMON_ELEMENTS_SEEK_TYPE_FIRST = 0;
    public static final int COMMON_ELEMENTS_SEEK_TYPE_SECOND = 1;
    public static final int COMMON_ELEMENTS_SEEK_TYPE_THIRD = 2;
    public static final int COMMON_ELEMENTS_SEEK_TYPE_FOURTH = 3;

    public SystemStyleApply(ThemeItem themeItem, boolean endTry, ApplyParams params) {
        this.themeItem = themeItem;
        this.endTry = endTry;
        this.params = params;
    }

    @Override
    public void init(Interceptor.Chain chain) {
        this.context = chain.context();
    }

    @Override
    public Interceptor.Response apply(Interceptor.Chain chain) {
        if (!endTry) {  // 不是end，copy解压资源至data文件夹
            // 删掉上一次应用产生的data目录数据
            ApplyThemeUtils.removeLastDataResPath(ThemeConstants.DATA_THEME_PATH);
            // Must run before the copy, so that an official folder stored only as a zip is
            // extracted in the source path and copied along with it.
            checkZipHasUnzip();
            // A failed copy is only logged and the apply continues, so the config check below may
            // then find no config.xml.
            if (!ThemeUtils.copyFolder(themeItem.getPath(), ThemeConstants.DATA_THEME_PATH)) {
                ThemeLog.e(TAG, "system style copy failed");
            }
        }

        // 解析 system config
        String configPath = ThemeConstants.DATA_THEME_PATH
                + ThemeConstants.FOLDER_OFFICIAL + File.separator + "config.xml";

        File fontCfgFile = new File(configPath);
        // A missing config skips both the version comparison and the report, but permission fixing
        // and the theme id update below still run.
        if (!fontCfgFile.exists()) {
            ThemeLog.e(TAG, configPath + " is not found!");
        } else {
            SystemConfigBean systemConfigBean = SystemConfigParser.parse(configPath, true);

            if (systemConfigBean != null) {
                // The version string is compared as an integer against the version stored in the
                // color directory.
                compareSystemColorVersion(systemConfigBean.getVersion());
            } else {
                // A config that exists but fails to parse is reported together with its path and
                // the item's resource id and name.
                ArrayList<String> reportInfo = new ArrayList<String>();
                reportInfo.add(configPath);
                reportInfo.add(themeItem.getResId());
                reportInfo.add(themeItem.getName());
                FFPMHelper.getInstance().reportFFPMData("10003_37", 4, 1, reportInfo);
            }
            ThemeLog.i(TAG, "system style execute end");
        }
        chmodContentFile();

        // 更新 theme config
        ApplyThemeHelper.getInstance().updateThemeConfig(themeItem.getResId());
        GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_id", themeItem.getResId());
        // When this check fails, the chain continues at once, and the theme file parse and
        // launcher notification are skipped.
        if (!OsVersionUtils.isSystemRom130Version()) {
            ThemeLog.i(TAG, "OsVersion, OS 1.0");
            return chain.proceed();
        } else {
            ThemeFilesUtil.parseThemeConfig();
            ThemeLog.i(TAG, "onThemeFileParseCompleted");
        }

        // 开机向导完成后才通知 Launcher、mood cube 更新
        try {
            // Notification is skipped when the request comes from source 1 or the device is in
            // lock task mode; the chain proceeds either way.
            if (params.getFrom() != 1 && !ApplyThemeHelper.isInLockTaskMode()) {
                int isGuideFinished = GlobalSettingsUtils.getGlobalInt(ThemeApp.getInstance(),
                        "device_provisioned");
                ThemeLog.i(TAG, "isGuideFinished = " + isGuideFinished);
                // The global device_provisioned setting is 1 only once setup has finished, so
                // during setup the theme is applied without restarting anything.
                if (isGuideFinished == 1) {
                    LauncherServiceBinder launcherServiceBinder = new LauncherServiceBinder();
                    // 通过AIDL通知Launcher重新创建 IconRedrawManager
                    boolean isBindSuccess = launcherServiceBinder.callIconRedrawManagerReInit();
                    // Stays true, which forces a stop, unless both the reinit call and the bind
                    // succeed; a failed bind is unbound before the force stop.
                    boolean isForceStop = true;
                    if (isBindSuccess) {
                        if (launcherServiceBinder.bindService(context, true)) {
                            isForceStop = false;
                            ThemeLog.i(TAG, "Launcher AIDL service has bind");
                        } else {
                            launcherServiceBinder.unBindService(context);
                        }
                    }
                    // 通知失败时强制停止 Launcher
                    if (isForceStop) {
                        ThemeUtils.forceStopPkg(ThemeApp.getInstance(), "com.evmerel.launcher2");
                        ThemeLog.i(TAG, "forceStopPkg launcher2");
                    }
                    // This second package is force-stopped whatever the outcome of the launcher
                    // notification.
                    ThemeUtils.forceStopPkg(ThemeApp.getInstance(), "com.vivo.moodcube");
                    ThemeLog.i(TAG, "forceStopPkg mood cube");
                } else {
                    ThemeLog.i(TAG, "starting up guide apply");
                }
            }
        } catch (Exception ex) {
            // Any failure while notifying is only logged, and the chain still proceeds below.
            ThemeLog.d(TAG, "forceStopPkg ex:" + ex.getMessage());
        }

        return chain.proceed();
    }

    /**
     * Runs chmodFile on up to three locations that exist: the content folder under the data theme
     * path, the default system theme path, and the color directory.
     */
    private void chmodContentFile() {
        File file = new File(ThemeConstants.DATA_THEME_PATH + "content");
        if (file.exists()) {
            ApplyThemeUtils.chmodFile(file);
            ThemeLog.e(TAG, "ApplyThemeUtils chmodFile, path : " + ThemeConstants.DATA_THEME_PATH + "content");
        }
        File systemFile = new File(ThemeConstants.DEFAULT_SYSTEM_THEME_PATH);
        // The preference flag makes this a one-time step: after saveChmodFile, the system theme
        // path is not processed again on later applies.
        if (!PreferenceUtils.getChmodFile() && systemFile.exists()) {
            ApplyThemeUtils.chmodFile(systemFile);
            PreferenceUtils.saveChmodFile();
            ThemeLog.e(TAG, "ApplyThemeUtils chmodFile, path : " + ThemeConstants.DEFAULT_SYSTEM_THEME_PATH);
        }
        File colorFile = new File(ThemeConstants.DATA_THEME_COLOR);
        if (colorFile.exists()) {
            ApplyThemeUtils.chmodFile(colorFile);
            ThemeLog.e(TAG, "ApplyThemeUtils chmodFile, path : " + ThemeConstants.DATA_THEME_COLOR);
        }
    }

    private void chmodSystemColorFile() {
        File colorFile = new File(ThemeConstants.DATA_THEME_COLOR);
        if (colorFile.exists()) {
            ApplyThemeUtils.chmodFile(colorFile);
            ThemeLog.e(TAG, "ApplyThemeUtils chmodFile, path : " + ThemeConstants.DATA_THEME_COLOR);
        }
    }

    @Override
    public void notifySuccess(Interceptor.Response response) {
        response.resApplyNotify = true;
    }

    /**
     * For an item path P and official folder name O, it checks for P O/config.xml. If that is
     * absent and P O/O plus ZIP_SUFFIX exists, it extracts that zip into P O/. Otherwise it does
     * nothing.
     */
    private void checkZipHasUnzip() {
        String folderPath = themeItem.getPath() + ThemeConstants.FOLDER_OFFICIAL + File.separator;
        String unzipPath = folderPath + "config.xml";
        String zipPath = folderPath + ThemeConstants.FOLDER_OFFICIAL + ThemeConstants.ZIP_SUFFIX;
        File unzipFile = new File(unzipPath);

        if (!unzipFile.exists()) {
            File zipFile = new File(zipPath);
            if (zipFile.exists()) {
                ContentZipUtils.unzipContentZip(folderPath, zipPath);
                ThemeLog.i(TAG, "SystemStyleApply zip : " + zipPath);
            }
        }
    }

    /**
     * Keeps the color directory in step with the theme. With theme version "5" and stored version
     * 3, the directory is emptied and refilled from the copied official folder. With stored
     * version 5, nothing changes. A missing config counts as -1, so any version of 0 or more
     * triggers a copy.
     */
    private void compareSystemColorVersion(String newVersion) {
        try {
            File file = new File(ThemeConstants.DATA_THEME_COLOR);
            // mkdirs also creates any missing parent directories; its result is only logged.
            if (!file.exists() && file.mkdirs()) {
                ThemeLog.i(TAG, "compareSystemColorVersion mkdirs success");
            }
            int curVersion = -1;
            String filePath = ThemeConstants.DATA_THEME_COLOR + "config.xml";
            File systemColorConfig = new File(filePath);
            if (!systemColorConfig.exists()) {
                ThemeLog.e(TAG, filePath + " is not found!");
            } else {
                curVersion = Integer.parseInt(parseXml(new FileInputStream(filePath)));
            }

            // A non-numeric version here or in the stored file throws NumberFormatException, which
            // is logged, and the color directory is left untouched.
            int themeVersion = Integer.parseInt(newVersion);
            ThemeLog.i(TAG, "dealSystemColorFolder themeVersion : " + themeVersion + "  curVersion : " + curVersion);
            if (themeVersion > curVersion) {
                FileDeleteUtils.deleteFilesInDir(new File(ThemeConstants.DATA_THEME_COLOR));
                ThemeUtils.copyFolder(ThemeConstants.DATA_THEME_PATH + ThemeConstants.FOLDER_OFFICIAL,
                        ThemeConstants.DATA_THEME_COLOR);
            }
        } catch (NumberFormatException | FileNotFoundException e) {
            ThemeLog.e(TAG, "dealSystemColorFolder error");
            e.printStackTrace();
        }
    }

    /**
     * Scans the document for the first version start tag at any depth and returns its text. It
     * returns "-1" when no such tag exists or parsing fails, which the caller reads as no stored
     * version.
     */
    private static String parseXml(InputStream in) {
        try {
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(in, "UTF-8");

            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG
                        && TAG_CONFIG_VERSION.equals(pullParser.getName())) {
                    // nextText requires the element to hold only text; nested elements make it
                    // throw, and the result falls back to "-1".
                    return pullParser.nextText();
                }
                eventType = pullParser.next();
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "XML parse error ", e);
        }

        return "-1";
    }

    /**
     * Applies the default color, corner level and icon colors from the config, and returns true
     * only if all three setter calls report success; a cornerLevel that is not an integer returns
     * false.
     */
    private boolean resetSystemStyle(SystemConfigBean systemConfigBean) {
        try {
            SystemConfigBean.SystemConfig systemConfig = systemConfigBean.getDefaultSystemStyle();
            boolean setColorResult = setColorForSystem(Color.parseColor(systemConfig.color1),
                    Color.parseColor(systemConfig.color2));

            boolean setCornerResult = setCornerForSystem(Integer.parseInt(systemConfig.cornerLevel));

            SystemConfigBean.IconConfig iconConfig = systemConfigBean.getDefaultIconConfig();
            boolean setIconResult = setIconColor(Color.parseColor(iconConfig.color1), Color.parseColor(iconConfig.color2),
                    Color.parseColor(iconConfig.color3), iconConfig.attr1, iconConfig.attr2);

            return setColorResult && setCornerResult && setIconResult;
        } catch (NumberFormatException e) {
            ThemeLog.e(TAG, "NumberFormatException error ", e);
            return false;
        }
    }

    /**
     * 设置整套系统主题色
     */
    public boolean setColorForSystem(int color0, int color1) {
        // Loads the framework class by name and makes all its declared constructors accessible. It
        // then builds an instance from the first one with no arguments and invokes
        // setColorForSystem. A missing class, a constructor that needs arguments, or a missing
        // method is logged and returns false.
        boolean ret = false;
        try {
            Class<?> themeIconManagerClass =
                    Class.forName("com.vivo.framework.themeicon.ThemeIconManager");
            Constructor<?>[] mCons = themeIconManagerClass.getDeclaredConstructors();
            AccessibleObject.setAccessible(mCons, true);
            // Because every constructor was just made accessible, the check passes for the first
            // element, so only the first declared constructor is ever tried.
            for (Constructor<?> con : mCons) {
                if (con.isAccessible()) {
                    Object obj = con.newInstance();
                    Method setMethod = themeIconManagerClass.getMethod("setColorForSystem", int.class, int.class);
                    ret = (boolean) setMethod.invoke(obj, color0, color1);
                    break;
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "setColorForSystem error " + e);
        }
        return ret;
    }

    public boolean setCornerForSystem(int level) {
        // The radius depends on context, so init must have run. Level 2 sends (2,
        // common_elements_corner_level_value_3 in pixels), while level 1 sends (1, -1) whatever
        // its radius.
        int radius = getCornerByLevel(level);
        boolean ret = false;
        try {
            Class<?> themeIconManagerClass =
                    Class.forName("com.vivo.framework.themeicon.ThemeIconManager");
            Constructor<?>[] mCons = themeIconManagerClass.getDeclaredConstructors();
            AccessibleObject.setAccessible(mCons, true);
            for (Constructor<?> con : mCons) {
                if (con.isAccessible()) {
                    Object obj = con.newInstance();
                    Method setMethod = themeIconManagerClass.getMethod("setFilletForSystem", int.class, int.class);
                    int size = radius;
                    if (level == COMMON_ELEMENTS_SEEK_TYPE_SECOND) {
                        size = -1;
                    }
                    ret = (boolean) setMethod.invoke(obj, level, size);
                    break;
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "setCornerForSystem error ", e);
        }
        return ret;
    }

    public int getCornerByLevel(int level) {
        // Levels 0 to 3 map to dimension pixel offsets from resources, and any other level returns
        // 0.
        int ret = 0;
        switch (level) {
            case 0:
                ret = context.getResources().getDimensionPixelOffset(R.dimen.account_activity_title_size);
                break;
            case 1:
                ret = context.getResources().getDimensionPixelOffset(R.dimen.common_elements_corner_level_value_2);
                break;
            case 2:
                ret = context.getResources().getDimensionPixelOffset(R.dimen.common_elements_corner_level_value_3);
                break;
            case 3:
                ret = context.getResources().getDimensionPixelOffset(R.dimen.common_elements_corner_level_value_4);
                break;
            default:
                break;
        }

        return ret;
    }

    public boolean setIconColor(int c1, int c2, int c3, boolean b1, boolean b2) {
        // Uses the same reflective pattern as setColorForSystem, passing the three colors and two
        // flags to setColorForIcon unchanged, and returns false on any failure.
        boolean ret = false;
        try {
            Class<?> themeIconManagerClass =
                    Class.forName("com.vivo.framework.themeicon.ThemeIconManager");
            Constructor<?>[] mCons = themeIconManagerClass.getDeclaredConstructors();
            AccessibleObject.setAccessible(mCons, true);
            for (Constructor<?> con : mCons) {
                if (con.isAccessible()) {
                    Object obj = con.newInstance();
                    // 通过反射调用setColorForIcon
                    Method setMethod = themeIconManagerClass.getMethod("setColorForIcon", int.class, int.class, int.class, boolean.class, boolean.class);
                    ret = (boolean) setMethod.invoke(obj, c1, c2, c3, b1, b2);
                    ThemeLog.d(TAG, "setColorForIcon invoke");
                    break;
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "setColorForIcon error ", e);
        }
        return ret;
    }

    @Override
    public void backupData() {

    }

    @Override
    public void rollback() {

    }
}
