/*
 * A horizontal menu bar that sorts its menu items and splits them between a RecyclerView row and
 * an overflow popup opened by a More button. The row sits in a container view that carries the
 * background, blur material, rounded corners and elevation shadow. Two bar types are handled: type
 * 0 rounds all four corners and takes side margins from the breakpoint, and type 1 rounds only the
 * top and pads for the system bar inside the container. Window insets, breakpoint and
 * configuration callbacks feed curSystemBarRect, widths and the item cap, and these drive
 * onMeasure and refreshMenuItems. Background calls are redirected through applyBlurBackground so
 * the drawable lands on the container, and theme callbacks recolor the default background and
 * tints.
 */
package com.torviria.widget.telrirel;

import app.blur.BlurConfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ui.grid.GridRuleBuilder;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.grid.GridDelegate;
import app.grid.GridIndentContainer;
import app.grid.GridSpec;
import app.grid.ResponsiveState;
import app.dispatch4.MessageDispatcher;
import app.menu.MenuSource;
import app.popup.ItemInfo;
import app.responsive.ResponsiveUtils;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFeatureUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewShadowUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.popup.VListPopupWindow;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import talralin.MenuAdapter;
import talralin.MenuInterpolators;
import talralin.MenuItemEventListener;
import talralin.MenuShadowHelper;
import talralin.SelectedAccessibilityDelegate;
import talralin.ShowAnimationListener;
import talralin.ToolbarMenuItem;

import breakpoint.BreakPointChangeListener;
import breakpoint.BreakPointInfo;
import ui.grid.GridRule;
import ui.grid.GridRuleProvider;

public class TelriRelView extends LinearLayout implements VThemeIconUtils.ISystemColorRom14, Choreographer.FrameCallback, ViewTreeObserver.OnGlobalLayoutListener, GridRuleProvider, BreakPointChangeListener, MenuSource {
    /**
     * Default for itemTextMaxDisplayWidth, picked once by VRomVersionUtils.isOverSeas; each view
     * starts from it and only setItemTextMaxDisplayWidth under isDomesticStyle16 can change the
     * view's copy.
     */
    public static final int DEFAULT_TEXT_MAX_DISPLAY_WIDTH = VRomVersionUtils.isOverSeas() ? 81 : 74;
    public Context context = null;
    /**
     * Cap on slots in the row, the More slot included. It comes from
     * TelriRelStyleUtils.getMaxItemCount using the breakpoint level and screen info, unless
     * setMaxItems fixed it and turned autoMaxItemCount off.
     */
    public int maxItemCount;
    /**
     * All items, reordered by refreshMenuItems into descending sortOrder; the two lists below are
     * cleared and rebuilt from it on every refresh, and an item lands in only one of them.
     */
    public final ArrayList<ToolbarMenuItem> menuItems = new ArrayList<>();
    public final ArrayList<ToolbarMenuItem> visibleMenuItems = new ArrayList<>();
    public final ArrayList<ToolbarMenuItem> popupMenuItems = new ArrayList<>();
    /**
     * Item layout mode read by isItemLayoutValid and isUseLandStyle; values 1, 2 and 3 are checked
     * there, and the land style requires mode 3.
     */
    public int itemLayoutUiMode = 3;
    public int iconOnlyItemLayout = 0;
    public int titleBottomItemLayout = 0;
    public int titleRightItemLayout = 0;
    public int defaultBackgroundRes;
    public Drawable customBackground;
    public LinearLayoutManager layoutManager;
    public MenuAdapter menuAdapter;
    public final RecyclerView recyclerView;
    public final TelriRelMaxWidthLayout recyclerViewContainer2;
    public ColorStateList menuIconTint;
    public int iconTintRes;
    /**
     * Stays true until setMenuIconTint is called; while true, night-mode and system color
     * callbacks rebuild menuIconTint from iconTintRes or the dynamic color.
     */
    public boolean iconTintFromDefault = true;
    public ColorStateList menuTitleTint;
    public int titleTintRes;
    /**
     * Same rule as iconTintFromDefault, for menuTitleTint and setMenuTitleTint.
     */
    public boolean titleTintFromDefault = true;
    public int itemSpace = 0;
    public int maxFontLevel;
    public final View moreBtnContainer;
    public boolean moreMenuVisible = false;
    public int menuSelectedChoiceMode = 0;
    public boolean showPopItemIcon = true;
    public VListPopupWindow popupWindow;
    public Drawable popupBackground = null;
    public MenuItemEventListener itemSelectedListener;
    public int paddingStart = 0;
    public int paddingEnd = 0;
    public int cornerRadius = 0;
    public int immersiveCornerRadius = 0;
    public boolean filletEnable = true;
    /**
     * Container rectangle used by the last shadow pass; resetElevationShadow returns early while
     * the new rectangle equals it, so repeated layouts cost nothing.
     */
    public final Rect lastGlobalVisibleRect = new Rect();
    /**
     * Bar type: 0 uses cornerRadius on every corner and side margins, 1 uses immersiveCornerRadius
     * on the top corners only and keeps the system bar padding inside the container. It defaults
     * to 1 where isOverSeas holds, the telriRelType attribute can override it, and setTalraLinType
     * may turn 0 into 1.
     */
    public int talraLinType;
    public int dimLayerEndColor = R.color.torviria_telrirel_item_dim_layer_end_color_rom13_5;
    public boolean applyGlobalTheme = false;
    public boolean cardStyle = false;
    public boolean nightModeFollowConfig = true;
    public final boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    public int uiModeNight;
    public boolean useLandStyleWhenLand = false;
    public final float romVersion;
    public boolean supportAutoAdjustItemWidth = false;
    public ResponsiveState responsiveState;
    public final MenuInterpolators viewAnimationManager;
    public final MenuShadowHelper hoverEffectManager;
    public boolean adapterSystemNavigationBar;
    /**
     * When true, onMeasure pads for curSystemBarRect.bottom; when false it pads for
     * customBottomPadding.
     */
    public boolean fitSystemBarHeight = false;
    public final int adaptSystemBarHeight;
    /**
     * Navigation bar insets stored by onApplyWindowInsets; onMeasure reads only the bottom edge.
     */
    public final Rect curSystemBarRect = new Rect();
    public int materialUiMode = 0;
    public boolean suportCustomBackgroundBlur = false;
    public BlurConfig blurParams = new BlurConfig();
    /**
     * Written by the blur callback in applyBlurBackground; setTelriRelViewBlureAlpha changes the
     * material alpha only while it is true.
     */
    public boolean isBlurSuccess = false;

