package com.evmerel.theme.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;
import android.text.TextUtils;
import androidx.viewpager.widget.ViewPager;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import com.vivo.identifier.IdentifierManager;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import app.init.LiveWallpaperHelper;
import logging.LogHelper;
import text2.ConcatUtils;

public class ThemeUtils {
    /**
     * Picked once at class load; the version lookups below read this package, not the caller's.
     */
    public static final String THEME_PACKAGE = DeviceInfo2.getInstance().isLite() ? "com.evmerel.lite.theme" : "com.evmerel.theme";
    private static String sVersionName = "";
    private static int sVersionCode = 0;
    /**
     * Stays -1 until a font-change pass finds the matching process.
     */
    public static int mUseInstructionsProcessId = -1;
    public static int mWebProcessId = -1;
    /**
     * 字体修改后，强制退出更换过字体的第三方应用
     */
    public static void forceStopPkgsAfterFontChanged(Context context) {
        if (context == null) {
            return;
        }
        String USEINSTRUCTIONS_PROCESS = context.getString(R.string.useinstructions_process);
        String WEB_PROCESS = context.getString(R.string.web_process);

        String[] restartlist = context.getResources().getStringArray(R.array.list_restart_after_font_changed);

        String[] whitelist = context.getResources().getStringArray(R.array.white_list_third_party_apps);
        String[] stoplist = context.getResources().getStringArray(R.array.list_stop_after_font_changed);
        String[] killlist = context.getResources().getStringArray(R.array.kill_list_third_party_apps);

        Object[] livepkgs = LiveWallpaperHelper.getAllLiveWallpaperPkgs(context).toArray();
        // The copy into a String[] throws ArrayStoreException if any live wallpaper entry is not a
        // String, so every entry must be a package name string.
        String[] livePkgLists = Arrays.copyOf(livepkgs, livepkgs.length, String[].class);
        // The live wallpaper packages go after the whitelist entries; with 3 whitelist entries and
        // 2 live packages, newlist has length 5 and holds the live packages at indices 3 and 4.
        String[] newlist = Arrays.copyOf(whitelist, whitelist.length + livePkgLists.length);
        System.arraycopy(livePkgLists, 0, newlist, whitelist.length, livePkgLists.length);
        
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Method tmpForceStopPackageAsUser = ReflectionUnit.maybeGetMethod(
                ActivityManager.class, "forceStopPackageAsUser", new Class[] {
                    String.class, int.class
                });
        Method tmpGetUserId = ReflectionUnit.maybeGetMethod(
                UserHandle.class, "getUserId", new Class[] {
                    int.class
                });

        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        boolean needLogProcess = ThemeUtils.isMonkeyMode();
        for (ActivityManager.RunningAppProcessInfo aProcess : procList) {
            String processName = aProcess.processName;
            int uid = aProcess.uid;

            // These pids are only assigned when the process is found and are never reset here, so
            // they keep the value from an earlier call once that process is gone.
            if (processName != null && processName.equals(USEINSTRUCTIONS_PROCESS)) {
                androidx.recyclerview.widget.a_2.t(ConcatUtils.newBuilderThree("processName:",processName,", "),aProcess.pid, "ThemeUtils");
                mUseInstructionsProcessId = aProcess.pid;
            } else if (processName != null && processName.equals(WEB_PROCESS)) {
                androidx.recyclerview.widget.a_2.t(ConcatUtils.newBuilderThree("processName:",processName,", "), aProcess.pid, "ThemeUtils");
                mWebProcessId = aProcess.pid;
            }
            // For each package the kill list is checked first, then the restart list, then the
            // force-stop rule, so a package takes only the first action it matches.
            for (String packageName : aProcess.pkgList) {
                if (needKillProcess(packageName, killlist)) {
                    // This kills the whole process by pid, including any other packages that share
                    // it, and the loop still goes on to check that process's remaining packages.
                    Process.killProcess(aProcess.pid);
                } else if (needRestart(packageName, restartlist)) {
                    am.restartPackage(packageName);
                } else if (needForceStop(context, packageName, newlist, stoplist)) {

                    // The process uid is turned into a user id, so the force stop targets the user
                    // who owns this process; for example, uid 1010123 gives user 10.
                    Object[] params = {packageName,
                            ReflectionUnit.invoke(tmpGetUserId, null, uid)};
                    ReflectionUnit.invoke(tmpForceStopPackageAsUser, am, params);
                        
                    // Per-package stop logging is only written in monkey mode.
                    if (needLogProcess) {
                        ThemeLog.debug("ThemeUtils", ConcatUtils.newBuilderWith("proc:").append(aProcess.processName
                                ).append("-> stop package:").append(packageName)
                                .toString());
                    }
                }
            }
        }
    }

