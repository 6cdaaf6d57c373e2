/*
 * Shows a modal list menu attached to an anchor view, measuring its own rows to size the window
 * and placing it beside the anchor. Rows come either from an external adapter given to setAdapter
 * or from ItemInfo entries, which rebuildItems turns into DropDownListItem objects for the inner
 * PopupAdapter. show() checks the anchor and its activity, refreshes size limits and colors,
 * measures every row, computes width, height and offsets, picks an animation style and then calls
 * the platform show before styling the list and its container. Configuration changes, regained
 * window focus and a handler message all lead back into onConfigurationChanged, which either
 * re-shows or just refreshes the rows. Dismissal runs through one dispatcher that reverses the
 * anchor animation and notifies every registered listener.
 */
package com.torviria.widget.popup;

import com.torviria.core.utils.VRomVersionUtils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.settings.scroll.CommonUtils;
import com.torviria.core.utils.VCollectionUtils;
import app.popup.ItemInfo;
import ui.popup.AnchorEndListener;
import ui.popup.AnchorStartListener;
import ui.popup.DropDownListItem;
import ui.popup.PopupConfig;
import ui.popup.SpringEffectUpdater;
import app.pressfeedback.VClickDrawable;
import app.responsive.ResponsiveCalculator;
import app.responsive.ResponsiveState;
import app.dalletec.DeviceUtils;
import app.dalletec.FontSizeLimitUtils;
import app.dalletec.LogUtils2;
import app.dalletec.ReflectionUtils;
import app.dalletec.ResourceHelper;
import app.dalletec.RomVersionUtils;
import app.dalletec.TextWeightUtils;
import app.dalletec.ThemeIconUtils2;
import app.dalletec.ThemeUtils2;
import app.dalletec.ViewHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * @brief APP弹出菜单，绑定锚点View，在锚点策略下弹出。
 */
public class VListPopupWindow extends ListPopupWindow implements ThemeIconUtils2.ThemeIconCallback, ViewTreeObserver.OnWindowFocusChangeListener, ComponentCallbacks, ViewTreeObserver.OnWindowAttachListener {
    /**
     * Tint for the selected state: a resource color in night mode, otherwise the theme color; set
     * in updateColors and handed to PopupConfig in the constructor.
     */
    public int accentColor;

    /** Whether the popup has the ROM 15 look (item sizes and spacing). */
    public static boolean isRom15(VListPopupWindow popupWindow) {
        return VRomVersionUtils.getMergedRomVersion(popupWindow.context) >= 15.0f;
    }

    /**
     * Source of every resource lookup here and the context whose activity show() checks before
     * displaying.
     */
    public Context context;
    /**
     * Resolved color value, not a resource id; updateColors uses it for most slots of the title
     * and icon state lists.
     */
    public int normalTextColor;// 列表项文本默认颜色
    /**
     * Read only by checkUiModeChanged; when false, a day/night switch updates the scrollbar thumb
     * but keeps the current colors.
     */
    public boolean autoResolveColors = true;// 日夜间切换时是否自动更新颜色
    /**
     * Layout inflated into the ViewStub of each newly created row; if it is not a valid resource
     * id the stub keeps its own layout.
     */
    public int itemLayoutId = R.layout.torviria_vlistpopupwindow_item_merge_content_rom13_0;// 布局文件
    /**
     * Values 0 to 3 steer show() and updateAnimationStyle: 0 and 2 test the space below the
     * anchor, 1 and 3 the space above; 0 and 1 align the popup to an anchor edge, 2 and 3 center
     * it. Any other value leaves the vertical offset at its current value plus the extra offset,
     * leaves the horizontal offset at its current value, and gives animation style -1.
     */
    public int anchorPosition = 0;// 默认锚点View方位
    /**
     * Gates animateAnchorState both when showing and when the dismiss dispatcher runs.
     */
    public boolean animationEnabled = true;// 是否启用锚点选中动画

    /**
     * Margin show() keeps between the popup and the top or bottom of the usable height when it
     * computes the vertical offset.
     */
    public int verticalGap = ResourceHelper.getNightModeColor(4);// 纵向间隔
    /**
     * Margin show() keeps between the popup and the left or right screen edge when it clamps the
     * horizontal offset.
     */
    public int horizontalGap = ResourceHelper.getNightModeColor(4);// 横向间隔
    /**
     * Only applied while show() computes the vertical offset itself; its sign can flip, see
     * extraVerticalOffsetFollowDirection.
     */
    public int extraVerticalOffset; // 额外扩展的偏移量:垂直方向
    public int extraHorizontalOffset; // added to the automatic horizontal offset
    public boolean extraVerticalOffsetFollowDirection; // the extra vertical offset points away from the anchor when the popup opens above
    public int customPopRangeHeight; // height the popup may open in, instead of the screen height, when above 0
    /**
     * Result of the last show(): the widest measured row, first capped by maxWidth and then raised
     * to minWidth, so minWidth wins if it is larger. Example: widest row 500, maxWidth 400,
     * minWidth 200 gives 400.
     */
    public int popupWidth;// 确切的宽度
    /**
     * When false, updateSizeLimits stops overwriting maxWidth, so it keeps -1 or a value set by
     * the caller; show() skips the cap only for -1.
     */
    public boolean limitMaxWidth = true; // 是否限制最大宽度
    /**
     * When false, updateSizeLimits stops overwriting minWidth; show() skips the lower bound only
     * while it is -1.
     */
    public boolean limitMinWidth = true;// 是否限制最小宽度
    public int maxWidth = -1;
    public int minWidth = -1;
    public static final int defaultValue = 0;
    /**
     * Summed row height from the last measurement in show(); the above/below fit test uses it as
     * the popup height.
     */
    public int contentHeight = 0;

    /**
     * Kept by setBackgroundDrawable; when set, the theme callbacks apply it as is instead of
     * tinting the default background.
     */
    public Drawable customBackground;// 自定义背景
    /**
     * Filled by setOnDismissListener; being a set, a listener added twice is called once per
     * dismissal, in no fixed order.
     */
    public Set<PopupWindow.OnDismissListener> dismissListeners = new HashSet<>();// 关闭监听器
    /**
     * Notified through stateDispatcher just before and just after the platform show call.
     */
    public Set<PopupStateListener> stateListeners = new HashSet<>();// 显示状态监听器
    /**
     * Cleared by each show(); the first focus gain afterwards only sets it, and each later gain
     * re-runs onConfigurationChanged.
     */
    public boolean regainedFocus = false;
    public boolean isShowPending = false;
    public boolean springEffectEnabled = false;// 列表当前是否开启弹性（SpringEffectUpdater 维护）
    /**
     * Anchor that was set before the current one, held weakly so an old anchor can still be
     * garbage collected; animateAnchorState deselects it once and drops it.
     */
    public WeakReference<View> previousAnchor;// 记录前一个绑定的anchor

    /**
     * Takes precedence over the internal adapter; while it is set, show() ignores items and
     * measures this adapter's rows.
     */
    public ListAdapter externalAdapter;// 外部adapter
    /**
     * Created on the first show() that has no external adapter; its own list receives a copy of
     * items on every show().
     */
    public PopupAdapter internalAdapter;// 内部默认adapter
    /**
     * Rows for the internal adapter; show() drops duplicates from it in place, keeping first
     * occurrences in order.
     */
    public List<DropDownListItem> items = new ArrayList<>();// 菜单项
    /**
     * Applied to the list by updateChoiceMode and read by PopupAdapter.getView to decide whether
     * rows show selected state.
     */
    public int choiceMode = ListView.CHOICE_MODE_NONE;// item节点的选择模式

