/*
 * Static helpers for the external clock feature. They check support from system properties,
 * feature flags, model lists and the clock package's resources, filter AOD previews, build preview
 * file paths, and send intents that open pages of the clock app. isShowClock,
 * isOnlineClockSupported and isLocalSupported cache their answers in static fields for the life of
 * the process, so later changes to properties or installs are not seen. isShowClock combines
 * isSupportForScreen with isOnlineClockSupported, and isSupportForScreen builds on
 * isNightPearlSupported. Loading the class posts StartupTaskRunnable.INIT_CLOCK_VERSION to the
 * worker thread.
 */
package app.device2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.DataGather.StartupTaskRunnable;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Iterator;

public class NightPearlHelper {
    /**
     * Set once isShowClock has computed showClock, so the checks behind it run at most once.
     */
    public static boolean showClockChecked;
    public static boolean showClock;
    // Cached support states: 0 = not checked yet, 1 = supported, 2 = not supported
    public static int localSupportState;
    public static int onlineSupportState;
    public static String smartAodFlag = "";
    public static String nightPearlSupportProp = "";
    public static boolean nightPearlFeatureSupport;
    // Storage path of the night pearl preview images
    public static final String nightPearlDir = new StringBuilder()
            .append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/.NightPearl/").toString();
    public static int nightPearlState;

    static {
        ThreadPoolManager.getInstance().postRunnableToWorkThread(StartupTaskRunnable.INIT_CLOCK_VERSION);
        nightPearlState = -1;
    }

