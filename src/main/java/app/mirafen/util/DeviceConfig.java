/*
 * Serves as a shared provider of fixed checkbox drawable and flag tables, reached through the
 * single INSTANCE, and as a static holder of lazily cached device facts. The interface getters
 * return the static arrays directly, so a caller that writes into one changes it for every other
 * caller. The static lookups check a cached field first, then fall back to system properties, the
 * package manager or Build, and store what they find. getHeavyWorkerHandler lazily starts one
 * shared high-priority background thread that other classes, such as the navigation bar manager,
 * post work to.
 */
package app.mirafen.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import ai.core.ApiConfig;

import app.checkbox.CheckBoxConfigProvider;
import app.grid.GridMatrixProvider;

import com.torviria.widget.selection.R;

import kotlinx.coroutines.internal.Symbol;

import text2.ConcatUtils;

public class DeviceConfig implements CheckBoxConfigProvider, GridMatrixProvider {
    public static final DeviceConfig INSTANCE = new DeviceConfig();
    public static HandlerThread hThread;
    public static Handler hWorkerHandler;
    public static String defaultText = "";
    public static int versionCode = -1;
    public static String countryRegion;
    public static String deviceName;
    public static String internetName;
    public static String productVersion;
    public static final Symbol RESUME_TOKEN = new Symbol("RESUME_TOKEN");
    public static final Symbol NO_VALUE = new Symbol("NO_VALUE");
    public static final Object NO_DECISION = new Symbol("NO_DECISION");
    public static final Object RETRY_ATOMIC = new Symbol("RETRY_ATOMIC");
    public static final Symbol LOCK_FAIL = new Symbol("LOCK_FAIL");
    public static final Symbol UNLOCK_FAIL = new Symbol("UNLOCK_FAIL");
    public static final Symbol LOCKED = new Symbol("LOCKED");
    public static final Symbol UNLOCKED = new Symbol("UNLOCKED");
    /**
     * Seven rows of four drawables. By their resource names, each row holds two still-state images
     * followed by an on and an off animation, with rows 0-2 for the plain style, rows 3-5 for the
     * picture style and row 6 for the dialog style.
     */
    public static final int[][] beta = new int[][]{{R.drawable.torviria_vcheckbox_on_normal_light_rom13_5, R.drawable.torviria_vcheckbox_off_normal_light_rom13_5, R.drawable.torviria_vcheckbox_all_none_anim_on_light_rom13_5, R.drawable.torviria_vcheckbox_all_none_anim_off_light_rom13_5}, {R.drawable.torviria_vcheckbox_on_normal_light_rom13_5, R.drawable.torviria_vcheckbox_part_on_normal_light_rom13_5, R.drawable.torviria_vcheckbox_all_part_anim_on_light_rom13_5, R.drawable.torviria_vcheckbox_all_part_anim_off_light_rom13_5}, {R.drawable.torviria_vcheckbox_part_on_normal_light_rom13_5, R.drawable.torviria_vcheckbox_off_normal_light_rom13_5, R.drawable.torviria_vcheckbox_part_none_anim_on_light_rom13_5, R.drawable.torviria_vcheckbox_part_none_anim_off_light_rom13_5}, {R.drawable.torviria_vcheckbox_picture_on_normal_light_rom13_5, R.drawable.torviria_vcheckbox_picture_off_normal_light_rom13_5, R.drawable.torviria_vcheckbox_all_none_picture_anim_on_light_rom13_5, R.drawable.torviria_vcheckbox_all_none_picture_anim_off_light_rom13_5}, {R.drawable.torviria_vcheckbox_picture_on_normal_light_rom13_5, R.drawable.torviria_vcheckbox_picture_part_on_normal_light_rom13_5, R.drawable.torviria_vcheckbox_all_part_picture_anim_on_light_rom13_5, R.drawable.torviria_vcheckbox_all_part_picture_anim_off_light_rom13_5}, {R.drawable.torviria_vcheckbox_picture_part_on_normal_light_rom13_5, R.drawable.torviria_vcheckbox_picture_off_normal_light_rom13_5, R.drawable.torviria_vcheckbox_part_none_picture_anim_on_light_rom13_5, R.drawable.torviria_vcheckbox_part_none_picture_anim_off_light_rom13_5}, {R.drawable.torviria_vcheckbox_dialog_on_normal_light_rom13_5, R.drawable.torviria_vcheckbox_dialog_off_normal_light_rom13_5, R.drawable.torviria_vcheckbox_all_none_dialog_anim_on_light_rom13_5, R.drawable.torviria_vcheckbox_all_none_dialog_anim_off_light_rom13_5}};
    /**
     * Like each boolean table below, it has seven rows of four entries, the same shape as beta.
     */
    public static final boolean[][] zeta = new boolean[][]{{true, false, true, false}, {true, false, true, false}, {true, false, true, false}, {true, false, true, false}, {true, false, true, false}, {true, false, true, false}, {true, false, true, false}};
    public static final boolean[][] eta = new boolean[][]{{false, true, false, false}, {true, false, true, false}, {false, true, false, false}, {false, false, false, false}, {true, false, true, false}, {false, false, false, false}, {false, true, false, false}};
    public static final boolean[][] theta = new boolean[][]{{false, true, true, false}, {true, false, true, true}, {false, true, true, false}, {true, false, true, false}, {true, false, true, true}, {true, false, true, false}, {false, true, true, false}};
    /**
     * Rows 1, 3, 4 and 5 are null, so any reader of getVisited must check a row before indexing
     * into it.
     */
    public static final boolean[][] iota = new boolean[][]{{false, true, true, false}, null, {false, true, false, false}, null, null, null, {false, true, true, false}};
    public static final boolean[][] kappa = new boolean[][]{{false, false, true, false}, {true, false, true, true}, {true, false, true, false}, {true, false, true, false}, {true, false, true, true}, {true, false, true, false}, {true, false, true, false}};
    /**
     * Rows 3, 4 and 5 are null, unlike in the other masks, so readers of getFirstMask must handle
     * them.
     */
    public static final boolean[][] epsilon = new boolean[][]{{true, false, false, false}, {false, false, true, false}, {true, false, false, false}, null, null, null, {true, false, false, false}};
    /**
     * Counts the worker threads created; its current value becomes the suffix of the next thread's
     * name.
     */
    public static int hThreadCount;