    /**
     * Recomputes device state, visible-row count, landscape layout and width limits from
     * resources; show() calls it before measuring and onConfigurationChanged calls it before
     * refreshing, so both see current values.
     */
    public final void updateSizeLimits() {
        Configuration config = context.getResources().getConfiguration();
        // 1.配置显示系数
        displayInfo = ResponsiveCalculator.calculateStateFromContext(context);
        // 最大显示个数
        maxVisibleItems = displayInfo != null && displayInfo.deviceState == 2 ? ResourceHelper.getFloatSafe(context, R.dimen.torviria_vlistpopupwindow_tabletpad_maxshowitemcount_rom13_5) : ResourceHelper.getFloatSafe(context, R.dimen.torviria_vlistpopupwindow_maxshowitemcount_rom13_5);
        // Landscape layout needs landscape orientation and either device state 16 on the default
        // display or device state 1 or 4; without display info it is off.
        isLandscapeLayout = displayInfo == null ? false : config.orientation == Configuration.ORIENTATION_LANDSCAPE && (displayInfo.deviceState == 16 ? displayInfo.display.getDisplayId() == Display.DEFAULT_DISPLAY : displayInfo.deviceState == 1 || displayInfo.deviceState == 4); // 横屏时是否使用横版布局
        // 2.计算最大宽度
        if (limitMaxWidth) {
            maxWidth = ResourceHelper.getDimensionPixelSafe(context, R.dimen.torviria_vlistpopupwindow_item_maxWidth_rom13_5);
        }
        if (limitMinWidth) {
            minWidth = displayInfo != null && displayInfo.deviceState == 2 ? ResourceHelper.getDimensionPixelSafe(context, R.dimen.torviria_vlistpopupwindow_tabletpad_item_minWidth_rom13_5) : ResourceHelper.getDimensionPixelSafe(context, R.dimen.torviria_vlistpopupwindow_item_minWidth_rom13_5);
        }
    }

    /**
     * Passed to ThemeIconUtils2.applyThemeColor, which calls back into the ThemeIconCallback
     * methods below.
     */
    public boolean useSystemColor = true;
    /**
     * Shares one ColorStateList instance with iconColor; both are rebuilt by updateColors.
     */
    public ColorStateList titleColor = null;
    public ColorStateList iconColor = null;
    public PopupConfig colorHelper;
    /**
     * -1 means unset for both; textSize is applied in pixels and overrides the size from
     * textAppearance.
     */
    public int textAppearance = -1, textSize = -1;
    /**
     * -1 leaves the font size unlimited; other values go to FontSizeLimitUtils for each bound row.
     */
    public int fontStyle = -1; // 列表项字号限制值
    public ResponsiveState displayInfo;// 显示系数
    public float maxVisibleItems; // 多大个数显示开始被遮挡

    /**
     * Holds a color resource id rather than a color value; the theme callbacks resolve it with
     * getColorSafe before tinting.
     */
    public int backgroundColor = defaultValue;
    /**
     * Set once in the constructor; checkUiModeChanged does not change it, so color choices keyed
     * on it keep their first value.
     */
    public boolean isNightMode = false;
    /**
     * When non-null, getView uses it as both the width and the height of the left icon view.
     */
    public Integer iconTint;

    public boolean isLandscapeLayout = false; // 横板布局

    /**
     * Window state recorded at show(); onConfigurationChanged re-shows the popup when the current
     * state differs from it.
     */
    public int lastScreenStatus;

    /**
     * Resolves resource ids through ThemeUtils2 first so theme overrides win, then turns them into
     * color values; the background is kept as an id.
     */
    public final void updateColors() {
        // 1.字体默认颜色
        int itemTextNormalColor = displayInfo != null && displayInfo.deviceState == 2 ? R.color.torviria_padtablet_vlistpopupwindow_item_normal_text_color_light_rom13_0 : R.color.torviria_vlistpopupwindow_item_normal_text_color_light_rom13_0;
        itemTextNormalColor = ThemeUtils2.getVivoColorOrDefault(context, itemTextNormalColor, isNightMode, "text_menu_color");
        normalTextColor = ResourceHelper.getColorSafe(context, itemTextNormalColor);
        // Starts from the text color resource, so without an override the icon state uses the same
        // color as the text.
        int iconNormalColor = ThemeUtils2.getVivoColorOrDefault(context, itemTextNormalColor, isNightMode, "title_btn_text_defualt_normal_light");
        iconNormalColor = ResourceHelper.getColorSafe(context, iconNormalColor);
        ColorStateList iconColorStateList = ViewHelper.buildColorStateList(normalTextColor, normalTextColor, normalTextColor, iconNormalColor, normalTextColor);
        titleColor = iconColorStateList;
        iconColor = iconColorStateList;
        // 2.更新主题色
        if (isNightMode) {
            int vspinnerTickColor = ThemeUtils2.getResIdOrDefault(context, R.color.torviria_vspinner_tick_color_rom13_0, true, "title_btn_text_defualt_normal_light", "color", "vivo");
            accentColor = ResourceHelper.getColorSafe(context, vspinnerTickColor);// 选中图标默认着色
        } else {
            accentColor = ThemeIconUtils2.getThemeColor(context);
        }
        ViewHelper.buildColorStateList(normalTextColor, normalTextColor, accentColor, accentColor, normalTextColor);
        // 3.更新背景色：默认背景颜色
        int backDefaultColor = ThemeUtils2.getVivoColorOrDefault(context, R.color.torviria_vlistpopupwindow_menu_background_rom13_0, isNightMode, "vivo_window_statusbar_bg_color");
        backgroundColor = backDefaultColor;
    }

    /**
     * With true, an external BaseAdapter or the internal adapter is notified in place; with false,
     * or with an external adapter that is not a BaseAdapter, the adapter is set again so the list
     * drops its views. Choice mode is synced in every case, even with no adapter.
     */
    public final void refreshAdapter(boolean notifyDataSetChanged) {
        if (externalAdapter != null) {// 使用外部adapter
            if (notifyDataSetChanged && externalAdapter instanceof BaseAdapter) {
                ((BaseAdapter) externalAdapter).notifyDataSetChanged();
            } else {
                super.setAdapter(externalAdapter);
            }
        } else if (internalAdapter != null) {
            if (notifyDataSetChanged) {
                internalAdapter.notifyDataSetChanged();
            } else {
                super.setAdapter(internalAdapter);
            }
        }
        updateChoiceMode();
    }

    /**
     * Positions in items are used directly as list positions; only selected entries are checked
     * and nothing is unchecked here, so stale checks are cleared only when updateChoiceMode
     * changes the mode.
     */
    public final void syncCheckedItems() {
        if (getListView() == null) {
            return;
        }
        for (int headerPosition = 0; headerPosition < CommonUtils.sizeOf(items); headerPosition++) {
            DropDownListItem listItem = (DropDownListItem) CommonUtils.getListItem(items, headerPosition);
            if (listItem != null && listItem.itemSelected) {
                getListView().setItemChecked(headerPosition, listItem.itemSelected);
            }
        }
    }

    public final void updateChoiceMode() {// choiceMode未变化时只同步选中状态
        if (getListView() == null) {
            return;
        }
        if (choiceMode == getListView().getChoiceMode()) {
            syncCheckedItems();
            return;
        }
        // Setting a new mode and clearing old choices comes first; the re-check is posted so it
        // runs on a later turn of the main loop, after the list has taken the new mode.
        getListView().setChoiceMode(choiceMode);
        getListView().clearChoices();
        getListView().post(new Runnable() {
            @Override
            public void run() {
                syncCheckedItems();
            }
        });
    }

    /**
     * Night bits of uiMode as last seen, first taken in the constructor, so the first show()
     * reacts only if the mode changed since construction.
     */
    public int nightModeFlags;

    /**
     * Does nothing for a null configuration or when the night bits are unchanged, so repeated
     * calls with the same mode are cheap.
     */
    public final void checkUiModeChanged(Configuration newConfig) {
        if (newConfig == null) {
            return;
        }
        int newNightModeFlags = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;// 夜间模式参数
        if (nightModeFlags != newNightModeFlags) {
            nightModeFlags = newNightModeFlags;
            // 日夜间切换时更新滚动条drawable
            updateScrollbarThumb();
            // 更新颜色
            if (autoResolveColors) {
                updateColors();
            }
        }
    }