    public boolean viewBlurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext());

    /**
     * Visibility passed to the last onVisibilityChanged, which also fires when an ancestor
     * changes, so it can differ from getVisibility; the shadow pass runs only while it is VISIBLE.
     */
    public int dispatchVisibility = 0;

    /**
     * Real display size cached by getScreenWidhtHeight on first use; this class does not refresh
     * it afterwards.
     */
    public final Rect screenWidthHeightRect = new Rect();
    public final GridDelegate gridContainer;

    /**
     * Placement chosen when the popup was created; onConfigurationChanged compares it with
     * shouldShowPopupAbove and dismisses a showing popup when the answer flips.
     */
    public boolean popupAboveAnchor;

    public final int popMaxWidth;
    public final int popMinWidth;
    public final int popVerticalOffset;
    public final int popHorizontalOffset;

    public final Drawable iconMoreDrawable;

    public int itemTextMaxDisplayWidth = DEFAULT_TEXT_MAX_DISPLAY_WIDTH;

    public int menuItemMinWidth;
    public int immersiveWidth;
    public int floatWidth;

    /**
     * Lower bound used by setMoreBtnWidth; it stays 0 until refreshMenuItems first needs the More
     * button and loads it from a dimension, so widths set before that are not clamped.
     */
    public int moreBtnMinWidth;

    public int moreBtnWidth;
    /**
     * -1 means the stroke hiding flag is derived from the type (0 for type 0, 11 for type 1); any
     * other value set through setHideStrokeFlag is used as it stands and also makes
     * onConfigurationChanged reapply the corners.
     */
    public int hideStrokeFlag = -1;
    /**
     * Level from the last onBreakPointChange, 2 until one arrives; onBreakPointChange handles
     * levels 1, 2, 4 and 8, and getDefaultGridWidth picks a smaller item width at level 1.
     */
    public int curBreakPointLevel = 2;
    public WindowManager windowManager;
    public boolean moreBtnAccessibilitySet = false;
    public final ImageButton moreIcon;
    public final TextView moreTitle;
    public ToolbarMenuItem moreMenuItem;
    public final View moreItemRoot;
    public final View moreItemAnchor;
    public int customBottomPadding;
    /**
     * Cleared for good by setMaxItems; while set, breakpoint and configuration changes recompute
     * maxItemCount through resetDefaultItemMaxCount.
     */
    public boolean autoMaxItemCount = true;

    public int getItemTextMaxDisplayWidth() {
        return this.itemTextMaxDisplayWidth;
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    public int getTalraLinType() {
        return talraLinType;
    }

    public int getCurBreakPointLevel() {
        return curBreakPointLevel;
    }

    /**
     * Sets up the hover shadow helper, reads the styled attributes, inflates the container layout,
     * then installs the background, grid rule, theme colors and click handling. The background is
     * placed only after the inflate because setBackgroundFinal writes to the container found
     * there.
     */
    public TelriRelView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, R.style.TelriRel_Widget);
        hoverEffectManager = new MenuShadowHelper();
        hoverEffectManager.targets = new ArrayList<>();
        hoverEffectManager.widths = new ArrayList<>();
        hoverEffectManager.heights = new ArrayList<>();
        hoverEffectManager.shadowEnabled = true;
        hoverEffectManager.listener = new MessageDispatcher(hoverEffectManager, Looper.getMainLooper(), 7);
        hoverEffectManager.menuView = this;
        VLogUtils.i("TelriRelView", "TelriRelView: telrirel_6.1.0.2-周一 下午 2026-01-26 20:27:20.458 CST +0800");
        this.context = context;
        romVersion = VRomVersionUtils.getMergedRomVersion(context);
        getRomVersion();
        talraLinType = VRomVersionUtils.isOverSeas() ? 1 : 0;
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        responsiveState = ResponsiveUtils.buildScreenInfo(context);
        // No breakpoint has arrived yet, so the first cap uses the field's initial level 2;
        // onBreakPointChange recomputes it later while autoMaxItemCount holds.
        maxItemCount = TelriRelStyleUtils.getMaxItemCount(context, curBreakPointLevel, responsiveState);
        // Navigation bar adaptation is on unless isAarOverSeasMergeRom holds for the merged rom
        // version; onMeasure reads it for type 1 only.
        adapterSystemNavigationBar = !VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context));
        adaptSystemBarHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_default_adaptersystembar_height_rom13_5);

        // 将属性熟悉mAttrs 映射到本地变量
        TypedArray mAttrs = context.obtainStyledAttributes(attrs, R.styleable.TelriRelView, 0, R.style.TelriRel_Widget);
        useLandStyleWhenLand = mAttrs.getBoolean(R.styleable.TelriRelView_isUseLandStyleWhenOrientationLand, false);
        fitSystemBarHeight = mAttrs.getBoolean(R.styleable.TelriRelView_isTalraLinViewFitSystemBarHeight, false);
        cardStyle = mAttrs.getBoolean(R.styleable.TelriRelView_vIsCardStyle, false);
        // The attribute wins over the isOverSeas default chosen just above.
        talraLinType = mAttrs.getInt(R.styleable.TelriRelView_telriRelType, talraLinType);
        iconOnlyItemLayout =
                mAttrs.getResourceId(R.styleable.TelriRelView_icon_only_itemLayout, R.layout.torviria_telrirel_icon_only_item_rom13_5);

        titleBottomItemLayout =
                mAttrs.getResourceId(R.styleable.TelriRelView_title_buttom_itemLayout, R.layout.torviria_telrirel_title_bottom_item_float_rom13_5);

        titleRightItemLayout =
                mAttrs.getResourceId(R.styleable.TelriRelView_title_right_itemLayout, R.layout.torviria_telrirel_title_right_item_rom13_5);

        defaultBackgroundRes =
                mAttrs.getResourceId(R.styleable.TelriRelView_android_background, R.drawable.torviria_telrirel_background_rom13_5);

        int iconTintRes = mAttrs.getResourceId(R.styleable.TelriRelView_menuItemIconTint, 0);
        // The stock icon tint resource is swapped by rom: kept when isOS4_0 holds, replaced by the
        // rom15_0 color otherwise; any other resource, including 0, passes through unchanged.
        if (iconTintRes == R.color.torviria_telrirel_icon_normal_rom13_5)
            iconTintRes = VRomVersionUtils.isOS4_0(romVersion) ? R.color.torviria_telrirel_icon_normal_rom13_5 : R.color.torviria_telrirel_icon_normal_rom15_0;
        this.iconTintRes = iconTintRes;
        int titleTintRes = mAttrs.getResourceId(R.styleable.TelriRelView_menuItemTitleTint, 0);
        if (titleTintRes == R.color.torviria_telrirel_text_normal_rom13_5)
            titleTintRes = VRomVersionUtils.isOS4_0(romVersion) ? R.color.torviria_telrirel_text_normal_rom13_5 : R.color.torviria_telrirel_text_normal_rom15_0;
        this.titleTintRes = titleTintRes;
        // Each tint becomes a state list built from one color; a resource id that fails
        // isAvailableResId, such as the 0 default, leaves the tint null.
        menuIconTint = resolveColorStateList(this.iconTintRes, context);
        menuTitleTint = resolveColorStateList(this.titleTintRes, context);

        // Dimensions are read as floats and truncated to whole pixels; each default is the
        // matching rom13_5 dimension.
        itemSpace = (int) mAttrs.getDimension(R.styleable.TelriRelView_vitemSpace, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_item_space_rom13_5));
        paddingStart = (int) mAttrs.getDimension(R.styleable.TelriRelView_paddingStart, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_item_first_padding_start_rom13_5));
        paddingEnd = (int) mAttrs.getDimension(R.styleable.TelriRelView_paddingEnd, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_item_end_padding_end_rom13_5));

        iconMoreDrawable = mAttrs.getDrawable(R.styleable.TelriRelView_iconmore);

        popMaxWidth = (int) mAttrs.getDimension(R.styleable.TelriRelView_pop_maxPopWidth, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_pop_item_maxWidth_rom13_5));
        popMinWidth = (int) mAttrs.getDimension(R.styleable.TelriRelView_pop_minPopWidth, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_pop_item_minWidth_rom13_5));
        popVerticalOffset =
                (int) mAttrs.getDimension(R.styleable.TelriRelView_pop_verticalOffset, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_pop_verticalOffset_rom13_5));
        popHorizontalOffset =
                (int) mAttrs.getDimension(R.styleable.TelriRelView_pop_horizontalOffset, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_pop_horizontalOffset_rom13_5));
        popupBackground = mAttrs.getDrawable(R.styleable.TelriRelView_pop_Background);
        filletEnable = mAttrs.getBoolean(R.styleable.TelriRelView_filletEnable, true);
        // With filletEnable the radius comes from TelriRelStyleUtils and onConfigurationChanged
        // refreshes it for type 0; otherwise the cornerRadius attribute, or its dimension default,
        // fixes it.
        if (filletEnable) {
            cornerRadius = TelriRelStyleUtils.getCornerRadius(context);
        } else {
            cornerRadius = (int) mAttrs.getDimension(R.styleable.TelriRelView_cornerRadius, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_corner_radius_leve1_rom13_5));
        }
        // Where isAarOverSeasMergeRom holds, the radius is the vos6_0 or vos5_0 dimension
        // depending on isGreaterThanVos5_0; elsewhere it is the rom13_5 dimension.
        immersiveCornerRadius = VResUtils.getDimensionPixelSize(context, VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context)) ? VRomVersionUtils.isGreaterThanVos5_0(context) ? R.dimen.torviria_telrirel_corner_radius_imersive_vos6_0 : R.dimen.torviria_telrirel_corner_radius_imersive_vos5_0 : R.dimen.torviria_telrirel_corner_radius_imersive_rom13_5);
        // An explicit menuChoiceMode attribute wins; without it canSelect=true gives
        // CHOICE_MODE_SINGLE and false gives CHOICE_MODE_NONE, which selectMenuItem then uses.
        menuSelectedChoiceMode = mAttrs.getInt(R.styleable.TelriRelView_menuChoiceMode, mAttrs.getBoolean(R.styleable.TelriRelView_canSelect, false) ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
        // Defaults to -1 where isAarOverSeas holds and 4 elsewhere; setMaxFontLevel passes the
        // level to VFontSizeLimitUtils for each title.
        maxFontLevel = mAttrs.getInteger(R.styleable.TelriRelView_maxFontLevel, VDeviceUtils.isAarOverSeas() ? -1 : 4);
        // Every attribute read happens before this recycle; the TypedArray must not be touched
        // afterwards.
        mAttrs.recycle();

        // Under a global theme both resource ids are remapped to the themed text color, and one
        // state list built from that color and a 30% alpha copy replaces both tints, so icons and
        // titles share the same object.
        if (applyGlobalTheme) {
            this.iconTintRes = VGlobalThemeUtils.getGlobalIdentifier(context, this.iconTintRes, true, "text_menu_color");
            this.titleTintRes = VGlobalThemeUtils.getGlobalIdentifier(context, this.titleTintRes, true, "text_menu_color");
            int globalColor = VResUtils.getColor(context, this.iconTintRes);
            int normalColor = VViewUtils.colorPlusAlpha(globalColor, 0.3F);
            menuIconTint = VViewUtils.generateStateListColors(normalColor, normalColor, globalColor);
            menuTitleTint = menuIconTint;
        }

        // Replaces any layout params with full width and wrapped height, and makes the bar a
        // horizontally centered row without baseline alignment.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBaselineAligned(false);
        // Inflation attaches the container layout to this view; the lookups that follow, including
        // the More button views, depend on it.
        LayoutInflater.from(context).inflate(R.layout.torviria_telrirel_container_recyclerview_rom13_5, this, true);
        recyclerViewContainer2 = findViewById(R.id.vlinearmenuview_recyclerview_container);
        NestedScrollLayout nestedScrollLayout = findViewById(R.id.vlinearmenuview_nested_scroll_layout);
        recyclerView = findViewById(R.id.vlinearmenuview_recyclerview);
        VViewUtils.setImportantForAccessibility(recyclerView, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Reports the row to accessibility as a collection sized by child count and visible item
        // count. Example: first visible position 0 and last 3 give start 1 and end 4, so the count
        // is 4 - 1 + 1 = 4; a position of -1 makes start or end 0 and the count stays 1.
        recyclerView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (!(host instanceof RecyclerView)) return;
                int rowCount = ((RecyclerView) host).getChildCount();
                int startSelection;
                int visibleItemNum = 1;
                // Collection info is set only from API 30; older releases get the plain node.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Where isOverSeas holds or above S_V2, a partly visible first item counts;
                    // otherwise only the first completely visible one does.
                    if (VRomVersionUtils.isOverSeas() || Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                        startSelection = TelriRelView.this.layoutManager.findFirstVisibleItemPosition() + 1;
                    } else {
                        startSelection = TelriRelView.this.layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
                    }
                    int endSelection = TelriRelView.this.layoutManager.findLastVisibleItemPosition() + 1;
                    if (endSelection != 0 && startSelection != 0) {
                        visibleItemNum = endSelection - startSelection + visibleItemNum;
                    }
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("TelriRelView", "onInitializeAccessibilityNodeInfo: startSelection=" + startSelection + "   endSelection=" + endSelection + "  visibleItemNum" + visibleItemNum);
                    }
                    info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, visibleItemNum, false));
                }
            }
        });
        // Creates the layout manager and adapter and attaches them; it needs recyclerView assigned
        // above, and moreMenuVisible is still false here.
        updateAdapter();
        moreBtnContainer = findViewById(R.id.vlinearmenuview_more_btn);
        setDimLayerEndColor(dimLayerEndColor);
        // Night bits are stored so onConfigurationChanged recolors only when they actually change.
        uiModeNight = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // Every layout change of this view triggers a shadow pass; resetElevationShadow drops
        // passes whose rectangle has not moved.
        this.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> resetElevationShadow());

        // Background choice: none for an unavailable resource id, the plain drawable for a
        // non-default resource, and for the stock one a VRoundedCornerDrawable with the style's
        // solid and stroke colors and radius 0, which initRoundRect2 later shapes.
        Drawable background;
        if (!VResUtils.isAvailableResId(defaultBackgroundRes)) {
            background = null;
        } else {
            Context viewContext = getContext();
            if (!isDefaultBackground()) {
                background = VResUtils.getDrawable(viewContext, defaultBackgroundRes);
            } else {
                int bgColor = VResUtils.getColor(viewContext, TelriRelStyleUtils.getSolidColorRes(this));
                ResponsiveState windowStatusInfo = getResponsiveState();
                float currentRomVersion = getRomVersion();
                // The stroke width dimension is picked in this order: merged overseas rom; device
                // code 2, split by isRomLessThanOS5_0; not isOverSeas with merged version above
                // 15; isGreaterThanVos6_0; then rom13_5 or rom15_0 by isRomLessThanOS5_0.
                int bgStrokeWidthRes = VDeviceUtils.isAarOverSeasMergeRom(currentRomVersion) ? R.dimen.torviria_telrirel_background_stroke_width_vos5_0 : windowStatusInfo != null && windowStatusInfo.device == 2 ? VRomVersionUtils.isRomLessThanOS5_0(currentRomVersion) ? R.dimen.torviria_telrirel_tabletpad_background_stroke_width_rom13_5 : R.dimen.torviria_telrirel_tabletpad_background_stroke_width_rom15_0 : !VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) > 15.0F ? R.dimen.torviria_telrirel_background_stroke_width_rom16_0 : VRomVersionUtils.isGreaterThanVos6_0(getContext()) ? R.dimen.torviria_telrirel_background_stroke_width_vos7_0 : VRomVersionUtils.isRomLessThanOS5_0(currentRomVersion) ? R.dimen.torviria_telrirel_background_stroke_width_rom13_5 : R.dimen.torviria_telrirel_background_stroke_width_rom15_0;
                int bgStrokeColorRes = TelriRelStyleUtils.getStrokeColorRes(this);
                int bgStrokeWidth = VResUtils.getDimensionPixelSize(viewContext, bgStrokeWidthRes);
                int bgStrokeColor = VResUtils.getColor(viewContext, bgStrokeColorRes);
                background = new VRoundedCornerDrawable(0, bgColor, bgStrokeColor, bgStrokeWidth);
            }
        }
        setBackgroundFinal(background);

        // The grid delegate and a rule of type component are built here; the rule is handed to
        // initGridRule.
        gridContainer = new GridDelegate(this, context, null, 0);
        GridRuleBuilder builder = new GridRuleBuilder(3);
        builder.setType("component");
        initGridRule(builder.build());
        // Seeds dispatchVisibility, as onVisibilityChanged may not run before the first shadow
        // pass.
        dispatchVisibility = getVisibility();
        hoverEffectManager.recyclerView = recyclerView;
        ViewGroup rootView = (ViewGroup) getRootView();
        // The hover helper's parent is the grandparent of the recycler view, available only
        // because the inflate above attached it.
        if (hoverEffectManager.recyclerView != null && hoverEffectManager.recyclerView.getParent() != null) {
            hoverEffectManager.parent = ((ViewGroup) hoverEffectManager.recyclerView.getParent().getParent());
        }
        hoverEffectManager.bindDecorTag();
        viewAnimationManager = new MenuInterpolators();
        VReflectionUtils.setNightMode(this, 0);
        // Registers this view for system color callbacks, which arrive through
        // setViewDefaultColor, setMyDynamicColor and setMyDynamicColorNightMode below.
        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.1.0.2");
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, true, "GridView");
        // Matches the clicked view to an item by containerView, logging and ignoring unknown
        // views. A More item toggles the popup anchored to its own container; any other item goes
        // through selectMenuItem, and then the listener also receives the item's resulting
        // selection state.
        VViewUtils.setOnClickListener(this, v -> {
            ToolbarMenuItem targetMenuItem = null;
            for (int i = 0; i < VCollectionUtils.size(menuItems); i++) {
                ToolbarMenuItem menuItem = VCollectionUtils.getItem(menuItems, i);
                if (menuItem != null && menuItem.containerView == v) {
                    targetMenuItem = menuItem;
                    break;
                }
            }
            if (targetMenuItem == null) {
                VLogUtils.w("TelriRelView", "onClick: this button is unknown");
                return;
            }
            if (targetMenuItem.isMoreMenuItem) {
                if (popupWindow != null && !popupWindow.isShowing()) {
                    popupWindow.setAnchorView(targetMenuItem.containerView);
                    popupWindow.show();
                } else {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
                return;
            }
            selectMenuItem(this, targetMenuItem);
            boolean selected = targetMenuItem.selected;
            if (itemSelectedListener != null) {
                itemSelectedListener.onItemSelectedChanged(targetMenuItem, selected);
            }
        });
        VViewUtils.setClickAnimByTouchListener(moreBtnContainer);
        // The More button shows the popup anchored to itself when hidden and dismisses it
        // otherwise; popupWindow is null while every item fits, and then the click does nothing.
        setMoreBtnClickListener(v -> {
            if (popupWindow != null && !popupWindow.isShowing()) {
                popupWindow.setAnchorView(moreBtnContainer);
                popupWindow.show();
            } else if (popupWindow != null) {
                popupWindow.dismiss();
            }
        });
        // These More views are reused by refreshMenuItems, setMoreBtnWidth and setMoreBtnSelected.
        moreItemRoot = moreBtnContainer.findViewById(R.id.item_root);
        moreItemAnchor = moreBtnContainer.findViewById(R.id.item_anchorview);
        moreIcon = moreBtnContainer.findViewById(R.id.icon);
        moreTitle = moreBtnContainer.findViewById(R.id.title);
        // Nested scrolling is turned off on the recycler view, so its scrolls are not forwarded to
        // a nested scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * True only with the stock background resource and no custom background; corner, stroke and
     * color helpers leave any other background alone.
     */
    public final boolean isDefaultBackground() {
        return defaultBackgroundRes == R.drawable.torviria_telrirel_background_rom13_5 && customBackground == null;
    }

    /**
     * Applies type-specific radii to the default rounded background, sets its stroke hiding flag,
     * puts it back on the container, shapes the container's own corners and reruns the blur setup.
     * It returns early for non-default backgrounds or when the background is not a
     * VRoundedCornerDrawable.
     */
    public final void initRoundRect2() {
        if (!isDefaultBackground()) return;
        Drawable roundDrawable = VViewUtils.getRoundDrawable(getBackground());
        VRoundedCornerDrawable bgDrawable = roundDrawable instanceof VRoundedCornerDrawable ? (VRoundedCornerDrawable) roundDrawable : null;
        if (bgDrawable == null) return;
        float topRadius;
        float bottomRadius;
        int radius;
        // Type 0 rounds all corners with cornerRadius; any other type rounds the top with
        // immersiveCornerRadius and leaves the bottom square.
        if (talraLinType == 0) {
            radius = cornerRadius;
            topRadius = radius;
            bottomRadius = topRadius;
        } else {
            radius = immersiveCornerRadius;
            topRadius = radius;
            bottomRadius = 0;
        }
        VViewUtils.setCornerRadii(bgDrawable, topRadius, topRadius, bottomRadius, bottomRadius);
        VLogUtils.d("TelriRelView", "initRoundRect, getHideStrokeFlag() = " + getHideStrokeFlag());
        if (getHideStrokeFlag() == -1)
            bgDrawable.setHideStrokeFlag(talraLinType == 0 ? 0 : 11);
        else bgDrawable.setHideStrokeFlag(getHideStrokeFlag());
        setBackgroundFinal(bgDrawable);
        // G2 corners are applied only to corners with a positive radius, so a type 1 bar keeps
        // square bottom corners.
        G2CornerUtil.setViewG2Corner(recyclerViewContainer2, radius, topRadius > 0, topRadius > 0, bottomRadius > 0, bottomRadius > 0);
        applyBlurBackground(getBackground());
    }

    /**
     * Valid only when the layout resource for the current mode equals one of the stock layouts
     * listed here; modes other than 1, 2 and 3 are never valid. isUseLandStyle requires a valid
     * layout.
     */
    public final boolean isItemLayoutValid() {
        boolean isValid = false;
        if (itemLayoutUiMode == 1) isValid = titleRightItemLayout == R.layout.torviria_telrirel_icon_only_item_rom13_5;
        else if (itemLayoutUiMode == 2) isValid = titleRightItemLayout == R.layout.torviria_telrirel_title_right_item_rom13_5;
        else if (itemLayoutUiMode == 3) isValid = titleBottomItemLayout == R.layout.torviria_telrirel_title_bottom_item_float_rom13_5
                || titleBottomItemLayout == R.layout.torviria_telrirel_title_bottom_item_immersive_rom13_5;

        return isValid;
    }

    /**
     * Returns null for an unavailable resource id, otherwise a state list derived from the single
     * resolved color.
     */
    public static ColorStateList resolveColorStateList(int tintRes, Context context) {
        if (!VResUtils.isAvailableResId(tintRes)) return null;
        int singleColor = VResUtils.getColor(context, tintRes);
        return createItemColorStateList(singleColor);
    }

    /**
     * Two of the five state colors are the base color at 30% alpha from colorPlusAlpha; the other
     * three are the base color.
     */
    public static ColorStateList createItemColorStateList(int baseColor) {
        int pressedColor = VViewUtils.colorPlusAlpha(baseColor, 0.3F);
        int disabledColor = VViewUtils.colorPlusAlpha(baseColor, 0.3F);
        return VViewUtils.generateStateListColors(baseColor, pressedColor, baseColor, disabledColor, baseColor);
    }

    /**
     * Applies a click to the selection flags by menuSelectedChoiceMode; a null item is logged and
     * ignored. Example, single choice with A selected and B clicked: A becomes false and is
     * reported, B becomes true and is reported. With no choice mode every item is cleared, the
     * clicked one included.
     */
    public static void selectMenuItem(TelriRelView menuView, ToolbarMenuItem selectedItem) {
        if (selectedItem == null) {
            VLogUtils.w("TelriRelView", "selectedBottomMenuNotMore: this button is null or moreMenu");
            return;
        }
        int choiceMode = menuView.menuSelectedChoiceMode;
        boolean singleChoice = choiceMode == ListView.CHOICE_MODE_SINGLE;
        if (choiceMode != ListView.CHOICE_MODE_MULTIPLE) {
            // single choice selects only the clicked item, no choice clears every selection
            for (int i = 0; i < VCollectionUtils.size(menuView.menuItems); i++) {
                ToolbarMenuItem menuItem = VCollectionUtils.getItem(menuView.menuItems, i);
                if (menuItem == null) continue;
                boolean oldSelected = menuItem.selected;
                boolean newSelected = singleChoice && selectedItem == menuItem;
                menuItem.selected = newSelected;
                menuItem.setSelectedVisible(newSelected);
                // Items whose flag did not change are not reported, so a repeated click on the
                // selected item produces no callback here.
                if (newSelected == oldSelected) continue;
                newSelected = menuItem.selected;
                if (menuView.itemSelectedListener != null) menuView.itemSelectedListener.onItemSelectedChanged(menuItem, newSelected);
            }
            return;
        }
        // Multiple choice toggles only the clicked item and reports it once.
        selectedItem.selected = !selectedItem.selected;
        selectedItem.setSelectedVisible(selectedItem.selected);
        boolean selected = selectedItem.selected;
        if (menuView.itemSelectedListener != null) menuView.itemSelectedListener.onItemSelectedChanged(selectedItem, selected);
    }

    /**
     * Spreads leftover width evenly across items. Example: totalWidth 400, itemWidth 60, 5 items,
     * space 8, paddings 16 and 16: remaining 400 - 300 - 32 - 32 = 36, each item gains 36 / 5 = 7
     * and becomes 67. With type 1 the paddings are given back, 68 remain, and items become 73.
     */
    public static int calculateItemWidth(TelriRelView menuView, int totalWidth, int itemWidth, int itemCount, int itemSpace, int paddingStart, int paddingEnd, int talraLinType) {
        if (itemCount > 0) {
            int remainWidth = totalWidth - itemWidth * itemCount - itemSpace * (itemCount - 1) - paddingStart - paddingEnd;
            if (talraLinType == 1) {
                remainWidth = remainWidth + paddingStart + paddingEnd;
            }
            // Negative or zero leftover leaves itemWidth unchanged, and a count of 0 or less skips
            // the calculation.
            if (remainWidth > 0) {
                itemWidth += remainWidth / itemCount;
            }
        }
        return itemWidth;
    }

    /**
     * Ignores equal values, and stores the width only when isDomesticStyle16 holds; a stored
     * change rebinds every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItemTextMaxDisplayWidth(int i) {
        if (itemTextMaxDisplayWidth == i) return;
        Context context = getContext();
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            itemTextMaxDisplayWidth = i;
            if (menuAdapter != null) menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Used by onMeasure only while fitSystemBarHeight is false; nothing here requests a layout, so
     * it shows at the next measure.
     */
    public void setCustomBottomPadding(int padding) {
        this.customBottomPadding = padding;
    }

    /**
     * When isGreaterThanVos6_0 holds a request for type 0 becomes type 1. The new type then
     * refreshes minimum height, corners, default colors and the adapter data in that order.
     */
    public void setTalraLinType(int talraLinType) {
        if (VRomVersionUtils.isGreaterThanVos6_0(getContext()) && talraLinType == 0) {
            this.talraLinType = 1;
        } else {
            this.talraLinType = talraLinType;
        }
        updateMinHeight(this.talraLinType);
        initRoundRect2();
        applyDefaultBackgroundColor();
        updateAdapter();
        MenuAdapter.updateMenuData(menuAdapter, visibleMenuItems, itemLayoutUiMode, itemSpace, this.talraLinType);
        invalidate();
    }

    public void setDimLayerEndColor(int dimLayerEndColor) {
        this.dimLayerEndColor = dimLayerEndColor;
        VResUtils.getColor(context, this.dimLayerEndColor);
    }

    /**
     * Turning it off relayouts with customBottomPadding; turning it on redispatches the root's
     * current insets so onApplyWindowInsets refreshes curSystemBarRect, and nothing happens when
     * the root has no insets yet.
     */
    public void setFitSystemBarHeight(boolean fitSystemBarHeight) {
        this.fitSystemBarHeight = fitSystemBarHeight;
        if (!fitSystemBarHeight) {
            requestLayout();
        } else {
            View rootView = getRootView();
            if (rootView != null) {
                WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(rootView);
                if (insets != null)
                    ViewCompat.dispatchApplyWindowInsets(rootView, insets);
            }
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        this.dispatchVisibility = visibility;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.i("TelriRelView", hashCode() + "-onVisibilityChanged: changedView = " + changedView + "; dispatchVisibility = " + dispatchVisibility + ";curView = " + getVisibility());
        }
        resetElevationShadow();
    }

    //重置外阴影和内阴影
    public final void resetElevationShadow() {
        // Skipped while detached or not dispatched as visible. Otherwise takes the container's
        // on-screen rectangle, substitutes a half-screen rectangle when it is hidden or empty,
        // skips unchanged rectangles, and sets the shadow for the current type.
        if (recyclerViewContainer2 == null || !isAttachedToWindow() || getDispatchVisibility() != VISIBLE) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("TelriRelView", hashCode() + "-resetElevationShadow: mRecyclerViewContainer = " + recyclerViewContainer2 + ";isAttachedToWindow = " + isAttachedToWindow() + ";getDispatchVisibility = " + getDispatchVisibility() + ";" + new Exception().getStackTrace()[1].getMethodName());
            }
            return;
        }
        //获取菜单在屏幕上的矩形
        Rect curGlobalVisibleRect = new Rect();
        boolean isGlobalVisibleRect = recyclerViewContainer2.getGlobalVisibleRect(curGlobalVisibleRect);
        if (VLogUtils.sIsDebugOn) {
            StringBuffer sb = new StringBuffer();
            sb.append("【curGlobalVisibleRect  = " + curGlobalVisibleRect + ";");
            sb.append("isGlobalVisibleRect  = " + isGlobalVisibleRect + ";");
            sb.append("equals  = " + lastGlobalVisibleRect.equals(curGlobalVisibleRect) + ";】");
            VLogUtils.d("TelriRelView", hashCode() + "-resetElevationShadow: sb = " + sb);
        }
        if (!isGlobalVisibleRect || curGlobalVisibleRect.width() == 0 || curGlobalVisibleRect.height() == 0) {
            // 屏幕尺寸
            Rect screenRect = getScreenWidhtHeight();
            // Example: a 1080 x 2400 display gives a 540 x 1200 rectangle at the origin, so a
            // hidden bar still gets a shadow setup.
            curGlobalVisibleRect.set(0, 0, screenRect.width() / 2, screenRect.height() / 2);
        }
        if (curGlobalVisibleRect.width() <= 0 || curGlobalVisibleRect.height() <= 0) return;

        if (lastGlobalVisibleRect.equals(curGlobalVisibleRect)) return;

        // Stored before the shadow calls, so a failing pass is not retried until the rectangle
        // moves.
        lastGlobalVisibleRect.set(curGlobalVisibleRect);

        // Type 0 sets a light source at the container's top-left with two rom-dependent numbers
        // and a light alpha; if both calls succeed it applies an elevation chosen by rom,
        // otherwise an elevation dimension and a spot shadow color.
        if (talraLinType == 0) {
            int[] positions = {curGlobalVisibleRect.left, curGlobalVisibleRect.top};
            float currentRomVersion = getRomVersion();
            float [] param2 = new float[2];
            if (VDeviceUtils.isAarOverSeasMergeRom(currentRomVersion)) {
                param2[0] = 10000.0F;
                param2[1] = 2650.0F;
            } else {
                param2[0] = 1.0E6F;
                param2[1] = 265000.0F;
            }

            boolean result = VViewShadowUtils.setViewLightSourceGeometry(recyclerViewContainer2, positions[0], positions[1], param2[0], param2[1]);

            float[] param = new float[2];
            if (VRomVersionUtils.isRomLessThanOS5_0(currentRomVersion)) {
                param[0] = 0.0F;
                param[1] = 0.1F;
            } else if (VDeviceUtils.isAarOverSeasMergeRom(currentRomVersion)) {
                param[0] = 0.0F;
                param[1] = 0.13F;
            } else {
                param[0] = 0.0F;
                param[1] = 0.28F;
            }

            boolean secondResult = VViewShadowUtils.setViewLightSourceAlpha(recyclerViewContainer2, param[0], param[1]);

            boolean result2 = result && secondResult;
            // For type 0 the elevation is 288 where isAarOverSeasMergeRom or isRomLessThanOS5_0
            // holds, and 328 otherwise; the numbers are passed as they stand.
            if (result2) {
                VViewShadowUtils.resetShadowDefaultColor(recyclerViewContainer2);
                int i = talraLinType;
                int i2;
                if (VDeviceUtils.isAarOverSeasMergeRom(currentRomVersion)) {
                    i2 = i == 1 ? 0 : 288;
                } else if (VRomVersionUtils.isRomLessThanOS5_0(currentRomVersion)) {
                    i2 = 288;
                } else {
                    i2 = i == 1 ? 0 : 328;
                }
                VViewShadowUtils.setViewElevation(recyclerViewContainer2, i2);
                recyclerViewContainer2.invalidate();
            } else {
                VViewShadowUtils.setViewElevation(recyclerViewContainer2, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_elevation_rom13_5));
                recyclerViewContainer2.setOutlineSpotShadowColor(VResUtils.getColor(context, VRomVersionUtils.isRomLessThanOS5_0(currentRomVersion) ? R.color.torviria_telrirel_icon_spot_shadow_rom13_5 : VDeviceUtils.isAarOverSeasMergeRom(currentRomVersion) ? R.color.torviria_telrirel_icon_spot_shadow_rom13_5 : R.color.torviria_telrirel_icon_spot_shadow_rom15_0));
            }
        } else {
            // Type 1 gets only the immersive elevation dimension, without light source or color
            // calls.
            VViewShadowUtils.setViewElevation(recyclerViewContainer2, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_immersive_elevation_rom16_0));
        }
    }

    //屏幕宽高
    private Rect getScreenWidhtHeight() {
        // Once filled the cached size is returned as is, so later rotations reuse the first size.
        if (!screenWidthHeightRect.isEmpty()) {
            return screenWidthHeightRect;
        }
        final DisplayMetrics dm = new DisplayMetrics();
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        // Real metrics give the full display size rather than the area left to the app.
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        screenWidthHeightRect.set(0, 0, dm.widthPixels, dm.heightPixels);
        return screenWidthHeightRect;
    }

    /**
     * Sets corner radii by type, clears the container's material and requests a blur. The drawable
     * argument reaches the container only from the callback, which also records isBlurSuccess, so
     * the visible background changes when VBlurUtils reports back.
     */
    public final void applyBlurBackground(Drawable drawable) {
        // Radii order follows the four-value layout used for both types: type 0 repeats
        // cornerRadius, type 1 puts immersiveCornerRadius first twice and zero for the rest.
        float[] radius = (talraLinType == 0) ? new float[] {cornerRadius, cornerRadius, cornerRadius, cornerRadius} : new float[] {immersiveCornerRadius, immersiveCornerRadius, 0.0F, 0.0F};
        getBlurParams().cornerRadii = radius;
        getBlurParams().blurRadiusLimit = 0;

        // True for the stock background or when custom background blur is allowed; its inverse is
        // passed to VBlurUtils.
        boolean applyDefaultStroke = isDefaultBackground() || suportCustomBackgroundBlur;
        VBlurUtils.clearMaterial(recyclerViewContainer2);

        VBlurUtils.setBlurEffect(
                recyclerViewContainer2,
                (talraLinType == 0) ? 1 : 0,
                getBlurParams(),
                false,
                viewBlurEnabled,
                applyGlobalTheme,
                !applyDefaultStroke,
                getMaterialUIMode(),
                1,
                isSuccess -> {
                    isBlurSuccess = isSuccess;
                    setBackgroundFinal(drawable);
                }
        );
    }

    /**
     * Creates the config on demand; the constructor's field initializer may not have run yet when
     * an overridden setBackground is reached from the superclass constructor.
     */
    public BlurConfig getBlurParams() {
        if (blurParams == null) {
            blurParams = new BlurConfig();
        }
        return blurParams;
    }

    @Deprecated
    public void setCornerRadius(int cornerRadius) {
        setFloatCornerRadius(cornerRadius);
    }

    /**
     * Equal values are ignored; a change reshapes the default background and container corners
     * through initRoundRect2.
     */
    public void setFloatCornerRadius(int cornerRadius) {
        if (this.cornerRadius == cornerRadius) return;
        this.cornerRadius = cornerRadius;
        initRoundRect2();
    }

    public void setImersiveCornerRadius(int radius) {
        if (this.immersiveCornerRadius == radius) return;
        this.immersiveCornerRadius = radius;
        initRoundRect2();
    }

    public void setNightModeFollowConfigurationChange(boolean followConfigurationChange) {
        this.nightModeFollowConfig = followConfigurationChange;
    }

    /**
     * A changed flag reruns the blur setup with the current background.
     */
    public void setSuportCustomBackgroundBlur(boolean suport) {
        if (suport == suportCustomBackgroundBlur) {
            return;
        }
        suportCustomBackgroundBlur = suport;
        applyBlurBackground(getBackground());
    }

    /**
     * Type 0 always uses alpha 1.0, and an unchanged alpha returns early. The material alpha is
     * applied only after a successful blur, while the stroke alpha is applied in both cases.
     */
    public void setTelriRelViewBlureAlpha(float alpha) {
        alpha = getTalraLinType() == 0 ? 1.0F : alpha;
        if (blurParams.blurAlpha == alpha) return;
        if (isBlurSuccess) {
            blurParams.blurAlpha = alpha;
            if (VLogUtils.sIsDebugOn) VLogUtils.d("VBlurUtils", "setBlurAlpha:" + alpha);
            VBlurUtils.setMaterialAlpha(recyclerViewContainer2, alpha);
        }
        logBlurState(getBackground(), "setTelriRelViewBlureAlpha");
        applyStrokeAlpha(alpha);
    }

    /**
     * Stores the content type in the shared config and rebuilds the blur so it takes effect.
     */
    public void setTelriRelViewBlureContentType(int contentType) {
        blurParams.setContentType(contentType);
        applyBlurBackground(getBackground());
    }

    /**
     * Debug-only dump of the blur and background state, with stroke and solid details when the
     * background is a VRoundedCornerDrawable.
     */
    public final void logBlurState(Drawable bg, String tag) {
        if (!VLogUtils.sIsDebugOn) return;
        StringBuffer sb = new StringBuffer();
        sb.append("isBlurSuccess  = " + isBlurSuccess + ";");
        sb.append("isViewBlurEnabled  = " + viewBlurEnabled + ";");
        sb.append("isApplyGlobalTheme  = " + applyGlobalTheme + ";");
        sb.append("isSuportCustomBackgroundBlur  = " + suportCustomBackgroundBlur + ";");
        sb.append("background  = " + VStringUtils.getObjectSimpleName(bg) + ";");
        sb.append("blurAlpha  = " + getBlurParams().blurAlpha + ";");
        if (bg instanceof VRoundedCornerDrawable) {
            VRoundedCornerDrawable roundDrawableImpl = (VRoundedCornerDrawable) bg;
            sb.append("strokeAlpha  = " + roundDrawableImpl.getStrokeAlphaPlus() + ";");
            sb.append("strokeHideFlag  = " + roundDrawableImpl.getHideStrokeFlag() + ";");
            sb.append("strokeWidth  = " + roundDrawableImpl.getStrokeWidth() + ";");
            sb.append("strokeColor  = " + Integer.toHexString(roundDrawableImpl.getStrokeColor().getDefaultColor()) + ";");
            sb.append("solidColor  = " + Integer.toHexString(roundDrawableImpl.getSolidColor().getDefaultColor()) + ";");
        }
        VLogUtils.d("TelriRelView", tag + ": sb = " + sb);
    }

    /**
     * 设置 TelriRelView 背景
     */
    public void setCustomTalraLinViewBackground(Drawable background) {
        // A non-null custom background makes isDefaultBackground false, so later corner and color
        // helpers leave it alone; it reaches the container through the blur callback.
        this.customBackground = background;
        applyBlurBackground(background);
    }

    public void setAdapterSystemBavigationBar(boolean isAdapterSystemNavigationBar) {
        // Read by onMeasure only for type 1 in gesture navigation with the land style.
        this.adapterSystemNavigationBar = isAdapterSystemNavigationBar;
        requestLayout();
    }

    @Deprecated
    public void setSeletedState(boolean isSelect) {
        // Changes only the field; unlike setMenuSelectedChoiceMode it neither updates the popup
        // nor rebinds the rows.
        menuSelectedChoiceMode = isSelect ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE;
    }

    public void setMaxFontLevel(int maxFontLevel) {
        // The level is stored first so it is kept even when no items exist yet; titles of items in
        // visibleMenuItems are re-limited now and null entries are skipped.
        this.maxFontLevel = maxFontLevel;
        if (VCollectionUtils.isEmpty(menuItems)) return;
        Context context = this.context;
        if (context == null) return;
        for (int i = 0; i < VCollectionUtils.size(menuItems); i++) {
            ToolbarMenuItem item = VCollectionUtils.getItem(visibleMenuItems, i);
            if (item == null) continue;
            VFontSizeLimitUtils.resetFontsizeIfneeded(context, item.titleView, maxFontLevel);
        }
    }

    public int getMaxFontLevel() {
        return maxFontLevel;
    }

    @Deprecated
    public void setMode(int mode) {
        setItemLayoutUIMode(mode);
    }

    public void setItemLayoutUIMode(int mode) {
        // Only stores the mode; the adapter receives it through MenuAdapter.updateMenuData at the
        // next refreshMenuItems or setTalraLinType.
        if (itemLayoutUiMode == mode) return;
        itemLayoutUiMode = mode;
    }

    public void setViewBlurEnabled(boolean enabled) {
        // Disabling blur forces the solid layer to full alpha and leaves the stroke alone, as a
        // negative stroke alpha is skipped, then reapplies the default colors.
        this.viewBlurEnabled = enabled;
        if(!viewBlurEnabled) applyBackgroundAlpha(-1.0F, 1.0F);
        applyDefaultBackgroundColor();
    }

    /**
     * A negative alpha leaves the stroke as it is; the result says whether the background is a
     * VRoundedCornerDrawable, not whether anything changed.
     */
    public final boolean applyStrokeAlpha(float alpha) {
        Drawable background = VViewUtils.getRoundDrawable(getBackground());
        if (!(background instanceof VRoundedCornerDrawable)) return false;
        VRoundedCornerDrawable roundDrawableImpl = (VRoundedCornerDrawable) background;
        if (alpha >= 0) roundDrawableImpl.setStrokeAlphaPlus(alpha);
        return true;
    }

    /**
     * A negative solid alpha is skipped like the stroke one; the result comes from
     * applyStrokeAlpha.
     */
    public final boolean applyBackgroundAlpha(float strokeAlpha, float solidAlphaPlus) {
        Drawable background = VViewUtils.getRoundDrawable(getBackground());
        if (!(background instanceof VRoundedCornerDrawable)) return false;
        VRoundedCornerDrawable roundDrawableImpl = (VRoundedCornerDrawable) background;
        if (solidAlphaPlus >= 0) roundDrawableImpl.setSolidAlphaPlus(solidAlphaPlus);
        return applyStrokeAlpha(strokeAlpha);
    }

    public void setItemSpace(int itemSpace) {
        // Requests a layout; the adapter gets the new space the next time
        // MenuAdapter.updateMenuData runs.
        this.itemSpace = itemSpace;
        requestLayout();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setMenuItemMinWidth(int minWidth) {
        if (menuItemMinWidth == minWidth) return;
        menuItemMinWidth = minWidth;
        if (menuAdapter == null) return;
        menuAdapter.notifyDataSetChanged();
    }

    public List<ToolbarMenuItem> getListMenuNew() {
        // Returns a new list, so callers can change it without touching menuItems.
        List<ToolbarMenuItem> toolbarMenuItems = new ArrayList<>();
        if (menuItems == null) return toolbarMenuItems;
        toolbarMenuItems.addAll(menuItems);
        return toolbarMenuItems;
    }

    @Override
    public List<ToolbarMenuItem> getMenuList() {
        // Empty unless VFeatureUtils.isFeatureOffice6_0 holds; otherwise a copy of the adapter's
        // items, empty before an adapter exists.
        if (!VFeatureUtils.isFeatureOffice6_0()) return Collections.emptyList();
        if (menuAdapter != null) {
            ArrayList<ToolbarMenuItem> list = new ArrayList<>();
            for (ToolbarMenuItem item : menuAdapter.menuItems) list.add(item);
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    @Deprecated
    public List<ToolbarMenuItem> getListMenu() {
        return menuItems;
    }

    public VListPopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Rebuilds the visible and popup lists from menuItems, shows or hides the More button, feeds
     * the adapter, and creates, updates or drops the popup. Callers that change maxItemCount, the
     * land style flag or the items rely on it to bring everything in step.
     */
    public final void refreshMenuItems() {
        visibleMenuItems.clear();
        popupMenuItems.clear();
        // The More button appears only with strictly more items than the cap. Example: 5 items and
        // a cap of 5 show all 5 and no More button.
        moreMenuVisible = VCollectionUtils.size(menuItems) > maxItemCount;

        if (moreBtnContainer != null) {
            int moreVisibility = moreBtnContainer.getVisibility();
            if (moreMenuVisible) {
                if (menuAdapter != null) {
                    // Styles the More button like a row item: immersive top margin, an icon size
                    // from the row's icon size, and the title style for the land state.
                    menuAdapter.applyImmersiveTopMargin(moreItemAnchor, true);
                    int itemIconSize = TelriRelStyleUtils.getItemIconSize(context, responsiveState, talraLinType, 0);
                    if (moreIcon != null && itemIconSize != 0) {
                        TelriRelView menuView = menuAdapter.menuView;
                        int moreIconSize = TelriRelStyleUtils.getItemIconSize(menuView.context, menuView.responsiveState, menuAdapter.menuStyle, itemIconSize);
                        VViewUtils.setWidthHeight(moreIcon, moreIconSize, moreIconSize);
                    }
                    menuAdapter.setupTitleStyle(moreTitle, isUseLandStyle());
                }
                moreTitle.setText(null);
                // The minimum More width is loaded once, the first time the button is needed.
                if (moreBtnMinWidth == 0) moreBtnMinWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_more_btn_width_rom16_0);
                // On the change to visible, the hover helper is pointed at the button; the
                // accessibility setup runs only the first time, hiding the inner views so the
                // container is announced as one node.
                if (moreVisibility != View.VISIBLE) {
                    moreBtnContainer.setVisibility(VISIBLE);
                    hoverEffectManager.anchorView = moreBtnContainer;
                    hoverEffectManager.refresh();
                    if (!moreBtnAccessibilitySet) {
                        moreBtnAccessibilitySet = true;
                        VViewUtils.setImportantForAccessibility(moreIcon, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                        VViewUtils.setImportantForAccessibility(moreTitle, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                        VViewUtils.setImportantForAccessibility(moreItemAnchor, View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                        moreBtnContainer.setContentDescription(null);
                        if (moreBtnContainer != null) {
                            ViewCompat.setAccessibilityDelegate(moreBtnContainer, new SelectedAccessibilityDelegate(false));
                        }
                    }
                }
            } else {
                if (moreVisibility != View.GONE) moreBtnContainer.setVisibility(GONE);
            }
        }

        // Sorts in place by descending sortOrder; Collections.sort is stable, so equal orders keep
        // their existing relative order.
        Collections.sort(menuItems, (a, b) -> (a.sortOrder == b.sortOrder) ? 0 : (a.sortOrder > b.sortOrder ? -1 : 1));
        // With the More button, the first maxItemCount - 1 items go to the row and the rest to the
        // popup. Example: 7 items and a cap of 5 put 4 in the row and 3 in the popup, the fifth
        // slot being the More button. Null entries are skipped.
        for (int i = 0; i < VCollectionUtils.size(menuItems); i++) {
            ToolbarMenuItem menuItem = VCollectionUtils.getItem(menuItems, i);
            if (menuItem == null) continue;
            if (!moreMenuVisible) {
                visibleMenuItems.add(menuItem);
            } else if (i < maxItemCount - 1) {
                visibleMenuItems.add(menuItem);
            } else {
                popupMenuItems.add(menuItem);
            }
        }
        // The adapter is reattached before receiving the new visible list, then the minimum height
        // follows the type.
        updateAdapter();
        MenuAdapter.updateMenuData(menuAdapter, visibleMenuItems, itemLayoutUiMode, itemSpace, talraLinType);
        updateMinHeight(talraLinType);

        // The popup is dropped when everything fits and rebuilt on the next overflow; an existing
        // popup only gets new items, keeping its placement and listeners.
        if (!moreMenuVisible) {
            popupWindow = null;
        } else {
            if (popupWindow != null) {
                updatePopupMenuItems(popupMenuItems);
            } else {
                popupWindow = new VListPopupWindow(context, null);
                updatePopupMenuItems(popupMenuItems);
                // Anchor position 3 is used when shouldShowPopupAbove holds and 1 otherwise.
                popupAboveAnchor = shouldShowPopupAbove();
                popupWindow.anchorPosition = popupAboveAnchor ? 3 : 1;
                popupWindow.maxWidth = popMaxWidth;
                popupWindow.limitMaxWidth = false;
                popupWindow.minWidth = popMinWidth;
                popupWindow.limitMinWidth = false;
                ToolbarMenuItem item = popupMenuItems.get(0);
                if (popupBackground != null) popupWindow.setBackgroundDrawable(popupBackground);
                // Finds the first popup item whose title equals the clicked entry's title, so
                // duplicate titles resolve to the first. The listener receives the state before
                // selectMenuItem applies the choice mode, and the popup is dismissed whether or
                // not a match was found.
                popupWindow.setOnItemClickListener((parent, view, position, id) -> {
                    ItemInfo item1 = popupWindow.getAdapterItem(position);
                    for (int i1 = 0; i1 < VCollectionUtils.size(popupMenuItems); i1++) {
                        ToolbarMenuItem item2 = VCollectionUtils.getItem(popupMenuItems, i1);
                        if (item2 == null) continue;
                        if (TextUtils.equals(item2.title, item1.title)) {
                            boolean selected = item2.selected;
                            if (itemSelectedListener != null) itemSelectedListener.onItemSelectedChanged(item2, selected);
                            selectMenuItem(this, item2);
                            break;
                        }
                    }
                    popupWindow.dismiss();
                });
                // Dismiss and show events of the popup are forwarded to the item listener when one
                // is set.
                popupWindow.setOnDismissListener(() -> {
                    if (itemSelectedListener != null) itemSelectedListener.onPopupMenuDismiss();
                });
                popupWindow.stateListeners.add(new VListPopupWindow.PopupStateListener() {
                    @Override
                    public void onAfterShow(VListPopupWindow popup) {
                        if (itemSelectedListener != null) itemSelectedListener.onPopupMenuShow();
                    }
                });
            }
        }
        if (talraLinType == 0) {
            VViewUtils.isVisibility(moreBtnContainer);
        }
    }

    /**
     * Converts items into popup entries carrying the item view, title, selection flag and, when
     * showPopItemIcon holds, an icon that falls back to the item's own drawable when the resource
     * lookup gives null. Does nothing without a popup.
     */
    public final void updatePopupMenuItems(List<ToolbarMenuItem> items) {
        if (popupWindow == null) return;
        final List<ItemInfo> infoList = new ArrayList<>();
        for (int i = 0; i < VCollectionUtils.size(items); i++) {
            ToolbarMenuItem item = VCollectionUtils.getItem(items, i);
            if (item == null) continue;
            ItemInfo info = new ItemInfo();
            infoList.add(info);
            info.itemView = item.itemView;
            info.title = item.title;
            info.selected = item.selected;
            Drawable iconDrawable;
            if (showPopItemIcon) {
                iconDrawable = VResUtils.getDrawable(getContext(), 0);
                if (iconDrawable == null) iconDrawable = item.iconDrawable;
            } else {
                iconDrawable = null;
            }
            info.iconDrawable = iconDrawable;
        }
        popupWindow.setItemDataInfos(infoList);
    }

    /**
     * Above only for device codes 8 and 2 with window state 1 or 16; every other combination opens
     * below.
     */
    public final boolean shouldShowPopupAbove() {
        final ResponsiveState responsiveState = this.responsiveState;
        boolean isAbove = false;
        if (responsiveState.device == 8 || responsiveState.device == 2) {
            if (responsiveState.window == 1 ||
                    responsiveState.window == 16) {
                isAbove = true;
            } else {
                isAbove = false;
            }
        }
        return isAbove;
    }

    public void setMenuTitleTint(ColorStateList color) {
        // Marks the title tint as custom so theme callbacks stop replacing it, then recolors the
        // titles of visible items at once.
        this.menuTitleTint = color;
        this.titleTintFromDefault = false;
        if (VCollectionUtils.isEmpty(menuItems)) return;
        if (context == null) return;
        for (int i = 0; i < VCollectionUtils.size(menuItems); i++) {
            ToolbarMenuItem item = VCollectionUtils.getItem(visibleMenuItems, i);
            if (item == null) continue;
            VViewUtils.setTextColor(item.titleView, menuTitleTint);
        }
    }

    public void setMenuIconTint(ColorStateList menuIconTint) {
        // Marks the icon tint as custom so theme callbacks stop replacing it, then retints the
        // icons of visible items at once.
        this.menuIconTint = menuIconTint;
        iconTintFromDefault = false;
        if (VCollectionUtils.isEmpty(menuItems)) return;
        if (context == null) return;
        for (int i = 0; i < VCollectionUtils.size(menuItems); i++) {
            ToolbarMenuItem item = VCollectionUtils.getItem(visibleMenuItems, i);
            if (item == null) continue;
            VViewUtils.setImageTintList(item.iconView, this.menuIconTint);
        }
    }

    public void setPopupMenuBackground(Drawable background) {
        // Read only when refreshMenuItems creates a popup, so a popup that already exists keeps
        // its old background.
        this.popupBackground = background;
    }

    public void setShowPopItemIcon(boolean showPopItemIcon) {
        // Read by updatePopupMenuItems, so it shows at the next refresh of the popup entries.
        this.showPopItemIcon = showPopItemIcon;
    }

    public void setMoreBtnSelected(boolean isSelected) {
        if (moreBtnContainer == null) {
            VLogUtils.e("TelriRelView", "setMoreBtnEnabled mMoreBtnContainer is null. ");
            return;
        }
        // The More wrapper item is created once and reuses the More button's views; later calls
        // only retint and toggle it.
        if (moreMenuItem == null) {
            moreMenuItem = new ToolbarMenuItem(null, null, -1);
            moreMenuItem.isMoreMenuItem = true;
            moreMenuItem.containerView = moreBtnContainer;
            moreMenuItem.rootView = moreItemRoot;
            moreMenuItem.anchorView = moreItemAnchor;
            moreMenuItem.iconView = moreIcon;
            moreMenuItem.titleView = moreTitle;
        }
        VViewUtils.setImageTintList(moreIcon, menuIconTint);
        VViewUtils.setTextColor(moreTitle, menuTitleTint);
        // Normal and selected visuals are set as opposites, so exactly one of them is shown.
        moreMenuItem.setNormalVisible(!isSelected);
        moreMenuItem.setSelectedVisible(isSelected);
    }

    /** Holds the most recently attached menu; detaching clears it. */
    public static final class MenuHolder {
        /**
         * Shared holder: onAttachedToWindow stores the view, and onDetachedFromWindow sets it to
         * null whichever view it holds.
         */
        public static final MenuHolder instance = new MenuHolder();
        public TelriRelView menuView;
    }

    public int getMenuSelectedChoiceMode() {
        return menuSelectedChoiceMode;
    }

    public void setMenuSelectedChoiceMode(int menuSelectedChoiceMode) {
        // Propagates the mode to the popup and rebinds rows; existing selection flags stay as they
        // are until selectMenuItem next runs.
        this.menuSelectedChoiceMode = menuSelectedChoiceMode;
        if (popupWindow != null) popupWindow.setChoiceMode(menuSelectedChoiceMode);
        if (menuAdapter != null) menuAdapter.notifyDataSetChanged();
    }

    public void setMoreBtnClickListener(OnClickListener onClickListener) {
        if (moreBtnContainer == null) {
            VLogUtils.e("TelriRelView", "setMoreBtnClickListener mMoreBtnContainer is null. ");
            return;
        }
        // Replaces the popup toggle installed by the constructor.
        moreBtnContainer.setOnClickListener(onClickListener);
    }

    public void setHoverEffect(Object ref) {
        // Clears current hover targets before switching the decor tag, so stale targets are not
        // kept.
        hoverEffectManager.clearTargets();
        hoverEffectManager.decorTag = ref;
        hoverEffectManager.refresh();
    }

    public void setShowAnimationListener(ShowAnimationListener showAnimationListener) {
        if (viewAnimationManager == null) return;
    }

    public void setHoverEffectEnable(boolean enable) {
        // Only a change acts: disabling clears targets, enabling rebinds the decor tag and
        // refreshes.
        if (hoverEffectManager.shadowEnabled != enable) {
            hoverEffectManager.shadowEnabled = enable;
            if (!enable) {
                hoverEffectManager.clearTargets();
            } else {
                hoverEffectManager.bindDecorTag();
                hoverEffectManager.refresh();
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        // Reapplies corners once XML children and attributes are in place.
        super.onFinishInflate();
        initRoundRect2();
    }

    public void setUpdateShadowByAnimationUpdate(boolean updateShadowByAnimationUpdate) {
    }

    public void setHideStrokeFlag(@VRoundedCornerDrawable.StrokeHideFlag int hideStrokeFlag) {
        // Only stored; it takes effect at the next initRoundRect2 or tintDefaultBgColor.
        this.hideStrokeFlag = hideStrokeFlag;
        VLogUtils.d("TelriRelView", "setHideStrokeFlag:" + hideStrokeFlag);
    }

    public int getHideStrokeFlag() {
        return hideStrokeFlag;
    }

    public View getView() {
        return this;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public final void onAttachedToWindow() {
        // Turns off child and padding clipping for the parent, this view and the container,
        // refreshes the minimum height and the insets, and registers for global layouts before
        // refreshing hover effects and recording itself in MenuHolder.
        super.onAttachedToWindow();
        VViewUtils.setClipChildrenClipToPadding(getParent(), false);
        VViewUtils.setClipChildrenClipToPadding(this, false);
        VViewUtils.setClipChildrenClipToPadding(recyclerViewContainer2, false);
        updateMinHeight(talraLinType);
        if (!fitSystemBarHeight) {
            requestLayout();
        } else {
            View rootView = getRootView();
            if (rootView != null) {
                WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(rootView);
                if (insets != null)
                    ViewCompat.dispatchApplyWindowInsets(rootView, insets);
            }
        }
        // Paired with the removal in onDetachedFromWindow; each global layout schedules one shadow
        // pass.
        getViewTreeObserver().addOnGlobalLayoutListener(this);

        hoverEffectManager.refresh();
        MenuHolder.instance.menuView = this;
    }

    @Override
    public final void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        hoverEffectManager.clearTargets();
        MenuHolder.instance.menuView = null;
        super.onDetachedFromWindow();
    }

    public final boolean isUseLandStyle() {
        // The land style needs screen info, a valid layout in mode 3, type 1, the land flag, a
        // device code other than 2 and 8, not device 16 on display id 1, no multi-window state,
        // and landscape orientation.
        boolean isUseLandStyle = false;
        boolean itemLayoutValid = isItemLayoutValid();

        if (responsiveState != null &&
                itemLayoutValid &&
                itemLayoutUiMode == 3 &&
                talraLinType == 1 &&
                useLandStyleWhenLand &&
                responsiveState.device != 2 &&
                responsiveState.device != 8 && !(responsiveState.device == 16 && responsiveState.display.getDisplayId() == 1) &&
                !ResponsiveUtils.isMultiWindowState(responsiveState.window)) {

            boolean isLand = ResponsiveUtils.getOrientation(responsiveState.rotation) == Configuration.ORIENTATION_LANDSCAPE;

            if (isLand) {
                isUseLandStyle = true;
            }
        }

        return isUseLandStyle;
    }

    private int getAdaptiveGridWidth() {
        // Chooses a grid width for the grid layout value (2, 4 or 8; -1 otherwise), shrinks it
        // when this view's parent is narrower than width plus margin, adjusts it for split screen
        // by device, and falls back to getDefaultGridWidth for -1.
        Context context = this.context;
        ResponsiveState responsiveState = ResponsiveUtils.buildScreenInfo(context);
        GridSpec gridLayout = responsiveState.gridSystem;
        int gridWidth;
        int normalMargin;
        int splitScreenMargin;
        if (gridLayout != null) {
            VLogUtils.d("TelriRelView", "getAdaptiveGridWidth, gridLayout.getLayout()=" + gridLayout.layout + ", mResponsiveState.mDeviceType =" + responsiveState.device);
            int layout = gridLayout.layout;
            if (layout == 2) {
                gridWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_small_telrirel_width_rom16_0);
                normalMargin = VPixelUtils.dp2Px(context, 40.0F);
                splitScreenMargin = VPixelUtils.dp2Px(context, 48.0F);
            } else if (layout == 4) {
                if (responsiveState.device == 2) {
                    gridWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_large_telrirel_width_rom16_0);
                    normalMargin = VPixelUtils.dp2Px(context, 48.0F);
                } else {
                    gridWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_medium_telrirel_width_rom16_0);
                    normalMargin = VPixelUtils.dp2Px(context, 40.0F);
                }
                splitScreenMargin = VPixelUtils.dp2Px(context, 48.0F);
            } else if (layout == 8) {
                gridWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_large_telrirel_width_rom16_0);
                normalMargin = VPixelUtils.dp2Px(context, 48.0F);
                splitScreenMargin = VPixelUtils.dp2Px(context, 60.0F);
            } else {
                gridWidth = -1;
                normalMargin = -1;
                splitScreenMargin = -1;
            }
        } else {
            gridWidth = -1;
            normalMargin = -1;
            splitScreenMargin = -1;
        }
        int screenWidth = VDeviceUtils.getScreenWidth(context);
        int barExcessWidth = VReflectionUtils.isOverSeas() ? VPixelUtils.dp2Px(11.0F) : VPixelUtils.dp2Px(context, 10.0F);
        VLogUtils.d("TelriRelView", "screenWidth =" + screenWidth + ", normalMargin =" + normalMargin + ", barExcessWidth =" + barExcessWidth + ", gridWidth =" + gridWidth + ", splitScreenMargin =" + splitScreenMargin);
        VLogUtils.d("TelriRelView", "mResponsiveState.mWindowStatus =" + responsiveState.window);
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            int parentWidth = ((ViewGroup) parent).getWidth();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            if (layoutParams != null) {
                int requestWidth = gridWidth + normalMargin;
                VLogUtils.d("TelriRelView", "getAdaptiveGridWidth requestWidth = " + requestWidth + ", parentWidth = " + parentWidth);
                // Example: parent 500 wide, grid 560 and margin 40 request 600, so the width
                // becomes 500 - 40 = 460; a result of 0 or less gives the default width instead.
                if (parentWidth > 0 && requestWidth > parentWidth) {
                    int width = parentWidth - normalMargin;
                    VLogUtils.d("TelriRelView", "getAdaptiveGridWidth kuanduxiaoyufubujvkuandu, gridWidth = parentWidth - normalMargin, gridWidth =" + width);
                    return width <= 0 ? getDefaultGridWidth() : width;
                }
            }
        }
        int device = responsiveState.device;
        if (device == 8) {
            int windowStatus = responsiveState.window;
            // Split screen means some bit in 0xf0 is set and the state is not exactly 16. Example:
            // 32 counts as split, 16 does not.
            if ((windowStatus & 0xf0) != 0 && windowStatus != 16) {
                gridWidth = screenWidth - splitScreenMargin;
                VLogUtils.d("TelriRelView", "getAdaptiveGridWidth splitScreen, foldable unfold, gridWidth =" + gridWidth);
            }
        } else if (device == 1 || device == 4 || device == 2) {
            int windowStatus = responsiveState.window;
            if ((windowStatus & 0xf0) != 0 && windowStatus != 16) {
                int needWidth = screenWidth - splitScreenMargin;
                if (gridWidth > needWidth) {
                    gridWidth = needWidth;
                }
                VLogUtils.d("TelriRelView", "getAdaptiveGridWidth splitScreen, phone or tablet, gridWidth =" + gridWidth + ", needWidth =" + needWidth);
            }
        }
        // -1 here means no grid layout matched, or device 8 split screen was not reached to
        // override it.
        if (gridWidth == -1) {
            gridWidth = getDefaultGridWidth();
        }
        VLogUtils.d("TelriRelView", "getAdaptiveGridWidth final gridWidth = " + gridWidth);
        return gridWidth;
    }

    public final int getDefaultGridWidth() {
        // Base width comes from the item count on device code 2 and from one dimension elsewhere.
        // It is then widened slightly when the stock paddings and the computed cap are in use and
        // the minimum item widths overflow it by fewer pixels than the cap.
        int gridWidth;
        final ResponsiveState responsiveState = this.responsiveState;
        final int itemSize = VCollectionUtils.size(visibleMenuItems);
        if (responsiveState != null && responsiveState.device == 2) {
            if (itemSize >= 7) {
                gridWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_tabletpad_maxwidth_7_rom13_5);
            } else if (itemSize >= 5) {
                gridWidth = VResUtils.getDimensionPixelSize(context, R.dimen.originui_vlinearmenu_tabletpad_maxwidth_5_6_rom13_5);
            } else if (itemSize >= 1) {
                gridWidth = VResUtils.getDimensionPixelSize(context, R.dimen.originui_vlinearmenu_tabletpad_maxwidth_1_4_rom13_5);
            } else {
                gridWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else {
            gridWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_width_rom13_5);
        }

        // WRAP_CONTENT is negative, so an empty tablet row returns it unchanged.
        if (gridWidth < 0)
            return gridWidth;
        if (menuItemMinWidth > 0) {
            return gridWidth;
        }

        int firstItemStartPadding = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_item_first_padding_start_rom13_5);
        int lastItemEndPadding = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_item_end_padding_end_rom13_5);
        int default_first_padding_start = context.getResources().getDimensionPixelOffset(R.dimen.torviria_telrirel_item_first_padding_start_rom13_5);
        int default_end_padding_end = context.getResources().getDimensionPixelOffset(R.dimen.torviria_telrirel_item_end_padding_end_rom13_5);
        // Adjusts only when the paddings match the stock dimensions, by either lookup, and the cap
        // still equals the computed one.
        if ((paddingStart == firstItemStartPadding && paddingEnd == lastItemEndPadding) || (default_first_padding_start == paddingStart && default_end_padding_end == paddingEnd)) {
            if (TelriRelStyleUtils.getMaxItemCount(context, curBreakPointLevel, this.responsiveState) != maxItemCount) {
                return gridWidth;
            }
            int maxItemWidth = menuItemMinWidth;
            if (maxItemWidth <= 0) {
                if (this.curBreakPointLevel == 1) {
                    maxItemWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_min_menuitem_minwidth_rom16_0);
                } else {
                    maxItemWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_small_menuitem_minwidth_rom16_0);
                }
            }

            // Example: minimum 60, cap 5, paddings 2 and 2 need 304; a base of 300 gives offset
            // -4, and since 4 < 5 the width becomes 304. A base of 290 (offset -14) stays 290.
            int currentWidth = maxItemWidth * maxItemCount + firstItemStartPadding + lastItemEndPadding;
            int offSet = gridWidth - currentWidth;
            if (offSet < 0) {
                if (Math.abs(offSet) < maxItemCount) {
                    gridWidth = gridWidth - offSet;
                }
            }
        }
        return gridWidth;
    }

    public final void updateMinHeight(int talraLinType) {
        // Sets the recycler view's minimum height: merged overseas rom by isGreaterThanVos5_0,
        // device code 2 by type, everything else by type with a separate land style height for
        // type 1.
        ResponsiveState responsiveState = this.responsiveState;

        boolean isUseLandStyle = isUseLandStyle();
        int minHeight;
        if (VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))) {
            if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                minHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_height_immesive_vos6_0);
            } else {
                minHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_height_immesive_vos5_0);
            }
        } else if (responsiveState != null && responsiveState.device == 2) {
            if (talraLinType == 1) {
                minHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_tabletpad_height_immesive_rom13_5);
            } else {
                minHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_tabletpad_height_rom13_5);
            }
        } else {
            if (talraLinType == 1) {
                minHeight = VResUtils.getDimensionPixelSize(context, isUseLandStyle ? R.dimen.torviria_telrirel_height_immesive_landstyle_rom13_5 : R.dimen.torviria_telrirel_height_immesive_rom13_5);
            } else {
                minHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_height_rom13_5);
            }
        }
        VViewUtils.setMinimumHeight(recyclerView, minHeight);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int setHeight;
        int suggestedMinimumHeight = getSuggestedMinimumHeight();
        int gestureStatus = VNavigationBarUtils.getGestureMode(context);
        if (!fitSystemBarHeight) {
            setHeight = customBottomPadding;
        } else {
            setHeight = curSystemBarRect.bottom;
            // Type 1 in gesture navigation with navigation adaptation and land style uses at least
            // adaptSystemBarHeight, so a small or zero inset still leaves room.
            if (talraLinType == 1 && gestureStatus > 0) {
                if (adapterSystemNavigationBar && isUseLandStyle()) {
                    setHeight = Math.max(curSystemBarRect.bottom, adaptSystemBarHeight);
                }
            }
        }
        int minHeight = suggestedMinimumHeight + setHeight;
        // Padding is moved between this view and the container each measure, so switching types
        // leaves no stale bottom padding.
        if (talraLinType == 1) {
            VViewUtils.setPaddingRelative(this, getPaddingStart(), getPaddingTop(), getPaddingEnd(), 0);
            VViewUtils.setPaddingRelative(recyclerViewContainer2, getPaddingStart(), getPaddingTop(), getPaddingEnd(), setHeight);
        } else {
            VViewUtils.setPaddingRelative(this, getPaddingStart(), getPaddingTop(), getPaddingEnd(), setHeight);
            VViewUtils.setPaddingRelative(recyclerViewContainer2, getPaddingStart(), getPaddingTop(), getPaddingEnd(), 0);
        }
        // Example: suggested minimum 56 and bar bottom 48 make the height at least 104 while
        // keeping the parent's mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(MeasureSpec.getSize(heightMeasureSpec), minHeight), MeasureSpec.getMode(heightMeasureSpec)));
        // Runs after super.onMeasure, so getMeasuredWidth is already set for any breakpoint
        // callback it triggers.
        filterBreakPoint(-2, null, null, null);
        hoverEffectManager.refresh();
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        WindowInsets newInsets = super.onApplyWindowInsets(insets);
        StringBuffer sb = new StringBuffer();
        sb.append("fitSystemBarHeight  = " + fitSystemBarHeight + ";");
        sb.append("avoidanceBar  = " + adapterSystemNavigationBar + ";");
        sb.append("talraLinType  = " + talraLinType + ";");
        sb.append("SDK_INT  = " + Build.VERSION.SDK_INT + ";");
        Rect curRect = curSystemBarRect;
        sb.append("curRect  = " + curRect + ";");
        Rect toRect = new Rect();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets navigationBarsInsets = newInsets.getInsets(WindowInsets.Type.navigationBars());
            toRect.set(navigationBarsInsets.left, navigationBarsInsets.top, navigationBarsInsets.right, navigationBarsInsets.bottom);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Insets systemWindow = newInsets.getSystemWindowInsets();
            toRect.set(systemWindow.left, systemWindow.top, systemWindow.right, systemWindow.bottom);
        } else {
            toRect.set(newInsets.getSystemWindowInsetLeft(), newInsets.getSystemWindowInsetTop(), newInsets.getSystemWindowInsetRight(), newInsets.getSystemWindowInsetBottom());
        }
        sb.append("toRect  = " + toRect + ";");
        VLogUtils.i("TelriRelView", "onApplyWindowInsets: sb = " + sb);
        if (!curRect.equals(toRect)) {
            curRect.set(toRect);
            requestLayout();
        }
        return newInsets;
    }

    @Override
    public final void onBreakPointChange(BreakPointInfo breakPointInfo) {
        if (breakPointInfo == null || breakPointInfo.config == null) return;
        curBreakPointLevel = breakPointInfo.config.level;
        int telriRelViewWidth = getMeasuredWidth();
        int marginHorizontal = 0;
        immersiveWidth = telriRelViewWidth;
        if (curBreakPointLevel == 1) {
            // Levels 1 and 2 use the config's dp margin on both sides. Example: width 1080 and
            // margin 72 px give floatWidth 936.
            marginHorizontal = VResUtils.dp2Px(breakPointInfo.config.margin);
            floatWidth = telriRelViewWidth - marginHorizontal * 2;
        } else if (curBreakPointLevel == 2) {
            marginHorizontal = VResUtils.dp2Px(breakPointInfo.config.margin);
            floatWidth = telriRelViewWidth - marginHorizontal * 2;
        } else if (curBreakPointLevel == 4) {
            // Level 4 centers a fixed width; on device code 2 it keeps at least the minimum
            // margin, shrinking the width when needed. Example: width 1000, large width 900,
            // minimum 60: 1000 < 1020, so floatWidth becomes 880.
            marginHorizontal = VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_telrirel_float_min_margin_horizontal_rom16_0);
            if (responsiveState == null || responsiveState.device != 2) {
                floatWidth = VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_medium_telrirel_width_rom16_0);
                marginHorizontal = (telriRelViewWidth - floatWidth) / 2;
            } else {
                floatWidth = VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_large_telrirel_width_rom16_0);
                if (telriRelViewWidth >= floatWidth + marginHorizontal * 2) {
                    marginHorizontal = (telriRelViewWidth - floatWidth) / 2;
                } else {
                    floatWidth = telriRelViewWidth - marginHorizontal * 2;
                }
            }
        } else if (curBreakPointLevel == 8) {
            // Level 8 centers the large width; a view narrower than it gets a negative margin.
            floatWidth = VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_large_telrirel_width_rom16_0);
            marginHorizontal = (telriRelViewWidth - floatWidth) / 2;
        }
        // Margins are applied only for type 0; setFloatMarginHorizontal returns for other types.
        setFloatMarginHorizontal(marginHorizontal);
        // The items bound before the width was known (the list binds in its own measure, before
        // this) set nothing, so they are bound again with it.
        if (menuAdapter != null) menuAdapter.notifyDataSetChanged();
        if (autoMaxItemCount) {
            resetDefaultItemMaxCount();
        }
        // Example: floatWidth 600 and a cap of 5 request a More width of 120, then raised to
        // moreBtnMinWidth if smaller.
        if (talraLinType == 0) {
            if (floatWidth > 0 ) {
                int maxItems = getMaxItemCount();
                if (maxItems > 0) setMoreBtnWidth(floatWidth / maxItems);
            }
        } else if(talraLinType == 1){
            if (immersiveWidth > 0) {
                int maxItems = getMaxItemCount();
                if (maxItems > 0) setMoreBtnWidth(immersiveWidth / maxItems);
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("onBreakPointChange: mCurBreakPointLevel=" + curBreakPointLevel + " telriRelViewWidth=" + telriRelViewWidth + " marginHorizontal=" + marginHorizontal + " mImmersiveWidth=" + immersiveWidth + " mFloatWidth=" + floatWidth + " mTalraLinType=" + talraLinType + " isUseDefaultMaxItemCount=" + autoMaxItemCount);
        VLogUtils.d("TelriRelView", sb.toString());
    }

    public final void resetDefaultItemMaxCount() {
        // Recomputes the cap from the current level and screen info and refreshes the lists only
        // when it changes.
        if (context == null) {
            VLogUtils.e("TelriRelView", "resetDefItemMaxCounts mContext is null.");
            return;
        }
        int maxCount = TelriRelStyleUtils.getMaxItemCount(context, curBreakPointLevel, responsiveState);
        if (maxCount != maxItemCount) {
            maxItemCount = maxCount;
            refreshMenuItems();
        }
    }

    public void setMaxItems(int maxItemCount) {
        // Automatic cap updates stop even when the value is unchanged; a new value re-splits the
        // items at once.
        autoMaxItemCount = false;
        if (this.maxItemCount == maxItemCount) return;
        this.maxItemCount = maxItemCount;
        refreshMenuItems();
    }

    private void setFloatMarginHorizontal(int horizontal) {
        // Only type 0 with a container and layout params gets side margins; new params are set so
        // the change is laid out.
        if (talraLinType != 0 || recyclerViewContainer2 == null || recyclerViewContainer2.getLayoutParams() == null) {
            return;
        }
        ViewGroup.MarginLayoutParams curMarginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerViewContainer2.getLayoutParams();
        curMarginLayoutParams.setMarginStart(horizontal);
        curMarginLayoutParams.setMarginEnd(horizontal);
        recyclerViewContainer2.setLayoutParams(curMarginLayoutParams);
    }

    private void setMoreBtnWidth(int width) {
        // Returns early when the current width already equals the requested value, before clamping
        // to moreBtnMinWidth; the params are changed in place.
        if (moreItemRoot == null || moreItemRoot.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = moreItemRoot.getLayoutParams();
        if (layoutParams.width == width) return;
        if (width < moreBtnMinWidth) width = moreBtnMinWidth;
        layoutParams.width = width;
        moreBtnWidth = width;
    }

    public void setMaterialUIMode(int mode) {
        // A new mode reruns the blur with the current background.
        if (materialUiMode == mode) return;
        materialUiMode = mode;
        applyBlurBackground(getBackground());
    }

    public int getMaterialUIMode() {
        return materialUiMode;
    }

    private void setBackgroundFinal(Drawable background) {
        // Clears this view's own background and hands the drawable to the container, which
        // getBackground reads back.
        super.setBackground(null);
        if (recyclerViewContainer2 != null) recyclerViewContainer2.setBackground(background);
    }

    @Override
    public void setBackground(Drawable background) {
        applyBlurBackground(background);
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Records the resource for isDefaultBackground; the superclass turns it into a drawable
        // and passes it to the overridden setBackground.
        defaultBackgroundRes = resid;
        super.setBackgroundResource(resid);
    }

    @Override
    public Drawable getBackground() {
        if (recyclerViewContainer2 == null) return null;
        return recyclerViewContainer2.getBackground();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        gridContainer.applyConfiguration(newConfig);
        Context context = this.context;
        responsiveState = ResponsiveUtils.buildScreenInfo(context);
        int newUiModeNight = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Tints are rebuilt only where no custom tint was set, and only the popup icons are
        // retinted right away.
        if (nightModeFollowConfig && uiModeNight != newUiModeNight) {
            uiModeNight = newUiModeNight;
            setDimLayerEndColor(dimLayerEndColor);
            applyDefaultBackgroundColor();
            if (iconTintFromDefault) {
                menuIconTint = resolveColorStateList(iconTintRes, context);
                tintPopupItems(popupWindow, menuIconTint);
            }
            if (titleTintFromDefault) {
                menuTitleTint = resolveColorStateList(titleTintRes, context);
            }
        }
        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
        if (useLandStyleWhenLand) updateMinHeight(talraLinType);
        if (autoMaxItemCount) {
            resetDefaultItemMaxCount();
        }
        boolean isRefreshCorner = false;
        if (filletEnable && talraLinType == 0) {
            int newRadius = TelriRelStyleUtils.getCornerRadius(context);
            if (cornerRadius != newRadius) {
                cornerRadius = newRadius;
                initRoundRect2();
                isRefreshCorner = true;
            }
        }
        // A custom stroke flag forces a corner pass, unless the radius change above already ran
        // one.
        if (getHideStrokeFlag() != -1 && !isRefreshCorner) {
            VLogUtils.d("TelriRelView", "onConfigurationChanged, initRoundRect()");
            initRoundRect2();
        }
        post(() -> {
        });
        // A showing popup on the wrong side is dismissed; the stored side is updated, but the
        // popup's anchor position is left as it was set at creation.
        if (popupAboveAnchor != shouldShowPopupAbove()) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupAboveAnchor = shouldShowPopupAbove();
        }
    }

    public final void applyDefaultBackgroundColor() {
        // Recolors the default rounded background from the style's solid and stroke resources;
        // other backgrounds are left alone.
        if (!isDefaultBackground()) return;
        Drawable background = getBackground();
        if (background == null) return;
        final int bgStrokeColorRes = TelriRelStyleUtils.getStrokeColorRes(this);
        final int bgSolidColorRes = TelriRelStyleUtils.getSolidColorRes(this);
        Context context = this.context;
        int solidColor = VResUtils.getColor(context, bgSolidColorRes);
        int strokeColor = VResUtils.getColor(context, bgStrokeColorRes);
        tintDefaultBgColor(solidColor, strokeColor);
    }

    public final void tintDefaultBgColor(int solidColor, int strokeColor) {
        // Replaces solid and stroke colors but keeps the stroke width, reapplies the stroke hiding
        // flag, then reruns the blur with the result.
        if (!isDefaultBackground()) return;
        Drawable roundDrawable = VViewUtils.getRoundDrawable(getBackground());
        VRoundedCornerDrawable bgDrawable = roundDrawable instanceof VRoundedCornerDrawable ? (VRoundedCornerDrawable) roundDrawable : null;
        if (bgDrawable == null) return;
        VViewUtils.setRoundDrawableColor(bgDrawable, solidColor, bgDrawable.getStrokeWidth(), strokeColor);
        VLogUtils.d("TelriRelView", "tintDefaultBgColor, getHideStrokeFlag() = " + getHideStrokeFlag());
        if (getHideStrokeFlag() == -1)
            bgDrawable.setHideStrokeFlag(talraLinType == 0 ? 0 : 11);
        else bgDrawable.setHideStrokeFlag(getHideStrokeFlag());
        setBackgroundFinal(bgDrawable);
        applyBlurBackground(getBackground());
    }

    public final void updateAdapter() {
        // The layout manager and adapter are created once and reattached on each call. The More
        // button gets the end padding as margin for type 0 when shown; a showing popup is
        // re-anchored to a visible More button or dismissed.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        if (menuAdapter == null) menuAdapter = new MenuAdapter(this, recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(menuAdapter);
        if (talraLinType == 0) {
            if (moreMenuVisible) {
                VViewUtils.setMarginEnd(moreBtnContainer, paddingEnd);
            } else {
                VViewUtils.setMarginEnd(moreBtnContainer, 0);
            }
        } else {
            if (moreMenuVisible) VViewUtils.setMarginEnd(moreBtnContainer, 0);
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            if (VViewUtils.isVisibility(moreBtnContainer)) {
                popupWindow.setAnchorView(moreBtnContainer);
                popupWindow.show();
            } else popupWindow.dismiss();
        }
    }

    public long getRefreshShadowDelay(){
        // A zero delay posts the shadow pass to the next frame.
        return 0L;
    }

    @Override
    public final void onGlobalLayout() {
        Choreographer.getInstance().postFrameCallbackDelayed(this, getRefreshShadowDelay());
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        resetElevationShadow();
    }

    @Override
    public final WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        return super.dispatchApplyWindowInsets(insets);
    }

    @Override
    public final void setViewDefaultColor() {
        applyDefaultBackgroundColor();
        setDimLayerEndColor(dimLayerEndColor);
        Context context = this.context;
        if (iconTintFromDefault) {
            menuIconTint = resolveColorStateList(iconTintRes, context);
            tintPopupItems(popupWindow, menuIconTint);
        }
        if (titleTintFromDefault) {
            menuTitleTint = resolveColorStateList(titleTintRes, context);
        }
    }

    @Override
    public final void setMyDynamicColor() {
        final int itemColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        final int solidColorNormal = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99);
        final int solidColorCard = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_95);
        int strokeColor = VViewUtils.colorPlusAlpha(itemColor, 0.15F);

        int solidColor;
        if (cardStyle && !VGlobalThemeUtils.isApplyGlobalTheme(context) && VRomVersionUtils.isDomesticStyle15(getContext())) {
            solidColor = solidColorCard;
        } else {
            solidColor = solidColorNormal;
        }
        tintDefaultBgColor(solidColor, strokeColor);
        if (iconTintFromDefault) {
            menuIconTint = createItemColorStateList(itemColor);
            tintPopupItems(popupWindow, menuIconTint);
        }
        if (titleTintFromDefault) {
            menuTitleTint = createItemColorStateList(itemColor);
        }
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        final int solidColor90 = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        final int solidColorLight = VResUtils.getColor(getContext(), TelriRelStyleUtils.getSolidColorRes(this));
        int myDynamicStrokeAlphaColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        int strokeColor = VViewUtils.colorPlusAlpha(myDynamicStrokeAlphaColor, 0.2F);
        tintDefaultBgColor(solidColorLight, strokeColor);

        VResUtils.getColor(context, dimLayerEndColor);
        if (iconTintFromDefault) {
            menuIconTint = createItemColorStateList(solidColor90);
            tintPopupItems(popupWindow, menuIconTint);
        }
        if (titleTintFromDefault) {
            menuTitleTint = createItemColorStateList(solidColor90);
        }
    }

    public void setUseLandStyleWhenOrientationLand(boolean useLandStyleWhenLand) {
        // A change re-splits the menu so the More button and items pick up the land style title
        // setup.
        if (this.useLandStyleWhenLand == useLandStyleWhenLand) {
            return;
        }
        this.useLandStyleWhenLand = useLandStyleWhenLand;
        refreshMenuItems();
    }

    public float getRomVersion() {
        return romVersion;
    }

    public int getDispatchVisibility() {
        return dispatchVisibility;
    }

    public void setContentLayoutVisibility(int visibility) {
        // Shows or hides only the recycler view; the container with its background stays.
        VViewUtils.setVisibility(recyclerView, visibility);
    }

    public int getContentLayoutVisibility() {
        return recyclerView.getVisibility();
    }

    public void setContentLayoutContainerVisibility(int visibility) {
        // Shows or hides the container, background and shadow included.
        VViewUtils.setVisibility(recyclerViewContainer2, visibility);
    }

    public int getContentLayoutContainerVisibility() {
        return recyclerViewContainer2.getVisibility();
    }

    public void setCardStyle(boolean cardStyle) {
        // A change reruns the system color registration so the card solid color is chosen again.
        if (this.cardStyle == cardStyle) return;
        this.cardStyle = cardStyle;
        Context context = this.context;
        if (context == null) return;
        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
    }

    @Override
    public final void bindGridRule(GridRule gridRule) {
        // Registers this view for breakpoint callbacks from the rule and hands the rule to the
        // grid delegate.
        gridRule.addBreakPointChangeListener(getBreakPointChangeListener());
        getGridContainer().bindGridRule(gridRule);
        if (TextUtils.equals(gridRule.reference, "component") && gridRule.viewId != 0) {
            getId();
        }
    }

    @Override
    public GridIndentContainer getGridContainer() {
        return gridContainer;
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        return this;
    }

    public ResponsiveState getResponsiveState() {
        return responsiveState;
    }

    public ViewGroup getRecyclerViewContainer() {
        return recyclerViewContainer2;
    }

    public MenuInterpolators getViewAnimationMananger() {
        return viewAnimationManager;
    }

    public static void tintPopupItems(VListPopupWindow popupWindow, ColorStateList primaryColor) {
        // Tints every popup icon and background drawable with SRC_IN over a copy of the popup's
        // item list; a null popup is ignored.
        if (popupWindow == null) return;
        List<ItemInfo> itemInfoList = new ArrayList<>();
        VCollectionUtils.addAll(itemInfoList, popupWindow.getItemsInfo());
        for (int i = 0; i < VCollectionUtils.size(itemInfoList); i++) {
            final ItemInfo item = VCollectionUtils.getItem(itemInfoList, i);
            VViewUtils.tintDrawableColor(item.iconDrawable, primaryColor, PorterDuff.Mode.SRC_IN);
            VViewUtils.tintDrawableColor(item.backgroundDrawable, primaryColor, PorterDuff.Mode.SRC_IN);
        }
    }

    public void setSupportAutoAdjustItemWidth(boolean supportAutoAdjustItemWidth) {
        // Equal values are ignored, and the flag changes only when isDomesticStyle16 holds; a
        // stored change rebinds every row.
        if (this.supportAutoAdjustItemWidth == supportAutoAdjustItemWidth) return;
        Context context = getContext();
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            this.supportAutoAdjustItemWidth = supportAutoAdjustItemWidth;
            if (menuAdapter != null) menuAdapter.notifyDataSetChanged();
        }
    }

}
