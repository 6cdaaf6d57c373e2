/*
 * Registers androidx.window activity embedding rules so that chosen screens open in the full
 * window instead of sharing a split. initRules first checks isEmbeddingActivityEnabled. It then
 * clears every rule held by the SplitController and registers one always-expand ActivityRule. That
 * rule is built from route-resolved activity classes, with a different class list for pads and
 * foldables. registerAlwaysExpandRule hands single intents, by action or by component, to the
 * static ActivityRuleCache shared by all controllers.
 */
package com.evmerel.theme;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.FeatureFlagUtils;

import androidx.window.embedding.ActivityFilter;
import androidx.window.embedding.ActivityRule;
import androidx.window.embedding.SplitController;

import app.service.RouteNavigator;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.HashSet;

public final class ActivityRulesController {
    public final Context context;
    /**
     * Taken from SplitController.getInstance() in the constructor, so every controller works on
     * the same process-wide split state.
     */
    public final SplitController splitController;
    /**
     * Created once when the class loads and shared by every instance; registerAlwaysExpandRule
     * passes it this controller's context and SplitController for each intent.
     */
    public static final ActivityRuleCache sharedRegistry;
    static {
        new ComponentName("*", "*");
        sharedRegistry = new ActivityRuleCache();
    }
    public ActivityRulesController(Context context) {
        this.context = context;
        this.splitController = SplitController.getInstance();
    }

    /**
     * Static so it can be called without a controller, and initRules uses it as its gate. It
     * returns true only when all three checks pass: if ThemeUtils.isAndroidTLater() is false, the
     * result is false even when splitting is supported.
     */
    public static boolean isEmbeddingActivityEnabled(Context context) {
        boolean isFlagEnabled = true;
        // The flag defaults to true. It is read from FeatureFlagUtils only when
        // ThemeUtils.isAndroidPorLater() is true and the DeviceTypeUtils phone check is false.
        if(ThemeUtils.isAndroidPorLater() && !DeviceTypeUtils.isNoVivoPhone()){
            isFlagEnabled = FeatureFlagUtils.isEnabled(context, "settings_support_large_screen");
        }
        boolean isSplitSupported = SplitController.getInstance().isSplitSupported();
        ThemeLog.d("ActivityRulesController", "isFlagEnabled = " + isFlagEnabled);
        ThemeLog.d("ActivityRulesController", "isSplitSupported = " + isSplitSupported);
        return isFlagEnabled && isSplitSupported && ThemeUtils.isAndroidTLater();
    }

    /**
     * Adds a filter that matches exactly this class in the app's package, with no intent action;
     * equal filters collapse in the HashSet. Any exception while building the ComponentName or the
     * filter is logged, and only that class is skipped, so initRules goes on with the rest of its
     * list.
     */
    public final void addActivityFilter(HashSet<ActivityFilter> filters, Class<?> activityClass) {
        try {
            ActivityFilter filter = new ActivityFilter(new ComponentName(this.context, activityClass), null);
            filters.add(filter);
        } catch (Exception e) {
            ThemeLog.e("ActivityRulesController", "addActivityFilter:e is " + e.getMessage(), e);
        }
    }