    /**
     * 字体修改后，强制退出更换过字体的第三方应用（海外版）
     */
    public static void forceStopPkgsAfterFontChangedForOverseas(Context context) {
        if (context == null) {
            return;
        }
        
        String USEINSTRUCTIONS_PROCESS = context.getString(R.string.useinstructions_process);
        
        String[] restartlist = context.getResources().getStringArray(R.array.list_restart_after_font_changed);

        String[] whitelist = context.getResources().getStringArray(R.array.white_list_third_party_apps);
        // The overseas pass uses its own stop and kill lists, and its whitelist is not merged with
        // live wallpaper packages.
        String[] stoplist = context.getResources().getStringArray(R.array.list_stop_after_font_changed_overseas);
        String[] killlist = context.getResources().getStringArray(R.array.kill_list_third_party_apps_oversea);

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // This looks up the single-argument forceStopPackage despite the variable name, so it is
        // invoked with the package name only and no user id.
        Method tmpForceStopPackageAsUser = ReflectionUnit.maybeGetMethod(
                ActivityManager.class, "forceStopPackage", new Class[] {
                    String.class
                });

        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo aProcess : procList) {
        	// The process name is looked up by pid here instead of being read from the process
        	// record.
        	String processName = getProcessName(context, aProcess.pid);
        	
            if (processName != null && processName.equals(USEINSTRUCTIONS_PROCESS)) {
                androidx.recyclerview.widget.a_2.t(ConcatUtils.newBuilderThree("processName:",processName,", "),aProcess.pid, "ThemeUtils");
                mUseInstructionsProcessId = aProcess.pid;
            }
            
            for (String packageName : aProcess.pkgList) {
            	LogHelper.logConcat("pkg name:", packageName, "ThemeUtils");
                if (needKillProcess(packageName, killlist)) {
                    Process.killProcess(aProcess.pid);
                } else if (needRestart(packageName, restartlist)) {
                	// Restart-list packages get their background processes killed here instead of
                	// a package restart.
                	am.killBackgroundProcesses(packageName);
                } else if (needForceStop(context, packageName, whitelist, stoplist)) {
                    ReflectionUnit.invoke(tmpForceStopPackageAsUser, am, packageName);
                }
            }
        }
    }

    /**
     * 粗体修改后，强制退出所有的第三方应用以更换字重
     */
    public static void forceStopPkgsAfterFontWeightChanged(Context context) {
        // Unlike the other two passes, context is not checked for null before use.
        String[] whitelist = context.getResources().getStringArray(R.array.white_list_third_party_apps);

        Object[] livepkgs = LiveWallpaperHelper.getAllLiveWallpaperPkgs(context).toArray();
        String[] livePkgLists = Arrays.copyOf(livepkgs, livepkgs.length, String[].class);
        String[] newlist = Arrays.copyOf(whitelist, whitelist.length + livePkgLists.length);
        System.arraycopy(livePkgLists, 0, newlist, whitelist.length, livePkgLists.length);

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Method tmpForceStopPackageAsUser = ReflectionUnit.maybeGetMethod(
                ActivityManager.class, "forceStopPackageAsUser", new Class[] {
                        String.class, int.class
                });
        Method tmpGetUserId = ReflectionUnit.maybeGetMethod(
                UserHandle.class, "getUserId", new Class[] {
                        int.class
                });

        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();

        boolean needLogProcess = ThemeUtils.isMonkeyMode();
        for (ActivityManager.RunningAppProcessInfo aProcess : procList) {
            String USEINSTRUCTIONS_PROCESS = context.getString(R.string.useinstructions_process);
            String WEB_PROCESS = context.getString(R.string.web_process);

            String processName = aProcess.processName;
            int uid = aProcess.uid;

            if (processName != null && processName.equals(USEINSTRUCTIONS_PROCESS)) {
                androidx.recyclerview.widget.a_2.t(ConcatUtils.newBuilderThree("processName:",processName,", "),aProcess.pid, "ThemeUtils");
                mUseInstructionsProcessId = aProcess.pid;
            } else if (processName != null && processName.equals(WEB_PROCESS)) {
                androidx.recyclerview.widget.a_2.t(ConcatUtils.newBuilderThree("processName:",processName,", "), aProcess.pid, "ThemeUtils");
                mWebProcessId = aProcess.pid;
            }
            for (String packageName : aProcess.pkgList) {
                // Only the merged whitelist is passed, with null for the stop list, and no kill or
                // restart lists apply on a weight change.
                if (needForceStop(context, packageName, newlist, null)) {
                    Object[] params = {packageName,
                            ReflectionUnit.invoke(tmpGetUserId, null, uid)};
                    ReflectionUnit.invoke(tmpForceStopPackageAsUser, am, params);
                    if (needLogProcess) {
                        ThemeLog.debug("ThemeUtils", ConcatUtils.newBuilderWith("proc:").append(aProcess.processName)
                                .append("-> stop package:").append(packageName).toString());
                    }
                }
            }
        }
    }

    /**
     * 解析成图片成指定长宽
     */
    public static Bitmap generateBitmap(Bitmap pSource,
                int pGoalWidth, int pGoalHeight) {
        Bitmap result = null;
        if (pSource == null) {
            return null;
        }
        if (pSource.isRecycled()) {
            return null;
        }
        int height = pSource.getHeight();
        int width = pSource.getWidth();

        if (pGoalWidth == width && pGoalHeight == height) {
            // fit Screen Size
            ThemeLog.debug("ThemeUtils", "fit screen size");
            // The source itself is returned, not a copy, so the caller still owns it.
            result = pSource;
        } else {
            // Each axis is scaled on its own; 1080x1920 to 540x1440 gives xRadio 0.5 and yRadio
            // 0.75, so the aspect ratio may change.
            float xRadio = (float) pGoalWidth / (float) width;
            float yRadio = (float) pGoalHeight / (float) height;
            try {
                Matrix lMatrix = new Matrix();
                lMatrix.setScale(xRadio, yRadio);
                ThemeLog.verbose("ThemeUtils",
                        "Befor scaling, old bitmap width: " + width
                                + " , height: " + height);

                Bitmap scaled = Bitmap.createBitmap(pSource, 0, 0,
                        width, height, lMatrix, true);

                // createBitmap can return the source itself, and recycling it then would leave
                // nothing to return. When a new bitmap is made, the source is recycled, so callers
                // must not use pSource after a scaled result comes back.
                if (scaled != pSource) {
                    pSource.recycle();
                }
                ThemeLog.verbose("ThemeUtils",
                        "After scaling, new bitmap width: " + scaled.getWidth()
                                + " , height: " + scaled.getHeight());
                result = scaled;
            } catch (OutOfMemoryError error) {
                ThemeLog.debug("ThemeUtils", "failed to scale bitmap, lack of memory");

            } catch (Throwable ex) {
                ThemeLog.debug("ThemeUtils", "failed to scale bitmap ");
            }
        }
        return result;
    }

    public static String getAAID() {
        String aaid = "";
        if (!DeviceInfo2.getInstance().isLite() && !SharedPrefUtils.isBasicServiceType()) {
            try {
                if (IdentifierManager.isSupported(ThemeApp.getInstance())) {
                    aaid = IdentifierManager.getAAID(ThemeApp.getInstance());
                }
            }catch (Exception e) {
                androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("getAAID: error = "), "ThemeUtils");
            }
        }
        // Stays empty when the build is lite, basic-service mode is on, the identifier is
        // unsupported, or the lookup throws.
        return aaid;
    }

    /*
    * 获得viewpager 触摸事件id
    *
    */
    public static int getActivePointerId(Object viewpager) {
        int id;
        try {
            Class<?> cls = viewpager.getClass();
            // isAssignableFrom is true only for ViewPager or its superclasses, so the walk climbs
            // from a subclass up to ViewPager. For an object that is not a ViewPager it stops at
            // Object, the field lookup throws, and -1 is returned.
            while (!cls.isAssignableFrom(ViewPager.class)) {
                cls = cls.getSuperclass();
            }
            Field field = cls.getDeclaredField("mActivePointerId");
            field.setAccessible(true);
            id = (Integer) field.get(viewpager);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("getActivePointerId: "), "ThemeUtils");
            id = -1;
        }
        return id;
    }

    /**
     * <br>Description: 通过反射读取当前Activity的mReferrer，读取失败时返回"No referrer"
     *
     * @return Referrer url or string.
     */
     public static String getActivityReferrer(Activity activity) {
          String referrer = "No referrer";
          try {
             Class activityClass = ReflectionUnit.maybeForName("android.app.Activity");
             Field sReferrerField = ReflectionUnit.maybeGetDeclaredField(activityClass, "mReferrer");

             if(sReferrerField != null){
                 sReferrerField.setAccessible(true);
                 // The result can be null when the field holds null; "No referrer" is returned
                 // only when the lookup or the read fails.
                 referrer = (String) sReferrerField.get(activity);
             }
         } catch (Exception e) {
             ThemeLog.error("ThemeUtils", "getActivityReferrer err", e);
         }
         return referrer;
     }

    /**
     * 附加属性信息提供的所有
     */
    public static ArrayList<Integer> getAllDisassembleApplyTypes(boolean isAppWallpaperService) {
        // A new list is built on each call, always in the order 110, 109, 111, with 112 added last
        // only when isAppWallpaperService is true.
        ArrayList<Integer> disassembleApplyTypes = new ArrayList<Integer>();
        disassembleApplyTypes.add(110);
        disassembleApplyTypes.add(109);
        disassembleApplyTypes.add(111);
        if (isAppWallpaperService) {
            disassembleApplyTypes.add(112);
        }
        return disassembleApplyTypes;
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取当前apk版本名。
     * @return 当前客户端版本,如1.0.0。
     */
    public static String getAppVersion() {
        // An empty or null name means nothing is cached yet, so a failed lookup is retried on the
        // next call.
        if (!TextUtils.isEmpty(sVersionName)) {
            return sVersionName;
        }

        try {
            PackageManager pkgManager = ThemeApp.getInstance().getPackageManager();
            PackageInfo packageInfo = pkgManager.getPackageInfo(THEME_PACKAGE, 0);
            sVersionName = packageInfo.versionName;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return sVersionName;
    }

    /**
     * 获取当前apk versionCode。
     * @return versionCode
     */
    public static int getAppVersionCode() {
        // Only a positive code is cached; 0 after a failure means the next call queries again.
        if (sVersionCode > 0) {
            return sVersionCode;
        }
        try {
            PackageManager pkgManager = ThemeApp.getInstance().getPackageManager();
            PackageInfo packageInfo = pkgManager.getPackageInfo(THEME_PACKAGE, 0);
            sVersionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sVersionCode;
    }

    /**
     * 获取指定包名的应用版本
     */
    public static int getAppVersionCodeForPkgName(String pkgName) {
        // Returns 0 for an empty name, a package not found, or any lookup error.
        if (TextUtils.isEmpty(pkgName)) {
            return 0;
        }
        int versionCode = 0;
        try {
            PackageManager pm = ThemeApp.getInstance().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (Exception ex) {
            androidx.recyclerview.widget.a_2.z(ex, ConcatUtils.newBuilderWith("getAppVersion ex "), "ThemeUtils");
        }
        return versionCode;
    }

    /**
     * <br>Description: 获取ApplicationInfo对象
     */
    public static ApplicationInfo getApplicationInfo(Context context, String packageName, int type) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, type);
            return appInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * 获取权限弹框
     */
    public static WallpaperApplyPermissionDialog getApplyPermissionDialog(ThemeItem apply, Context context, final WallpaperApplyPermissionDialog.PermissionAgreeInteraction agreeInteraction) {
        boolean adapterFragmentVisiable = apply != null;
        LogHelper.logBoolean(ConcatUtils.newBuilderWith("getApplyPermissionDialog : "), adapterFragmentVisiable, "ThemeUtils");

        final ThemeItem behaviorItem;
        // The first path asks for the height permission, either for a category-13 item or for the
        // first category-13 entry among a category-105 item's related items.
        if(adapterFragmentVisiable) {
            if (apply.getCategory() == 13) {
                behaviorItem = apply;
                ExposeLogUtils.logInfoWithBoolean("set behaviorItem", true, "ThemeUtils");
            } else {
                ThemeLog.info("ThemeUtils", "2_set behaviorItem" + true);
                if (apply.getCategory() == 105 && apply.getRelatedResItems() != null) {
                    List<ThemeItem> relatedItems = apply.getRelatedResItems();
                    ThemeItem item = null;
                    for (ThemeItem eachItem : relatedItems) {
                        if (eachItem.getCategory() == 13) {
                            item = eachItem;
                            break;
                        }
                    }
                    behaviorItem = item;
                } else {
                    behaviorItem = null;
                }
            }
            LogHelper.logBoolean(ConcatUtils.newBuilderWith("behaviorItem::"), behaviorItem != null, "ThemeUtils");
            if (adapterFragmentVisiable && behaviorItem != null) {
                final boolean needGrantHeightPermission = !isBehaviorWallpaperHeightPermissionGrant();
                ThemeLog.info("ThemeUtils", "needGrantHeightPermission : " + needGrantHeightPermission);
                final boolean isBehaviorSupportSensor = isBehaviorSupportHeightSensor(context, behaviorItem.getPackageName(), behaviorItem.getName());
                ThemeLog.info("ThemeUtils", "isBehaviorSupportHeightSensor: " + isBehaviorSupportSensor);
                boolean isJovIHeight = isJovISupportHeight(context);
                ThemeLog.info("ThemeUtils", "isJovISupportHeight : " + isJovIHeight);
                boolean isSupportSensor = isSupportHeightSensor(context);
                ExposeLogUtils.logInfoWithBoolean("isSupportHeightSensor : ", isSupportSensor, "ThemeUtils");
                // The height dialog is built only when all four checks pass; otherwise control
                // falls through to the step and sky-light check below.
                if (isJovIHeight && isBehaviorSupportSensor && isSupportSensor && needGrantHeightPermission) {
                    final boolean needStepsensorPermission = !isBehaviorWallpaperStepPermissionGrant();
                    // A one-element array lets the callbacks reach the dialog created here and
                    // clear the reference after dismissing it.
                    final WallpaperApplyPermissionDialog[] dialogs = {new WallpaperApplyPermissionDialog(context)};
                    dialogs[0].setNeedGrantStepPermission(needStepsensorPermission);
                    dialogs[0].setNeedGrantHeightPermission(true);
                    ThemeLog.info("ThemeUtils", "setPermissionInteraction_" + needGrantHeightPermission);
                    dialogs[0].setPermissionInteraction(new WallpaperApplyPermissionDialog.PermissionInteraction() {
                        @Override
                        public void onUserAgreePermission() {
                            if (needStepsensorPermission) {
                                grantBehaviorWallpaperStepPermission();
                            }
                            // Granted without a check because this dialog is only built when the
                            // height permission is still needed.
                            grantBehaviorWallpaperHeightPermission();
                            dialogs[0].dismiss();
                            dialogs[0] = null;
                            agreeInteraction.afterUserAgreePermission();
                        }

                        @Override
                        public void onUserDenyPermission() {
                            dialogs[0].dismiss();
                            dialogs[0] = null;
                        }
                    });
                    return dialogs[0];
                }
            }
        }

        final boolean isBehaviorWallpaper = apply.getCategory() == 13;
        ExposeLogUtils.logInfoWithBoolean("isBehaviorWallpaper : ", isBehaviorWallpaper, "ThemeUtils");
        // 不是行为 不需要显示权限弹窗
        if (!isBehaviorWallpaper) {
            return null;
        }

        final boolean needStepSensorPermission = !isBehaviorWallpaperStepPermissionGrant();
        // The sky-light permission is asked for only when the behavior type is 5 and that
        // permission is not yet granted.
        final boolean needSkyLightPermission = apply.getBehaviortype() == 5 && !isSkyLightWallpaperPermissionGrant();
        // No dialog is returned when every needed permission is already granted.
        if (!needStepSensorPermission && !needSkyLightPermission) {
            return null;
        }

        ExposeLogUtils.logInfoWithBoolean("setPermissionInteraction__",isBehaviorWallpaper, "ThemeUtils");
        final WallpaperApplyPermissionDialog[] dialogs = {new WallpaperApplyPermissionDialog(context)};
        dialogs[0].setNeedGrantStepPermission(needStepSensorPermission);
        dialogs[0].setNeedGrantSkyLightPermission(needSkyLightPermission);
        dialogs[0].setPermissionInteraction(new WallpaperApplyPermissionDialog.PermissionInteraction() {
            @Override
            public void onUserAgreePermission() {
                if (needStepSensorPermission) {
                    grantBehaviorWallpaperStepPermission();
                }
                if (needSkyLightPermission) {
                    grantSkyLightWallpaperPermission();
                }
                dialogs[0].dismiss();
                dialogs[0] = null;
                agreeInteraction.afterUserAgreePermission();
            }

            @Override
            public void onUserDenyPermission() {
                dialogs[0].dismiss();
                dialogs[0] = null;
            }
        });
        return dialogs[0];
    }

    /**
     * 获取已安装的锁屏引擎编号，以逗号分隔
     */
    public static String getBaseFieldLockScreenEngine() {
        StringBuffer engineId = new StringBuffer();
        // engineId is new and empty here, so this block never runs.
        if (engineId.length() > 0) {
            engineId.delete(0,engineId.length());
        }

        boolean isLauncherSupport = ThemeUtils.isThreePartyApkSupport(ThemeApp.getInstance(), ThemeConstants.VLIFE_VIVO_PKGNAME, ThemeConstants.VLIFE_VIVO_META_DATA).equals("1");
        // Engine 1 is counted only when the check does not report "1"; with all three engines
        // counted the result is "1,2,3", and with none it is an empty string.
        if (isLauncherSupport) {

        } else {
            if (ThemeUtils.isPkgInstalled(ThemeApp.getInstance(), ThemeConstants.VLIFE_VIVO_PKGNAME)) {
                engineId.append("1");
            }
        }

        if (ThemeUtils.isPkgInstalled(ThemeApp.getInstance(), ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME)) {
            // A comma goes in only when an id is already present, so the string never starts with
            // a separator.
            if (engineId.length() > 0) {
                engineId.append(",");
            }
            engineId.append("2");
        }

        if (ThemeUtils.isPkgInstalled(ThemeApp.getInstance(), ThemeConstants.ZK_PKGNAME)) {
            if (engineId.length() > 0) {
                engineId.append(",");
            }
            engineId.append("3");
        }
        return engineId.toString();
    }
    public static String getBehaviorWallpaperFrom() {

        androidx.recyclerview.widget.a_2.t(ConcatUtils.newBuilderWith("getBehaviorWallpaperFrom: FROM_PATH = "), ThemeConstants.FROM_PATH, "ThemeUtils");

        // Any FROM_PATH value other than 0, 1 or 2 maps to the generic "itheme".
        switch (ThemeConstants.FROM_PATH) {
            case 0:
                return "itheme_res_list";
            case 1:
                return "itheme_settings";
            case 2:
                return "itheme_online";
            default:
                return "itheme";
        }
    }
    /**
    * 从指定路径解码图片，失败时返回null
    */
    public static Bitmap getBitmapOnPath(String path) {
        FileInputStream is = null;
        Bitmap vgcBitmap = null;

        // Returns null for an empty path, a missing file, or a failed decode, and the stream is
        // closed in every case.
        if (TextUtils.isEmpty(path)){
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            try {
                is = new FileInputStream(file);
                ThemeLog.debug("ThemeUtils", "get vgc_default_wp!!!");
                vgcBitmap = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                ThemeLog.warn("ThemeUtils", "getBitmapOnPath e:"+e.getMessage());
            } finally {
                CloseUtils.closeSilently(is);
            }
        }
        return vgcBitmap;
    }

    public static String getBrandName() {
        String model = getModel();
        if (!TextUtils.isEmpty(model) && !"unknown".equals(model)) {
            // Spaces are removed before matching; the two brand checks run in order, so a model
            // containing both returns the first.
            model = model.replace(" ", "");
            if (model.toLowerCase().contains("iqoo")) {
                model = "iQOO";
            } else if (model.toLowerCase().contains("vivo")) {
                model = "vivo";
            }
        }
        // An empty or "unknown" model falls back to the fixed default; any other model comes back
        // with its spaces stripped, for example "Model X 1" becomes "ModelX1".
        if ("unknown".equals(model) || TextUtils.isEmpty(model)) {
            model = "vivo";
        }
        ExposeLogUtils.logVerboseConcat("model = ", model, "ThemeUtils");
        return model;
    }

}
