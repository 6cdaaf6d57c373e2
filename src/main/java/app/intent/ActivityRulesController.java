/*
 * Keeps Jetpack WindowManager activity-embedding rules that make chosen activities always open
 * expanded instead of in a split. initRules runs only when embedding is enabled: it clears every
 * rule registered with the SplitController, then registers one always-expand rule for a fixed set
 * of preview and route-resolved activities. registerAlwaysExpandRule adds more activities at
 * runtime through the static ActionCache, which all instances share. For each new activity the
 * cache unregisters its current rule, adds a filter to its filter set, builds a new rule from that
 * set and registers it.
 */
package app.intent;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.FeatureFlagUtils;

import androidx.window.embedding.ActivityFilter;
import androidx.window.embedding.ActivityRule;
import androidx.window.embedding.SplitController;

import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.ResPreview;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.behavior.online.BehaviorWallpaperPreview;
import com.evmerel.theme.wallpaper.local.WallpaperPreview;

import router.ServiceLocator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActivityRulesController {
    private static String TAG = "ActivityRulesController";
    /**
     * Static, so actions registered through any controller instance are remembered by all of them;
     * it is created once in the static initializer.
     */
    public static ActionCache cache;
    public final Context context;

    public final SplitController splitController;

    static {
        new ComponentName("*", "*");
        cache = new ActionCache();
    }

    // Remembers the actions and components already registered as always-expand rules.
    public static class ActionCache {
        /**
         * Holds both intent action strings and flattened component names, used only as keys so a
         * repeated request does nothing.
         */
        public Set<String> actions;
        /**
         * Grows with every new activity; each rebuilt rule is created from this same set.
         */
        public Set<ActivityFilter> filters;
        /**
         * The rule currently registered with the SplitController, or null before the first
         * registration.
         */
        public ActivityRule rule;

        public ActionCache() {
            ThemeLog.d(ActivityRulesController.TAG, "ActionCache: init");
            this.actions = new HashSet();
            this.filters = new HashSet();
        }

        /**
         * Nothing happens if the action is already known or there is no SplitController. If the
         * lookup fails or finds no activity, the unchanged rule is registered again and the action
         * is not remembered, so a later call tries the lookup again.
         */
        public void registerAction(Context context, SplitController splitController, String action) {
            if (!this.actions.contains(action) && splitController != null) {
                ComponentName component = null;
                // On the first call a rule is built from the current filters so the final
                // registerRule has one. Otherwise the old rule is removed first, so that it and
                // its replacement are never both registered.
                if (this.rule == null) {
                    this.rule = new ActivityRule(this.filters, true);
                } else {
                    splitController.unregisterRule(this.rule);
                }
                try {
                    ThemeLog.d(ActivityRulesController.TAG, "getCompnent: for action " + action);
                    List<ResolveInfo> ris = context.getPackageManager().queryIntentActivities(new Intent(action), 65536);
                    // Only the first resolved activity is used: if two activities handle the
                    // action, the filter names only the first entry's package and class.
                    if (ris != null && ris.size() > 0) {
                        String appName = ris.get(0).activityInfo.packageName;
                        String clsName = ris.get(0).activityInfo.name;
                        if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(clsName)) {
                            component = new ComponentName(appName, clsName);
                        }
                    }
                } catch (Exception e) {
                    androidx.recyclerview.widget.a_2.z(e, text2.ConcatUtils.newBuilderThree("getCompnent: ", action, " e:"), ActivityRulesController.TAG);
                }
                // A filter is added only when both the package and class names are non-empty.
                if (component != null) {
                    this.actions.add(action);
                    this.filters.add(new ActivityFilter(component, null));
                    this.rule = new ActivityRule(this.filters, true);
                }
                splitController.registerRule(this.rule);
            }
        }

        /**
         * The flattened name, in the form "package/class", is the key in the same set as action
         * strings. No lookup is needed, so a new component always adds a filter.
         */
        public void registerCompnent(Context context, SplitController splitController, ComponentName component) {
            String action = component.flattenToString();
            if (!this.actions.contains(action) && splitController != null) {
                if (this.rule == null) {
                    this.rule = new ActivityRule(this.filters, true);
                } else {
                    splitController.unregisterRule(this.rule);
                }
                this.actions.add(action);
                this.filters.add(new ActivityFilter(component, null));
                this.rule = new ActivityRule(this.filters, true);
                splitController.registerRule(this.rule);
            }
        }
    }

    public ActivityRulesController(Context context2) {
        this.context = context2;
        this.splitController = SplitController.getInstance();
    }

    /**
     * True only when all three hold: the large-screen feature flag, device split support, and
     * Android T or later as ThemeUtils reports it.
     */
    public static boolean isEmbeddingActivityEnabled(Context context2) {
        boolean isFlagEnabled = FeatureFlagUtils.isEnabled(context2, "settings_support_large_screen");
        boolean isSplitSupported = SplitController.getInstance().isSplitSupported();
        ThemeLog.d(TAG, "isFlagEnabled = " + isFlagEnabled);
        ThemeLog.d(TAG, "isSplitSupported = " + isSplitSupported);
        return isFlagEnabled && isSplitSupported && ThemeUtils.isAndroidTLater();
    }

    /**
     * Matches the target activity in this app's package; the null intent action lets any intent to
     * it match.
     */
    public final void addActivityFilter(Set<ActivityFilter> activityFilterSet, Class<? extends Activity> targetActivity) {
        activityFilterSet.add(new ActivityFilter(new ComponentName(this.context, targetActivity), null));
    }

    public void initRules() {
        if (!isEmbeddingActivityEnabled(this.context)) {
            ThemeLog.d(TAG, "Not support this feature now");
            return;
        }
        this.splitController.clearRegisteredRules();
        Set<ActivityFilter> activityFilterSet = new HashSet<>();
        addActivityFilter(activityFilterSet, ResPreview.class);
        addActivityFilter(activityFilterSet, WallpaperPreview.class);
        addActivityFilter(activityFilterSet, BehaviorWallpaperPreview.class);
        addActivityFilter(activityFilterSet, ImmersionResPreviewActivity.class);
        // These activities are found by route path through ServiceLocator rather than by direct
        // class reference.
        addActivityFilter(activityFilterSet, (Class) ServiceLocator.getRouteClass("/BizLiveWallpaper/LocalLiveWallpaperPreview"));
        addActivityFilter(activityFilterSet, (Class) ServiceLocator.getRouteClass("/FuncCrop/ImageCropActivity"));
        addActivityFilter(activityFilterSet, (Class) ServiceLocator.getRouteClass("/BizLiveWallpaper/ResVideoDetailActivity"));
        addActivityFilter(activityFilterSet, (Class) ServiceLocator.getRouteClass("/BizAIGC/AIImageGeneratedActivity"));
        addActivityFilter(activityFilterSet, (Class) ServiceLocator.getRouteClass("/BizAIGC/AIGeneratedResultActivity"));
        addActivityFilter(activityFilterSet, (Class) ServiceLocator.getRouteClass("/BizAIGC/AITextGeneratedActivity"));
        this.splitController.registerRule(new ActivityRule(activityFilterSet, true));
    }

    /**
     * An action takes priority: an intent with both an action and a component is registered only
     * by resolving its action. An intent with neither is ignored.
     */
    public void registerAlwaysExpandRule(Intent intent) {
        if (intent != null) {
            ThemeLog.e(TAG, text2.ConcatUtils.newBuilderWith("registerAlwaysExpandRule: ").append(intent.getAction()).toString());
        }
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            if (cache != null) {
                cache.registerAction(this.context, this.splitController, action);
            }
        } else if (intent.getComponent() != null && cache != null) {
            cache.registerCompnent(this.context, this.splitController, intent.getComponent());
        }
    }
}
