/*
 * Reports whether the bold font-weight setting is on by reading the secure setting
 * "font_weight_adjustment" and caching the answer in a lazily created singleton. The first call
 * with a usable context stores its application context, queries the setting and registers a
 * SettingChangeObserver for that setting's URI on the main looper. Later calls return the cached
 * flag. The check returns false whenever VReflectionUtils.isOverSeas() is false, before any
 * caching takes place.
 */
package fontweight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.evmerel.theme.LogHelper;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;

import app.observer.SettingChangeObserver;

public final class FontWeightManager {

    private static final String TAG = "VFontWeightManger";
    public static volatile FontWeightManager instance;

    public boolean initialized;
    public Context context;
    public boolean boldFontWeightOpen;

    public SettingChangeObserver observer;

    /**
     * Only the first caller that still finds instance null inside the lock creates the manager,
     * and the volatile field lets the unsynchronized first check see it once it is set.
     */
    public static FontWeightManager getInstance() {
        if (instance == null) {
            synchronized (FontWeightManager.class) {
                if (instance == null) {
                    FontWeightManager manager = new FontWeightManager();
                    manager.initialized = false;
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public final boolean isBoldFontWeightOpen(final Context context) {
        boolean result = false;
        if (!VReflectionUtils.isOverSeas()) {
            return false;
        }
        if (this.initialized) {
            return this.boldFontWeightOpen;
        }
        if (context != null) {
            if (context.getApplicationContext() != null) {
                // initialized is set before the query runs, so every later call returns the cached
                // flag, including a false that came from a failed query.
                if (!this.initialized) {
                    this.initialized = true;
                    this.context = context.getApplicationContext();
                    boolean bArrentBoldFont = queryBoldFontWeight(this.context);
                    this.boldFontWeightOpen = bArrentBoldFont;
                    StringBuilder sb = new StringBuilder();
                    sb.append("isBoldFontWeightOpen init:");
                    sb.append(bArrentBoldFont);
                    VLogUtils.d(TAG, sb.toString());
                    this.observer = new SettingChangeObserver(this, new Handler(Looper.getMainLooper()), 4);
                    // The false argument means only this exact setting URI notifies the observer,
                    // not URIs below it.
                    this.context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("font_weight_adjustment"), false, this.observer);
                }
                if (this.boldFontWeightOpen) {
                    result = true;
                }
                return result;
            }
        }
        VLogUtils.d(TAG, "context is null");
        return false;
    }

    public static boolean queryBoldFontWeight(Context context) {
        boolean boldFontOpen = false;
        try {
            boolean enabled = true;
            // A stored 0, or a missing setting that falls back to the default 0, means off; any
            // other integer, such as 1, means on.
            if (Settings.Secure.getInt(context.getContentResolver(), "font_weight_adjustment", 0) == 0) {
                enabled = false;
            }
            boldFontOpen = enabled;
        } catch (Exception e) {
            LogHelper.logErrorVLog(e, new StringBuilder("isBoldFontWeightOpen error"), TAG);
        }
        return boldFontOpen;
    }

}
