package com.evmerel.theme.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import account2.DialogUtils;
import account2.KeyUtils;
import app.device2.NightPearlHelper;
import app.prefs.PreferencesProviderUtil;
import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.ExposeHandlerThread;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.task.GetAbnormalMonitoringReportTask;
import com.google.gson.Gson;
import ffpm.FFPMHelper;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class ThemeUtils {
    public static final String[] STORAGE_PERMISSIONS_T_Later = {"android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO"};
    private static boolean KEEP_NIGHT_MODE = false;

    public static void registerPackageReceivers(Context context, String[] actions, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();

        // The filter matches only intents with a "package" data scheme, which package broadcasts
        // carry. The priority is the same 500 on every pass.
        for (int i = 0; i < actions.length; i++) {
            filter.addAction(actions[i]);
            filter.setPriority(500);
            filter.addDataScheme("package");
        }
        context.registerReceiver(receiver, filter);
    }

    public static void registerReceiverFinishSelf(Context context, BroadcastReceiver mScanMediaBroadcastReceive) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MEDIA_EJECT");
        filter.addAction("ACTION_PREPARE_SET_USB_MANUAL");
        filter.addAction("android.intent.action.MEDIA_MOUNTED");
        filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        filter.addAction("android.intent.action.MEDIA_SHARED");
        // Media broadcasts carry file URIs, so without this scheme none of these actions would
        // match.
        filter.addDataScheme("file");
        filter.addDataScheme("file");
        context.registerReceiver(mScanMediaBroadcastReceive, filter);
    }

    public static void registerReceivers(Context context, String[] actions, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();

        for (int i = 0; i < actions.length; i++) {
            filter.addAction(actions[i]);
        }
        context.registerReceiver(receiver, filter);
    }

    /**
     * True only when every related component declares support version 1 or higher. The night clock
     * is checked only on devices that can show it on screen.
     */
    public static boolean relatedResSupportOrNot() {
        int currentVersion;

        if (NightPearlHelper.isClockSupportedOnScreen()) {
            currentVersion = ResListUtils.getMetaDataFormClockValue(ThemeApp.getInstance(), "com.vivo.nightpearl", "com.vivo.nightpearl.for.itheme.version");
            if (currentVersion < 1) {
                return false;
            }
        }
        currentVersion = ResListUtils.getMetaDataFormCardValue(ThemeApp.getInstance(), "com.vivo.upslide", "com.vivo.card.for.itheme.version");
        if (currentVersion < 1) {
            return false;
        }
        currentVersion = ResListUtils.getMetaDataFormCtrlCenterValue(ThemeApp.getInstance(), "com.android.systemui", "com.android.systemui.version.support.itheme");
        if (currentVersion < 1) {
            return false;
        }
        return true;
    }

    /**
     * Removes at most one fragment: the first one, other than newFragment itself, whose tag equals
     * newFragment's. Two null tags also count as equal. commitAllowingStateLoss lets this run
     * after state has been saved. Errors are only logged.
     */
    public static void removeAttachedFragment(FragmentManager fm, Fragment newFragment) {
        if (fm == null || newFragment == null) {
            return;
        }
        try {
            ThemeLog.d("ThemeUtils", "newFragment:" + newFragment);
            for (Fragment removeAttachedFragment : fm.getFragments()) {
                if (removeAttachedFragment != null && newFragment != removeAttachedFragment && TextUtils.equals(newFragment.getTag(), removeAttachedFragment.getTag())) {
                    ThemeLog.d("ThemeUtils", "remove fragments : newFragment:" + newFragment + "\tremoveAttachedFragment:" + removeAttachedFragment);
                    fm.beginTransaction().remove(removeAttachedFragment).commitAllowingStateLoss();
                    return;
                }
            }
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "onAttachFragment: " + e.getMessage());
        }
    }

    /**
     * Reaches the activity manager service by reflection. The cleared key is the app package name,
     * "_", then str. Any failure, including a missing method, is only logged.
     */
    public static void removeCaptureDataForColdStart(String str) {
        ActivityManager activityManager = (ActivityManager) ThemeApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        Object mIActivityManager;
        try {
            mIActivityManager = ThemeUtils.callStaticObjectMethod(activityManager.getClass(), "getService", null, null);
            ThemeLog.d("ThemeUtils", "removeCaptureDataForColdStart, mIActivityManager=" + mIActivityManager);
            if (mIActivityManager != null) {
                ThemeUtils.callObjectMethod(mIActivityManager, "removeCaptureDataForColdStart",
                        new Class<?>[]{String.class}, ThemeApp.getInstance().getPackageName() + "_" + str);
                ThemeLog.d("ThemeUtils", "removeCaptureDataForColdStart " + ThemeApp.getInstance().getPackageName() + "_" + str);
            }
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", " removeCaptureDataForColdStart = " + e.getMessage());
        }
    }

    /**
     * All fragments are removed in one transaction with a single commit, walking from the last
     * index down. An empty manager commits an empty transaction.
     */
    public static void removeFragments(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        try {
            ThemeLog.d("ThemeUtils", "remove fragments");
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            List<Fragment> fragments = fragmentManager.getFragments();
            int i = fragments.size();
            while (true) {
                i--;
                if (i >= 0) {
                    transaction.remove(fragments.get(i));
                } else {
                    transaction.commitAllowingStateLoss();
                    return;
                }
            }
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "removeFragments exception: " + e.getMessage());
        }
    }

    public static void reportDownloadResult(Context context, String resId, int category, String packageId, int typeExt) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // RSSI is reported in negative dBm, so abs turns -65 into 65 for the report. Nothing
            // is reported when there is no connection info.
            int detailUrl = Math.abs(wifiInfo.getRssi());
            String privateIp = getLocalIpAddress(wifiInfo);
            final String downLoadResultUrl = ThemeUriUtils.getInstance().getDownloadResultUrl(resId, category,
                    packageId, NetworkUtilities.getConnectionType(), detailUrl, privateIp, typeExt);
            final String url = ThemeUriUtils.getInstance().getSecurityUrl(downLoadResultUrl);
            // The request runs on the expose thread rather than the caller's thread, since doGet
            // performs network I/O.
            ExposeHandlerThread.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    NetworkUtilities.doGet(url, null);
                }
            });
        }
    }

    public static boolean requestPermission(final Activity activity) {
        return requestPermission(activity, null);
    }

    /**
     * On U or later this only delegates to requestPermission. The listener finishes an
     * ImageCropActivity on either dialog button, so the crop screen does not stay open without
     * access. On T, both media permissions must already be granted to return true. Otherwise a
     * request is started and false is returned. Below T, true is returned without any check.
     */
    public static boolean requestPicAndMovPermission(final Activity activity, boolean shouldShowDialog) {
        if (isAndroidUorLater()) {
            if (!requestPermission(activity, new DialogUtils.CouponDialogListener() {
                @Override
                public void onDialogPositiveClick(String tag, String phoneNum) {
                    if (null != activity && TextUtils.equals("ImageCropActivity", activity.getClass().getSimpleName()) && !activity.isFinishing()) {
                        activity.finish();
                    }
                }

                @Override
                public void onDialogNegativeClick(String tag) {
                    if (null != activity && TextUtils.equals("ImageCropActivity", activity.getClass().getSimpleName()) && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            })) {
                return false;
            }
            return true;
        } else if (isAndroidTLater()) {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            if (shouldShowDialog) {
                // The two request codes, 1029 and 1028, let the permission result handler tell
                // which shouldShowDialog value started the request.
                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS_T_Later, 1029);
            } else {
                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS_T_Later, 1028);
            }
        }
        if (!isAndroidTLater()) {
            return true;
        }
        return false;
    }

    public static void resetNightMode(Context context) {
        resetNightMode(context, context.getResources().getConfiguration());
    }

    public static void resourceExceptionReport(ThemeItem item) {
        try {
            // All four ids must be non-null. Items with cId "-11" are reported as abnormal when
            // the package's meta-data reads "1" or the package is not installed. Exceptions,
            // including JSON errors, are only logged.
            if (item != null && item.getResId() != null && item.getPackageId() != null && item.getCId() != null) {
                if (TextUtils.equals(item.getCId(), "-11")
                        && (TextUtils.equals(isThreePartyApkSupport(ThemeApp.getInstance(),
                        ThemeConstants.VLIFE_VIVO_PKGNAME, ThemeConstants.VLIFE_VIVO_META_DATA), "1")
                        || !isPkgInstalled(ThemeApp.getInstance(), ThemeConstants.VLIFE_VIVO_PKGNAME))) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("resId", item.getResId());
                    jsonObject.put("packageId", item.getPackageId());
                    ThreadPoolManager.getInstance().postTask(new GetAbnormalMonitoringReportTask(jsonObject.toString()), new String[]{""});
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(item.getResId());
                    arrayList.add(item.getPackageId());
                    FFPMHelper.getInstance().reportFFPMData("10003_43", 3, 1, arrayList);
                }
                // Runs for every "-11" item, whether or not the abnormal report above was sent.
                if (TextUtils.equals(item.getCId(), "-11")) {
                    VivoDataReporter.getInstance().reportWeileLockScreenEngine(item);
                }
            }
        } catch (Exception e) {
            ThemeLog.d("ThemeUtils", e.getMessage());
        }
    }

    /**
     * An empty value is ignored, so the previously stored info stays.
     */
    public static void saveBasicConfigInfo(String promotionInfo) {
        if (!TextUtils.isEmpty(promotionInfo)) {
            SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences("promotion_res_info", 0).edit();
            editor.putString("res_info", promotionInfo);
            editor.commit();
        }
    }

    public static void saveBrowsingHistory(ThemeItem item) {
        saveBrowsingHistory(item, false);
    }

    /**
     * Joins the URLs with commas, so ["a", "b"] is stored as "a,b" under "<type>_<resId>". The
     * shared common list for the type is replaced only when the new list is at least as long as
     * the one getDetailImgUrl reads back. A shorter list never shrinks it.
     */
    public static void saveDetailImgUrl(Context context, int type, String resId, ArrayList<String> bigImgUrls) {
        if(!TextUtils.isEmpty(resId) && bigImgUrls != null && bigImgUrls.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();

            for(int i = 0; i < bigImgUrls.size(); ++i) {
                if (i == 0) {
                    stringBuilder.append(bigImgUrls.get(i));
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append(bigImgUrls.get(i));
                }
            }

            SharedPreferences.Editor editor = context.getSharedPreferences("res_detail_urlinfo1", 0).edit();
            editor.putString(type + "_" + resId, stringBuilder.toString());
            // Compares element counts only, so an equal-length list still overwrites the common
            // entry.
            if (getDetailImgUrl(context, type, "common_detail_urllist").size() <= bigImgUrls.size()) {
                editor.putString(type + "_common_detail_urllist", stringBuilder.toString());
            }

            editor.commit();
        }
    }

    /**
     * The old file is deleted before a new one is created, so it holds only the latest JSON. If
     * creation fails, nothing is written. The writer is closed on every path.
     */
    public static void saveDisassembleApplyData(Map<Integer, ThemeItem.DisassembleApplyItem> data) {
        if (data != null) {
            String json = new Gson().toJson(data);
            if (!TextUtils.isEmpty(json)) {
                ThemeLog.w("ThemeUtils", "saveDisassembleApplyData: data == " + json);
                FileWriter writer = null;
                try {
                    File fileDir = new File(ThemeConstants.DISASSEMBLE_APPLY_FILE_PATH);
                    if (!fileDir.exists()) {
                        FileUtils2.mkThemeDir(fileDir);
                    }
                    File file = new File(ThemeConstants.DISASSEMBLE_APPLY_FILE_DATA_PATH);
                    if (file.exists()) {
                        file.delete();
                    }
                    if (FileUtils2.createNewThemeFile(file)) {
                        writer = new FileWriter(ThemeConstants.DISASSEMBLE_APPLY_FILE_DATA_PATH);
                        writer.write(json);
                    }
                } catch (Exception e) {
                    ThemeLog.e("ThemeUtils", "saveDisassembleApplyData  error = ", e);
                } finally {
                    CloseUtils.closeSilently(writer);
                }
            }
        }
    }

    /**
     * The flag key is tag + "_" + current date for freqtype 0, or + year-month for 1. It marks the
     * report as done for that period. Any other freqtype yields the key tag + "_" with no period,
     * which never changes.
     */
    public static void saveZenleRiaStatus(String fileName, String tag, int freqtype) {
        SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences(fileName, 0).edit();
        String type = "";
        switch (freqtype) {
            case 0:
                type = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
                break;
            case 1:
                type = DataExposeUtils.getCurrentYearAndMonth(System.currentTimeMillis());
                break;
        }
        editor.putBoolean(tag + "_" + type, true);
        editor.apply();
    }

    public static void saveFirstAccountResult() {
        SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences("firstAccountResult", 0).edit();
        editor.putBoolean("firstAccountResult", true);
        editor.commit();
    }

    /**
     * A non-negative category stores the item's own category, which needs item to be non-null. A
     * negative category is stored as given.
     */
    public static void savePaidRes(ThemeItem item, int category) {
        SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences(ThemeConstants.RECENT_PAYED_RESOURCES, 0).edit();
        if (category >= 0) {
            editor.putInt(ThemeConstants.RECENT_PAYED_RESOURCES_TPYE, item.getCategory());
        } else {
            editor.putInt(ThemeConstants.RECENT_PAYED_RESOURCES_TPYE, category);
        }
        editor.commit();
    }

    /**
     * If either side is below target, both sides scale up by the larger ratio so each reaches at
     * least the target and the aspect ratio holds. For example, 100x200 to 300x300 gives scale
     * max(3, 1.5) = 3 and a 300x600 result. Otherwise the bitmap is stretched exactly to the
     * target size without filtering, and the aspect ratio may change. Returns null on null input
     * or any failure.
     */
    public static Bitmap scaleBitmapToTargetSize(Bitmap bitmap, int targetWidth, int targetHeight) {
        Matrix matrix;
        ThemeLog.w("ThemeUtils", "scaleBitmapToTargetSize--originalBitmap == null ? " + (bitmap == null));
        if (bitmap == null) {
            return null;
        }
        try {
            Bitmap scaledBitmap;
            if (bitmap.getWidth() < targetWidth || bitmap.getHeight() < targetHeight) {
                float scale = Math.max(((float) targetWidth) / ((float) bitmap.getWidth()), ((float) targetHeight) / ((float) bitmap.getHeight()));
                matrix = new Matrix();
                matrix.postScale(scale, scale);
                scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } else {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
            }
            return scaledBitmap;
        } catch (Exception exception) {
            ThemeLog.e("ThemeUtils", "scaleBitmapToTargetSize--exception.getMessage:" + exception.getMessage());
            return null;
        }
    }

    public static void setContentDescription(View view, String content) {
        if (view != null && !TextUtils.isEmpty(content)) {
            view.setContentDescription(content);
        }
    }

    public static void setCurrencySymbol(ThemeItem item) {
        // The currency symbol is stored only for overseas builds.
        if (!isOverseas()) {
            return;
        }
        if (item != null) {
            SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences("currencySymbol", 0).edit();
            editor.putString("currencySymbol", item.getCurrencySymbol());
            editor.commit();
        }
    }

    /**
     * Pads keep their default dialog animation.
     */
    public static void setDialogStyle(Dialog dialog) {
        if (DeviceInfo2.getInstance().isPad()) {
            return;
        }
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null && needChangeDialogStyle()) {
                window.setWindowAnimations(R.style.dialog_apply_animation);
            }
        }
    }

    /**
     * -1 means keep the current FROM_PATH.
     */
    public static void setFromPath(int fromPath) {
        if (fromPath != -1) {
            ThemeConstants.FROM_PATH = fromPath;
        }
    }

    /**
     * Invoked by reflection because the method may not exist on every platform build; a missing
     * method is only printed.
     */
    public static void setHomeIndicatorState(Window window, int style) {
        try {
            Class clsHuaweiUtils = Class.forName("android.view.Window");

            Method method = clsHuaweiUtils.getDeclaredMethod("setHomeIndicatorState", int.class);
            method.invoke(window, style);
        } catch (Exception ise) {
            ise.printStackTrace();
        }
    }

    /**
     * The flag can only be set while night mode is currently active; any other call clears it.
     */
    public static void setKeepNightMode(boolean set) {
        if (set && isNightMode()) {
            KEEP_NIGHT_MODE = true;
        } else {
            KEEP_NIGHT_MODE = false;
        }
    }

    /**
     * forceMode 0 is always applied. Other modes are applied only while night mode is on.
     */
    public static void setNightMode(Canvas canvas, int forceMode) {
        if (canvas != null && (forceMode == 0 || isNightMode())) {
            ReflectionUnit.invokeMethod(canvas, "setNightMode", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(forceMode)});
        }
    }

    /**
     * Every listed type found in the stored map is marked with useType 113 and tied to themeItem's
     * package id, falling back to its resource id. If both are empty, it falls back to "diy"
     * followed by the type. Types missing from the map are skipped.
     */
    public static void setNotThemeDisassembleApplyData(ArrayList<Integer> disassembleResTypeList, ThemeItem themeItem) {
        if (disassembleResTypeList != null && !disassembleResTypeList.isEmpty()) {
            Map<Integer, ThemeItem.DisassembleApplyItem> disassembleApplyItemMap = getDisassembleApplyItemMap();
            if (!(disassembleApplyItemMap == null || disassembleApplyItemMap.isEmpty())) {
                for (int i = 0; i < disassembleResTypeList.size(); i++) {
                    ThemeItem.DisassembleApplyItem item = disassembleApplyItemMap.get(disassembleResTypeList.get(i));
                    if (item != null) {
                        item.useType = 113;
                        if (themeItem != null) {
                            String packageId;
                            if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                                packageId = themeItem.getPackageId();
                            } else {
                                packageId = themeItem.getResId();
                            }
                            item.useNotThemePackId = packageId;
                            if (TextUtils.isEmpty(item.useNotThemePackId)) {
                                item.useNotThemePackId = "diy" + item.disassembleApplyResType;
                            }
                        }
                        item.clearRestoreTime();
                        item.setUseData(themeItem);
                    }
                }
            }
            // Saves whenever the list is non-empty, even if nothing was changed; a null map writes
            // nothing.
            saveDisassembleApplyData(disassembleApplyItemMap);
        }
    }

    /**
     * The flag is committed before the copy list file is created.
     */
    public static void setOldClockCopyed(boolean state, String newListID) {
        SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences("oldclock_info", 0).edit();
        editor.putBoolean("copy", state);
        editor.commit();
        KeyUtils.createCopyClockListFile(newListID);
    }

    public static void setOldDiySyriBexCoped(boolean state) {
        PreferencesProviderUtil.putBoolean(ThemeApp.getInstance(), "old_diy_input_info", "copy", state);
    }

    public static void setOldUnlockCopyed(boolean state, String newListID) {
        SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences("oldunlock_info", 0).edit();
        editor.putBoolean("copy", state);
        editor.commit();
        KeyUtils.createCopyUnlockListFile(newListID);
    }

    /**
     * Collects every activity that answers the HOME intent and passes them all as the candidate
     * set, so hardLauncher is picked as preferred among them.
     */
    public static void setPreferedHome(PackageManager pm, ComponentName hardLauncher) {
        IntentFilter intentFilter = new IntentFilter("android.intent.action.MAIN");
        intentFilter.addCategory("android.intent.category.DEFAULT");
        intentFilter.addCategory("android.intent.category.HOME");

        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("android.intent.category.HOME");
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 32);

        int size = resolveInfoList.size();
        ComponentName[] componentNames = new ComponentName[size];

        for (int i = 0; i < size; ++i) {
            ResolveInfo pResolveInfo = resolveInfoList.get(i);
            componentNames[i] = new ComponentName(pResolveInfo.activityInfo.packageName, pResolveInfo.activityInfo.name);
        }
        Method m = ReflectionUnit.maybeGetMethod(PackageManager.class, "replacePreferredActivity", new Class<?>[] {
                IntentFilter.class, int.class, ComponentName[].class, ComponentName.class});
        if (m != null) {
            ThemeLog.d("ThemeUtils", "setPreferedHome with replacePreferredActivity");
            ReflectionUnit.invoke(m, pm, intentFilter, 1048576, componentNames,
                    hardLauncher);
        } else {
            ThemeLog.d("ThemeUtils", "setPreferedHome with addPreferredActivity");
            // In the fallback path each candidate's own preferred activities are cleared first, so
            // an older default cannot take precedence over the one added next.
            for (int i = 0; i < size; ++i) {
                pm.clearPackagePreferredActivities(resolveInfoList.get(i).activityInfo.packageName);
            }
            pm.addPreferredActivity(intentFilter, 1048576, componentNames,
                    hardLauncher);
        }
    }

    /**
     * Focus is requested after a 100 ms delay, so it happens after work already queued on the
     * view.
     */
    public static void setPriorityFocus(View view, String describeContent) {
        if (view != null) {
            view.setContentDescription(describeContent);
            view.postDelayed(() -> view.requestFocus(), 100L);
        }
    }

    /**
     * Digit-only sizes are formatted by getFileSizeStr. Otherwise "M" becomes "MB", e.g. "12M" to
     * "12MB". Null or empty becomes "".
     */
    public static String setSize(String size) {
        if (!TextUtils.isEmpty(size) && TextUtils.isDigitsOnly(size)) {
            size = getFileSizeStr(size);
        } else if (!TextUtils.isEmpty(size)) {
            if (size.endsWith("M")) {
                size = size.replace("M", "MB");
            }
        } else {
            size = "";
        }
        return size;
    }
}
