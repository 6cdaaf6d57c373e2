package com.evmerel.theme.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import account2.DialogUtils;
import app.assets.LogHelper;
import app.data.model.VersionRegistry;
import app.device2.AodStyleHelper;
import app.device2.NightPearlHelper;
import app.init.LiveWallpaperHelper;
import app.prefs.PreferencesProviderUtil;
import browsinghistory.BrowsingHistoryManager;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.inputmethod.utils.SkinProviderClient;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.vivo.vcard.utils.IPUtil;
import com.vivo.vgc.VgcSdkManager;
import com.vivo.vgc.utils.VgcUtils;
import java.io.File;
import java.io.FileWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;
import wallpaper3.WallpaperUtils;

/**
 * Static helpers shared across the theme app. Most of them read global state through
 * ThemeApp.getInstance(), so they need the application instance to exist.
 */
public class ThemeUtils {
    private static float sScreenRate = 0;

    /**
     * Only overwritten when a lookup succeeds. With no connection, or after an exception, the
     * previous address is kept.
     */
    public static String sIpAddress = "";


    /**
     * 更新ipaddress
     * @param context 上下文信息
     */
    public static void updateIpAddress(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network, and the check below covers that case.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // Every interface is scanned without breaking, so the last non-loopback IPv4
                    // address found wins, not the first.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                            .hasMoreElements();) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf
                                .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()
                                    && inetAddress instanceof Inet4Address) {
                                sIpAddress = inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (Exception ex) {
                    androidx.recyclerview.widget.a_2.z(ex,
                            new StringBuilder("updateIpAddress mobile type error ,"), "ThemeUtils");
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager)context
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // The Wi-Fi address comes back as an int and is turned into dotted text by IPUtil.
                if (wifiInfo != null)
                    sIpAddress = IPUtil.intIP2StringIP(wifiInfo.getIpAddress());
            }
        } else {
            ThemeLog.e("ThemeUtils", "updateIpAddress , error is no net connect");
        }
    }

    /**
     * 更新通知栏里面展示的资源类型名称
     */
    public static void updateNotificationType() {
        // Re-reading the strings picks up the current locale, so this should run again after a
        // language change.
        ThemeConstants.THEME_STR = ThemeApp.getInstance().getString(R.string.tab_theme);
        ThemeConstants.DESKTOP_STR = ThemeApp.getInstance().getString(R.string.scene_desktop);
        ThemeConstants.WALLPAPER_STR = ThemeApp.getInstance().getString(R.string.still_wallpaper);
        ThemeConstants.LIVE_WALLPAPER_STR = ThemeApp.getInstance().getString(R.string.live_wallpaper);
        ThemeConstants.UNLOCK_STR = ThemeApp.getInstance().getString(R.string.tab_unlock);
        ThemeConstants.FONT_STR = ThemeApp.getInstance().getString(R.string.tab_font);
        ThemeConstants.RING_STR = ThemeApp.getInstance().getString(R.string.tab_ring);
        ThemeConstants.CLOCK_STR = ThemeApp.getInstance().getString(R.string.tab_clock_short);
    }

    /**
     * Resets the cached rate to 0.
     */
    public static void updateWidthDpChangeRate() {
        sScreenRate = 0;
    }

    public static boolean viewHorizontalOverHalf(View view) {
        float horizontalPercents = getHorizontalPercents(view);
        // The comparison is strict, so a view exactly half visible (0.5) returns false.
        return horizontalPercents > 0.5;
    }

    public static boolean viewVisibleOverHalf(View view) {
        float percents = getVisibilityPercents(view);
        return percents > 0.5;
    }

    /**
     * Chains two tasks. The membership query is posted only from the login success callback, so it
     * never runs after a failed login.
     */
    private static void vipMemberLoginAndQuery() {
        // vip自动登录
        GetVipMemberLogin getVipMemberLogin = new GetVipMemberLogin();
        getVipMemberLogin.setCallbacks(new GetVipMemberLogin.Callbacks() {
            @Override
            public void updateVipRelateInfo(LogInVipData logInVipData) {
                // vip开通信息
                GetVipMemberInformationQuery getVipMemberInformationQuery = new GetVipMemberInformationQuery();
                getVipMemberInformationQuery.setCallbacks(new GetVipMemberInformationQuery.Callbacks() {
                    @Override
                    public void updateVipRelateInfo(MemberInformationQuery info) {
                        ResListUtils.sendVipEventBus();
                    }

                    @Override
                    public void updateVipError(MemberInformationQuery memberInformationQuery) {
                        if (memberInformationQuery != null) {
                            ThemeLog.i("ThemeUtils", "error: MemberInformationQuery " + memberInformationQuery.getMsg());
                        }
                    }
                });
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_member_again);
                ThreadPoolManager.getInstance().postTask(getVipMemberInformationQuery, new String[]{""});
            }

            @Override
            public void updateVipError(LogInVipData logInVipData) {
                // Error code 30201 is only logged, with no toast. Any other code, or a null
                // result, shows the failure toast.
                if (logInVipData != null && logInVipData.getCode() == 30201) {
                    ThemeLog.i("ThemeUtils", "error: LogInVipData " + logInVipData.getMsg() + "== error: LogInVipData.getCode()" + logInVipData.getCode());
                } else {
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_again_failed);
                }
            }
        });
        // The "logging in" toast appears before the task is posted, so it always shows even if
        // login fails at once.
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_logging_in);
        ThreadPoolManager.getInstance().postTask(getVipMemberLogin, new String[]{""});
    }

    /**
     * 写入每个壁纸的信息文件
     *
     * @param themeItem item
     */
    public static void writeWallpaperInfoFile(final ThemeItem themeItem) {
        // Runs on a pool thread, so the null and empty checks happen there too, and nothing is
        // reported back to the caller.
        ThreadPoolManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                if (themeItem == null) {
                    return;
                }
                String resId = themeItem.getResId();
                String packageId = themeItem.getPackageId();

                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                String path;
                if (!TextUtils.isEmpty(themeItem.getPath())) {
                    path = themeItem.getPath();
                    // Any path containing ".jpg" loses its text from the last dot onward. For
                    // example, "/a/w.jpg" becomes "/a/w" and "/a/w.jpg.bak" becomes "/a/w.jpg".
                    if (path.contains(".jpg")) {
                        int index = path.lastIndexOf(".");
                        // The index must be greater than 0, so a path starting with its only dot
                        // is not cut down to an empty string.
                        if (index > 0) {
                            path = path.substring(0, index);
                        }
                    }
                } else {
                    String wallpaperDownPath = StorageManagerWrapper.getInstance().getResDownloadPath(9);
                    String wallpaperInfoName = WallpaperUtils.generateWallpaperInfoName(packageId, resId);
                    // The directory and the info name are joined with no separator added here.
                    path = wallpaperDownPath + wallpaperInfoName;
                }

                String infoString = themeItem.toWallpaperInfoString();
                FileWriter writer = null;
                try {
                    //覆盖写入
                    if (!TextUtils.isEmpty(infoString)) {
                        writer = new FileWriter(path, false);
                        writer.write(infoString);
                    }
                } catch (Exception e) {
                } finally {
                    // Runs on every path. Here the writer is still null when nothing was written,
                    // and write errors above are ignored.
                    CloseUtils.closeSilently(writer);

                }
            }
        });
    }

    /**
     * 针对安卓r上适配状态栏
     * @param activity
     */
    public static void adaptStatusBar(Activity activity, boolean isDarkStatusBar) {
        // Does nothing below Android R.
        if (isAndroidRorLater()) {
            int currentVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            // Keeps only the night-mode bits of uiMode.
            int currentNightMode = activity.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            ThemeLog.v("ThemeUtils", "currentNightMode = " + currentNightMode + "config = " + activity.getResources().getConfiguration());
            // The light flag is cleared only when night mode is on and the caller asks for a dark
            // bar. The navigation-bar flag is left alone in that branch but set in the other.
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES && isDarkStatusBar) { // 夜间模式下，让状态栏变成浅色模式
                currentVisibility = currentVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                currentVisibility = currentVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(currentVisibility);
        }
    }


    /**
     * 根据分类获取正在使用的id
     * @param category 资源分类
     * @return 正在使用的id
     */
    public static String getCurrentUseId(int category, boolean isFromLauncher, boolean isTop) {
        long curId = 0;
        // Categories not handled below return this empty string.
        String result = "";

        // 获取当前正在使用的diy主题
        if (10 == category) {
            result = DiyUtils.getCurrentDiyId();
        } else if (1 == category
                || 3 == category
                || 105 == category) {
            int type = category;
            boolean isLauncher = isCurrentTraditionalLauncher(ThemeApp.getInstance()) || isFromLauncher;
            // A DIY theme on the launcher returns at once and skips the try-use matching below.
            if (isLauncher) {
                if (ApplyThemeUtils.isDiyTheme()) {
                    return DiyUtils.getCurrentDiyId();
                } else {
                    result = ThemeConstants.THEME_DEFAULT_ID;
                }
            } else {
                result = "12";
            }
            Map<Integer, ThemeItem.DisassembleApplyItem> disassembleApplyItemMap = ThemeUtils.getDisassembleApplyItemMap();
            // Only for top-level requests with category 1 and a non-null map. The try-use id is
            // matched against disassembled items in the order of getAllDisassembleApplyTypes. The
            // first match wins, otherwise the default id stays. The description-file lookup is
            // skipped in this branch.
            if(isTop && category == 1 &&
                    disassembleApplyItemMap != null) {
                String currentId = result;
                String tryId = TryUseUtils.getTryUseId(ThemeApp.getInstance(), category);
                ArrayList<Integer> allDisassembleApplyTypes = ThemeUtils.getAllDisassembleApplyTypes();
                for(int i = 0; i < allDisassembleApplyTypes.size(); i++) {
                    Integer currentType = allDisassembleApplyTypes.get(i);
                    ThemeItem.DisassembleApplyItem item = disassembleApplyItemMap.get(currentType);
                    if(item != null && TextUtils.equals(tryId, item.usePackId)) {
                        currentId = item.usePackId;
                        break;
                    }
                }
                ThemeLog.i("ThemeUtils", "getCurrentUseId tryUseId == " + tryId + " currentUseId == " + currentId);
                result = currentId;
            } else {
                String path = ThemeItzUtils.getDataInstallPath(type);
                File file = new File(path + File.separator + ThemeConstants.DESCRIPTION_FILE);
                if (file.exists()) {
                    // Looks up by launcher state (1 or 3), not by the category passed in. A
                    // missing item returns "" even though a default was computed.
                    ThemeItem item = getCurrentUseTheme(isLauncher ? 1 : 3);
                    if (item == null) {
                        return "";
                    }
                    result = item.getPackageId();
                }
            }
        } else if (4 == category) {
            // The stored font type is shifted by one, then written as uppercase hex. For example,
            // a stored 9 gives curId 10 and the id "A".
            curId = SettingsHelper.getCurFontType(ThemeApp.getInstance(), 0L) + 1;
            if (ThemeConstants.CURRENT_USER_ID > 0) {
                // With a non-zero current user, the three-argument read with 0 replaces the value
                // read above.
                curId = SettingsHelper.getCurFontType(ThemeApp.getInstance(), 0L, 0) + 1;
            }
            result = Long.toHexString(curId).toUpperCase();

            if (!isAiFontByPkgId(result)) {
                result = ApplyThemeUtils.getFontApplyNewPackageId(result, category, isTop);
            }
            // The literal text "null" counts as empty. The fallback passes curId in decimal, so 10
            // becomes "10", not "A".
            if (TextUtils.isEmpty(result) || TextUtils.equals(result, "null")) {
                result = ApplyThemeUtils.getApplyNewPackageId(String.valueOf(curId), category, isTop);
            }
        } else if (5 == category) {
            if (ThemeUtils.isAndroidOorLater() && ThemeUtils.isCurrentSimplelauncher(ThemeApp.getInstance())) {
                result = "15";
            } else {
                // -10 marks "never set". Any negative value is treated as no local unlock style.
                curId = SettingsHelper.getLong(ThemeApp.getInstance(), "lock_screen_theme_id", -10L);
                if (curId < 0) {
                    // 没有使用过本地解锁，从存的默认解锁中生成当前正在使用
                    String realUnlockId = SettingsHelper.getString(ThemeApp.getInstance(), "lock_screen_theme_id_3");
                    if (realUnlockId != null) {
                        // Removes every "end_" occurrence, so "end_5" becomes "5".
                        realUnlockId = realUnlockId.replace("end_", "");
                    }
                    // When the stored string is null, curId stays negative and is still passed on
                    // below.
                    if (realUnlockId != null) {
                        try {
                            curId = NumberUtils.parseLong(realUnlockId);
                        } catch (Exception e) {
                            // An unparsable stored id falls back to the custom default unlock id.
                            curId = new InnerItzLoader().getDefaultUnlockIdCustom();
                        }
                    }
                } else {
                    // Rom13.0版本的解锁使用id不需要解析
                    if (!OsVersionUtils.isSystemRom130Version()) {
                        String speicId = SettingsHelper.getString(ThemeApp.getInstance(), "lock_screen_zip_id");
                        // Skips both an empty id and the literal text "null".
                        if (!TextUtils.isEmpty(speicId) && !speicId.equals("null")) {
                            try {
                                curId = NumberUtils.parseLong(speicId);
                            } catch (Exception e) {
                                // 解析失败时保留原id
                            }
                        }
                    }
                }
                result = ApplyThemeUtils.getApplyNewPackageId(String.valueOf(curId), category, isTop);
            }
        } else if (7 == category) {
            boolean supportClockByCustom = NightPearlHelper.sClockSupported;
            String clockConfigId = String.valueOf(AodStyleHelper.getClockId());
            if (!TextUtils.isEmpty(clockConfigId)) {
                result = clockConfigId;
            } else {
                result = ThemeConstants.CLOCK_DEFAULT_ID;
            }
        } else if (2 == category) {
            result = LiveWallpaperHelper.getUsingPackageId(ThemeApp.getInstance());
        } else if (12 == category) {
            // Input skins only apply when skins are supported and that IME is in use. Otherwise
            // the result is "".
            boolean useable = InputImeUtils.getInstance().isSupportSkin(ThemeApp.getInstance())
                    && InputImeUtils.getInstance().isJoviIme(ThemeApp.getInstance());
            if (!useable) {
                return "";
            }
            String dir = ThemeItzUtils.getDataInstallPath(category) + "/inputmethod/";
            File f = new File(dir);
            // A custom skin file in the install directory takes priority over the installed theme
            // and the provider value.
            if (f.exists() && f.isDirectory()) {
                if (f.isDirectory()) {
                    String[] files = f.list();
                    if (files != null) {
                        for (String file : files) {
                            if (file.startsWith(ThemeConstants.SYRIBEX_CUSTOME_PACKAGE_FLAG)) {
                                return file;
                            }
                        }
                    }
                }
            }

            ThemeItem item = getCurrentUseTheme(category);
            if (item != null) {
                return item.getPackageId();
            }

            String currentUseId = SkinProviderClient.getInstance(ThemeApp.getInstance()).getCurrentSkinId();
            ThemeLog.d("ThemeUtils", ",currentUseId:" + currentUseId);
            // Provider ids are mapped to the matching constants. Any unrecognised id falls back to
            // the default skin id.
            if ("7".equals(currentUseId)) {
                result = ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID;
            } else if ("8".equals(currentUseId)) {
                result = ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID;
            } else if (ThemeConstants.INPUT_SKIN_MECHANICAL_KEYBOARD.equals(currentUseId)) {
                result = ThemeConstants.INPUT_SKIN_MECHANICAL_KEYBOARD;
            } else {
                result = ThemeConstants.INPUT_SKIN_DEFAULT_ID;
            }
            LogHelper.logDebugPair("syribex----currentUseId:", result, "ThemeUtils");
        } else if (14 == category) {
            result = LiveWallpaperHelper.getUsingPackageId(ThemeApp.getInstance());
        }
        return result;
    }

    public static String getNoticeStr(int category, ThemeItem item,boolean showBoardList) {
        Context context = ThemeApp.getInstance();
        ArrayList<Integer> vipRetainType = getVipRetainType(category, item);
        String resName = "";
        if(showBoardList) {
            // Requires getVipRetainType to return at least one entry when showBoardList is true.
            resName = getVipRetainResName(context, vipRetainType.get(0));
        }
        // The second placeholder gets "" when the board list is not shown.
        return String.format(context.getResources().getString(R.string.change_vip_save_dialog_msg), getVipResTypeDesc(context,category), resName);
    }


    /**
     * 获取vgc激活时按类型配置的资源路径
     * @param type 资源类型
     * @param oldApplyType 壁纸应用类型，1表示锁屏
     * @return vgc资源路径
     */
    private static String getVgcPath(int type, int oldApplyType) {
        // Returns null when VGC is inactive or the manager is null. Unknown types return "", and
        // type 11 may yield null because of its default.
        String vgcFilePath = null;
        if(VgcUtils.isVgcActivated()) {
            ThemeLog.d("ThemeUtils", "vgc activated!!");
            VgcSdkManager vgcThemeManager = VgcSdkManager.getInstance();
            if(vgcThemeManager != null) {
                switch(type) {
                    case 1:
                        vgcFilePath = vgcThemeManager.getFile("theme_dir_path", "");
                        break;
                    case 9:
                        // An oldApplyType of 1 selects the lock-screen file. Anything else selects
                        // the wallpaper file.
                        if (1 == oldApplyType) {
                            vgcFilePath = vgcThemeManager.getFile("lockscreen_file_path", "");
                        } else {
                            vgcFilePath = vgcThemeManager.getFile("wallpaper_file_path", "");
                        }
                        break;
                    case 11:
                        vgcFilePath = vgcThemeManager.getFile("bbktheme_wallpaper_dir_path", null);
                        break;
                    default:
                        vgcFilePath = "";
                        break;
                }
            } else {
                ThemeLog.w("ThemeUtils", "vgc getThemeManager == null");
            }
        } else {
            ThemeLog.d("ThemeUtils", "vgc NOT activated.");
        }
        ThemeLog.d("ThemeUtils", "vgc path:" + vgcFilePath + ", type:" + type);
        return vgcFilePath;
    }

    public static boolean isCurThemeIsOfficial(boolean isCheckDisassemble) {
        if (isCheckDisassemble) {
            Map<Integer, ThemeItem.DisassembleApplyItem> disassembleApplyItemMap = ThemeUtils.getDisassembleApplyItemMap();
            // Any disassembled apply makes the current theme count as unofficial.
            if (disassembleApplyItemMap != null && !disassembleApplyItemMap.isEmpty()) {
                ThemeLog.i("ThemeUtils", "isCurThemeIsOfficial disassembleApply");
                return false;
            }
        }
        String mInstallPath = ThemeItzUtils.getDataInstallPath(1);
        File installFile = new File(mInstallPath + ThemeConstants.DESCRIPTION_FILE);
        if (!installFile.exists()) {
            String defaultPath = ThemeConstants.DEFAULT_SYSTEM_THEME_PATH + "content/config.xml";
            // Devices that reached ROM 13.0 by update, rather than shipping with 12-only or 13,
            // check the data theme style path instead.
            if (!isFirstRom12OnlyProject() && !isFirstRom13Project() && OsVersionUtils.isSystemRom130Version()) {
                defaultPath = ThemeConstants.DATA_THEME_PATH + "style";
                ThemeLog.i("ThemeUtils", " updated from fos ");
            }
            File defaultFile = new File(defaultPath);
            ThemeLog.v("ThemeUtils", "isCurThemeIsOfficial defaultFile = " + defaultFile.getPath() + " exists = " + defaultFile.exists());
            return defaultFile.exists();
        }
        // With an installed description, the theme counts as official only if its content config
        // exists.
        return ExposeLogUtils.fileExists(mInstallPath + "content/config.xml");
    }

    /**
     * 是否需要清除本地缓存资源
     * @param isUpdateLocalCache 是否更新本地缓存的产品、应用版本号
     * @param type 本地缓存类型
     * @return true 表示需要清除本地缓存
     */
    public static boolean isNeedClearLocalCache(boolean isUpdateLocalCache, int type) {
        String sysVersion = ReflectionUnit.getSystemProperties("ro.vivo.product.version");
        String appVersion = getAppVersion();
        boolean sysResult = isValueChanged("local_cache_info",
                "need_to_clear_local_cache_value", sysVersion);
        // The app version is compared only when the system version is unchanged, because a system
        // change alone already forces a clear.
        boolean appResult = !sysResult && isValueChanged("local_cache_info",
                "com.evmerel.theme.version", appVersion);
        boolean result = sysResult || appResult;
        if (!result) {
            return false;
        }

        // Passing false only reports the result, leaving the stored versions as they are, so later
        // calls keep returning true.
        if (!isUpdateLocalCache) {
            return true;
        }

        // Storing both versions in preferences and in the cache file makes later calls return
        // false until one of them changes again.
        LocalScanManager.clearScanInfo();
        PreferencesProviderUtil.putString(ThemeApp.getInstance(), "local_cache_info",
                "need_to_clear_local_cache_value", sysVersion);
        PreferencesProviderUtil.putString(ThemeApp.getInstance(), "local_cache_info",
                "com.evmerel.theme.version", appVersion);

        VersionRegistry cacheInfo = LocalCacheFileUtils.getLocalCacheInfoForFile();
        cacheInfo.setProductVersion("need_to_clear_local_cache_value", sysVersion);
        cacheInfo.setAppVersion("com.evmerel.theme.version", appVersion);
        LocalCacheFileUtils.writeToFile(cacheInfo);

        return result;
    }

    public static void queryRequestMemberInformation(boolean bFirst) {
        queryRequestMemberInformation(bFirst, false);
    }

    public static boolean requestPermission(Activity activity, DialogUtils.CouponDialogListener listener) {
        // Apps targeting below R always get true here without any check.
        if (ThemeApp.getInstance().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R) {
            // On R and later, all-files access replaces runtime storage permissions. Returning
            // false means a dialog is now showing.
            if (isAndroidRorLater()) {
                if (getExternalStorageManager()) {
                    return true;
                } else {
                    DialogUtils.showAccessRequestDialog(activity, listener);
                    return false;
                }
            }

            if (isAndroidMorLater()) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }

                // The caller's permission-result handler must match request code 1024. Returning
                // false means the request is pending.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1024);
                return false;
            }
        }
        return true;
    }

    public static void saveBrowsingHistory(ThemeItem riw, boolean deleted) {
        if (riw == null) {
            return;
        }

        if (TextUtils.isEmpty(riw.getResId())) {
            return;
        }

        //仅保存部分资源类型的浏览记录
        if (riw.getCategory() != 1
                && riw.getCategory() != 4
                && riw.getCategory() != 9
                && riw.getCategory() != 2
                && riw.getCategory() != 7
                && riw.getCategory() != 5
                && riw.getCategory() != 12
                && riw.getCategory() != 14) {
            return;
        }

        //不保存本地皮肤的浏览记录
        if ((riw.getCategory() == 12 && riw.getResId().contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG))
                || riw.getListType() == 15) {
            return;
        }

        BrowsingHistoryManager instance = BrowsingHistoryManager.getInstance(ThemeApp.getInstance().getApplicationContext());
        if (deleted) {
            instance.deleteSingleHistory(riw.getResId());
            instance.insertHistory(null);
        } else {
            ContentValues cv = new ContentValues();
            // The time is stored as a string of epoch milliseconds.
            cv.put("browsing_time", "" + System.currentTimeMillis());
            cv.put("resId", riw.getResId());
            cv.put("packageId", riw.getPackageId());
            cv.put("category", riw.getCategory());
            cv.put("name", riw.getName());
            cv.put("prePrice", riw.getPrePrice());
            cv.put("price", riw.getPrice());
            String thumbPath = riw.getThumbnail();
            // For these two categories the preview is preferred, falling back to the thumbnail
            // when empty.
            if (riw.getCategory() == 2 || riw.getCategory() == 14) {
                thumbPath = riw.getPreview();
                if (TextUtils.isEmpty(thumbPath)) {
                    thumbPath = riw.getThumbnail();
                }
            } else if (riw.getPreviewUrlList() != null && riw.getPreviewUrlList().size() > 0) {
                thumbPath = riw.getPreviewUrlList().get(0);
                // A .gif or .mp4 first entry switches to the second, so such a list needs at least
                // two entries.
                if (thumbPath.endsWith(".gif") || thumbPath.endsWith(".mp4")) {
                    thumbPath = riw.getPreviewUrlList().get(1);
                }
            } else {
                thumbPath = PreviewCacheUtils.getInstance().getPreviewImgPath(riw, 0, PreviewCacheUtils.TYPE.DEF_TYPE);
                // Only .gif triggers the switch to the second cached image here, not .mp4.
                if (thumbPath.endsWith(".gif")) {
                    thumbPath = PreviewCacheUtils.getInstance().getPreviewImgPath(riw, 1, PreviewCacheUtils.TYPE.DEF_TYPE);
                }
            }
            ThemeLog.i("ThemeUtils", "saveBrowsingHistory: PreviewUrl == " + thumbPath);
            cv.put("thumbPath", thumbPath);
            instance.insertHistory(cv);
        }
    }
}