    @Override
    public boolean[][] getThirdMask() {
        return theta;
    }

    @Override
    public boolean[][] getFourthMask() {
        return zeta;
    }

    @Override
    public int[][] getCounts() {
        return beta;
    }

    @Override
    public boolean[][] getFlags() {
        return kappa;
    }

    @Override
    public int getDefaultFlag() {
        return 0;
    }

    @Override
    public boolean[][] getVisited() {
        return iota;
    }

    @Override
    public boolean[][] getSecondMask() {
        return eta;
    }

    @Override
    public boolean[][] getFirstMask() {
        return epsilon;
    }

    public void release() {
    }

    /**
     * Synchronized so that concurrent first calls create one thread and one Handler. The first
     * thread is named HeavyWorkerThread0 and gets priority 10, the Java maximum. getLooper blocks
     * until the started thread has prepared its looper, so the Handler is built only after start.
     */
    public static synchronized Handler getHeavyWorkerHandler() {
        if(hThread == null) {
            String threadName = "HeavyWorkerThread" + hThreadCount;
            hThread = new HandlerThread(threadName);
            hThread.setPriority(10);
            hThread.start();
            ++hThreadCount;
        }

        if(hWorkerHandler == null) {
            hWorkerHandler = new Handler(hThread.getLooper());
        }

        return hWorkerHandler;
    }

    /**
     * Prefers the internet-name property, then the market-name property, taking each only when it
     * is non-empty and not "unknown". A taken name gets an "acme " prefix unless it already
     * contains "acme" in any case: "X90" becomes "acme X90", while "Acme X90" stays as it is. When
     * neither property is usable, Build.MODEL is used, and the result is cached unless empty.
     */
    public static String getInternetName() {
        if(!TextUtils.isEmpty(internetName)) {
            return internetName;
        }
        String name = ApiConfig.getProperty("ro.vivo.internet.name", "unknown");
        if(!"unknown".equals(name) && !TextUtils.isEmpty(name)) {
            if(!name.toLowerCase().contains("acme")) {
                name = ConcatUtils.concatTwo("acme ", name);
            }
        } else {
            name = ApiConfig.getProperty("ro.vivo.market.name", "unknown");
            if(!TextUtils.isEmpty(name) && !"unknown".equals(name)) {
                if(!name.toLowerCase().contains("acme")) {
                    name = ConcatUtils.concatTwo("acme ", name);
                }
            } else {
                name = Build.MODEL;
            }
        }
        internetName = name;
        return name;
    }

    /**
     * Reads the version code once and caches it. The value -1 marks it as not yet read, so after
     * an exception or a null PackageInfo the next call tries again. Flag 1 is
     * PackageManager.GET_ACTIVITIES.
     */
    public static int getVersionCode(Context activity) {
        if(versionCode == -1) {
            PackageManager packageManager = activity.getPackageManager();
            if(packageManager != null) {
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 1);
                    if(packageInfo != null) {
                        versionCode = packageInfo.versionCode;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return versionCode;
    }

    /**
     * Falls back from the country-region property to a second property that defaults to "N". Only
     * a non-empty result short-circuits later calls, so an empty outcome is read again each time.
     */
    public static String getCountryRegion() {
        if(!TextUtils.isEmpty(countryRegion)) {
            return countryRegion;
        }
        countryRegion = ApiConfig.getProperty("ro.product.country.region", "");
        if(TextUtils.isEmpty(countryRegion)) {
            countryRegion = ApiConfig.getProperty("ro.product.customize.bbk", "N");
        }
        return countryRegion;
    }

    /**
     * An empty property value is stored but not treated as cached, so it is read again on the next
     * call.
     */
    public static String getProductVersion() {
        if(!TextUtils.isEmpty(productVersion)) {
            return productVersion;
        }
        return productVersion = ApiConfig.getProperty("ro.vivo.product.version", "");
    }
}
