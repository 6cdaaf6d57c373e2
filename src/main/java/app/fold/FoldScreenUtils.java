/*
 * Static helpers that adapt the theme screens to foldable devices. They report whether the inner
 * screen is showing and pick dimension resource IDs for item sizes from settings entry, landscape
 * state and UI generation. They also install insets listeners on an activity's decor view. Device
 * traits are read once at class load into foldAble, newUiEnabled and newFoldUi. Orientation and
 * width changes are recorded in mutable static fields by updateFoldAttribute, isScreenSizeChange
 * and setOrientation, and read back through isOrientationChange and isScreenLandscape. setupDecor
 * filters many activities before choosing DecorPaddingListener or SideMarginInsetsListener, and
 * setDiffDecorMargin installs FoldCutoutMarginListener.
 */
package app.fold;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.compose.material.ripple.n_2;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.profileinstaller.c_2;
import androidx.profileinstaller.e_2;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.CuteResPreviewService;
import com.evmerel.theme.ActivityRulesController;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.rich.mine.MineService;
import com.evmerel.theme.service.AIGCService;
import com.evmerel.theme.utils.ActivityUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.FocusScreenUtils;
import com.evmerel.theme.utils.ViewPaddingUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.format.TextHelper;
import app.service.RouteNavigator;
import wallpaper2.MiscHelpers;

import java.lang.reflect.Method;

public abstract class FoldScreenUtils {

    /**
     * Must stay above newUiEnabled and newFoldUi, because both initializers read it. Static fields
     * initialise in textual order, so moving this line below them would make both read false.
     */
    public static final boolean foldAble = ThemeUtils.isFoldAble();
    public static final boolean newUiEnabled = needUpateNewUi();
    public static final boolean newFoldUi = updateNewFoldUi();
    /**
     * Set by updateFoldAttribute for each configuration it sees and read back through
     * isOrientationChange.
     */
    public static boolean orientationChanged = false;
    public static boolean forceInternalStyle = false;
    /**
     * Sentinel meaning no orientation recorded yet; it equals none of the Configuration
     * orientation constants.
     */
    public static final int unsetValue = -1;

    /**
     * Holds the answer of the most recent isScreenSizeChange call.
     */
    public static boolean screenSizeChanged = false;

    /**
     * Filled lazily by the first isScreenLandscape call with a non-null context. After that only
     * setOrientation changes it.
     */
    public static int cachedOrientation = unsetValue;
    /**
     * Last orientation recorded by updateFoldAttribute; starting at -1 makes its first call report
     * a change.
     */
    public static int lastOrientation = unsetValue;