    /**
     * Needs the list and its container, which exist only after the platform show; one of four
     * radius resources is picked and applied to the container.
     */
    public final void updateCornerRadius() {
        if (getListView() == null || popupContainer == null) {
            return;
        }
        // 设置圆角半径
        int radiusRes = ThemeIconUtils2.pickColorForFillet(R.dimen.torviria_telrirel_corner_radius_leve0_rom13_5, R.dimen.torviria_telrirel_corner_radius_leve1_rom13_5, R.dimen.torviria_telrirel_corner_radius_leve2_rom13_5, R.dimen.torviria_telrirel_corner_radius_leve3_rom13_5);
        int radius = ResourceHelper.getDimensionPixelSafe(context, radiusRes);
        ViewHelper.setCornerRadius2(popupContainer, radius);
    }

    /**
     * Clears the list's own background so only the container draws, which keeps the rounded
     * container shape visible; no-op before the first show.
     */
    public final void setPopupBackground(Drawable drawable) {
        if (getListView() == null || popupContainer == null) {
            return;
        }
        getListView().setBackground(null);
        popupContainer.setBackground(drawable);
    }

    public final void updateScrollbarThumb() {
        // The thumb drawable setter exists only from API 29, so older versions keep the platform
        // thumb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getListView() != null) {
            getListView().setVerticalScrollbarThumbDrawable(ResourceHelper.getDrawableSafe(context, R.drawable.torviria_vlistpopupwindow_scroller_handle_vertical_rom13_0));
        }
    }

    /**
     * Called with true from show() and false from the dismiss dispatcher. Animators stored as tags
     * on the anchor drive the selected look; without them the anchor's selected flag is just set
     * or cleared. Opening attaches AnchorEndListener to the down animator; closing attaches
     * AnchorStartListener to the up animator, releases the down animator and starts the up one for
     * 250 ms unless it already runs.
     */
    public void animateAnchorState(boolean isOpening) {
        if (!animationEnabled) {
            return;
        }
        if (getAnchorView() == null) {
            return;
        }
        // 清除前一个锚点的选中态
        if (previousAnchor != null && previousAnchor.get() != null) {
            final View lastAnchorView = previousAnchor.get();
            if (lastAnchorView != null) {
                lastAnchorView.setSelected(false);
                previousAnchor = null;
            }
        }
        if (!isOpening) {
            Object objectUp = ViewHelper.getViewTag(getAnchorView(), com.torviria.core.R.id.torviria_vcore_viewtouchlistener_up_animator_rom14);
            if (!(objectUp instanceof ValueAnimator)) {
                getAnchorView().setSelected(false);
            } else {
                upAnimator = (ValueAnimator) objectUp;
                if (upListener != null) {
                    upAnimator.removeListener(upListener);
                }
                // A running up animation means release already began, so the selected look is
                // dropped at once.
                if (upAnimator.isRunning()) {
                    getAnchorView().setSelected(false);
                }
                upListener = new AnchorStartListener(this);
                upAnimator.addListener(upListener);
                ViewHelper.setViewTag(getAnchorView(), com.torviria.core.R.id.torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14, null);
                if (downAnimator != null && downListener != null) {
                    downAnimator.removeListener(downListener);
                    downListener = null;
                    downAnimator = null;
                }
                if (!upAnimator.isRunning()) {
                    upAnimator.setDuration(250);
                    upAnimator.start();
                }
            }
        } else {
            Object objectDown = ViewHelper.getViewTag(getAnchorView(), com.torviria.core.R.id.torviria_vcore_viewtouchlistener_down_animator_rom14);
            if (!(objectDown instanceof ValueAnimator)) {
                getAnchorView().setSelected(true);
            } else {
                downAnimator = (ValueAnimator) objectDown;
                // The old listener is removed first so repeated opens do not stack listeners on
                // the same animator.
                if (downListener != null) {
                    downAnimator.removeListener(downListener);
                }
                downListener = new AnchorEndListener(this);
                downAnimator.addListener(downListener);
                // Selected immediately unless the press animation is mid-run; a down animator that
                // has not started and sits at fraction 0 also sets it.
                if (!downAnimator.isRunning()) {
                    getAnchorView().setSelected(true);
                }
                if (!downAnimator.isStarted() && downAnimator.getAnimatedFraction() == 0.0f) {
                    getAnchorView().setSelected(true);
                }
                ViewHelper.setViewTag(getAnchorView(), com.torviria.core.R.id.torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14, 0);
            }
        }
        // 无障碍：锚点未设置委托时，不播报选中态
        if (ViewCompat.getAccessibilityDelegate(getAnchorView()) != null) {
            return;
        }
        ViewCompat.setAccessibilityDelegate(getAnchorView(), new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setSelected(false);
            }
        });
    }

    public ValueAnimator upAnimator;
    public ValueAnimator downAnimator;
    public Animator.AnimatorListener upListener;
    public Animator.AnimatorListener downListener;

    /**
     * show() always passes true for isNotRtl, so only isRtl decides left or right. For positions 0
     * and 2 show() fixes displayAbove at true and computes displayBelow; for 1 and 3 the reverse.
     * Example: position 0, left-to-right, room below gives DOWN_LEFT; the same in right-to-left
     * gives DOWN_RIGHT; position 1 left-to-right with room above gives UP_LEFT.
     */
    public final void updateAnimationStyle(boolean displayBelow, boolean displayAbove, boolean isNotRtl, boolean isRtl) {// 确定动画style资源
        Integer showAnimId = anchorPosition == 2 ? displayBelow ? R.style.Torviria_VListPopupWindow_Animation_DOWN_Center : R.style.Torviria_VListPopupWindow_Animation_UP_Center : anchorPosition == 3 ? displayAbove ? R.style.Torviria_VListPopupWindow_Animation_UP_Center : R.style.Torviria_VListPopupWindow_Animation_DOWN_Center : anchorPosition == 0 ? isNotRtl ? isRtl ? displayBelow ? R.style.Torviria_VListPopupWindow_Animation_DOWN_RIGHT : R.style.Torviria_VListPopupWindow_Animation_UP_RIGHT : displayBelow ? R.style.Torviria_VListPopupWindow_Animation_DOWN_LEFT : R.style.Torviria_VListPopupWindow_Animation_UP_LEFT : isRtl ? displayBelow ? R.style.Torviria_VListPopupWindow_Animation_DOWN_LEFT : R.style.Torviria_VListPopupWindow_Animation_UP_LEFT : displayBelow ? R.style.Torviria_VListPopupWindow_Animation_DOWN_RIGHT : R.style.Torviria_VListPopupWindow_Animation_UP_RIGHT : anchorPosition == 1 ? isNotRtl ? isRtl ? displayAbove ? R.style.Torviria_VListPopupWindow_Animation_UP_RIGHT : R.style.Torviria_VListPopupWindow_Animation_DOWN_RIGHT : displayAbove ? R.style.Torviria_VListPopupWindow_Animation_UP_LEFT : R.style.Torviria_VListPopupWindow_Animation_DOWN_LEFT : isRtl ? displayAbove ? R.style.Torviria_VListPopupWindow_Animation_UP_LEFT : R.style.Torviria_VListPopupWindow_Animation_DOWN_LEFT : displayAbove ? R.style.Torviria_VListPopupWindow_Animation_UP_RIGHT : R.style.Torviria_VListPopupWindow_Animation_DOWN_RIGHT : -1;
        setAnimationStyle(showAnimId);
    }

    /**
     * Orientation when the internal adapter was created or last re-set; show() re-sets the adapter
     * when the current orientation differs.
     */
    public int lastOrientation = Configuration.ORIENTATION_UNDEFINED;

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        LogUtils2.logInfoTagged(VListPopupWindow.class.getSimpleName(), "onConfigurationChanged: sb = " + new StringBuffer().append("orien  = " + (lastOrientation == configuration.orientation) + ";").append("status  = " + (lastScreenStatus == displayInfo.windowState) + ";").append("isNightMode  = " + RomVersionUtils.isNightMode(context) + ";"));
        if (getListView() == null) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        updateSizeLimits();
        checkUiModeChanged(configuration);
        // Passes this as the callback, so one of the setSystemColor or setViewDefaultColor methods
        // below repaints divider and background.
        ThemeIconUtils2.applyThemeColor(context, useSystemColor, this);
        // 设置圆角半径
        updateCornerRadius();
        // 窗口状态变化时重新显示，否则刷新列表
        if (lastScreenStatus != displayInfo.windowState && isShowing()) {
            lastScreenStatus = displayInfo.windowState;
            show();
        } else {
            refreshAdapter(true);
        }
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onWindowAttached() {// 将windowFocusChanged重新添加为监听器
        LogUtils2.logInfoTagged(VListPopupWindow.class.getSimpleName(), "onWindowAttached: ");
        // Removing before adding keeps a single registration when the container is attached again.
        popupContainer.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        popupContainer.getViewTreeObserver().addOnWindowFocusChangeListener(this);
    }

    @Override
    public void onWindowDetached() {
        LogUtils2.logInfoTagged(VListPopupWindow.class.getSimpleName(), "onWindowDetached: ");
        // Stops focus callbacks while the popup window is off screen.
        popupContainer.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtils2.logInfoTagged(VListPopupWindow.class.getSimpleName(), "onWindowFocusChanged: hasFocus = " + hasFocus + ";isPopWindowRegetFocus = " + regainedFocus);
        // 重新获得焦点时，按当前配置刷新弹窗
        if (hasFocus && getListView() != null) {
            final ListView listView = this.getListView();
            if (listView != null) {
                listView.post(new SpringEffectUpdater(this, listView));
            }
            if (!regainedFocus) {
                regainedFocus = true;
                return;
            }
            final Context context = this.context;
            onConfigurationChanged(context.getResources().getConfiguration());
        }
    }

    /**
     * Parent of the list view, known only after the platform show; it carries the background,
     * corner radius, shadow listener and window listeners.
     */
    public View popupContainer;// 弹窗容器

    /**
     * 显示前测量各菜单项，计算弹窗宽高与相对锚点的偏移后再显示。
     */
    @Override
    public void show() {
        // 显示前校验anchorView及其Activity状态
        boolean isShowingContextValid;
        // Valid only when the anchor is attached to a window; a context with no activity counts as
        // valid, otherwise the activity must be alive.
        if (getAnchorView() != null && getAnchorView().getWindowToken() != null) {
            Activity activity = ViewHelper.findActivity(context);
            LogUtils2.logInfoTagged("VListPopupWindow", "show: activityFromContext = " + activity);
            isShowingContextValid = activity == null || ViewHelper.isActivityAlive(activity);
        } else {
            LogUtils2.logWarnTagged("VListPopupWindow", "isContextValidByCheckActivity: anchorView is invalide!!!");
            isShowingContextValid = false;
        }
        if (!isShowingContextValid) {
            return;
        }
        // 执行动画
        animateAnchorState(true);
        // 初始化菜单宽高限制等
        updateSizeLimits();
        // Recorded so a later configuration change can tell whether the window state moved.
        lastScreenStatus = displayInfo.windowState;
        checkUiModeChanged(context.getResources().getConfiguration());
        // A modal ListPopupWindow is focusable, so the popup window gets focus while shown.
        super.setModal(true);
        if (externalAdapter == null) {
            if (internalAdapter == null) {
                internalAdapter = new PopupAdapter();
                lastOrientation = context.getResources().getConfiguration().orientation;
                super.setAdapter(internalAdapter);
            }
            List<DropDownListItem> tempItems = new ArrayList<>();
            CommonUtils.addAllIfNotNull(items, tempItems);
            // Duplicates are found by the items' equals; example: A, B, A becomes A, B.
            Set<DropDownListItem> filteredItems = new LinkedHashSet<>(items);
            items.clear();
            items.addAll(filteredItems); // 去除重复项
            // Nothing to show: the popup is dismissed and show() ends before any measurement.
            if (CommonUtils.isEmptyCollection(items)) {
                dismiss();
                return;
            }
            // The adapter gets its own copy, so later edits to items reach the list only at the
            // next show() or refresh.
            CommonUtils.replaceAll(internalAdapter.items, items);
        }
        int orientation = context.getResources().getConfiguration().orientation;
        // After a rotation the adapter is set again so rows are inflated against the new
        // resources.
        if (orientation != lastOrientation) {
            lastOrientation = orientation;
            refreshAdapter(false);
        }
        ListAdapter adapter = externalAdapter != null ? externalAdapter : internalAdapter;
        int[] widthAndHeight;
        if (adapter == null) {
            widthAndHeight = new int[2];
        } else {
            int adapterCount = adapter.getCount();
            int measureType = 0;
            int totalHeight = 0;
            int maxItemWidth = 0;
            int shownCount = 0;
            FrameLayout frameLayout = null;
            View itemView = null;
            // Every row is measured unconstrained; one view is reused while consecutive rows share
            // a view type and dropped when the type changes, and with the internal adapter only
            // middle rows share a type.
            for (int i = 0; i < adapterCount; i++) {
                int itemType = adapter.getItemViewType(i);
                if (itemType != measureType) {
                    measureType = itemType;
                    itemView = null;
                }
                if (frameLayout == null) {
                    // Throwaway parent for getView, created once per measurement pass.
                    frameLayout = new FrameLayout(context);
                }
                itemView = adapter.getView(i, itemView, frameLayout);
                int[] itemSize = new int[2];
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                // Rows without layout params get WRAP_CONTENT so measure() has params to read.
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                itemView.setLayoutParams(layoutParams);
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                itemView.measure(widthMeasureSpec, heightMeasureSpec);
                int width = itemView.getMeasuredWidth();
                int maxWidth = this.maxWidth;
                // A row wider than maxWidth is measured again with that width as an upper bound,
                // so wrapped text shows up in its height.
                if (width > maxWidth) {
                    itemView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST), heightMeasureSpec);
                }
                itemSize[0] = itemView.getMeasuredWidth();
                itemSize[1] = itemView.getMeasuredHeight();
                if (itemSize[0] > maxItemWidth) {
                    maxItemWidth = itemSize[0];
                }
                // Rows are summed until maxVisibleItems is used up; a fractional remainder adds
                // that share of one row. Example: 5.5 visible, eight rows of 48 px: five full rows
                // give 240, the sixth adds 0.5 of 48 for 264, and the last two are skipped because
                // nothing remains.
                float remainingItems = maxVisibleItems - shownCount;
                if (remainingItems >= 1.0F) {
                    totalHeight += itemSize[1];
                } else {
                    if (!(remainingItems > 0.0F)) {
                        continue;
                    }
                    int currentItemHeight = itemSize[1];
                    // When the cut row is also the last row, its height first loses the row's
                    // margins and padding, then those of the content-with-dot container.
                    if (i == adapterCount - 1) {// 最后一项只按内容区域计算高度
                        final int topBottomMinVerticalPadding = getAvailableHeight(itemView, currentItemHeight);
                        currentItemHeight = getAvailableHeight(itemView.findViewById(R.id.item_content_with_dot), topBottomMinVerticalPadding);
                    }
                    totalHeight = (int) (remainingItems * currentItemHeight + totalHeight);// 最后一项部分显示时的高度
                }
                shownCount++;
            }
            // 限制最大高度
            if (displayInfo != null && displayInfo.deviceState == 2) {
                if (maxVisibleItems == ResourceHelper.getFloatSafe(context, R.dimen.torviria_vlistpopupwindow_tabletpad_maxshowitemcount_rom13_5)) {
                    totalHeight = Math.min(ResourceHelper.getDimensionPixelSafe(context, R.dimen.torviria_vlistpopupwindow_tabletpad_maxheight_rom13_5), totalHeight);
                }
            } else {
                if (maxVisibleItems == ResourceHelper.getFloatSafe(context, R.dimen.torviria_vlistpopupwindow_maxshowitemcount_rom13_5)) {
                    totalHeight = Math.min(ResourceHelper.getDimensionPixelSafe(context, R.dimen.torviria_vlistpopupwindow_tabletpad_maxheight_rom13_5), totalHeight);
                }
            }
            contentHeight = totalHeight;
            widthAndHeight = new int[]{maxItemWidth, totalHeight};
        }
        // The popup height is the measured content height; the width is clamped by the limits and
        // kept in popupWidth for offset math.
        setHeight(widthAndHeight[1]);
        popupWidth = widthAndHeight[0];
        if (maxWidth != -1) {
            popupWidth = Math.min(maxWidth, popupWidth);
        }
        if (minWidth != -1) {
            popupWidth = Math.max(popupWidth, minWidth);
        }
        setWidth(popupWidth);

        View menuAnchorView = getAnchorView();
        if (menuAnchorView != null) {
            // Anchor top-left corner in window coordinates: index 0 is x, index 1 is y.
            int[] localVisibleRect = new int[2];
            menuAnchorView.getLocationInWindow(localVisibleRect);
            // Starting from the current offsets keeps caller values for an axis whose automatic
            // offset is off.
            int startAnchorX = getHorizontalOffset();
            int anchorY = getVerticalOffset();
            boolean isRtl = CommonUtils.isRtlLayout(context);
            boolean shouldDisplayBelow;
            boolean shouldDisplayAbove;
            if (autoVerticalOffset) {
                final int popupHeight = contentHeight;
                int anchorHeight = menuAnchorView.getMeasuredHeight();
                // A positive customPopRangeHeight replaces the screen height as the space the
                // popup must fit in.
                int screenHeight = customPopRangeHeight > 0 ? customPopRangeHeight : DeviceUtils.getScreenHeight(context);
                if (anchorPosition == 2 || anchorPosition == 0) {
                    // Example: anchor top 1800, popup 600, gap 12, height 2340: 2412 is not below
                    // 2340, so the below branch fails; 2340 minus 1800 is 540, not under the gap,
                    // so the offset stays 0.
                    shouldDisplayBelow = localVisibleRect[1] + popupHeight + verticalGap < screenHeight;// 下方空间是否可容纳
                    if (shouldDisplayBelow) {
                        // An anchor within the gap of the top gets pushed down by the gap;
                        // otherwise no vertical offset.
                        anchorY = localVisibleRect[1] < verticalGap ? verticalGap : 0;
                    } else {
                        anchorY = screenHeight - localVisibleRect[1] < verticalGap ? screenHeight - localVisibleRect[1] - verticalGap : 0;
                    }
                    shouldDisplayAbove = true;
                } else if (anchorPosition == 3 || anchorPosition == 1) {
                    // Example: anchor top 900, popup 600, gap 12: 900 exceeds 612, so the popup
                    // opens above.
                    shouldDisplayAbove = localVisibleRect[1] > popupHeight + verticalGap;// 上方空间是否可容纳
                    if (shouldDisplayAbove) {
                        // Relative to the dropdown position under the anchor, lifting by anchor
                        // height plus popup height puts the popup's bottom on the anchor's top;
                        // anchor 100 and popup 600 give -700.
                        anchorY = -anchorHeight - popupHeight;
                    } else if (verticalGap > 0) {
                        anchorY = 0;
                    } else {
                        // With no gap the popup is lifted by the anchor height so its top meets
                        // the anchor's top.
                        anchorY = -anchorHeight;
                    }
                    shouldDisplayBelow = true;
                } else {
                    shouldDisplayBelow = true;
                    shouldDisplayAbove = true;
                }
                // The super call keeps autoVerticalOffset on, since the override below turns it
                // off. Example: offset -700, extra 20: with the follow flag the result is -720,
                // away from the anchor; without it -680.
                super.setVerticalOffset(anchorY + (extraVerticalOffsetFollowDirection && anchorY < 0 ? -extraVerticalOffset : extraVerticalOffset));
            } else {
                shouldDisplayBelow = true;
                shouldDisplayAbove = true;
            }
            if (autoHorizontalOffset) {
                final int measureWidth = popupWidth;
                int windowWidth = DeviceUtils.getScreenWidth(context);
                int anchorWidth = menuAnchorView.getWidth();
                if (anchorPosition == 0 || anchorPosition == 1) {
                    if (isRtl) {
                        // Right-to-left: the popup starts 1.5 fifths into the anchor, with the
                        // division truncated first; anchor width 100 gives 30.
                        startAnchorX = (int) (anchorWidth / 5 * 1.5);
                    } else {
                        // Left-to-right: the popup's right edge sits four fifths across the
                        // anchor; popup 400 and anchor 100 give -400 + 80 = -320.
                        startAnchorX = -popupWidth + anchorWidth / 5 * 4;
                    }
                    int leftSpace = localVisibleRect[0] + startAnchorX;
                    int rightSpace = windowWidth - (localVisibleRect[0] + startAnchorX + popupWidth);
                    // Example: anchor x 200, start -320: the left edge would be at -120, under the
                    // gap of 12, so the start becomes 12 - 200 = -188 and the edge sits at 12. If
                    // both sides overflow, the left side wins.
                    if (leftSpace < horizontalGap || rightSpace < horizontalGap) {// 左右边界判断
                        if (leftSpace < horizontalGap) {
                            startAnchorX = horizontalGap - localVisibleRect[0];
                        } else {
                            startAnchorX = -(localVisibleRect[0] - (windowWidth - measureWidth - horizontalGap));
                        }
                    }
                } else if (anchorPosition == 2 || anchorPosition == 3) {
                    int halfAnchorWidth = anchorWidth / 2;
                    int halfPopupSpace = measureWidth / 2 + horizontalGap;
                    // Example: screen 1080, anchor x 40, width 100, popup 400, gap 12: 90 is under
                    // 212, so the start is -40 + 12 = -28 and the left edge sits at 12.
                    if (localVisibleRect[0] + halfAnchorWidth < halfPopupSpace) {// 左侧不足以容纳
                        startAnchorX = -localVisibleRect[0] + horizontalGap;
                    } else if (windowWidth - localVisibleRect[0] - halfAnchorWidth < halfPopupSpace) {// 右侧不足以容纳
                        startAnchorX = windowWidth - localVisibleRect[0] + -measureWidth - horizontalGap;
                    } else {
                        // Example: popup 400 over an anchor 100 wide gives -150, centering the
                        // popup on the anchor.
                        startAnchorX = -(measureWidth - anchorWidth) / 2;// 相对锚点水平居中
                    }
                }
                // The super call bypasses the override so the automatic horizontal offset stays on
                // for the next show().
                super.setHorizontalOffset(startAnchorX + extraHorizontalOffset);
            }
            updateAnimationStyle(shouldDisplayBelow, shouldDisplayAbove, true, isRtl);
        }
        // Listeners run before the window appears, while sizes and offsets can still be adjusted.
        stateDispatcher.onBeforeShow(this);
        // Captured before the platform show so a re-show keeps its scroll position.
        boolean isShowing = isShowing();
        super.show();
        popupContainer = (View) getListView().getParent();
        if (getListView() != null && getListView().getParent() != null) {
            if (!isShowing) {
                // Only a fresh show scrolls back to the first row.
                getListView().scrollTo(0, 0);
            }
            getListView().setDividerHeight(0);
            getListView().setDivider(null);
            // Transparent selector: the press look comes from the VClickDrawable that getView sets
            // on each row.
            getListView().setSelector(new ColorDrawable(0));// 去除按压背景
            popupContainer.addOnLayoutChangeListener(shadowLayoutListener);
            ReflectionUtils.setViewNightMode(popupContainer, 0);
            // Removed first so repeated shows keep a single attach listener.
            popupContainer.getViewTreeObserver().removeOnWindowAttachListener(this);
            popupContainer.getViewTreeObserver().addOnWindowAttachListener(this);
            updateChoiceMode();
            ThemeIconUtils2.applyThemeColor(context, useSystemColor, this);
            // 重置圆角半径
            updateCornerRadius();
            // 滚动条更新
            updateScrollbarThumb();
            // Armed here so the first focus gain after this show does not re-run the configuration
            // refresh.
            regainedFocus = false;
            // The platform slot always holds the dispatcher; the override of setOnDismissListener
            // only collects listeners for it.
            super.setOnDismissListener(dismissDispatcher);
            stateDispatcher.onAfterShow(this);
            return;
        }
        // Without a list or its parent nothing can be styled, so the popup is closed.
        dismiss();
    }

    @Override
    @Deprecated
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.externalAdapter = adapter;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void setAnchorView(View anchor) {
        previousAnchor = new WeakReference<View>(getAnchorView());// 保存上一个锚点的弱引用，以便清除选中态
        super.setAnchorView(anchor);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        customBackground = background;
    }

    /**
     * Picks a layout by position so first, last and lone rows get their own padding: 3 items give
     * types 0, 1, 2 and a single item gives type 3. Each new row inflates itemLayoutId into a stub
     * and caches an ItemViewHolder in its tag.
     */
    public class PopupAdapter extends BaseAdapter {
        public List<DropDownListItem> items = new ArrayList<>();
        public final LayoutInflater inflater;
        public ColorStateList dividerColor;

        public PopupAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return CommonUtils.getListItem(items, i);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                if (getCount() == 1) {
                    return 3;
                } else {
                    return 0;
                }
            }
            if (position == getCount() - 1) return 2;
            else return 1;
        }

        @Override
        public int getViewTypeCount() {
            // Four types match the values getItemViewType returns, so the list recycles views only
            // among rows of the same type.
            return 4;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            int viewType = getItemViewType(position);
            ItemViewHolder holder;
            // Stub inflation happens only for new views; a recycled view already holds its content
            // and keeps its holder in the tag.
            if (view == null) {
                if (viewType == 0) {
                    view = inflater.inflate(R.layout.torviria_vlistpopupwindow_item_top_padding_rom13_0, null);
                } else if (viewType == 2) {
                    view = inflater.inflate(R.layout.torviria_vlistpopupwindow_item_bottom_padding_rom13_0, null);
                } else if (viewType == 3) {
                    view = inflater.inflate(R.layout.torviria_vlistpopupwindow_item_top_bottom_padding_rom13_0, null);
                } else {
                    view = inflater.inflate(R.layout.torviria_vlistpopupwindow_item_no_padding_rom13_0, null);
                }
                int stubId = R.id.vlistpopupwindow_vs_item_merge_content;
                int stubLayout = itemLayoutId;
                if (view != null && ResourceHelper.isValidResId(stubId)) {
                    ViewStub stub = view.findViewById(stubId);
                    if (stub != null) {
                        if (ResourceHelper.isValidResId(stubLayout)) {
                            stub.setLayoutResource(stubLayout);
                        }
                        stub.inflate();
                    }
                }
                holder = new ItemViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ItemViewHolder) view.getTag();
            }
            int paddingId;
            int minHeightId;
            // Landscape uses its own height and padding for all rows; in portrait a lone row uses
            // a padding of its own.
            if (isLandscapeLayout) {
                minHeightId = R.dimen.torviria_vlistpopupwindow_item_minHeight_landstyle_rom13_5;
                paddingId = R.dimen.torviria_vlistpopupwindow_item_padding_top_bottom_landstyle_rom13_5;
            } else {
                minHeightId = R.dimen.torviria_vlistpopupwindow_item_minHeight_rom13_5;
                // 单个item的上下padding单独处理
                paddingId = viewType == 3 ? R.dimen.torviria_vlistpopupwindow_one_item_padding_rom13_5 : R.dimen.torviria_vlistpopupwindow_item_padding_top_bottom_rom13_5;
            }
            ViewHelper.setMinimumHeight(holder.contentView, ResourceHelper.getDimensionPixelSafe(context, minHeightId));
            // Padding goes on the content-with-dot container: first row at the top, last row at
            // the bottom, a lone row on both sides.
            if (viewType == 0) {
                View dotContainer = holder.dotContainer;
                int padding = ResourceHelper.getDimensionPixelSafe(context, paddingId);
                if (dotContainer != null) {
                    dotContainer.setPadding(dotContainer.getPaddingLeft(), padding, dotContainer.getPaddingRight(), dotContainer.getPaddingBottom());
                }
            } else if (viewType == 2) {
                View dotContainer = holder.dotContainer;
                int padding = ResourceHelper.getDimensionPixelSafe(context, paddingId);
                if (dotContainer != null) {
                    dotContainer.setPadding(dotContainer.getPaddingLeft(), dotContainer.getPaddingTop(), dotContainer.getPaddingRight(), padding);
                }
            } else if (viewType == 3) {
                View dotContainer = holder.dotContainer;
                int paddingTop = ResourceHelper.getDimensionPixelSafe(context, paddingId);
                if (dotContainer != null) {
                    dotContainer.setPadding(dotContainer.getPaddingLeft(), paddingTop, dotContainer.getPaddingRight(), dotContainer.getPaddingBottom());
                }
                View bottomContainer = holder.dotContainer;
                int paddingBottom = ResourceHelper.getDimensionPixelSafe(context, paddingId);
                if (bottomContainer != null) {
                    bottomContainer.setPadding(bottomContainer.getPaddingLeft(), bottomContainer.getPaddingTop(), bottomContainer.getPaddingRight(), paddingBottom);
                }
            }
            ((VListItemView) holder.itemView).setHandler(configHandler);
            DropDownListItem item = (DropDownListItem) CommonUtils.getListItem(items, position);
            // 0.设置文本
            TextView titleView = holder.titleView;
            if (titleView != null) {
                titleView.setText(item.title);
            }
            // Order matters: textAppearance is applied first, then textSize, font limit and
            // weight, so the later settings win over the appearance.
            if (textAppearance != -1) {
                holder.titleView.setTextAppearance(context, textAppearance);
            }
            // 1.设置字号
            if (textSize != -1) {
                final float finalTextSize = textSize;
                if (holder.titleView != null && !(finalTextSize < -1.0F)) {
                    holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalTextSize);
                }
            }
            if (fontStyle != -1) {// 字号限制
                FontSizeLimitUtils.resetFontSizeIfNeeded(context, holder.titleView, fontStyle);
            }
            //  统一加粗配置值
            TextWeightUtils.applyTypeface(holder.titleView, 60);
            // 2.左侧图标设置
            ViewHelper.setViewVisibility(holder.leftIconView, item.leftIcon == null ? View.GONE : View.VISIBLE);
            // 3.右侧图标设置
            ViewHelper.setViewVisibility(holder.rightIconView, item.rightIcon == null ? View.GONE : View.VISIBLE);
            // 4.设置图标
            ImageView leftIconView = holder.leftIconView;
            if (leftIconView != null) {
                leftIconView.setImageDrawable(item.leftIcon);
            }
            ImageView rightIconView = holder.rightIconView;
            if (rightIconView != null) {
                rightIconView.setImageDrawable(item.rightIcon);
            }
            // 5.左侧图标
            if (iconTint != null) {
                // iconTint sets the left icon's width and height here, not its color.
                ViewHelper.setLayoutSize(holder.leftIconView, iconTint, iconTint);
            }
            // 6.红点
            holder.dotView.setVisibility(item.showDot ? View.VISIBLE : View.GONE);
            // A shown dot selects a different end margin for the content, leaving room for it.
            int marginEndDimens = item.showDot ? R.dimen.torviria_vlistpopupwindow_item_margin_end_showdot_rom13_5 : R.dimen.torviria_vlistpopupwindow_item_margin_end_rom13_5;
            ViewHelper.setMarginEnd(holder.contentView, ResourceHelper.getDimensionPixelSafe(context, marginEndDimens));
            ViewHelper.setViewVisibility(holder.dividerView, item.showDivider ? View.VISIBLE : View.GONE);
            if (ViewHelper.isVisible(holder.dividerView)) {
                ViewHelper.setViewBackgroundTint(holder.dividerView, dividerColor);
            }
            // 7.禁用态alpha
            holder.itemView.setAlpha(item.itemEnable ? 1f : 0.3f);
            holder.itemView.setEnabled(item.itemEnable);
            // 8.更新标题和图标颜色
            if (choiceMode == ListView.CHOICE_MODE_NONE) {
                holder.itemView.setSelected(false);
                holder.itemView.setActivated(false);
                ViewHelper.setViewVisibility(holder.selectedIconView, View.GONE);
                ViewHelper.setTextColorList(holder.titleView, titleColor);
                ViewHelper.setImageTint(holder.leftIconView, iconColor);
                ViewHelper.setImageTint(holder.rightIconView, iconColor);
            } else {
                ViewHelper.setViewVisibility(holder.selectedIconView, View.GONE);
                ViewHelper.setTextColorList(holder.titleView, item.itemSelected ? titleColor : titleColor);
                ViewHelper.setImageTint(holder.leftIconView, item.itemSelected ? iconColor : iconColor);
                ViewHelper.setImageTint(holder.rightIconView, item.itemSelected ? iconColor : iconColor);
                // With a choice mode, selected and activated follow the item's flag; the selected
                // icon stays hidden in both branches.
                holder.itemView.setSelected(item.itemSelected);
                holder.itemView.setActivated(item.itemSelected);
            }
            // 9.按下态背景更新
            Drawable telriRelItemBackground;
            if (isNightMode) {
                int VLISTPOPUPITEMDEFAULTPRESSCOLORNIGHT = ResourceHelper.getColorSafe(context, R.color.torviria_vlistpopupwindow_item_background_selector_color_rom13_0);
                int noStaticColor = ResourceHelper.getColorSafe(context, R.color.torviria_vlistpopupwindow_item_background_selector_color_noglobaltheme_rom13_0);
                // If the themed press color equals the no-theme color, black at alpha 51 of 255 is
                // used instead.
                if (VLISTPOPUPITEMDEFAULTPRESSCOLORNIGHT == noStaticColor) {
                    VLISTPOPUPITEMDEFAULTPRESSCOLORNIGHT = ResourceHelper.withAlpha(Color.BLACK, 51);
                }
                telriRelItemBackground = new VClickDrawable(context);
                ((VClickDrawable) telriRelItemBackground).setPressColor(ColorStateList.valueOf(VLISTPOPUPITEMDEFAULTPRESSCOLORNIGHT));
            } else {
                telriRelItemBackground = new VClickDrawable(context, ResourceHelper.getColorSafe(context, R.color.torviria_vlistpopupwindow_item_background_selector_color_rom13_0));
            }
            ((VClickDrawable) telriRelItemBackground).selectedEnabled = true;
            ViewHelper.setViewBackground(holder.dotContainer, telriRelItemBackground);
            // 鼠标悬停高亮
            holder.dotContainer.setOnHoverListener(new View.OnHoverListener() {
                @Override
                public boolean onHover(View v, MotionEvent event) {
                    if (!event.isFromSource(InputDevice.SOURCE_MOUSE)) {
                        return false;
                    }
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_HOVER_ENTER) {
                        v.setHovered(true);
                    } else if (action == MotionEvent.ACTION_HOVER_EXIT) {
                        v.setHovered(false);
                    }
                    return false;
                }
            });
            // 记录菜单项对应的视图和位置
            item.menuLeftIcon = holder.leftIconView;
            item.itemView = holder.contentView;
            item.dividerView = holder.itemView;
            item.position = position;

            return view;
        }

        @Override
        public boolean isEnabled(int position) {
            final DropDownListItem item = (DropDownListItem) CommonUtils.getListItem(items, position);
            if (item == null) {
                return super.isEnabled(position);
            }
            return item.itemEnable;
        }
    }

    @Override
    public void setViewDefaultColor() {
        // 1.菜单项分隔线颜色
        if (internalAdapter != null) {
            internalAdapter.dividerColor = ResourceHelper.getColorStateListSafe(context, R.color.torviria_vlistpopupwindow_group_divider_color_rom13_0);
        }
        // 2.背景色
        if (customBackground == null) {
            int physicalOnDefault6lColor = ResourceHelper.getColorSafe(context, backgroundColor);
            setPopupBackground(ViewHelper.tintDrawable(getBackground(), ColorStateList.valueOf(physicalOnDefault6lColor), PorterDuff.Mode.SRC_IN));
        } else {
            setPopupBackground(customBackground);
        }
        Objects.requireNonNull(colorHelper);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        int dividerColorValue = VCollectionUtils.getItem(systemColors, 12, 0);
        if (dividerColorValue != 0) {
            if (internalAdapter != null) {
                internalAdapter.dividerColor = ColorStateList.valueOf(dividerColorValue);
            }
        }
        if (customBackground == null) {
            int color = ResourceHelper.getColorSafe(context, backgroundColor);
            setPopupBackground(ViewHelper.tintDrawable(getBackground(), ColorStateList.valueOf(color), PorterDuff.Mode.SRC_IN));
        }
        if (VCollectionUtils.getItem(systemColors, 2, 0) != 0) {
            Objects.requireNonNull(colorHelper);
        }
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        int dividerColorValue = VCollectionUtils.getItem(systemColors, 6, 0);
        if (dividerColorValue != 0) {
            if (internalAdapter != null) {
                internalAdapter.dividerColor = ColorStateList.valueOf(dividerColorValue);
            }
        }
        int backgroundColorValue = VCollectionUtils.getItem(systemColors, 5, 0);
        if (customBackground == null && backgroundColorValue != 0) {
            setPopupBackground(ViewHelper.tintDrawable(getBackground(), ColorStateList.valueOf(backgroundColorValue), PorterDuff.Mode.SRC_IN));
        }
        if (VCollectionUtils.getItem(systemColors, 1, 0) != 0) {
            Objects.requireNonNull(colorHelper);
        }
    }

    @Override
    public void setSystemColorRom13AndLess(float romVersion) {
        setViewDefaultColor();
        if (romVersion >= 13.0F) {
            ThemeIconUtils2.initListeners();
            int primaryColor = ThemeIconUtils2.sPrimaryColor;
            if (ThemeIconUtils2.isSystemColorModeSet() && primaryColor != -1 && primaryColor != 0) {
                Objects.requireNonNull(colorHelper);
            }
        }
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        synchronized (this) {
            if (listener != null) {
                dismissListeners.add(listener);
            }
        }
        if (listener == null) {
            dismissListeners.clear();
        }
    }

    /**
     * 设置水平方向偏移量
     *
     * @param offset The horizontal offset of the popup from its anchor in pixels.
     */
    @Override
    public void setHorizontalOffset(int offset) {
        super.setHorizontalOffset(offset);
        autoHorizontalOffset = false;
    }

    /**
     * While true, show() recomputes the offset on each call; setHorizontalOffset and
     * setVerticalOffset clear the matching flag.
     */
    public boolean autoHorizontalOffset = true;
    public boolean autoVerticalOffset = true;

    /** Lets show() place the popup by the anchor by itself again, on both axes. */
    public void setDefaultDropDownOffset() {
        autoHorizontalOffset = true;
        autoVerticalOffset = true;
    }

    /** The entries last given to setItemDataInfos, as given. */
    public final List<ItemInfo> itemInfos = new ArrayList<>();

    /**
     * Returns the live list; edits through it need updateItemInfos to reach items and the list.
     */
    public List<ItemInfo> getItemsInfo() {
        return itemInfos;
    }

    /** The entry with this item id, or null. */
    public ItemInfo getItemInfoById(int itemId) {
        for (ItemInfo info : itemInfos) {
            if (info != null && info.itemId == itemId) {
                return info;
            }
        }
        return null;
    }

    /** How many store entries have been appended after the overflow items; the first one is reported. */
    public int appendedItemCount;

    /** The entry at this list position, or null outside the list. */
    public ItemInfo getAdapterItem(int position) {
        return position >= 0 && position < itemInfos.size() ? itemInfos.get(position) : null;
    }

    /** Sets the list's choice mode (ListView.CHOICE_MODE_*) and applies it to a shown list. */
    public void setChoiceMode(int mode) {
        // Applied now if the list exists; otherwise show() applies it through updateChoiceMode
        // after the platform show.
        choiceMode = mode;
        updateChoiceMode();
    }

    /** Replaces the menu entries with these: the title, icons, dot, divider and state of each. */
    public void setItemDataInfos(List<ItemInfo> infos) {
        // A null list clears the entries. Only items is rebuilt; a shown list changes at the next
        // show() or updateItemInfos.
        itemInfos.clear();
        if (infos != null) {
            itemInfos.addAll(infos);
        }
        rebuildItems();
    }

    /** Marks the entry at this position as the selected one and refreshes the list. */
    public void setSelectedIndex(int position) {
        // Exactly one entry ends up selected; an out-of-range position clears them all.
        for (int i = 0; i < itemInfos.size(); i++) {
            itemInfos.get(i).selected = i == position;
        }
        updateItemInfos();
    }

    /** Rebuilds the menu entries from itemInfos after it changed in place, and refreshes a shown list. */
    public void updateItemInfos() {
        rebuildItems();
        refreshAdapter(true);
    }

    /**
     * Creates new DropDownListItem objects in itemInfos order, so views recorded on the old items
     * are dropped with them.
     */
    private void rebuildItems() {
        items.clear();
        for (ItemInfo info : itemInfos) {
            DropDownListItem item = new DropDownListItem();
            item.title = info.title;
            item.leftIcon = info.leftIcon;
            item.rightIcon = info.rightIcon;
            item.showDot = info.showDot;
            item.showDivider = info.showDivider;
            item.itemEnable = info.enabled;
            item.itemSelected = info.selected;
            items.add(item);
        }
    }

    /**
     * 设置垂直方向偏移量
     *
     * @param offset The vertical offset of the popup from its anchor in pixels.
     */
    @Override
    public void setVerticalOffset(int offset) {
        // Turns off the automatic vertical offset until setDefaultDropDownOffset turns it back on.
        super.setVerticalOffset(offset);
        autoVerticalOffset = false;
    }

    /**
     * Forwards both show phases to every non-null entry of stateListeners, in no fixed order.
     */
    public PopupStateListener stateDispatcher = new PopupStateListener() {
        @Override
        public void onBeforeShow(@NonNull VListPopupWindow popup) {
            Set<PopupStateListener> temp = new HashSet<>();
            CommonUtils.addAllIfNotNull(temp, stateListeners);
            for (PopupStateListener li : temp) {
                if (li == null) continue;
                li.onBeforeShow(popup);
            }
        }

        @Override
        public void onAfterShow(@NonNull VListPopupWindow popup) {
            Set<PopupStateListener> temp = new HashSet<>();
            CommonUtils.addAllIfNotNull(temp, stateListeners);
            for (PopupStateListener li : temp) {
                if (li == null) continue;
                li.onAfterShow(popup);
            }
        }
    };

    /**
     * Both methods default to doing nothing, so a listener implements only the phase it needs.
     */
    public interface PopupStateListener {

        default void onBeforeShow(@NonNull VListPopupWindow popup) {
        }

        default void onAfterShow(@NonNull VListPopupWindow popup) {
        }
    }

    /**
     * Registered on the platform popup by show(); reverses the anchor highlight, stops focus
     * callbacks from the container and then calls every collected listener.
     */
    public PopupWindow.OnDismissListener dismissDispatcher = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            animateAnchorState(false);
            if (getListView() != null && getListView().getParent() instanceof View) {
                ((View) getListView().getParent()).getViewTreeObserver().removeOnWindowFocusChangeListener(VListPopupWindow.this);
            }
            Set<PopupWindow.OnDismissListener> temp = new HashSet<>();
            CommonUtils.addAllIfNotNull(temp, dismissListeners);
            for (PopupWindow.OnDismissListener dismissListener : temp) {
                if (dismissListener == null) continue;
                dismissListener.onDismiss();
            }
        }
    };

    /**
     * Any field is null when the inflated row layout lacks that id.
     */
    public static class ItemViewHolder {
        public View dividerView;// 分组分隔线
        public View contentView;
        public View dotContainer;// 内容及红点区域
        public TextView titleView;// 标题
        public ImageView leftIconView;// 左侧图标
        public ImageView selectedIconView;// 右侧选中图标
        public ImageView dotView;// 红点视图
        public ImageView rightIconView;// 右侧图标

        public View itemView;

        public ItemViewHolder(final View itemView) {
            this.itemView = itemView;
            contentView = itemView.findViewById(R.id.item_content);
            dotContainer = itemView.findViewById(R.id.item_content_with_dot);
            titleView = itemView.findViewById(R.id.item_title);
            leftIconView = itemView.findViewById(R.id.left_icon);
            rightIconView = itemView.findViewById(R.id.right_icon);
            selectedIconView = itemView.findViewById(R.id.right_selected_icon);
            dotView = itemView.findViewById(R.id.dot);
            dividerView = itemView.findViewById(R.id.item_divider);
        }
    }

    /**
     * Runs on the main thread; only what 100 is handled, by refreshing from the current
     * configuration, and other codes are ignored.
     */
    public Handler configHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    onConfigurationChanged(context.getResources().getConfiguration());
                    break;
            }
        }
    };

    // 去掉视图外边距和内边距后的可用高度
    public static int getAvailableHeight(View v, int height) {
        if (v == null) {
            return height;
        }

        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) p;
            height = height - mlp.topMargin - mlp.bottomMargin;
        }
        return height - v.getPaddingTop() - v.getPaddingBottom();
    }

    public VListPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * updateColors must run before PopupConfig is built, since the config receives accentColor;
     * night state and night bits are captured here for later comparison.
     */
    public VListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.style.Torviria_VListPopupWindow_Widget);
        LogUtils2.logDebugTagged(VListPopupWindow.class.getSimpleName(), "VListPopupWindow: vlistpopupwindow_4.1.0.2-\u5468\u56db \u4e0b\u5348 2023-12-14 12:34:11.344 CST +0800");// 输出当前版本信息
        this.context = context;

        this.isNightMode = ThemeUtils2.isGlobalThemeWhole(context);
        nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        updateColors();
        colorHelper = new PopupConfig(this, context, accentColor);
    }

    /**
     * Runs on every layout of the container, so the reflection lookup repeats each time. If the
     * light-source methods are found, elevation and light source are set through them; on any
     * exception the elevation comes from a resource and, on API 28 and later, the spot shadow
     * color is set.
     */
    public final View.OnLayoutChangeListener shadowLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // 通过反射设置光源参数以调整阴影效果，失败时改用默认高度和阴影色
            try {
                final Class<?> cls = Class.forName("android.view.View");
                final Method method = cls.getMethod("setLightSourceGeometry", float.class, float.class, float.class, float.class);
                final Method method2 = cls.getMethod("setLightSourceAlpha", float.class, float.class);

                v.setElevation(208.0f);
                method.setAccessible(true);
                method.invoke(v, 0f, 0f, 10000f, 2650f);
                method2.setAccessible(true);
                method2.invoke(v, 0f, 0.13f);
                v.invalidate();
            } catch (Exception e) {
                v.setElevation(ResourceHelper.getDimensionPixelSafe(context, R.dimen.torviria_vlistpopupwindow_elevation_rom13_5));
                int vListPopupWindowShadowColor = context.getResources().getColor(R.color.torviria_vlistpopupwindow_popup_background_shadow_color_rom13_0);
                // setOutlineSpotShadowColor exists only from API 28, so older versions keep the
                // default shadow color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    v.setOutlineSpotShadowColor(vListPopupWindowShadowColor);
                }
                LogUtils2.logErrorWithException("VListPopupWindow", "setLightSourceGeometry: ", e);
            }
        }
    };

}
