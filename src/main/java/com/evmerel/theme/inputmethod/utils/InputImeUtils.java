/*
 * Detects, selects and describes the device's soft keyboards through a lazily created singleton,
 * mostly by reading the default-input-method secure setting, the installed input-method list and
 * package metadata flags. The constructor resolves the keyboard package into the static
 * sJoviImePackageName and then builds the skin install paths from it; most later checks match
 * against that field. getCurrentHighPrioritySyriBex combines the setting, a system property,
 * install state and the skin-support checks to pick category 12 or 17. Several static fields
 * (mCurrentSkinName, mCurrentHighPrioritySyriBex, supportSkinCache, supportBaiduSkinCache,
 * SKIN_STANDARD_VERSION) cache results for the life of the process, so the first computed value
 * sticks until something resets it.
 */
package com.evmerel.theme.inputmethod.utils;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ThemeLog;

import comment.DispatchRunnable;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class InputImeUtils {
    /**
     * Created by getInstance with double-checked locking; volatile keeps a half-built instance
     * from being seen by another thread.
     */
    public static volatile InputImeUtils instance;

    /**
     * Reassigned by the constructor to the resolved package (base, .nex or .pad variant); every
     * later contains/equals match reads this current value.
     */
    public static String sJoviImePackageName = "com.vivo.ai.ime";
    /**
     * "default" means the version has not been resolved yet; getSkinStandardVersion replaces it
     * with the resolved value or with "" if resolution failed.
     */
    public static String SKIN_STANDARD_VERSION = "default";
    /**
     * Built during static initialisation from the initial value of sJoviImePackageName, so it
     * keeps the base package even after the constructor reassigns that field.
     */
    public static final String ACTION_INITIAL = sJoviImePackageName + ".action.initial";

    /**
     * Raw default-input-method setting ("package/class"); empty means not read yet, so
     * getCurrentHighPrioritySyriBex reloads it.
     */
    public static String mCurrentSkinName = "";
    /**
     * Cached category 12 or 17; -1 means not computed, which forces a full recomputation on the
     * next call.
     */
    public static int mCurrentHighPrioritySyriBex = -1;
    /**
     * Null until isSupportSkin first runs; after that the first answer is returned for the life of
     * the process.
     */
    public static Boolean supportSkinCache;
    public static Boolean supportBaiduSkinCache = null;

    public String mSyriBexPath = "";
    public String mSyriBexInstallJsonPath;

    /**
     * @return app内，Jovi输入法是否安装     false:没安装
     */
    public boolean hasInstallJoviIme(Context context) {
        List<InputMethodInfo> methodList;
        try {
            synchronized (InputImeUtils.class) {
                if (context != null) {
                    methodList = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .getInputMethodList();
                } else {
                    methodList = new ArrayList<>();
                }
            }
        } catch (Exception e) {
            ThemeLog.d("InputImeUtils", "get methodList fail ! ex:" + e.getMessage());
            methodList = new ArrayList<>();
        }
        for (InputMethodInfo methodInfo : methodList) {
            String pkgName = methodInfo.getPackageName();
            if (pkgName.equals(sJoviImePackageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the boolean metadata flag of the .nex package; a missing package, missing metadata or
     * missing key all give false.
     */
    public static boolean isSupportJoviPro(Context context) {
        boolean isSupport = false;
        if (context == null) {
            context = ThemeApp.getInstance();
        }
        if (context == null) {
            return false;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo("com.vivo.ai.ime.nex", PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                isSupport = appInfo.metaData.getBoolean("support_for_itheme");
            }
        } catch (Exception e) {
            ThemeLog.e("InputImeUtils", "isSupportJoviPro get exception:" + e);
        }
        return isSupport;
    }

    /**
     * Resolves which keyboard package this class should target. Example: default keyboard is some
     * other package, the base package is not installed and the .nex flag is true, so it falls
     * through to return the .nex variant. If the base package is installed, or the .nex flag is
     * false, the base package wins.
     */
    public String getJoviImePackageName(Context context) {
        if (CommonUtils2.getInstance().isPad()) {
            return "com.vivo.ai.ime.pad";
        }
        String defaultInputMethod = getDefaultInputMethodPkgName(context);
        String joviImePackageName = "com.vivo.ai.ime";
        // The default being the base package returns base directly; the default being .nex with
        // isSupportJoviPro true skips the inner block and returns .nex.
        if (!"com.vivo.ai.ime".equals(defaultInputMethod)) {
            if (!"com.vivo.ai.ime.nex".equals(defaultInputMethod) || !isSupportJoviPro(context)) {
                Context checkContext = context == null ? ThemeApp.getInstance() : context;
                if (checkContext != null) {
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent,
                        // which is used here as the install test.
                        checkContext.getPackageManager().getPackageInfo("com.vivo.ai.ime", 0);
                        return joviImePackageName;
                    } catch (PackageManager.NameNotFoundException e) {
                        // 未安装普通版Jovi输入法
                    }
                }
                if (!isSupportJoviPro(context)) {
                    return joviImePackageName;
                }
            }
            joviImePackageName = "com.vivo.ai.ime.nex";
        }
        return joviImePackageName;
    }

    /**
     * 获取rom默认的高优先级皮肤
     */
    public int getCurrentHighPrioritySyriBex() {
        return getCurrentHighPrioritySyriBex(true, false);
    }

    // 返回值 12: Jovi皮肤, 17: 百度皮肤
    public int getCurrentHighPrioritySyriBex(boolean invokeUpdate, boolean supportDefaultSkin) {
        if (CommonUtils2.getInstance().isPad()) {
            return 12;
        }
        // When isLite() is true both caches are cleared, so every call re-reads the setting and
        // recomputes.
        if (CommonUtils2.getInstance().isLite()) {
            mCurrentSkinName = "";
            mCurrentHighPrioritySyriBex = -1;
        }

        int initInputStyle = -1;
        // 读取系统默认输入法
        if (TextUtils.isEmpty(mCurrentSkinName)) {
            ContentResolver mResolver = ThemeApp.getInstance().getContentResolver();
            mCurrentSkinName = Settings.Secure.getString(mResolver, Settings.Secure.DEFAULT_INPUT_METHOD);
            ThemeLog.nof("InputImeUtils", "getCurrentHighPrioritySyriBex: refresh mCurrentSkinName == " + mCurrentSkinName);
        }

        // 尚无缓存时重新计算并写入缓存
        if (mCurrentHighPrioritySyriBex == -1) {
            invokeUpdate = false;
            supportDefaultSkin = true;
        }
        if (invokeUpdate) {
            return mCurrentHighPrioritySyriBex;
        }

        // 定义百度输入法皮肤支持
        boolean isSupportBaiduSkin = isSupportBaiduSkin(ThemeApp.getInstance());
        boolean isSupportJoviSkin = isSupportSkinStandardVersion();
        ThemeLog.nof("InputImeUtils", "getCurrentHighPrioritySyriBex: mCurrentSkinName == " + mCurrentSkinName);


        // Precedence is the current default setting first, then the system property, then install
        // state. Any id containing the base package string matches, which also covers the .nex and
        // .pad variants.
        if (isSupportJoviSkin && mCurrentSkinName != null && (mCurrentSkinName.contains("com.vivo.ai.ime.nex") || mCurrentSkinName.contains("com.vivo.ai.ime"))) {
            if (supportDefaultSkin) {
                mCurrentHighPrioritySyriBex = 12;
            }
            return 12;
        } else if (isSupportBaiduSkin && mCurrentSkinName != null && mCurrentSkinName.contains("com.baidu.input_vivo")) {
            if (supportDefaultSkin) {
                mCurrentHighPrioritySyriBex = 17;
            }
            return 17;
        }

        // 获取默认输入法
        String defaultInput = ReflectionUnit.getSystemProperties("ro.vivo.default.inputmethod", "unknown");
        ThemeLog.nof("InputImeUtils", "getCurrentHighPrioritySyriBex: defaultInputmethod == " + defaultInput);

        if (isSupportJoviSkin && defaultInput != null && (defaultInput.contains("com.vivo.ai.ime.nex") || defaultInput.contains("com.vivo.ai.ime"))) {
            if (supportDefaultSkin) {
                mCurrentHighPrioritySyriBex = 12;
            }
            return 12;
        } else if (isSupportBaiduSkin && defaultInput != null && defaultInput.contains("com.baidu.input_vivo")) {
            if (supportDefaultSkin) {
                mCurrentHighPrioritySyriBex = 17;
            }
            return 17;
        }

        // isSystemApp returns true whether or not the lookup succeeds.
        boolean isJoViSystemApp = isSystemApp("com.vivo.ai.ime.nex") || isSystemApp("com.vivo.ai.ime");
        boolean isBaiduSystemApp = isSystemApp("com.baidu.input_vivo");

        ThemeLog.nof("InputImeUtils", "getCurrentHighPrioritySyriBex: isJoViSystemApp == " + isJoViSystemApp
                + " isBaiduSystemApp == " + isBaiduSystemApp);
        // 支持皮肤标准版 并且安装了JOVI
        // 没有安装JOVI不管支不支持都默认百度
        if (isSupportSkinStandardVersion() && isJoViSystemApp) {
            initInputStyle = 12;
        } else {
            initInputStyle = 17;
        }

        ThemeLog.nof("InputImeUtils", "getCurrentHighPrioritySyriBex : currentHighPrioritySyriBex == " + initInputStyle);

        if (supportDefaultSkin) {
            mCurrentHighPrioritySyriBex = initInputStyle;
        }
        return initInputStyle;
    }

    /**
     * The order matters: setSyriBexPath reads sJoviImePackageName, so the package must be
     * resolved first.
     */
    public InputImeUtils() {
        sJoviImePackageName = getJoviImePackageName(ThemeApp.getInstance());
        setSyriBexPath(ThemeApp.getInstance());
        ThemeLog.i("InputImeUtils", "getInstance: JOVI_IME_PACKAGE_NAME====" + sJoviImePackageName);
    }

    public static InputImeUtils getInstance() {
        if(instance == null) {
            synchronized(InputImeUtils.class) {
                if(instance == null) {
                    instance = new InputImeUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The setting is stored as "package/class", so the part before the first slash is the package;
     * a null or empty setting returns null.
     */
    public String getDefaultInputMethodPkgName(Context context) {
        ContentResolver cr = context.getContentResolver();
        String defaultInput = Settings.Secure.getString(cr, Settings.Secure.DEFAULT_INPUT_METHOD);
        String defaultInputMethodPkg = null;
        ThemeLog.d("InputImeUtils", "mDefaultInputMethodCls=" + defaultInput);
        if (!TextUtils.isEmpty(defaultInput)) {
            String[] defaultInputPair = defaultInput.split("/");
            defaultInputMethodPkg = defaultInputPair[0];
            ThemeLog.d("InputImeUtils", "mDefaultInputMethodPkg=" + defaultInputMethodPkg);
        }
        return defaultInputMethodPkg;
    }

    // check if ime is JoviIme
    public boolean isJoviIme(Context context) {
        String defaultInput = getDefaultInputMethodPkgName(context);
        // Substring match against the resolved package: if sJoviImePackageName is the base
        // package, a default of the .nex variant also counts.
        return !TextUtils.isEmpty(defaultInput) && defaultInput.contains(sJoviImePackageName);
    }

    public boolean isBaiduIme(Context context) {
        String defaultInput = getDefaultInputMethodPkgName(context);
        return !TextUtils.isEmpty(defaultInput) && defaultInput.contains("com.baidu.input_vivo");
    }

    /**
     * Makes the resolved keyboard package the default input method and reports success by
     * re-reading the setting rather than trusting putString.
     */
    public boolean setDefaultInputMethod(Context context) {
        String[] methodList = getInputMethodIdList(context);

        if (methodList == null || methodList.length == 0) {
            ThemeLog.v("InputImeUtils", "found no input method.");
            return false;
        }

        String methodJoviIme = "";
        // No break, so when several ids match, the last one in the list is written.
        for (String method : methodList) {
            if (method.toLowerCase().contains(sJoviImePackageName.toLowerCase())) {
                // package/cls
                methodJoviIme = method;
            }
        }

        if (TextUtils.isEmpty(methodJoviIme)) {
            ThemeLog.v("InputImeUtils", "didn't find jovi ime");
            return false;
        }

        // Writing Settings.Secure needs the platform WRITE_SECURE_SETTINGS permission.
        boolean result = Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, methodJoviIme);

        ThemeLog.d("InputImeUtils", "writeDbDefaultInputMethod success ? " + result);
        return isJoviIme(context);
    }

    /**
     * currentStyle 12 targets the resolved package and 17 the package used by isBaiduIme; any
     * other value matches nothing and returns false. Unlike the one-argument overload, the first
     * matching id is taken.
     */
    public boolean setDefaultInputMethod(Context context, int currentStyle) {
        String[] methodList = getInputMethodIdList(context);

        if (methodList == null || methodList.length == 0) {
            ThemeLog.v("InputImeUtils", "found no input method.");
            return false;
        }

        boolean isJoviIme = currentStyle == 12;
        boolean isBaiduIme = currentStyle == 17;

        String methodImeId = "";
        for (String method : methodList) {
            if (isJoviIme && method.toLowerCase().contains(sJoviImePackageName.toLowerCase())) {
                methodImeId = method;
                break;
            } else if (isBaiduIme && method.toLowerCase().contains("com.baidu.input_vivo".toLowerCase())) {
                methodImeId = method;
                break;
            }
        }

        if (TextUtils.isEmpty(methodImeId)) {
            ThemeLog.v("InputImeUtils", "didn't find ime");
            return false;
        }
        boolean result = Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, methodImeId);
        ThemeLog.d("InputImeUtils", "writeDbDefaultInputMethod success ? " + result);
        // Verifies by re-reading the default setting for the chosen category.
        return isJoviIme ? isJoviIme(context) : isBaiduIme(context);
    }

    // 隐藏输入法
    public static void hideIme(View view) {
        if (view != null && view.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                // The hide work is posted to the view's message queue instead of run inline, and
                // only while the manager reports itself active.
                view.post(new DispatchRunnable(21, imm, view));
            }
        }
    }

    public static void showIme(View view) {
        if (view.getContext() != null) {
            InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Returns the ids of every installed input method in manager order, or an empty array when the
     * service or its list is unavailable.
     */
    public String[] getInputMethodIdList(Context context) {
        InputMethodManager imManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imManager == null || imManager.getInputMethodList() == null) {
            return new String[0];
        }
        String[] result = new String[imManager.getInputMethodList().size()];
        for (int i = 0; i < imManager.getInputMethodList().size(); i++) {
            result[i] = imManager.getInputMethodList().get(i).getId();
        }
        return result;
    }

    /**
     * Case-insensitive substring match of the resolved package against every installed
     * input-method id.
     */
    public boolean isInstalledJovi() {
        String[] methodList = getInputMethodIdList(ThemeApp.getInstance());
        if (methodList == null || methodList.length == 0) {
            ThemeLog.v("InputImeUtils", "found no input method.");
            return false;
        }
        for (String method : methodList) {
            if (method.toLowerCase().contains(sJoviImePackageName.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public boolean isInstalledBaidu() {
        String[] methodList = getInputMethodIdList(ThemeApp.getInstance());
        if (methodList == null || methodList.length == 0) {
            ThemeLog.v("InputImeUtils", "found no input method.");
            return false;
        }
        for (String method : methodList) {
            if (method.toLowerCase().contains("com.baidu.input_vivo".toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public boolean isSystemApp(String packageName) {
        PackageManager pm = ThemeApp.getInstance().getPackageManager();
        try {
            pm.getApplicationInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            ThemeLog.e("InputImeUtils", "isSystemApp e:", e);
            return true;
        }
    }

    /**
     * Uses the resolved package's application label; if the package is missing, falls back to the
     * app's own R.string.jovi_input text.
     */
    public static String getJoviInputName() {
        try {
            PackageManager pm = ThemeApp.getInstance().getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(sJoviImePackageName, PackageManager.GET_META_DATA);
            String name = (String) pm.getApplicationLabel(ai);
            ThemeLog.i("InputImeUtils", "getJoviInputName: name + " + name);
            return name;
        } catch (PackageManager.NameNotFoundException e1) {
            ThemeLog.e("InputImeUtils", "getJoviInputName: error = " + e1.getMessage());
            return ThemeApp.getInstance().getResources().getString(R.string.jovi_input);
        }
    }

    /**
     * Reads the visible keyboard window height through a reflective call; a missing method, null
     * result or non-numeric text leaves the result at 0.
     */
    public static int getImmHeight(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        int input_method_window_visible_height = 0;
        try {
            Method method = ReflectionUnit.maybeGetMethod(imm.getClass(), "getInputMethodWindowVisibleHeight");
            if (method != null) {
                method.setAccessible(true);
                Object result = ReflectionUnit.invoke(method, imm);
                if (result != null) {
                    String getInput = result.toString();
                    input_method_window_visible_height = Integer.valueOf(getInput);
                }
            }
        } catch (Exception e) {
            ThemeLog.e("InputImeUtils", "error :" + e);
        }

        return input_method_window_visible_height;
    }

    /**
     * Deletes children depth-first because File.delete fails on a non-empty directory; the return
     * value reflects only the top-level delete.
     */
    public static boolean deleteFile(File file) {
        boolean result = false;
        if (file != null) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        deleteFile(f);
                    }
                }
                result = file.delete();
            } else {
                result = file.delete();
            }

        }
        return result;
    }

    /**
     * Reads a metadata flag from the package returned by getJoviImePackageName, recomputed on each
     * call; any lookup failure gives false.
     */
    public boolean isSupportJumpSkinCreatePermission() {
        boolean supportJumpSkinCreatePermission = false;
        try {
            ApplicationInfo appInfo =ThemeApp.getInstance().getPackageManager()
                    .getApplicationInfo(getJoviImePackageName(ThemeApp.getInstance()), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                supportJumpSkinCreatePermission = appInfo.metaData.getBoolean("support_custom_syribex_permission_dialog");
            }
            ThemeLog.i("InputImeUtils", "isSupportJumpSkinCreatePermission: supportJumpSkinCreatePermission = " + supportJumpSkinCreatePermission);
        } catch (Exception e) {
            ThemeLog.e("InputImeUtils", "isSupportJumpSkinCreatePermission get exception:" + e);
        }
        return supportJumpSkinCreatePermission;
    }

    /**
     * 是否支持皮肤的标准版（1.0和2.0皮肤不支持）
     */
    public boolean isSupportSkinStandardVersion() {
        try {
            if (!isSupportSkin(ThemeApp.getInstance())) {
                return false;
            }
            String standardVersion = getSkinStandardVersion();
            if (TextUtils.equals(standardVersion, "null")) {
                return false;
            }
            double version;
            try {
                version = Double.valueOf(standardVersion);
            } catch (Exception e) {
                return false;
            }
            return !(version < 3.5);
        } catch (Exception e) {
            e.printStackTrace();
            ThemeLog.d("InputImeUtils", "isSupportSkinStandardVersion : error");
        }
        return false;

    }

    /**
     * On tablets the answer comes from isPadJoviSupportSkin; elsewhere from the .nex metadata
     * flag, otherwise from whether the base package is installed. Either way the result is cached
     * in supportSkinCache.
     */
    public boolean isSupportSkin(Context context) {
        if (supportSkinCache != null) return supportSkinCache;

        boolean isSupportSkin;
        if (CommonUtils2.getInstance().isPad()) {
            isSupportSkin = isPadJoviSupportSkin(context);
            supportSkinCache = isSupportSkin;
        } else {
            isSupportSkin = isSupportJoviPro(context);
            if (!isSupportSkin) {
                boolean installJoviIme = false;
                if (context == null) {
                    context = ThemeApp.getInstance();
                }
                if (context != null) {
                    try {
                        context.getPackageManager().getPackageInfo("com.vivo.ai.ime", 0);
                        installJoviIme = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        // 未安装普通版Jovi输入法
                    }
                }
                isSupportSkin = installJoviIme;
            }
            supportSkinCache = isSupportSkin;
        }
        return isSupportSkin;
    }

    /**
     * When the metadata key exists, the flag and the install check must both hold; with no key,
     * missing metadata or a missing package, install state alone decides.
     */
    public boolean isPadJoviSupportSkin(Context context) {
        boolean isSupport = false;
        try {
            ApplicationInfo appInfo =
                    context.getPackageManager().getApplicationInfo(sJoviImePackageName, PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey("pad_support_for_itheme")) {
                isSupport = appInfo.metaData.getBoolean("pad_support_for_itheme");
                ThemeLog.i("InputImeUtils", "joviInput ---  supportSkin:" + isSupport);
                return isSupport && hasInstallJoviIme(context);
            }
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.e("InputImeUtils", "joviInput ---  supportSkin ex:" + e.getMessage());
            return hasInstallJoviIme(context);
        }
        return hasInstallJoviIme(context);
    }

    /**
     * True only when the metadata key exists and is true; any failure gives false.
     */
    public boolean isPadJoviSupportCostumeSkin(Context context) {
        try {
            ApplicationInfo appInfo =
                    context.getPackageManager().getApplicationInfo(sJoviImePackageName,
                            PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey("themeres.support.syribex.pad.custom")) {
                boolean bRetValue = appInfo.metaData.getBoolean("themeres.support.syribex.pad.custom");
                ThemeLog.d("InputImeUtils", "jovi support diy?" + bRetValue);
                return bRetValue;
            }
        } catch (Exception e) {
            ThemeLog.e("InputImeUtils", "isSupportCostumeSkin", e);
        }
        return false;
    }

    /**
     * Returns the legacy int versionCode of the resolved package, or 0 when it is not installed;
     * getSkinStandardVersion compares this against 10700.
     */
    public long getJoviImeVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        long versionCode = 0;
        try {
            info = pm.getPackageInfo(sJoviImePackageName, 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public String getSyriBexInstallJsonPath() {
        return mSyriBexInstallJsonPath;
    }

    public String getSyriBexPath() {
        return mSyriBexPath;
    }

    /**
     * Defaults to root + "inputmethod/", with the json at root +
     * "inputmethod/inputmethod/theme_info.json". When the package's support_for_itheme flag is
     * true, the package name is inserted: root + package + "/inputmethod/". It relies on
     * sJoviImePackageName being resolved already.
     */
    public void setSyriBexPath(Context context) {
        mSyriBexPath = ThemeConstants.INPUT_SKIN_INSTALL_ROOT_DIR_PATH + "inputmethod/";
        mSyriBexInstallJsonPath = mSyriBexPath + "inputmethod/theme_info.json";
        try {
            ApplicationInfo appInfo =
                   context.getPackageManager().getApplicationInfo(sJoviImePackageName,
                            PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null
                           && appInfo.metaData.containsKey("support_for_itheme")) {
                if (appInfo.metaData.getBoolean("support_for_itheme")) {
                    mSyriBexPath = ThemeConstants.INPUT_SKIN_INSTALL_ROOT_DIR_PATH + sJoviImePackageName + "/inputmethod/";
                    mSyriBexInstallJsonPath = mSyriBexPath + "inputmethod/theme_info.json";
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.e("InputImeUtils", "joviInput ---  supportSkin ex:" + e.getMessage());
        }
    }

    /**
     * 百度皮肤适配：
     * 不支持折叠屏设备，不支持平板设备
     */
    public boolean isSupportBaiduSkin(Context context) {
        if (supportBaiduSkinCache != null) return supportBaiduSkinCache;
        if (context == null) {
            context = ThemeApp.getInstance();
        }
        if (context == null) {
            return false;
        }
        if (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
            supportBaiduSkinCache = false;
            return false;
        }

        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo("com.baidu.input_vivo", PackageManager.GET_META_DATA);
            // A package with no metadata throws here and is caught, so it is cached as false.
            boolean isSupport = appInfo.metaData.getBoolean("support.thememain");
            supportBaiduSkinCache = isSupport;
            ThemeLog.nof("InputImeUtils", "isSupportBaiduSkin: isSupport == " + isSupport);
            return isSupport;
        } catch (Exception e) {
            ThemeLog.e("InputImeUtils", "isSupportBaiduSkin: error = " + e);
        }
        supportBaiduSkinCache = false;
        return false;
    }

    //检测支持的百度皮肤版本名称
    public static String getBaiduSkinVersionName(Context context) {
        if (context == null) {
            context = ThemeApp.getInstance();
        }
        if (context == null) {
            return "";
        }

        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo("com.baidu.input_vivo", PackageManager.GET_META_DATA);
            if(packageInfo != null){
                String versionName = packageInfo.versionName;
                ThemeLog.i("InputImeUtils", "getBaiduSkinVersionName: versionName == " + versionName);
                return versionName;
            }
        } catch (Exception e) {
            ThemeLog.e("InputImeUtils", "getBaiduSkinVersionName get exception:" + e);
        }
        return "";
    }

    /**
     * Short-circuits, so the second check runs only when the standard version is unsupported.
     */
    public boolean isSupportJoViOrBaiduSkinStandardVersion() {
        return isSupportSkinStandardVersion() || isSupportBaiduSkin(ThemeApp.getInstance());
    }

    /**
     * Resolves once while the value is "default". The float metadata key is used when positive;
     * Bundle.getFloat returns 0 for a missing key, which falls back to SkinManager. Any version
     * below 3.5, or a package versionCode below 10700, is reported as "3.0". Example: metadata 4.0
     * with versionCode 10600 returns "3.0".
     */
    public String getSkinStandardVersion() {
        try {
            if ((TextUtils.equals(SKIN_STANDARD_VERSION, "default"))) {
                try {
                    ApplicationInfo appInfo =
                            ThemeApp.getInstance().getPackageManager().getApplicationInfo(getJoviImePackageName(ThemeApp.getInstance()),
                                    PackageManager.GET_META_DATA);
                    float supportJumpSkinCreatePermission = 0;
                    if (appInfo != null && appInfo.metaData != null) {
                        supportJumpSkinCreatePermission = appInfo.metaData.getFloat("support_for_itheme_version");
                        ThemeLog.i("InputImeUtils", "getSkinStandardVersion: value = " + supportJumpSkinCreatePermission);
                    }
                    if (supportJumpSkinCreatePermission <= 0) {
                        SKIN_STANDARD_VERSION = SkinManager.getInstance(ThemeApp.getInstance()).getSkinStandardVersion();
                    } else {
                        SKIN_STANDARD_VERSION = String.valueOf(supportJumpSkinCreatePermission);
                    }
                    ThemeLog.i("InputImeUtils", "getSkinStandardVersion: supportJumpSkinCreatePermission = " + supportJumpSkinCreatePermission
                            + " mSkinStandardVersion = " + SKIN_STANDARD_VERSION);
                } catch (Exception e) {
                    ThemeLog.nofe("InputImeUtils", "getSkinStandardVersion get exception:" + e.getMessage());
                }
                // Marks resolution as done even on failure, so a failed lookup is not retried and
                // the empty value later counts as unsupported.
                if (TextUtils.equals(SKIN_STANDARD_VERSION, "default")) {
                    SKIN_STANDARD_VERSION = "";
                }
            }

            if (!TextUtils.equals(SKIN_STANDARD_VERSION, "null") && !TextUtils.isEmpty(SKIN_STANDARD_VERSION)) {
                // Double.valueOf on unparsable text throws; the outer catch then returns the
                // cached text unchanged.
                if ((Double.valueOf(SKIN_STANDARD_VERSION) < 3.5) || (getJoviImeVersion(ThemeApp.getInstance()) < 10700)) {
                    return String.valueOf(3.0);
                }
            }
        } catch (Exception e) {
            ThemeLog.d("InputImeUtils", "getSkinStandardVersion: error ", e);
        }
        return SKIN_STANDARD_VERSION;
    }

    /**
     * Also refreshes the shared mCurrentSkinName used by getCurrentHighPrioritySyriBex. Returns
     * -1 when neither Jovi nor Baidu is the default.
     */
    public int getCurrentInputCategory() {
        int currentInputCategory = -1;
        ContentResolver mResolver = ThemeApp.getInstance().getContentResolver();
        mCurrentSkinName = Settings.Secure.getString(mResolver, Settings.Secure.DEFAULT_INPUT_METHOD);
        // The base-package substring also matches the .nex variant, so both map to 12.
        if(mCurrentSkinName != null &&
                (mCurrentSkinName.contains("com.vivo.ai.ime.nex") || mCurrentSkinName.contains("com.vivo.ai.ime"))){
            currentInputCategory = 12;
        }
        else if(mCurrentSkinName != null && mCurrentSkinName.contains("com.baidu.input_vivo")){
            currentInputCategory = 17;
        }
        return currentInputCategory;
    }

    /**
     * Decides whether a category title is shown. Example for layout_pos 16 or 17: chooseNum 3,
     * recomLineNum 0 and cached category 17 gives true, because only category 12 hides the title
     * in that case. For other layout positions it needs type 1, layout_size not 1 and both
     * skin-support checks to pass.
     */
    public boolean isShowInputCategoryTitle(int originInputCategory, int type, int layout_pos, int layout_size, int chooseNum,
                                            int recomLineNum, int settingsMenuType) {
        if(CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()){
            return false;
        }
        if(originInputCategory == 17 && settingsMenuType == 1029){
            return false;
        }
        /* 必须是支持百度或者JOVI，才能显示类别标题 */
        if((originInputCategory != 12 && originInputCategory != 17)){
            return false;
        }
        if (layout_pos != 17 && layout_pos != 16) {
            return type == 1 && layout_size != 1 && isSupportBaiduSkin(ThemeApp.getInstance())
                    && isSupportSkin(ThemeApp.getInstance());
        }
        // Uses the two-argument defaults, so a cached category is returned without recomputation.
        int currentHighPrioritySyriBex = getInstance().getCurrentHighPrioritySyriBex();
        if (chooseNum > 0 && recomLineNum > 0) {
            return true;
        }
        if (chooseNum <= 0 && recomLineNum <= 0) {
            return false;
        }
        if (chooseNum > 0) {
            return currentHighPrioritySyriBex != 12;
        }
        return currentHighPrioritySyriBex != 17;
    }
}