    /**
     * Acts only on foldable devices below Android T, by calling a static platform method found
     * through reflection. On T and later, or on a non-foldable device, the intent is left
     * untouched.
     */
    public static void addCancelBreakFlag(Intent intent) {
        try {
            Class<?> foldSplitClass = null;
            Method markMethod;
            boolean fold = foldAble;
            if (!fold) {
                return;
            }
            // Before Android T the flag is set through the system splitter via reflection.
            if (!ThemeUtils.isAndroidTLater()) {
                // Reflection failures, such as a missing class or method, are caught below and
                // only printed, so callers see no exception from them.
                foldSplitClass = Class.forName("android.app.VivoActivitySplitterImpl");
                markMethod = foldSplitClass.getMethod("addCancelBreakFlag", Intent.class);
                markMethod.setAccessible(true);
                // A null receiver is passed, which reflection accepts only for a static method.
                markMethod.invoke(null, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the view a non-landscape and a landscape width, then a non-landscape and a landscape
     * height, all as resource IDs. Each goes through getFontWidth or getFontHeight, so screens
     * opened from settings get settings sizes instead. newUiEnabled switches only the landscape
     * values to the new-series resources.
     */
    public static void changeLandscapeLocalFontView(View view) {
        // Non-foldable devices and views failing isRxView are left as they are; the other size
        // helpers below share this guard.
        if (!isRxView(view)) {
            return;
        }
        if (newUiEnabled) {
            ViewPaddingUtils.initResponseHeightAndWidth(view,
                    FoldScreenUtils.getFontWidth(view, R.dimen.theme_item_fold_width, false),
                    FoldScreenUtils.getFontWidth(view, R.dimen.width_res_item_font_inner_land_new_fold_series, true),
                    FoldScreenUtils.getFontHeight(view, R.dimen.reslist_two_item_image_height, false),
                    FoldScreenUtils.getFontHeight(view, R.dimen.height_res_item_font_inner_land_new_fold_series, true));
        } else {
            ViewPaddingUtils.initResponseHeightAndWidth(view,
                    FoldScreenUtils.getFontWidth(view, R.dimen.theme_item_fold_width, false),
                    FoldScreenUtils.getFontWidth(view, R.dimen.fold_landscape_item_width, true),
                    FoldScreenUtils.getFontHeight(view, R.dimen.reslist_two_item_image_height, false),
                    FoldScreenUtils.getFontHeight(view, R.dimen.fold_landscape_font_item_height, true));
        }
    }

    /**
     * Same four-value shape as changeLandscapeLocalFontView, but for theme items. With
     * newUiEnabled, all four defaults come from new-series resources, including the non-landscape
     * ones.
     */
    public static void changeLandscapeLocalThemeView(View view) {
        if (!isRxView(view)) {
            return;
        }
        if (newUiEnabled) {
            ViewPaddingUtils.initResponseHeightAndWidth(view,
                    FoldScreenUtils.getThemeWidth(view, R.dimen.theme_item_fold_width_new_fold_series, false),
                    FoldScreenUtils.getThemeWidth(view, R.dimen.fold_landscape_item_width_new_fold_series, true),
                    FoldScreenUtils.getThemeHeight(view, R.dimen.theme_item_fold_height_new_fold_series, false),
                    FoldScreenUtils.getThemeHeight(view, R.dimen.fold_landscape_theme_item_height_new_fold_series, true));
        } else {
            ViewPaddingUtils.initResponseHeightAndWidth(view,
                    FoldScreenUtils.getThemeWidth(view, R.dimen.theme_item_fold_width, false),
                    FoldScreenUtils.getThemeWidth(view, R.dimen.fold_landscape_item_width, true),
                    FoldScreenUtils.getThemeHeight(view, R.dimen.theme_item_fold_height, false),
                    FoldScreenUtils.getThemeHeight(view, R.dimen.fold_landscape_theme_item_height, true));
        }
    }

    /**
     * Passes a fixed resource ID plus one non-landscape font width. In the old UI, the fallback
     * width is reslist_four_item_image_width.
     */
    public static void changeOnlineFontView(View view) {
        if (!isRxView(view)) {
            return;
        }
        if (newUiEnabled) {
            ViewPaddingUtils.initResponseWidth(view, R.dimen.fold_landscape_item_width,
                    FoldScreenUtils.getFontWidth(view, R.dimen.width_res_item_font_inner_por_new_fold_series, false));
        } else {
            ViewPaddingUtils.initResponseWidth(view, R.dimen.fold_landscape_item_width,
                    FoldScreenUtils.getFontWidth(view, R.dimen.reslist_four_item_image_width,false));
        }
    }

    /**
     * Both widths are non-landscape theme widths. From settings they therefore resolve to the same
     * settings width resource; otherwise they are the plain item width and the fold width.
     */
    public static void changeOnlineThemeView(final View view) {
        if (!isRxView(view)) {
            return;
        }
        if (newUiEnabled) {
            ViewPaddingUtils.initResponseWidth(view,
                    FoldScreenUtils.getThemeWidth(view, R.dimen.theme_item_width, false),
                    FoldScreenUtils.getThemeWidth(view, R.dimen.theme_item_fold_width_new_fold_series, false));
        } else {
            ViewPaddingUtils.initResponseWidth(view,
                    FoldScreenUtils.getThemeWidth(view, R.dimen.theme_item_width, false),
                    FoldScreenUtils.getThemeWidth(view, R.dimen.theme_item_fold_width, false));
        }
    }

    /**
     * Picks one of the four size helpers. Categories 4 and 12 use font sizes and any other
     * category uses theme sizes, while FoldUtils.isScreenLandscape picks the landscape or online
     * variant. Example: category 12 in portrait calls changeOnlineFontView.
     */
    public static void downloadProgressBarWidthResponse(int category, int displayType,final ThemeItem resItem, View view) {
        if (!foldAble) {
            return;
        }
        if (!isRxView(view)) {
            return;
        }
        // Display type 12 on the call, or 1 on the item, skips resizing. resItem is dereferenced
        // only when displayType is not 12, so it must be non-null in that case.
        if (displayType == 12 || resItem.getDisplayType() == 1) {
            return;
        }
        if (category == 4 || category == 12) {
            if (FoldUtils.isScreenLandscape(view.getContext())) {
                FoldScreenUtils.changeLandscapeLocalFontView(view);
            } else {
                FoldScreenUtils.changeOnlineFontView(view);
            }
        } else if (FoldUtils.isScreenLandscape(view.getContext())) {
            FoldScreenUtils.changeLandscapeLocalThemeView(view);
        } else {
            FoldScreenUtils.changeOnlineThemeView(view);
        }
    }

    /**
     * Returns 1002 only on a fold device that is not showing the inner screen; non-fold devices
     * and the inner screen both give 1001.
     */
    public static int getCurrentScreenRange() {
        if (!CommonUtils2.getInstance().isFold()) {
            return 1001;
        } else if (FoldScreenUtils.isInnerScreen()) {
            return 1001;
        } else {
            return 1002;
        }
    }

    /**
     * Returns a dimension resource ID, not pixels. When the hosting activity counts as opened from
     * settings, the default is replaced: non-landscape gets the settings height, and landscape
     * picks a left or right variant by camera side, in new-series form when newUiEnabled. Example:
     * from settings, old UI, landscape with the camera on the right gives
     * font_settings_height_landspace_right.
     */
    public static int getFontHeight(final View view, final int defaultHeight, final boolean isLandscape) {
        Context context = view.getContext();
        // The view's context is cast to FragmentActivity, so a view whose context is anything else
        // throws ClassCastException; the other three pickers share this rule.
        if (FoldScreenUtils.isFromSettings((FragmentActivity) context)) {
            if (newUiEnabled) {
                return isLandscape ? (FoldUtils.isScreenLandSpaceWithCameraRight(view.getContext())
                        ? R.dimen.font_settings_height_landspace_right_new_fold_series
                        : R.dimen.font_settings_height_landspace_left_new_fold_series)
                        : R.dimen.font_settings_height_new_fold_series;
            } else {
                return isLandscape ? (FoldUtils.isScreenLandSpaceWithCameraRight(view.getContext())
                        ? R.dimen.font_settings_height_landspace_right
                        : R.dimen.font_settings_height_landspace_left)
                        : R.dimen.font_settings_height;
            }
        }
        return defaultHeight;
    }

    /**
     * Mirrors getFontHeight with the width resources.
     */
    public static int getFontWidth(final View view, final int defaultWidth, final boolean isLandscape) {
        Context context = view.getContext();
        if (FoldScreenUtils.isFromSettings((FragmentActivity) context)) {
            if (newUiEnabled) {
                return isLandscape ? (FoldUtils.isScreenLandSpaceWithCameraRight(view.getContext())
                        ? R.dimen.font_settings_width_landspace_right_new_fold_series
                        : R.dimen.font_settings_width_landspace_left_new_fold_series)
                        : R.dimen.font_settings_width_new_fold_series;
            } else {
                return isLandscape ? (FoldUtils.isScreenLandSpaceWithCameraRight(view.getContext())
                        ? R.dimen.font_settings_width_landspace_right
                        : R.dimen.font_settings_width_landspace_left)
                        : R.dimen.font_settings_width;
            }
        }
        return defaultWidth;
    }

    /**
     * On fold devices this always differs from getCurrentScreenRange: the inner screen gives 1002
     * here and 1001 there. Non-fold devices get 1001 from both.
     */
    public static int getOtherScreenRange() {
        return (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) ? 1002 : 1001;
    }

    /**
     * Sorts resource types into three groups, which call e_2 with (2, 4), (3, 4) or (1, 2) and
     * return e_2.B for the group's first argument. Any other type, a non-foldable device or a
     * failing isRxView gives 0.
     */
    public static int getRxuiSpanCount(RecyclerView rxuiRecyclerView, int resType) {
        if (!isRxView(rxuiRecyclerView)) {
            return 0;
        }
        if (resType == 15 || resType == 19 || resType == 20) {
            e_2.j(2, 4, rxuiRecyclerView);
            return e_2.B(2, rxuiRecyclerView);
        } else if (resType == 14 || resType == 18 || resType == 0 || resType == 17) {
            e_2.j(3, 4, rxuiRecyclerView);
            return e_2.B(3, rxuiRecyclerView);
        } else if (resType == 16) {
            e_2.j(1, 2, rxuiRecyclerView);
            return e_2.B(1, rxuiRecyclerView);
        }
        return 0;
    }

    /**
     * Mirrors getFontHeight with the theme height resources.
     */
    public static int getThemeHeight(final View view, final int defaultHeight, final boolean isLandscape) {
        Context context = view.getContext();
        if (FoldScreenUtils.isFromSettings((FragmentActivity) context)) {
            if (newUiEnabled) {
                return isLandscape ? (FoldUtils.isScreenLandSpaceWithCameraRight(view.getContext())
                        ? R.dimen.theme_settings_height_landspace_right_new_fold_series
                        : R.dimen.theme_settings_height_landspace_left_new_fold_series)
                        : R.dimen.theme_settings_height_new_fold_series;
            } else {
                return isLandscape ? (FoldUtils.isScreenLandSpaceWithCameraRight(view.getContext())
                        ? R.dimen.theme_settings_height_landspace_right
                        : R.dimen.theme_settings_height_landspace_left)
                        : R.dimen.theme_settings_height;
            }
        }
        return defaultHeight;
    }

    /**
     * Unlike the other pickers, the old-UI non-landscape case falls out of the branch to
     * theme_settings_width. Example: from settings, new UI, not landscape gives
     * theme_settings_width_new_fold_series.
     */
    public static int getThemeWidth(final View view, final int defaultWidth, final boolean isLandscape) {

        Context context = view.getContext();
        if (FoldScreenUtils.isFromSettings((FragmentActivity) context)) {
            if (newUiEnabled) {
                if (isLandscape) {
                    if (FoldUtils.isScreenLandSpaceWithCameraRight(view.getContext())) {
                        return R.dimen.theme_settings_width_landspace_right_new_fold_series;
                    }
                    return R.dimen.theme_settings_width_landspace_left_new_fold_series;
                }
                return R.dimen.theme_settings_width_new_fold_series;
            } else {
                if (isLandscape) {
                    if (FoldUtils.isScreenLandSpaceWithCameraRight(view.getContext())) {
                        return R.dimen.theme_settings_width_landspace_right;
                    }
                    return R.dimen.theme_settings_width_landspace_left;
                }
            }
            return R.dimen.theme_settings_width;
        }
        return defaultWidth;
    }

    /**
     * Phones, flips and the outer screen give false before the activity is examined, so a null
     * activity is only reached on an inner screen.
     */
    public static boolean isActivityEmbedded(Activity activity) {
        if (CommonUtils2.getInstance().isPhoneOrFlip()) {
            return false;
        }
        if (!FoldScreenUtils.isInnerScreen()) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        return ActivityUtils.isActivityEmbedded(activity);
    }

    /**
     * An action with the settings prefix, multi-window mode or embedding each count as a settings
     * entry; a null intent gives false. activity must be non-null, since getIntent is called on it
     * before any check.
     */
    public static boolean isFromSettings(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if ((action != null && action.startsWith("com.vivo.action.theme.setting"))
                || FoldScreenUtils.isInMultiWindowMode(activity) || FoldScreenUtils.isActivityEmbedded(activity)) {
            return true;
        }
        return false;
    }

    /**
     * Only ResListActivity instances on Android T or later are actually queried. Any other
     * activity, an earlier release, a null or finishing activity, or an exception from the query
     * gives false.
     */
    public static boolean isInMultiWindowMode(Activity activity) {
        boolean isInMultiWindowMode = false;
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (activity instanceof ResListActivity) {
            try {
                if (!ThemeUtils.isAndroidTLater()) {
                    return false;
                }
                isInMultiWindowMode = activity.isInMultiWindowMode();
            } catch (Exception e) {
                n_2.w("isInMultiWindowMode err, ", e, "FoldScreenUtils");
                return false;
            }
        }
        return isInMultiWindowMode;
    }

    /**
     * Uses the application instance rather than any activity context.
     */
    public static boolean isInnerScreen() {
        return FocusScreenUtils.isInnerScreen(ThemeApp.getInstance());
    }

    public static boolean isOrientationChange() {
        return orientationChanged;
    }

    /**
     * Sets the start and end margins of the list from two dimension resources. A null view, or
     * one without margin layout params, is left alone.
     */
    public static void setRecyclerViewMargin(RecyclerView recyclerView, int startDimenId, int endDimenId) {
        if (recyclerView == null || !(recyclerView.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams)) {
            return;
        }
        android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        params.setMarginStart(recyclerView.getResources().getDimensionPixelOffset(startDimenId));
        params.setMarginEnd(recyclerView.getResources().getDimensionPixelOffset(endDimenId));
        // Setting the params back is what makes the view request a new layout with the changed
        // margins.
        recyclerView.setLayoutParams(params);
    }

    /**
     * Gives false on non-foldable devices without looking at the view. Otherwise it is true only
     * for a non-null view for which e_2.C returns non-null.
     */
    public static boolean isRxView(View view) {
        boolean isFoldable = foldAble;
        if (!isFoldable) {
            return false;
        } else {
            return view != null && e_2.C(view) != null;
        }
    }

    /**
     * A null context reports landscape. Otherwise the first call caches that context's
     * orientation, and later calls ignore their context until setOrientation replaces the value.
     * Example: first called in portrait, it keeps returning false after rotation until
     * setOrientation(Configuration.ORIENTATION_LANDSCAPE) is called.
     */
    public static boolean isScreenLandscape(final Context context) {
        boolean isLandscape = true;
        if (context == null) {
            return true;
        }
        if (FoldScreenUtils.unsetValue == FoldScreenUtils.cachedOrientation) {
            FoldScreenUtils.cachedOrientation = context.getResources().getConfiguration().orientation;
        }
        if (FoldScreenUtils.cachedOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = false;
        }
        return isLandscape;
    }

    /**
     * Compares the caller's remembered width in dp with newConfig.screenWidthDp and stores the
     * answer in screenSizeChanged; the caller keeps lastScreenSize itself. Example: 600 against
     * 841 gives true, and 841 against 841 gives false.
     */
    public static boolean isScreenSizeChange(final Configuration newConfig, final int lastScreenSize) {
        boolean isFoldable = foldAble;
        if (!isFoldable) {
            FoldScreenUtils.screenSizeChanged = false;
        }
        n_2.x(TextHelper.newBuilderWithInt("isScreenSizeChange lastScreenSize=", lastScreenSize, " newConfig.screenWidthDp="),
                newConfig.screenWidthDp, "FoldScreenUtils");
        if (lastScreenSize != newConfig.screenWidthDp) {
            FoldScreenUtils.screenSizeChanged = true;
        } else {
            FoldScreenUtils.screenSizeChanged = false;
        }
        return FoldScreenUtils.screenSizeChanged;
    }

    /**
     * True only on a foldable device whose inner model string contains one of the three listed
     * identifiers; a null or empty model gives false. It runs during class initialisation to set
     * newUiEnabled.
     */
    public static boolean needUpateNewUi() {
        boolean isFoldable = foldAble;
        if (!isFoldable) {
            return false;
        }
        String model = ThemeUtils.getInnerModel();
        boolean needUpdate = false;
        if (!TextUtils.isEmpty(model)) {
            boolean isPD2303 = model.contains("PD2303");
            boolean isPD2337 = model.contains("PD2337");
            boolean isPD2436 = model.contains("PD2436");
            c_2.v(PluginUtils.buildBooleanPairString("isPD2303 : ", isPD2303, ", isPD2337 : ", isPD2337,
                    " ,isPD2436 : "), isPD2436, "FoldScreenUtils");
            needUpdate = isPD2337 || isPD2303 || isPD2436;
        }
        return needUpdate;
    }

    /**
     * Clears the listener only once the owner is gone, meaning null, finishing or destroyed; while
     * the owner is alive, the listener stays.
     */
    public static void removeApplyWindowInsetsListener(View contentView, Activity owner) {
        if (owner == null || owner.isFinishing() || owner.isDestroyed()) {
            if (contentView == null) {
                return;
            }
            ViewCompat.setOnApplyWindowInsetsListener(contentView, null);
        }
    }

    /**
     * On the outer screen, or for a null view or a finishing or destroyed owner, nothing is
     * installed and any earlier listener remains.
     */
    public static void setDiffDecorMargin(View contentView, int left, int top, int right, int bottom, Activity owner, int rightMargin) {
        if (!FoldScreenUtils.isInnerScreen()) {
            return;
        }
        if (contentView != null && owner != null && !owner.isFinishing() && !owner.isDestroyed()) {
            ViewCompat.setOnApplyWindowInsetsListener(contentView, new FoldCutoutMarginListener(left, right, rightMargin, bottom, owner, contentView));
        }
    }

    /**
     * Passing -1 makes the next isScreenLandscape call re-read the orientation from its context.
     */
    public static void setOrientation(final int orientation) {
        FoldScreenUtils.cachedOrientation = orientation;
    }

    /**
     * Installs at most one insets listener on the decor view, after a chain of early returns for
     * excluded devices and screens. Resource video detail screens get DecorPaddingListener with
     * margin_0 on every side. Any other remaining activity gets SideMarginInsetsListener with
     * activity_side_margin at both ends.
     */
    public static void setupDecor(Activity activity) {
        CuteResPreviewService service;
        AIGCService aigcService;
        int margin_0;
        int activity_side_margin;
        MineService mineService;
        if (activity == null) {
            return;
        }
        boolean isFoldable = foldAble;
        if (!isFoldable) {
            return;
        }
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        if (FoldScreenUtils.isFromSettings(activity)) {
            return;
        }
        Window window = activity.getWindow();
        // Any route that matches here returns before a listener is set.
        if (RouteNavigator.isInstance(activity, "/BizCommonUI/Theme")
        || RouteNavigator.isInstance(activity,"/BizThemeEditer/ThemeEditerActivity")
                || RouteNavigator.isInstance(activity,"/BizThemeEditer/EditThemeManagerActivity")
                || RouteNavigator.isInstance(activity,"/BizCommon/ResPreview")
                || RouteNavigator.isInstance(activity,"/BizCommon/ResFullPreview")
                || RouteNavigator.isInstance(activity, "/BizCuteUI/CuteThemeResPreview")
                || RouteNavigator.isInstance(activity, "/BizCuteUI/CuteResFullPreview")
                || RouteNavigator.isInstance(activity,"/BizCommon/ImmersionResPreviewActivity")
                || RouteNavigator.isInstance(activity,"/BizCommon/Privacy")
                || RouteNavigator.isInstance(activity,"/MineModule/ThemeSettings")
                || RouteNavigator.isInstance(activity,"/MineModule/PersonalInformationActivity")
                || RouteNavigator.isInstance(activity, "/BizCuteUI/CuteIconStyleListActivity")
        ) {
            return;
        }

        if (activity instanceof VivoBaseActivity) {
            String st = ((VivoBaseActivity) activity).getActivityTag();
            if ("H5-H5Activity".equals(st)) {
                return;
            }
            if (((VivoBaseActivity) activity).isImmersionActivity()) {
                return;
            }
        }

        // The last two entries match by simple class name, so a class with either name in any
        // package is excluded.
        if (RouteNavigator.isInstance(activity,"/BizCommon/EnableSuccessPromptActivity")
                || RouteNavigator.isInstance(activity, "/BizComment/CommentActivity")
                || RouteNavigator.isInstance(activity, "/BizCommonUI/ExchangeActivity")
                || RouteNavigator.isInstance(activity,"/FuncCrop/ImageCropActivity")
                || TextUtils.equals("AttendanceActivity", activity.getClass().getSimpleName())
                || TextUtils.equals("PublishCommentActivity", activity.getClass().getSimpleName())
        ) {
            return;
        }

        aigcService = RouteNavigator.getService(AIGCService.class);
        if (aigcService != null && aigcService.supportFullScreen(activity)) {
            return;
        }

        // The service is fetched once and reused for the video detail check below. A null service
        // skips both checks and leads to the side-margin listener.
        service = RouteNavigator.getService(CuteResPreviewService.class);
        if (service != null && service.isLocalLiveWallpaperPreview(activity)) {
            return;
        }

        boolean isInstanceofCouponsActivity = false;
        // When CommonUtils2 reports lite, the mine-service lookup is skipped and
        // isInstanceofCouponsActivity stays false.
        if (!CommonUtils2.getInstance().isLite()) {
            mineService = (MineService) ARouter.getInstance().build("/MineModule/MineServiceImpl").navigation();
            if (null != mineService) {
                isInstanceofCouponsActivity = mineService.instanceofCouponsActivity(activity);
            }
        }

        if (activity instanceof ResListActivity || isInstanceofCouponsActivity ||
            RouteNavigator.isInstance(activity, "/MineModule/ThemeSettings")) {
            return;
        }

        if (service != null && service.isResVideoDetailActivity(activity)) {
            View decorView = window.getDecorView();
            margin_0 = R.dimen.margin_0;
            if (decorView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(decorView,
                        new DecorPaddingListener(margin_0, margin_0, margin_0, margin_0, activity, decorView));
            }
        } else {
            View decorView = window.getDecorView();
            activity_side_margin = R.dimen.activity_side_margin;
            // Unlike the branch above, this one also requires the activity not to be finishing.
            if (decorView != null && !activity.isFinishing()) {
                ViewCompat.setOnApplyWindowInsetsListener(decorView,
                        new SideMarginInsetsListener(activity_side_margin, activity_side_margin, activity, decorView));
            }
        }
    }

    /**
     * Components whose class name lacks com.evmerel.theme are registered for the always-expand rule.
     * The cancel-break flag is then added in every case, subject to addCancelBreakFlag's own
     * checks.
     */
    public static void tryFoldFullScreenAddCancelBreakFlagIfNeed(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getComponent() != null && !TextUtils.isEmpty(intent.getComponent().getClassName())) {
            if (!intent.getComponent().getClassName().contains("com.evmerel.theme")) {
                ActivityRulesController controller = new ActivityRulesController(ThemeApp.getInstance());
                controller.registerAlwaysExpandRule(intent);
            }
        }
        FoldScreenUtils.addCancelBreakFlag(intent);
    }

    /**
     * Unlike the method above, this works only while the inner screen shows. It registers the rule
     * for any named component, including classes under com.evmerel.theme.
     */
    public static void tryFoldFullScreenAddCancelBreakFlagIfNeedForInnerApp(Context context, Intent intent) {
        if (!FoldScreenUtils.isInnerScreen()) {
            return;
        }
        if (intent == null) {
            return;
        }
        if (intent.getComponent() != null && !TextUtils.isEmpty(intent.getComponent().getClassName())) {
            ActivityRulesController controller = new ActivityRulesController(ThemeApp.getInstance());
            controller.registerAlwaysExpandRule(intent);
        }
        FoldScreenUtils.addCancelBreakFlag(intent);
    }

    /**
     * Stores newConfig.orientation when it differs from the last one seen, and sets
     * orientationChanged to say whether it did. Example: starting from -1, a portrait config (1)
     * gives true and stores 1; a second portrait config gives false.
     */
    public static void updateFoldAttribute(final Configuration newConfig) {
        boolean isFoldable = foldAble;
        if (!isFoldable) {
            FoldScreenUtils.orientationChanged = false;
        }
        n_2.x(new StringBuilder("updateLastOrientation mLastOrientation=").append(FoldScreenUtils.lastOrientation)
                .append(" newConfig.orientation="), newConfig.orientation, "FoldScreenUtils");
        if (FoldScreenUtils.lastOrientation != newConfig.orientation) {
            FoldScreenUtils.lastOrientation = newConfig.orientation;
            FoldScreenUtils.orientationChanged = true;
        } else {
            FoldScreenUtils.orientationChanged = false;
        }
    }

    /**
     * True only on a foldable device whose inner model string contains the single listed
     * identifier; it runs during class initialisation to set newFoldUi.
     */
    public static boolean updateNewFoldUi() {
        boolean isFoldable = foldAble;
        if (!isFoldable) {
            return false;
        }
        String model = ThemeUtils.getInnerModel();
        boolean isPD2545 =false;
        if (!TextUtils.isEmpty(model)) {
            isPD2545 = model.contains("PD2545");
            MiscHelpers.logBoolean("isPD2545 : ", isPD2545, "FoldScreenUtils");
        }
        return isPD2545;
    }
}