    @SuppressLint({"RestrictedApi"})
    public void initRules() {
        // When the gate is closed nothing is cleared, so rules registered earlier stay in place.
        if (!isEmbeddingActivityEnabled(this.context)) {
            ThemeLog.d("ActivityRulesController", "Not support this feature now");
            return;
        }
        // Clearing first makes the registered set equal to what this call builds, so calling
        // initRules again does not stack duplicate rules. On a device that is neither pad nor
        // fold, the call ends with no rules at all.
        this.splitController.clearRegisteredRules();
        // The pad check runs first, so a device that reports both pad and fold gets the pad list.
        // The pad list always holds the crop and AIGC screens, while the fold list puts those
        // behind the lite check and adds video crop, media crop and the H5 screen.
        if (CommonUtils2.getInstance().isPad()) {
            HashSet<ActivityFilter> pairFilters = new HashSet<>();
            addActivityFilter(pairFilters, RouteNavigator.getRouteClass("/BizCommon/ResPreview"));
            // When DeviceTypeUtils.isOverseas() is true, three extra preview routes join the set;
            // the fold branch does the same.
            if (DeviceTypeUtils.isOverseas()) {
                addActivityFilter(pairFilters, RouteNavigator.getRouteClass("/BaseRichUiEx/WallpaperPreviewOverseas"));
                addActivityFilter(pairFilters, RouteNavigator.getRouteClass("/BaseRichUiEx/ResPreviewOnline"));
                addActivityFilter(pairFilters, RouteNavigator.getRouteClass("/BaseRichUiEx/ResPreviewLocal"));
            }
            addActivityFilter(pairFilters, RouteNavigator.getRouteClass("/BizThemeEditer/KeyguardEditerActivity"));
            addActivityFilter(pairFilters, RouteNavigator.getRouteClass("/BizThemeEditer/ThemeEditerActivity"));
            addActivityFilter(pairFilters, RouteNavigator.getRouteClass("/BizCuteUI/CuteResPreview"));
            addActivityFilter(pairFilters, RouteNavigator.getRouteClass("/BizCommon/ImmersionResPreviewActivity"));
            addActivityFilter(pairFilters, RouteNavigator.getRouteClass("/FuncCrop/ImageCropActivity"));
            addActivityFilter(pairFilters, RouteNavigator.getRouteClass("/FuncCrop/ImageCropNewActivity"));
            addActivityFilter(pairFilters, RouteNavigator.getRouteClass("/BizThemeEditer/EditThemeManagerActivity"));
            addActivityFilter(pairFilters, RouteNavigator.getRouteClass("/BizAIGC/AIImageGeneratedActivity"));
            addActivityFilter(pairFilters, RouteNavigator.getRouteClass("/BizAIGC/AIGeneratedResultActivity"));
            addActivityFilter(pairFilters, RouteNavigator.getRouteClass("/BizAIGC/AITextGeneratedActivity"));
            addActivityFilter(pairFilters, RouteNavigator.getRouteClass("/BizCuteUI/CuteThemeResPreview"));
            // All pad filters go into one ActivityRule. Its second argument, alwaysExpand = true,
            // makes matching activities fill the whole task window rather than join a split.
            this.splitController.registerRule(new ActivityRule(pairFilters, true));
        } else if (CommonUtils2.getInstance().isFold()) {
            HashSet<ActivityFilter> activityFilters = new HashSet<>();
            addActivityFilter(activityFilters, RouteNavigator.getRouteClass("/BizCommon/ResPreview"));
            addActivityFilter(activityFilters, RouteNavigator.getRouteClass("/BizCommon/ImmersionResPreviewActivity"));
            addActivityFilter(activityFilters, RouteNavigator.getRouteClass("/BizCuteUI/CuteResPreview"));
            if (DeviceTypeUtils.isOverseas()) {
                addActivityFilter(activityFilters, RouteNavigator.getRouteClass("/BaseRichUiEx/WallpaperPreviewOverseas"));
                addActivityFilter(activityFilters, RouteNavigator.getRouteClass("/BaseRichUiEx/ResPreviewOnline"));
                addActivityFilter(activityFilters, RouteNavigator.getRouteClass("/BaseRichUiEx/ResPreviewLocal"));
            }
            // On lite devices no always-expand filter covers the crop, AIGC and H5 screens.
            if (!CommonUtils2.getInstance().isLite()) {
                addActivityFilter(activityFilters, RouteNavigator.getRouteClass("/FuncCrop/ImageCropActivity"));
                addActivityFilter(activityFilters, RouteNavigator.getRouteClass("/FuncCrop/ImageCropNewActivity"));
                addActivityFilter(activityFilters, RouteNavigator.getRouteClass("/FuncCrop/VideoCropNewActivity"));
                addActivityFilter(activityFilters, RouteNavigator.getRouteClass("/FuncCrop/MediaCropActivity"));
                addActivityFilter(activityFilters, RouteNavigator.getRouteClass("/BizAIGC/AIGeneratedResultActivity"));
                addActivityFilter(activityFilters, RouteNavigator.getRouteClass("/BizAIGC/AIImageGeneratedActivity"));
                addActivityFilter(activityFilters, RouteNavigator.getRouteClass("/BizAIGC/AITextGeneratedActivity"));
                addActivityFilter(activityFilters, RouteNavigator.getRouteClass("/h5module/H5Activity"));
            }
            addActivityFilter(activityFilters, RouteNavigator.getRouteClass("/BizThemeEditer/ThemeEditerActivity"));
            addActivityFilter(activityFilters, RouteNavigator.getRouteClass("/BizThemeEditer/EditThemeManagerActivity"));
            addActivityFilter(activityFilters, RouteNavigator.getRouteClass("/BizThemeEditer/KeyguardEditerActivity"));
            addActivityFilter(activityFilters, RouteNavigator.getRouteClass("/BizCuteUI/CuteThemeResPreview"));

            // The same single always-expand rule as in the pad branch, built from the fold list.
            this.splitController.registerRule(new ActivityRule(activityFilters, true));
        }
    
    }

    /**
     * Needs a non-null intent, and the action is logged at error level first. A non-empty action
     * wins over the component, so an intent carrying both is registered by action only. An intent
     * with neither an action nor a component is ignored.
     */
    public void registerAlwaysExpandRule(Intent intent) {
        if (intent != null) {
            ThemeLog.e("ActivityRulesController", "registerAlwaysExpandRule: " + intent.getAction());
        }
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            if (sharedRegistry != null) {
                sharedRegistry.registerAction(this.context, this.splitController, action);
            }
        } else {
            if (intent.getComponent() == null) {
                return;
            }
            if (sharedRegistry != null) {
                sharedRegistry.registerCompnent(this.context, this.splitController, intent.getComponent());
            }
        }
    }
    
}
