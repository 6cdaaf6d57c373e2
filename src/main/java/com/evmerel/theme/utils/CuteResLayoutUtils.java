/*
 * Computes layout measurements for the theme resource screens: button heights and bottom margins,
 * horizontal margins, item gaps, column counts, item widths and aspect-ratio strings, each chosen
 * by device type (pad, fold, overseas build) and by the activity's responsive grid. Most width
 * helpers read the grid through getResponsiveState and pass the grid width, a column count,
 * getHorizontalMargin and the item gap into calculateItemWidth. When the activity supplies no
 * grid, each helper falls back to its own value: a fixed column count, a dp size or zero.
 * applyItemSpacing applies the same margin and gap to a RecyclerView and keeps its decoration in a
 * view tag so that calling it again replaces the old decoration.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.grid.GridSpec;
import app.grid.ResponsiveState;
import androidx.core.graphics.Insets;
import app.fold.FoldScreenUtils;
import app.state.StateManagerProvider;

import com.evmerel.theme.CuteResListActivity;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.basecute.R;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VViewUtils;

public abstract class CuteResLayoutUtils {

    public static int getButtonHeight(Context context) {
        int buttonHeightRes = DeviceTypeUtils.isOverseas() ? R.dimen.margin_50 : R.dimen.margin_46;
        return context.getResources().getDimensionPixelSize(buttonHeightRes);
    }

    /**
     * Embedding counts only on pad or fold devices; on other devices this returns false even if
     * the activity reports itself as embedded.
     */
    public static boolean isEmbedded(Activity activity) {
        return (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold())
                && ActivityUtils.isActivityEmbedded(activity);
    }

    /**
     * On a pad the ratio is the real height over the real width of the focused screen. On system
     * ROM 15 or 16 with isUseLargeRatio set, a fixed taller ratio is returned. Every other case
     * uses 16:9.
     */
    public static float getScreenRatio(Context context, boolean isUseLargeRatio) {
        if (CommonUtils2.getInstance().isPad()) {
            return (float) ScreenUtils.realScreenHeightInPad(context, FocusScreenUtils.getFocusScreenId(context)) / ScreenUtils.realScreenWidthInPad(context, FocusScreenUtils.getFocusScreenId(context));
        }
        if ((OsVersionUtils.isSystemRom15Version() || OsVersionUtils.isSystemRom16Version()) && isUseLargeRatio) {
            return 2.1111112f;
        }
        return 16f / 9f;
    }

    /**
     * A fold that is not a lite device gets CuteResListActivity; every other device, lite folds
     * included, gets ResListActivity.
     */
    public static Class<? extends Activity> getCuteResListActivity(Activity activity) {
        final boolean isFold = CommonUtils2.getInstance().isFold();
        final boolean isLite = CommonUtils2.getInstance().isLite();
        return (isFold && !isLite) ? CuteResListActivity.class : ResListActivity.class;
    }

    /**
     * The navigation bar counts as present only if VNavigationBarUtils reports it shown and the
     * decor view's root insets also mark navigation bars visible. Without a resolvable activity it
     * counts as absent. Pads choose one of four fixed dimens by orientation and bar presence, and
     * the navigationBars inset is not applied to them.
     */
    public static int getButtonBottomMargin(Context context, Insets navigationBars) {
        WindowInsetsCompat rootWindowInsets;
        boolean hasNavigationBar = VNavigationBarUtils.isNavigationBarShowV2(context);
        if (hasNavigationBar) {
            Activity activity = ContextUtils2.findActivity(context);
            if (activity != null) {
                // Root insets are null before the decor view is attached, and that case is treated
                // as no visible bar.
                boolean isVisible = ((rootWindowInsets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView())) != null && rootWindowInsets.isVisible(WindowInsetsCompat.Type.navigationBars()));
                hasNavigationBar = isVisible;
            } else {
                hasNavigationBar = false;
            }
        }
        final boolean isOverseas = DeviceTypeUtils.isOverseas();
        if (CommonUtils2.getInstance().isPad()) {
            boolean isScreenLandscape = PadPreviewUtils.isScreenLandscape(context);
            int bottomMarginId;
            if (isScreenLandscape) {
                bottomMarginId = hasNavigationBar ? R.dimen.margin_64 : R.dimen.margin_44;
            } else {
                bottomMarginId = hasNavigationBar ? R.dimen.margin_80 : R.dimen.margin_60;
            }
            return context.getResources().getDimensionPixelSize(bottomMarginId);
        } else {
            int marginDimenResourceId;
            if (CommonUtils2.getInstance().isFold() && VNavigationBarUtils.getLauncherTaskBarShow(context)) {
                int dimenResourceId = isOverseas ? R.dimen.margin_22 : R.dimen.margin_20;
                // When a fold shows the launcher taskbar, the margin is the taskbar height plus a
                // small gap, and never less than the navigation bar inset.
                return Math.max(VNavigationBarUtils.getLauncherTaskbarHeight(context) + context.getResources().getDimensionPixelSize(dimenResourceId), navigationBars.bottom);
            }
            if (hasNavigationBar) {
                marginDimenResourceId = isOverseas ? R.dimen.margin_61 : R.dimen.margin_56;
            } else {
                marginDimenResourceId = isOverseas ? R.dimen.margin_31 : R.dimen.margin_28;
            }
            // The navigation bar inset is a floor for every non-pad result.
            return Math.max(context.getResources().getDimensionPixelSize(marginDimenResourceId), navigationBars.bottom);
        }
    }

    /**
     * Uses padding mode, so items can scroll under the side padding.
     */
    public static void setRecyclerViewSpace(RecyclerView recyclerView) {
        applyItemSpacing(recyclerView, false);
    }

    /**
     * Uses margin mode, which shrinks the RecyclerView itself instead of padding its content.
     */
    public static void setRecyclerViewSpaceWithMargin(RecyclerView recyclerView) {
        applyItemSpacing(recyclerView, true);
    }

    /**
     * Does nothing for a null view or a context with no activity. Calling it more than once is
     * safe for decorations: the previous SpacingItemDecoration is read back from the
     * rv_item_decoration tag and removed before the new one is added.
     */
    public static void applyItemSpacing(RecyclerView recyclerView, final boolean isMarginDecoration) {
        if (recyclerView == null) {
            return;
        }
        Activity activity = ContextUtils2.findActivity(recyclerView.getContext());
        if (activity == null) {
            return;
        }
        final int horizontalMargin = getHorizontalMargin(activity);
        final int spacing = getCuteResItemGap(activity);
        // Half the gap is subtracted from the side margin, for example margin 60 and gap 24 give
        // 60 - 12 = 48 on each side.
        final int horizontalSpacing = horizontalMargin - spacing / 2;
        if (isMarginDecoration) {
            // Turning off child clipping lets item content draw outside the narrowed view bounds.
            recyclerView.setClipChildren(false);
            VViewUtils.setMarginStartEnd(recyclerView, horizontalSpacing, horizontalSpacing);
        } else {
            // Turning off clip-to-padding lets items draw into the side padding while scrolling.
            recyclerView.setClipToPadding(false);
            VViewUtils.setPaddingRelativeStartEnd(recyclerView, horizontalSpacing, horizontalSpacing);
        }
        final RecyclerView.ItemDecoration existingDecoration = (RecyclerView.ItemDecoration) recyclerView.getTag(R.id.rv_item_decoration);
        if (existingDecoration != null) {
            recyclerView.removeItemDecoration(existingDecoration);
        }
        final SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(spacing);
        recyclerView.addItemDecoration(spacingItemDecoration);
        // The tag is what lets the next call find and remove this decoration.
        recyclerView.setTag(R.id.rv_item_decoration, spacingItemDecoration);
    }

    public static int getCuteResItemGap(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.margin_8);
    }

    public static int getFullScreenButtonBottomMargin(Context context) {
        final int marginDimenResourceId = DeviceTypeUtils.isOverseas() ? R.dimen.margin_31 : R.dimen.margin_28;
        return context.getResources().getDimensionPixelSize(marginDimenResourceId);
    }

    /**
     * Lets the column count adapt to the grid, as getColumnCount does.
     */
    public static int getCuteResItemWidth(Activity activity) {
        return getCuteResItemWidth(activity, true);
    }

    /**
     * With a grid, isColumnCountNeedChange picks between getColumnCount's width search and
     * getColumnCountFromLocal's fixed 3 or 4. Without a grid, the current window width is split
     * into three columns.
     */
    public static int getCuteResItemWidth(Activity activity, boolean isColumnCountNeedChange) {
        ResponsiveState deviceState = getResponsiveState(activity);
        if (deviceState != null && deviceState.gridSystem != null) {
            int columnCount = isColumnCountNeedChange ? getColumnCount(activity) : getColumnCountFromLocal(activity);
            return calculateItemWidth(deviceState.gridSystem.width,
                    columnCount,
                    getHorizontalMargin(activity),
                    getCuteResItemGap(activity));
        }
        // API 30 and later read the window's current bounds, which reflect split-screen or
        // multi-window size. Older versions use the display metrics width.
        int screenWidth = Build.VERSION.SDK_INT >= 30
                ? activity.getWindowManager().getCurrentWindowMetrics().getBounds().width()
                : activity.getResources().getDisplayMetrics().widthPixels;
        return calculateItemWidth(screenWidth, 3, getHorizontalMargin(activity), getCuteResItemGap(activity));
    }

    /**
     * Grids with at most two columns get a width derived from a five-column layout. Wider grids
     * get the fixed margin_80 size. With no grid, the dp minimum is returned directly.
     */
    public static int getQuickAccessItemWidth(Context context) {
        ResponsiveState deviceState = getResponsiveState(context);
        final Resources res = context.getResources();
        if (deviceState != null && deviceState.gridSystem != null) {
            final int maxAvailableColumnCount = deviceState.gridSystem.columnCount;
            if (maxAvailableColumnCount <= 2) {
                return getResponsiveLayoutQuickAccessItemWidth(deviceState.gridSystem.width, context, 5);
            } else {
                return res.getDimensionPixelSize(R.dimen.margin_80);
            }
        }
        return DensityUtil.dp2px(context, DeviceTypeUtils.isOverseas() ? 62.0f : 56.0f);
    }

    /**
     * Starts at standardColumnCount and only removes columns, because the column count cannot rise
     * above standardColumnCount and maxWidth cannot be exceeded. Example: width 1000, margin 40,
     * gap 36, minimum 168. Five columns give (1000-80-144)/5 = 155, which is below 168, so the
     * count drops to four: (1000-80-108)/4 = 203, which is accepted. If even one column is too
     * narrow, the next count is 0, the loop stops and the one-column width is returned.
     */
    private static int getResponsiveLayoutQuickAccessItemWidth(int screenWidth, Context context, int standardColumnCount) {
        final Resources res = context.getResources();
        // The context is cast to Activity here, so the caller must pass an activity context.
        final int horizontalMargin = getHorizontalMargin((Activity) context);
        final int itemGap = res.getDimensionPixelSize(R.dimen.margin_12);
        final int minWidth = DensityUtil.dp2px(context, DeviceTypeUtils.isOverseas() ? 62.0f : 56.0f);
        final int maxWidth = Integer.MAX_VALUE;
        int columnCount = standardColumnCount;
        final int maxColumnCount = standardColumnCount;
        // Reduce the column count until each item is at least the minimum width
        while (true) {
            final int currentItemWidth = calculateItemWidth(screenWidth, columnCount, horizontalMargin, itemGap);

            final int nextColumnCount;
            if (currentItemWidth < minWidth) {
                nextColumnCount = columnCount - 1;
            } else if (currentItemWidth > maxWidth) {
                nextColumnCount = columnCount + 1;
            } else {
                nextColumnCount = columnCount;
                break;
            }

            if (nextColumnCount <= 0 || nextColumnCount > maxColumnCount) {
                break;
            }

            if (nextColumnCount == columnCount) {
                break;
            }
            columnCount = nextColumnCount;
        }
        return calculateItemWidth(screenWidth, columnCount, horizontalMargin, itemGap);
    }

    /**
     * Uses the non-edit margins.
     */
    public static int getHorizontalMargin(Activity activity) {
        return getHorizontalMargin(activity, true);
    }

    /**
     * Pads always use margin_30. On a fold's inner screen, when not embedded, landscape uses
     * margin_44 only for edit mode on non-overseas builds and margin_40 otherwise. Portrait there,
     * and every other device, uses margin_22 on overseas builds and otherwise margin_20 or
     * margin_24 (edit mode).
     */
    public static int getHorizontalMargin(Activity activity, boolean isNotEdit) {
        final Resources res = activity.getResources();
        if (CommonUtils2.getInstance().isPad()) {
            return res.getDimensionPixelOffset(R.dimen.margin_30);
        }
        int key;
        if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen() && !ActivityUtils.isActivityEmbedded(activity)) {
            if (app.fold.FoldScreenUtils.isScreenLandscape(activity)) {
                if (!isNotEdit && !DeviceTypeUtils.isOverseas()) {
                    key = R.dimen.margin_44;
                } else {
                    key = R.dimen.margin_40;
                }
            } else if (!DeviceTypeUtils.isOverseas()) {
                if (isNotEdit) {
                    key = R.dimen.margin_20;
                } else {
                    key = R.dimen.margin_24;
                }
            } else {
                key = R.dimen.margin_22;
            }
        } else if (DeviceTypeUtils.isOverseas()) {
            key = R.dimen.margin_22;
        } else {
            key = (isNotEdit) ? R.dimen.margin_20 : R.dimen.margin_24;
        }
        return res.getDimensionPixelOffset(key);
    }

    /**
     * Grids wider than four columns return 4 at once. Otherwise the search starts at three columns
     * and moves one step at a time toward an item width between the min and max dimens, never
     * leaving the range 1 to 4.
     */
    public static int getColumnCount(Activity activity) {
        final int defaultColumnCount = 3;
        final ResponsiveState deviceState = getResponsiveState(activity);
        if (deviceState == null || deviceState.gridSystem == null) {
            return defaultColumnCount;
        }
        final GridSpec gridSpec = deviceState.gridSystem;
        final int standardColumnCount = gridSpec.columnCount;
        if (standardColumnCount > 4) {
            return 4;
        }
        final Resources res = activity.getResources();
        final int minItemWidth;
        final int maxItemWidth;
        // Landscape pads allow larger items (128 to 256) than every other device (88 to 176).
        if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(activity)) {
            minItemWidth = res.getDimensionPixelSize(R.dimen.dimen_128);
            maxItemWidth = res.getDimensionPixelSize(R.dimen.dimen_256);
        } else {
            minItemWidth = res.getDimensionPixelSize(R.dimen.dimen_88);
            maxItemWidth = res.getDimensionPixelSize(R.dimen.dimen_176);
        }
        final int maxColumnCount = 4;
        final int screenWidth = gridSpec.width;
        final int horizontalMargin = getHorizontalMargin(activity);
        final int itemGap = getCuteResItemGap(activity);
        int columnCount = defaultColumnCount;
        int previousColumnCount;
        // Adjust the column count until the item width lies between the min and max widths
        do {
            previousColumnCount = columnCount;
            final int currentItemWidth = calculateItemWidth(screenWidth, columnCount, horizontalMargin, itemGap);

            final int nextColumnCount;
            if (currentItemWidth < minItemWidth) {
                nextColumnCount = columnCount - 1;
            } else if (currentItemWidth > maxItemWidth) {
                nextColumnCount = columnCount + 1;
            } else {
                nextColumnCount = columnCount;
            }

            if (nextColumnCount <= 0 || nextColumnCount > maxColumnCount) {
                break;
            }
            columnCount = nextColumnCount;
        } while (columnCount != previousColumnCount);

        return columnCount;
    }

    /**
     * Uses the grid width in dp alone: below 520dp the result is 3 columns, otherwise 4. It
     * returns 3 when there is no grid.
     */
    public static int getColumnCountFromLocal(Activity activity) {
        final int defaultColumnCount = 3;
        final int minColumnDpSize = 520;
        final int maxColumnCount = 4;
        final ResponsiveState deviceState = getResponsiveState(activity);
        if (deviceState == null || deviceState.gridSystem == null) {
            return defaultColumnCount;
        }
        final int screenWidthDp = VPixelUtils.px2dp(activity, deviceState.gridSystem.width);
        if (screenWidthDp < minColumnDpSize) {
            return defaultColumnCount;
        }
        DeviceTypeUtils.isOverseas();
        return maxColumnCount;
    }

    /**
     * columnCount must be positive, because it is the divisor. Integer division drops the
     * remainder, for example (1080 - 2*60 - 2*24) / 3 = 304.
     */
    public static int calculateItemWidth(int screenWidth, int columnCount, int horizontalMargin, int itemGap) {
        final int totalGapWidth = itemGap * (columnCount - 1);
        return (screenWidth - horizontalMargin * 2 - totalGapWidth) / columnCount;
    }

    /**
     * A fold on its outer screen reads the width of a fixed screen id. Pads read the focused
     * screen's real width, and other devices read the application context's real screen width.
     */
    public static int getCurrentDeviceScreenWidth() {
        if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
            return ScreenUtils.getDisplayScreenWidthByScreenId(ThemeApp.getInstance(), 4096);
        }
        if (CommonUtils2.getInstance().isPad()) {
            return ScreenUtils.realScreenWidthInPad(ThemeApp.getInstance(), FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance()));
        }
        return ScreenUtils.realScreenWidth(ThemeApp.getInstance());
    }

    /**
     * The value named rowCount is passed to calculateItemWidth as the column count: 2 on a fold's
     * inner screen when not embedded, otherwise 1. Without a grid, the result is 0.
     */
    public static int getBehaviorWallpaperWidth(Activity activity) {
        int rowCount = 1;
        final int horizontalMargin = getHorizontalMargin(activity);
        final int itemGap = getCuteResItemGap(activity);
        if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen() && !ActivityUtils.isActivityEmbedded(activity)) {
            rowCount = 2;
        }
        final ResponsiveState deviceState = getResponsiveState(activity);
        final int screenWidth;
        if (deviceState != null && deviceState.gridSystem != null) {
            screenWidth = deviceState.gridSystem.width;
        } else {
            return 0;
        }
        return calculateItemWidth(screenWidth, rowCount, horizontalMargin, itemGap);
    }

    /**
     * Returns a ConstraintLayout-style dimension ratio with the height as the constrained side.
     * Pads use the focused screen's real width and height. Folds use the aspect from
     * getFoldScreenAspect against 1, falling back to 9:16 when that aspect is not positive. Other
     * devices use screen width against real screen height.
     */
    public static String getEditThemeDimensionRatio(Context context) {
        if (CommonUtils2.getInstance().isPad()) {
            final int screenHeight = ScreenUtils.realScreenHeightInPad(context, FocusScreenUtils.getFocusScreenId(context));
            final int screenWidth = ScreenUtils.realScreenWidthInPad(context, FocusScreenUtils.getFocusScreenId(context));
            return "H," + screenWidth + ":" + screenHeight;
        } else if (CommonUtils2.getInstance().isFold()) {
            final float screenAspectRatio = ScreenUtils.getFoldScreenAspect(context, true);
            return screenAspectRatio > 0 ? "H," + screenAspectRatio + ":1" : "H,9:16";
        } else {
            int realScreenHeight = ScreenUtils.realScreenHeight(context);
            int screenWidth = ScreenUtils.screenWidth(context);
            return "H," + screenWidth + ":" + realScreenHeight;
        }
    }

    /**
     * Returns one of four codes. Pads get 53. A fold's inner screen, when not embedded, gets 56 in
     * landscape. Overseas builds otherwise get 50, and everything else falls through to 49.
     */
    public static int getTitleMarginDimenType(Activity activity) {
        if (CommonUtils2.getInstance().isPad()) {
            return 53;
        }
        if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen() && !ActivityUtils.isActivityEmbedded(activity)) {
            if (app.fold.FoldScreenUtils.isScreenLandscape(activity)) {
                return 56;
            }
            if (DeviceTypeUtils.isOverseas()) {
                return 50;
            }
        } else if (DeviceTypeUtils.isOverseas()) {
            return 50;
        }
        return 49;
    }

    /**
     * Despite the name, the value is the item width from getCuteResItemWidth, or 0 when no
     * activity can be found.
     */
    public static int getScreenWidthBySettingResList(Context context) {
        final Activity activity = ContextUtils2.findActivity(context);
        return activity != null ? getCuteResItemWidth(activity) : 0;
    }

    /**
     * Returns null unless the resolved activity implements StateManagerProvider. Callers also
     * check gridSystem for null before using it, and fall back when either is missing.
     */
    public static ResponsiveState getResponsiveState(Context context) {
        final Activity activity = ContextUtils2.findActivity(context);
        if (!(activity instanceof StateManagerProvider)) {
            return null;
        }
        final StateManagerProvider stateManagerProvider = (StateManagerProvider) activity;
        return stateManagerProvider.getBaseStateManager().currentState;
    }
}