    /**
     * Does nothing when the feature is supported. Otherwise it removes, in place, every preview
     * entry that contains "aod", so ["a.png", "aod_1.png"] becomes ["a.png"]. Removal goes through
     * the iterator to avoid a ConcurrentModificationException.
     */
    public static void filterAodPreviews(ThemeItem item) {
        if (isNightPearlSupported()) {
            return;
        }
        ThemeLog.i("e", "need filterPreviewIfNightPearlRealSupport.");
        ArrayList<String> conlist = item.getPreviewList();
        if (!DeviceInfo2.getInstance().isListEmpty(conlist)) {
            Iterator<String> iterator = conlist.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().contains("aod")) {
                    iterator.remove();
                }
            }
        }
    }

     /**
      * Example: "abc" gives nightPearlDir + "abc.png". With isUri set, that path is wrapped by
      * ImageDownloader.Scheme.FILE.
      */
     public static String getPreviewPath(String fileName, boolean isUri) {
         StringBuilder previewPath = new StringBuilder()
                .append(nightPearlDir)
                .append(fileName)
                .append(".png");
         String path = previewPath.toString();
        if (isUri) {
            path = ImageDownloader.Scheme.FILE.wrap(path);
        }
        return path;
    }

    /**
     * Jump to the list page of the screen clock application
     */
    public static void gotoClockList(Context context) {
        // Setting the package restricts the intent to the clock app. If the app is absent,
        // startActivity throws, and the exception is caught here and handed to a_2.z instead of
        // reaching the caller.
        Intent intent = new Intent("vivo.intent.action.nightpearl.thumbnail");
        intent.setPackage("com.vivo.nightpearl");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, new StringBuilder("gotoScreenClockList ex:"), "e");
        }
    }

    /**
     * Jump to the preview page of the screen clock application
     *
     * @param activity requestCode = 10002
     */
     public static void gotoClockPreview(Activity activity, String clockName, int resType, int entranceType) {
        Intent intent;
        // Resource types 1 and 2 open the image-style preview, and any other type opens the
        // regular style preview.
        if (resType == 1 || resType == 2) {
            intent = new Intent("vivo.intent.action.nightpearl.imagestylepreview");
        } else {
            intent = new Intent("vivo.intent.action.nightpearl.stylepreview");
        }
        intent.setPackage("com.vivo.nightpearl");
        // The clock app receives the clock name as "id" and entranceType as "displayId".
        intent.putExtra("id", clockName);
        intent.putExtra("displayId", entranceType);
        try {
            // The request code 10002 lets the activity's onActivityResult recognise the result of
            // this preview.
            activity.startActivityForResult(intent, 10002);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, new StringBuilder("gotoScreenClockPreview ex:"), "e");
        }
    }

    /**
     * Jump to the settings page of the screen clock application
     */
     public static void gotoClockSetting(Context context) {
        Intent intent = new Intent("vivo.intent.action.nightpearl.settings");
        intent.setPackage("com.vivo.nightpearl");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, new StringBuilder("gotoScreenClockSetting ex:"), "e");
        }
    }

    /**
     * The build property is cached only once it reads non-empty, so an empty value is queried
     * again on each call; the feature flag is read on every call. The feature counts as supported
     * when the property equals "nightpearl_support" or the flag is true.
     */
    public static boolean isNightPearlSupported() {
        if (TextUtils.isEmpty(nightPearlSupportProp)) {
            nightPearlSupportProp = ReflectionUnit.getSystemProperties("ro.build.nightpearl.support");
        }
        nightPearlFeatureSupport = ReflectionUnit.isFtFeatureSupport("vivo.software.nightpearl");
        DataGatherLogger.logWithFlag(new StringBuilder("nightPearlSupport :").append(nightPearlSupportProp)
                .append(" sNightPearlSupport = "), nightPearlFeatureSupport, "e");
        return "nightpearl_support".equals(nightPearlSupportProp) || nightPearlFeatureSupport;
    }

    /**
     * A smart-AOD property of "1" turns the clock off for this screen whatever the other checks
     * say. The property is read on every call.
     */
    public static boolean isSupportForScreen() {
        smartAodFlag = ReflectionUnit.getSystemProperties("persist.vivo.phone.smart_aod");
        DataGatherLogger.logWithValue(new StringBuilder("sSupportFlagForScreen = "), smartAodFlag, "e");
        if (TextUtils.equals("1", smartAodFlag)) {
            return false;
        }
        return isNightPearlSupported();
    }

    /**
     * The state is decided once while it is 0 and cached afterwards. On SDK 28 and up the device
     * is supported unless its inner model is in the "not_support_online_clock" list; below 28 it
     * is supported only when its model is listed in "support_online_clock".
     */
    public static boolean isOnlineClockSupported() {
        if (onlineSupportState == 0) {
            String innerModel = ThemeUtils.getInnerModel();
            if (TextUtils.isEmpty(innerModel) || TextUtils.equals(innerModel, "unknown")) {
                onlineSupportState = 2;
            }
            if (ThemeUtils.isOverseas() || DeviceInfo2.getInstance().isPad()) {
                onlineSupportState = 2;
            }
            if (Build.VERSION.SDK_INT < 28) {
                onlineSupportState = 2;
                for (String model : AodStyleHelper.getModelList("support_online_clock")) {
                    ThemeLog.v("e", "onlineSupportModel :" + model + ", deviceName :" + innerModel);
                    if (TextUtils.equals(innerModel, model)) {
                        onlineSupportState = 1;
                    }
                }
            } else {
                onlineSupportState = 1;
                for (String model : AodStyleHelper.getModelList("not_support_online_clock")) {
                    ThemeLog.v("e", "except name :" + model + ", deviceName :" + innerModel);
                    if (TextUtils.equals(innerModel, model)) {
                        onlineSupportState = 2;
                    }
                }
            }
        }
        return onlineSupportState == 1;
    }

    /**
     * Overseas builds skip the online check. Because && short-circuits, isOnlineClockSupported is
     * not called when isSupportForScreen is false, and onlineSupportState then stays 0.
     */
    public static boolean isShowClock() {
        if (!showClockChecked) {
            if (ThemeUtils.isOverseas()) {
                showClock = isSupportForScreen();
            } else {
                showClock = isSupportForScreen() && isOnlineClockSupported();
            }
            showClockChecked = true;
            DataGatherLogger.logWithFlag(new StringBuilder("showClock :"), showClock, "e");
        }
        return showClock;
    }

    /**
     * Reads the boolean resource support_local from the clock package. A null context or null
     * resources, or any Throwable such as a missing resource, counts as unsupported. The result is
     * cached even when it is a failure, so later calls never touch the resources again.
     */
    public static boolean isLocalSupported() {
        if (localSupportState == 0) {
            boolean supportLocal;
            try {
                Context context = ClockResourceManager.InstanceHolder.INSTANCE.getNightPearlContext(ThemeApp.getInstance());
                if (context == null) {
                    ThemeLog.v("PrefsUtils", "supportLocal null context");
                    supportLocal = false;
                } else {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        supportLocal = resources.getBoolean(resources.getIdentifier("support_local", "bool",
                                "com.vivo.nightpearl"));
                    } else {
                        supportLocal = false;
                    }
                }
            } catch (Throwable e) {
                ThemeLog.v("PrefsUtils", "supportLocal e:" + e.getMessage());
                supportLocal = false;
            }
            localSupportState = supportLocal ? 1 : 2;
        }
        return localSupportState == 1;
    }
}
