/*
 * Keeps a Context for the external clock package and loads clock layouts from that package's
 * resources into styleCache and a caller-supplied ThemeItem list through LayoutLoader.
 * getNightPearlContext creates the package context on first use and holds it only through a
 * SoftReference, so it is recreated after the reference is cleared. loadThemeResources depends on
 * that context, then tries layout names from the most to the least specific. InstanceHolder
 * supplies one shared instance, created when the holder class is first used. ClockThumbObserver
 * and ClockUpdateReceiver read the public listeners list to notify each registered
 * ClockChangeListener.
 */
package app.device2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import theme.clock.LayoutLoader;
import theme.clock.LayoutTree;

public class ClockResourceManager {
    /**
     * The soft reference lets the package context be reclaimed under memory pressure;
     * getNightPearlContext rebuilds it whenever get() returns null.
     */
    public SoftReference<Context> contextRef = null;
    public ArrayList<ClockChangeListener> listeners = null;

    public BroadcastReceiver receiver = null;
    public ContentObserver observer = null;
    /**
     * ClockThumbObserver compares the current clock name against this field of the shared
     * instance.
     */
    public String clockName = "";
    public long lastUpdateTime = System.currentTimeMillis();

    /**
     * Returns the style from AodStyleHelper as a decimal string, and any negative style falls back
     * to 30000, so -1 yields "30000". screenId appears only in the failure log.
     */
    public static String getClockStyle(int screenId) {
        int style = AodStyleHelper.getCurrentStyle();
        if (style < 0) {
            style = 30000;
        }
        String value;
        try {
            value = String.valueOf(style);
        } catch (Exception e) {
            value = String.valueOf(30000);
            ThemeLog.e("d", "Clock style to int failed, style=" + style + ",screen id=" + screenId);
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Shared by every loadThemeResources call, each of which passes it to LayoutLoader.loadLayout.
     */
    public LayoutTree styleCache = new LayoutTree();

    public static class InstanceHolder {
        public static final ClockResourceManager INSTANCE = new ClockResourceManager();
    }


    /**
     * Returns null when the package context cannot be created, for example when the package is not
     * installed.
     */
    public Context getNightPearlContext(Context context) {
        if (contextRef == null) {
            loadNightPearlContext(context);
        } else {
            Context contextSA = contextRef.get();
            if (contextSA == null) {
                loadNightPearlContext(context);
            }
        }
        if (contextRef == null) {
            ThemeLog.v("d", "Faild to get nightpearl context");
            return null;
        }
        return contextRef.get();
    }

    /**
     * Synchronized so that calls on one instance do not interleave on styleCache. Suffixes come
     * from the inner model, then from the feature serial plus the screen type, which is 2 when a
     * small screen exists and 1 otherwise. For model M and serial S on one screen the names tried
     * are nightpearl_theme_3_M, nightpearl_theme_3_S_1, nightpearl_theme_default and finally old.
     * Returns true on the first load that succeeds and false when none does or no context or
     * resources exist.
     */
    public synchronized boolean loadThemeResources(
            ArrayList<ThemeItem> result) {
        String deviceName = ThemeUtils.getInnerModel();
        String nightPearlSerial = ReflectionUnit.getFtFeatureAttr("vivo.software.nightpearl", "nightpearl_style_serial");
        int screenType = ThemeUtils.isSmallScreenExist() ? 2 : 1;
        Context context = getNightPearlContext(ThemeApp.getInstance());
        if (context == null) {
            return false;
        }
        Resources res = context.getResources();
        if (res == null) {
            return false;
        }
        ArrayList<String> configs = new ArrayList<String>();
        // Empty or "unknown" values add no suffix; with neither one the loop is skipped and only
        // the two fallbacks run.
        if (!TextUtils.isEmpty(deviceName) && !TextUtils.equals(deviceName, "unknown")) {
            configs.add("_" + deviceName);
        }
        if (!TextUtils.isEmpty(nightPearlSerial) && !TextUtils.equals(nightPearlSerial, "unknown")) {
            configs.add("_" + nightPearlSerial + "_" + screenType);
        }
        for (String config : configs) {
            // For each suffix, only 3 is passed as the first loadLayout argument.
            for (int i = 3; i >= 3; i--) {
                if (LayoutLoader.loadLayout(i, res, new StringBuilder().append("nightpearl_theme_").append(i)
                        .append(config).toString(),
                        "com.vivo.nightpearl", styleCache, result)) {
                    return true;
                }
            }
        }
        if (LayoutLoader.loadLayout(2, res, "nightpearl_theme_default", "com.vivo.nightpearl", styleCache, result)) {
            return true;
        }
        if (LayoutLoader.loadLayout(1, res, "old", "com.vivo.nightpearl", styleCache, result)) {
            return true;
        }
        return false;
    }

    /**
     * CONTEXT_INCLUDE_CODE lets the package's code load alongside its resources. On failure
     * contextRef keeps its previous value and the method returns false.
     */
    public final boolean loadNightPearlContext(Context context) {
        Context installContext = null;
        try {
            installContext = context.createPackageContext("com.vivo.nightpearl", Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
        } catch (Throwable th) {
            ThemeLog.v("d", "loadNightPearlContext res app is not installed!!!");
        }

        boolean ret = false;
        if (installContext != null) {
            contextRef = new SoftReference<Context>(installContext);
            ret = true;
        }
        return ret;
    }

    /**
     * ClockUpdateReceiver sends onInnerClockNeedUpdate and ClockThumbObserver sends
     * onInnerClockThumbChange, whose diff tells whether the current clock name differs from the
     * stored one.
     */
    public interface ClockChangeListener {
        void onInnerClockNeedUpdate();

        void onInnerClockThumbChange(boolean diff);
    }
}
