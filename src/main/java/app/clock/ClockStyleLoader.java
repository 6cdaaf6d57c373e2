/*
 * Gets a Context for the external clock package and loads that package's layout resources into a
 * shared layout tree. getNightPearlContext returns a context cached behind a SoftReference, and
 * calls loadNightPearlContext to rebuild it when nothing is cached or the cached referent has been
 * cleared. loadThemeResources builds candidate resource names from the device model and a feature
 * attribute and tries them in order. If none of them loads, it falls back to a default layout and
 * then to an older one, and it stops at the first layout that LayoutLoader accepts.
 */
package app.clock;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.nightpearl.utils.PrefsUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;

import app.theme.layout.LayoutHolder;
import app.theme.layout.LayoutLoader;
import app.observer.SettingChangeObserver;

public final class ClockStyleLoader {
    public static final int DEFAULT_STYLE = 0;
    /**
     * Cache for the package context. It is soft, so the system may clear it under memory pressure,
     * and the next lookup then rebuilds it.
     */
    public SoftReference contextRef;
    public ArrayList resourceList;
    public Object styleDelegate;
    public SettingChangeObserver clockSettings;
    public String clockKey;
    public long loadTime;
    /**
     * Tree that LayoutLoader.loadLayout writes into; ClockStateHolder creates it with an empty
     * root group.
     */
    public LayoutHolder resourceTree;

    /**
     * Reads the stored style number for the given display and returns it as text; for example, a
     * stored 5 for display 0 gives "5".
     */
    public static String getClockStyleString(int displayId) {
        int clockStyle = PrefsUtils.getClockStyle(displayId);
        try {
            return String.valueOf(clockStyle);
        } catch (Exception e) {
            String valueOf = String.valueOf(30000);
            ThemeLog.e("d", "Clock style to int failed, style=" + clockStyle + ",screen id=" + displayId);
            e.printStackTrace();
            return valueOf;
        }
    }

    /**
     * Returns null when no context could ever be created. A reload happens only when the reference
     * is missing or its referent was cleared, so a live cached context is reused without touching
     * the package manager.
     */
    public final Context getNightPearlContext(ThemeApp themeApp) {
        SoftReference softContext = this.contextRef;
        if (softContext == null) {
            loadNightPearlContext(themeApp);
        } else {
            Context context = (Context) softContext.get();
            if (context == null) {
                loadNightPearlContext(themeApp);
            }
        }
        SoftReference softReference2 = this.contextRef;
        if (softReference2 == null) {
            ThemeLog.v("d", "Faild to get nightpearl context");
            return null;
        }
        return (Context) softReference2.get();
    }

    /**
     * Synchronized so that two calls cannot fill resourceTree at the same time. The method returns
     * silently when the package or its Resources is unavailable.
     */
    public final synchronized void loadThemeResources(ArrayList list) {
        String innerModel = ThemeUtils.getInnerModel();
        String ftFeatureAttr = ReflectionUnit.getFtFeatureAttr("vivo.software.nightpearl", "nightpearl_style_serial");
        // Screen-count suffix: 2 when a small secondary screen exists, otherwise 1. Only the
        // feature-attribute candidate uses it.
        int i = ThemeUtils.isSmallScreenExist() ? 2 : 1;
        Context nightPearlContext = getNightPearlContext(ThemeApp.getInstance());
        //插件模块 未加装
        if (nightPearlContext == null) {
            return;
        }

        Resources resources = nightPearlContext.getResources();

        if (resources == null) {
            return;
        }
        // Candidate suffixes, tried in insertion order with the model first. With model "abc",
        // attribute "xyz" and a small screen present, the names tried are nightpearl_theme_3_abc
        // and then nightpearl_theme_3_xyz_2.
        ArrayList arrayList = new ArrayList();
        // An empty or "unknown" value adds no candidate; when neither value is usable, only the
        // fallbacks below run.
        if (!TextUtils.isEmpty(innerModel) && !TextUtils.equals(innerModel, "unknown")) {
            StringBuilder sb = new StringBuilder();
            sb.append("_");
            sb.append(innerModel);
            arrayList.add(sb.toString());
        }
        if (!TextUtils.isEmpty(ftFeatureAttr) && !TextUtils.equals(ftFeatureAttr, "unknown")) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("_");
            sb2.append(ftFeatureAttr);
            sb2.append("_");
            sb2.append(i);
            arrayList.add(sb2.toString());
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("nightpearl_theme_3");
            sb3.append((String) it.next());
            // The first candidate that loads ends the method, so later candidates and both
            // fallbacks are skipped.
            if (LayoutLoader.loadLayout(3, resources, sb3.toString(), this.resourceTree, list)) {
                return;
            }
        }
        // Tries the default layout with argument 2 and, only if that fails, the "old" layout with
        // argument 1. The && stops after the first success.
        if (!LayoutLoader.loadLayout(2, resources, "nightpearl_theme_default", this.resourceTree, list) && !LayoutLoader.loadLayout(1, resources, "old", this.resourceTree, list)) {
        }
    }

    /**
     * Opens the package with createPackageContext and flags 3. Any failure, such as the package
     * not being installed, is logged and leaves contextRef as it was.
     */
    public final void loadNightPearlContext(ThemeApp themeApp) {
        Context context;
        try {
            context = themeApp.createPackageContext("com.vivo.nightpearl", 3);
        } catch (Throwable th) {
            ThemeLog.v("d", "loadNightPearlContext res app is not installed!!!");
            context = null;
        }
        if (context != null) {
            this.contextRef = new SoftReference(context);
        }
    }
}
