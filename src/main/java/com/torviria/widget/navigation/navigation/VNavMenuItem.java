/*
 * A single navigation-bar tab built as a FrameLayout. It inflates one of three item layouts chosen
 * by ROM style and holds an icon, an optional active-indicator view and two labels with the same
 * text: a small label for the unchecked look and a large one for the checked look. setChecked does
 * most of the work: from the label visibility mode and the shifting flag it picks which label
 * shows, its scale, the icon margins and gravity, and the indicator alpha and scale. Most setters
 * store a value and then re-run setChecked or updateActiveIndicatorSize with the current width.
 * Attaching and configuration changes look up the enclosing VMenuViewLayout and lay the item out
 * for its responsive orientation, while setBadge styles a badge through reflection and animates it
 * onto the icon.
 */
package com.torviria.widget.navigation.navigation;

import app.format.DrawableLoader;
import app.format.ColorUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.x_2;
import androidx.core.view.PointerIconCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.navigation.VNavigationBarItemViewInternal;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.navigation.R;
import com.torviria.widget.navigation.VMenuTextView;
import com.torviria.widget.navigation.VMenuViewLayout;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;
import com.torviria.widget.vbadgedrawable.internal.VTextDrawableHelper;
import com.torviria.widget.vbadgedrawable.resources.VTextAppearance;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.menu2.DispatchRunnable;
import app.menu2.IndicatorEasing;
import app.menu2.ScaleEasing;
import app.dispatch.SwitchRunnable;
import app.feedbackmenu.ShadowLayoutChangeListener;
import app.animation5.Interpolators;
import app.animation5.MultiAnimatorListener;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tab view that a navigation menu drives through VNavigationBarItemViewInternal. The constructor
 * inflates the layout and binds the views into final fields, so every later method can rely on
 * them except where it checks for null.
 */
public class VNavMenuItem extends FrameLayout implements VNavigationBarItemViewInternal {
    /**
     * Indicator motion shared by all items. setLabelVisibilityMode switches to the resizable
     * motion only for a resizeable indicator in mode 2, and uses this one in every other case.
     */
    public static final IndicatorEasing defaultIndicatorMotion = new IndicatorEasing();
    public static final ScaleEasing resizableIndicatorMotion = new ScaleEasing();
    /**
     * Merged into the drawable state by onCreateDrawableState while the item is clickable and
     * checked.
     */
    public static final int[] CHECKED_STATE_SET = {16842912};
    /**
     * May be absent from the inflated layout. getIconOrContainer then falls back to iconView, and
     * setOrientation skips the container's gravity.
     */
    public final FrameLayout iconContainer;
    /**
     * Every indicator method returns early when this is null, so layouts without an indicator
     * still work.
     */
    public final View activeIndicator;
    public final ImageView iconView;
    public final ViewGroup labelGroup;
    /**
     * Shown for the unchecked look. Both labels always get the same text from setTitle.
     */
    public final VMenuTextView smallLabel;
    /**
     * Shown for the checked look. setChecked scales it by largeToSmallScale when it has to shrink
     * to the small size.
     */
    public final VMenuTextView largeLabel;
    /**
     * The badge colours, radii and text size are read once here and pushed onto each badge in
     * setBadge.
     */
    public final int badgeBackgroundColor;
    public final int badgeTextColor;
    public final float badgeTextSize;
    public final int badgeCornerRadiusWithText;
    public final int badgeCornerRadiusWithoutText;
    public final LinearLayout labelRoot;
    public final Context context;
    public final float romVersion;
    /**
     * Stays -1 until setItemPosition is called. The constructor's accessibility delegate reports
     * it as the column index.
     */
    public int itemPosition = -1;
    public Drawable icon;
    /**
     * The copied, mutated form of the icon that the tint list is applied to, so tinting never
     * touches the caller's drawable.
     */
    public Drawable wrappedIcon;
    public VBadgeDrawable badge;
    /**
     * setChecked handles -1, 0, 1 and 2. Any other value leaves the labels as they are and only
     * refreshes the drawable state. The field starts at 0.
     */
    public int labelVisibilityMode;
    public boolean menuFix;
    public CharSequence title;
    public VTextAppearance badgeTextAppearance;
    /**
     * These three values come from computeLabelScales and are recomputed whenever either label's
     * text appearance changes.
     */
    public float smallToLargeScale;
    public float largeToSmallScale;
    public float textSizeDifference;
    public CharSequence badgeContentDescription;
    public boolean shifting;
    public boolean checked;
    /**
     * Read by updateActiveIndicatorAlphaAndScale to get the indicator's vertical scale.
     */
    public IndicatorEasing indicatorMotion = defaultIndicatorMotion;
    public int activeIndicatorWidth = 0;
    public int activeIndicatorHeight = 0;
    /**
     * Together with labelVisibilityMode 2, this makes the indicator square and selects
     * resizableIndicatorMotion.
     */
    public boolean activeIndicatorResizeable = false;
    public int activeIndicatorMarginHorizontal = 0;
    public ColorStateList iconTintList;
    /**
     * Font size level passed to VFontSizeLimitUtils when a text appearance is applied.
     */
    public int fontSizeLevel = 4;
    public int itemId = 0;
    public CharSequence contentCheckedLabel;
    /**
     * Vertical spacing that setChecked uses for the icon margin. It starts from the default margin
     * dimension and can be replaced through setItemPaddingTop.
     */
    public int itemPaddingTop;
    /**
     * Bottom padding that setChecked puts back on the label group. Layouts that hide the label set
     * the padding to 0, so this copy is needed to restore it.
     */
    public int itemPaddingBottom;
    /**
     * Set to 1 in the constructor and updated by setOrientation only after that method's
     * early-return checks pass.
     */
    public int itemOrientation;
    /**
     * Cached by findMenuViewLayout on the first ancestor match and reused afterwards.
     * onConfigurationChanged relies on it being set during attach.
     */
    public VMenuViewLayout menuViewLayout;

    /**
     * The inflation and the view lookups have to come before anything that touches the label or
     * icon fields. The label text sizes read near the end give the first label scales.
     */
    public VNavMenuItem(@NonNull Context context) {
        super(context);
        this.context = context;
        itemOrientation = 1;
        // The merged ROM version picks the badge colour here and the top-margin dimension in
        // updateLayoutForOrientation.
        this.romVersion = VRomVersionUtils.getMergedRomVersion(context);
        badgeBackgroundColor =
                ColorUtils.getColor(
                        context,
                        VDeviceUtils.isAarOverSeasMergeRom(romVersion)
                                ? R.color.torviria_badgedrawable_colortype_red_vos5_0
                                : R.color.torviria_bottomnavigationview_item_badge_color_rom13);
        badgeTextColor =
                ColorUtils.getColor(
                        context, R.color.torviria_bottomnavigationview_item_badge_text_color_rom13);

        badgeCornerRadiusWithText =
                context
                        .getResources()
                        .getDimensionPixelOffset(
                                R.dimen.origin_navigation_item_badge_radius_with_text_rom13_5);
        badgeCornerRadiusWithoutText =
                context
                        .getResources()
                        .getDimensionPixelOffset(
                                R.dimen.origin_navigation_item_badge_radius_without_text_rom13_5);
        badgeTextSize =
                VPixelUtils.dp2Px(
                        context,
                        VResUtils.getDimensionNoMetrics(
                                context, R.dimen.origin_navigation_item_badge_text_size_rom13_5));

        // The domestic style 16 check comes first, so it wins even on a device that is also an
        // overseas merge ROM. Otherwise the overseas layout is used, and the ROM 15 layout is the
        // fallback.
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutResId;
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            layoutResId = R.layout.torviria_vbottomnavigation_item_rom16_0;
        } else if (VDeviceUtils.isAarOverSeasMergeRom(romVersion)) {
            layoutResId = R.layout.torviria_vbottomnavigation_item_vos6_0;
        } else {
            layoutResId = R.layout.torviria_vbottomnavigation_item_rom15_0;
        }
        inflater.inflate(layoutResId, this, true);
        iconContainer = findViewById(R.id.vivo_navigation_bar_item_icon_container);
        labelRoot = findViewById(R.id.vivo_navigation_bar_item_root);
        activeIndicator = findViewById(R.id.vivo_navigation_bar_item_active_indicator_view);
        iconView = findViewById(R.id.vivo_navigation_bar_item_icon_view);
        labelGroup = findViewById(R.id.vivo_navigation_bar_item_labels_group);
        smallLabel = findViewById(R.id.vivo_navigation_bar_item_small_label_view);
        largeLabel = findViewById(R.id.vivo_navigation_bar_item_large_label_view);
        // 50 applies only when all three conditions hold, that is a pad with domestic style 16 in
        // an overseas build. Every other case uses 60.
        int weightLevel =
                VDeviceUtils.isPad()
                                && VRomVersionUtils.isDomesticStyle16(context)
                                && VReflectionUtils.isOverSeas()
                        ? 50
                        : 60;
        VTextWeightUtils.setTextWeightRom14(smallLabel, weightLevel);
        VTextWeightUtils.setTextWeightRom14(largeLabel, weightLevel);
        // post runs the runnable on the UI thread after the constructor has returned.
        post(new SwitchRunnable(23, this));
        VReflectionUtils.setNightMode(activeIndicator, 0);
        VReflectionUtils.setNightMode(iconView, 0);
        setBackgroundResource(getItemBackgroundResId());
        // getItemDefaultMarginResId is called from the constructor, so a subclass override runs
        // before that subclass's own fields are initialised.
        itemPaddingTop =
                getResources().getDimensionPixelSize(getItemDefaultMarginResId());
        // Taken from the inflated label group before setChecked can change its padding.
        itemPaddingBottom = labelGroup.getPaddingBottom();
        // The labels are hidden from accessibility because the item itself carries the spoken
        // title, so it is not read twice.
        ViewCompat.setImportantForAccessibility(
                smallLabel, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        ViewCompat.setImportantForAccessibility(
                largeLabel, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        setFocusable(true);
        // Sizes from the inflated layout. The setTextAppearance methods replace them later.
        computeLabelScales(smallLabel.getTextSize(), largeLabel.getTextSize());
        if (iconView != null) {
            // Skipped when the layout has no icon view.
            iconView.addOnLayoutChangeListener(new ShadowLayoutChangeListener(1, this));
        }
        // View.onInitializeAccessibilityNodeInfo hands off to this delegate, and the override
        // further down calls super first. So this code runs before the override, and the
        // override's content description and collection info replace the ones set here.
        setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                AccessibilityNodeInfoCompat node = AccessibilityNodeInfoCompat.wrap(info);
                CharSequence description = title;
                // With title "Home" and a visible badge whose description is "3 new", the spoken
                // description is "Home, 3 new".
                if (badge != null && badge.isVisible() && badgeContentDescription != null) {
                    description = title + ", " + badgeContentDescription;
                }
                node.setContentDescription(description);
                // The item is reported as row 0 and column itemPosition of a single-row
                // collection, with its selected flag taken from checked.
                node.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                        0, 1, getItemPosition(), 1, false, checked));
                // The selected tab offers no click; it reads as selected instead.
                if (checked) {
                    node.setClickable(false);
                    node.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    if (contentCheckedLabel != null) {
                        node.setStateDescription(contentCheckedLabel);
                    }
                }
            }
        });
    }

    /**
     * Avoids an exact float comparison. For example, 14f/14f counts as one, and so does 1.0000001.
     */
    public static boolean isNearlyOne(float scale) {
        final double epsilon = 1e-6;
        return Math.abs(scale - 1f) < epsilon;
    }

    public static void setLabelScaleAndVisibility(
            VMenuTextView view, float scaleX, float scaleY, int visibility) {
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
        view.setVisibility(visibility);
    }

    /**
     * Returns early when all three values already match, so repeated setChecked calls do not call
     * setLayoutParams and trigger a layout for nothing. Both margins get the same value.
     */
    public static void setTopAndBottomMarginAndGravity(View view, int margin, int gravity) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (params.topMargin == margin
                && params.bottomMargin == margin
                && params.gravity == gravity) {
            return;
        }
        params.topMargin = margin;
        params.bottomMargin = margin;
        params.gravity = gravity;
        view.setLayoutParams(params);
    }

    /**
     * Only the bottom padding changes; the other three sides keep their current values.
     */
    public static void setBottomPadding(ViewGroup group, int bottomPadding) {
        group.setPadding(
                group.getPaddingLeft(), group.getPaddingTop(), group.getPaddingRight(), bottomPadding);
    }

    private View getIconOrContainer() {
        return iconContainer == null ? iconView : iconContainer;
    }

    /**
     * Counts the earlier siblings that are VNavMenuItem views and VISIBLE, so hidden tabs do not
     * count. For children [A visible, B gone, C visible, this] the result is 2. The cast assumes
     * the parent is a ViewGroup that is set.
     */
    private int getItemVisiblePosition() {
        ViewGroup parent = (ViewGroup) getParent();
        int index = parent.indexOfChild(this);
        int visiblePosition = 0;
        for (int i = 0; i < index; ++i) {
            View child = parent.getChildAt(i);
            if (child instanceof VNavMenuItem && child.getVisibility() == View.VISIBLE) {
                ++visiblePosition;
            }
        }
        return visiblePosition;
    }

    /**
     * Half the badge height sits above the icon and is compared with the icon's top margin;
     * another half is added below. Badge min height 16, top margin 6 and a 24px icon give max(8,
     * 6) + 24 + 8 = 40. The icon term uses the measured width, so it needs a measure pass first.
     */
    private int getSuggestedIconHeight() {
        int badgeHeight = badge != null ? badge.getMinimumHeight() / 2 : 0;
        LinearLayout.LayoutParams iconParams =
                (LinearLayout.LayoutParams) getIconOrContainer().getLayoutParams();
        return Math.max(badgeHeight, iconParams.topMargin)
                + iconView.getMeasuredWidth()
                + badgeHeight;
    }

    /**
     * The badge overhang is its minimum width minus its horizontal offset, and each side takes the
     * larger of that overhang and its margin. An overhang of 10, margins of 4 and a 24px icon give
     * 10 + 24 + 10 = 44.
     */
    private int getSuggestedIconWidth() {
        int badgeWidth = badge == null ? 0 : badge.getMinimumWidth() - badge.getHorizontalOffset();
        LinearLayout.LayoutParams iconParams =
                (LinearLayout.LayoutParams) getIconOrContainer().getLayoutParams();
        return Math.max(badgeWidth, iconParams.leftMargin)
                + iconView.getMeasuredWidth()
                + Math.max(badgeWidth, iconParams.rightMargin);
    }

    /**
     * With a small size of 12 and a large size of 14, the difference is -2, smallToLargeScale is
     * about 1.167 and largeToSmallScale about 0.857. A zero size yields an infinite float scale
     * rather than an exception.
     */
    public final void computeLabelScales(float smallLabelTextSize, float largeLabelTextSize) {
        textSizeDifference = smallLabelTextSize - largeLabelTextSize;
        smallToLargeScale = largeLabelTextSize * 1.0f / smallLabelTextSize;
        largeToSmallScale = smallLabelTextSize * 1.0f / largeLabelTextSize;
    }

    /**
     * Walks up through the parents recursively, starting from the given view. The cache check
     * comes first, so once a layout is found every later call returns it, whatever argument it
     * gets. If no ancestor matches, the result is null and nothing is cached.
     */
    public final VMenuViewLayout findMenuViewLayout(View view) {
        if (menuViewLayout != null || view == null) {
            return menuViewLayout;
        }
        if (view instanceof VMenuViewLayout) {
            menuViewLayout = (VMenuViewLayout) view;
            return menuViewLayout;
        } else if (view.getParent() instanceof View) {
            return findMenuViewLayout((View) view.getParent());
        } else {
            return null;
        }
    }

    /**
     * Orientation types 2 and 4 force the vertical layout and 8 forces horizontal. Any other value
     * follows the screen: landscape gives horizontal.
     */
    public final void updateLayoutForOrientation(int orientationType) {
        boolean horizontal;
        Context context = getContext();
        switch (orientationType) {
            case 2:
            case 4:
                horizontal = false;
                break;
            case 8:
                horizontal = true;
                break;
            default:
                horizontal = !VDisplayUtils.isScreenOrientationPortrait(context);
                break;
        }
        // Calls this class's own setOrientation, which changes the orientation of labelRoot, not
        // of the FrameLayout.
        setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // In the horizontal layout the labels sit beside the icon and get an 8dp start margin. In
        // the vertical layout the margin is 0.
        int margin = horizontal ? VPixelUtils.dp2Px(this.context, 8.0f) : 0;
        VViewUtils.setMarginStart(labelGroup, margin);
        FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) labelRoot.getLayoutParams();
        ContextBridge vResMap = ResMapManager.byRomVer(this.context);
        int topMargin =
                vResMap.getResources()
                        .getDimensionPixelSize(
                                VDeviceUtils.isAarOverSeasMergeRom(romVersion)
                                        ? R.dimen.origin_navigation_item_margin_top_vos5_0
                                        : R.dimen.origin_navigation_item_margin_top_rom14);
        // On a pad that is not an overseas merge ROM, the resource value is replaced by a fixed
        // 20dp for horizontal or 14dp for vertical.
        if (!VDeviceUtils.isAarOverSeasMergeRom(romVersion) && VDeviceUtils.isPad()) {
            topMargin = VPixelUtils.dp2Px(this.context, horizontal ? 20.0f : 14.0f);
        }
        // This writes the same labelRoot top margin that setIconTopMargin sets, so whichever runs
        // last decides it.
        rootParams.topMargin = topMargin;
        labelRoot.setLayoutParams(rootParams);
    }

    /**
     * The indicator's horizontal scale grows linearly from 0.4 at progress 0 to 1.0 at progress 1.
     * The vertical scale comes from the current indicatorMotion.
     */
    public final void updateActiveIndicatorAlphaAndScale(float targetTransitionProgress, float checkedValue) {
        if (activeIndicator == null) {
            return;
        }
        IndicatorEasing indicatorMotion = this.indicatorMotion;
        View activeIndicator = this.activeIndicator;

        float iconScaleX = 0.4f + 0.6f * targetTransitionProgress;
        activeIndicator.setScaleX(iconScaleX);
        float iconScaleY = indicatorMotion.scaleY(targetTransitionProgress, checkedValue);
        activeIndicator.setScaleY(iconScaleY);
        // checkedValue 0 selects the alpha window [0.8, 1.0] and any other value selects [0, 0.2].
        // Progress outside the window is clamped to the nearer bound. With setChecked's inputs,
        // checked gives progress 1 > 0.2, so alpha is 0.2, and unchecked gives progress 0 < 0.8,
        // so alpha is 0.8.
        float startFraction = checkedValue == 0f ? 0.8f : 0f;
        float endFraction = checkedValue == 0f ? 1.0f : 0.2f;
        float alpha;
        if (targetTransitionProgress < startFraction) {
            alpha = startFraction;
        } else if (targetTransitionProgress > endFraction) {
            alpha = endFraction;
        } else {
            alpha = x_2.a(endFraction, startFraction, targetTransitionProgress, startFraction);
        }
        activeIndicator.setAlpha(alpha);
    }

    /**
     * The width is the configured indicator width, capped to the item width minus both horizontal
     * margins. Width 64, item 80 and margin 12 give min(64, 80 - 24) = 56.
     */
    public final void updateActiveIndicatorSize(int width) {
        if (activeIndicator == null) {
            return;
        }

        int indicatorWidth =
                Math.min(
                        activeIndicatorWidth,
                        width - 2 * activeIndicatorMarginHorizontal);
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) activeIndicator.getLayoutParams();

        // A resizeable indicator in mode 2 becomes a square, 56 by 56 in the example above.
        // Otherwise it keeps the configured height.
        int indicatorHeight =
                activeIndicatorResizeable && labelVisibilityMode == 2
                        ? indicatorWidth
                        : activeIndicatorHeight;
        params.height = indicatorHeight;
        params.width = indicatorWidth;
        activeIndicator.setLayoutParams(params);
    }

    @Override
    public Drawable getActiveIndicatorDrawable() {
        return activeIndicator == null ? null : activeIndicator.getBackground();
    }

    @Override
    @Nullable
    public VBadgeDrawable getBadge() {
        return badge;
    }

    public ImageView getIcon() {
        return iconView;
    }

    public int getItemBackgroundResId() {
        return R.drawable.mtrl_navigation_bar_item_background;
    }

    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    public int getItemOrientation() {
        return itemOrientation;
    }

    @Override
    public int getItemPosition() {
        return itemPosition;
    }

    public TextView getLargeLabel() {
        return largeLabel;
    }

    public TextView getSmallLabel() {
        return smallLabel;
    }

    /**
     * Icon height with badge room, plus the label group's measured height and its vertical
     * margins. Like the icon helper, it depends on measured sizes.
     */
    @Override
    public int getSuggestedMinimumHeight() {
        LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) labelGroup.getLayoutParams();
        return getSuggestedIconHeight()
                + labelParams.topMargin
                + labelGroup.getMeasuredHeight()
                + labelParams.bottomMargin;
    }

    /**
     * The wider of the icon (with badge overhang) and the label group with its horizontal margins.
     */
    @Override
    public int getSuggestedMinimumWidth() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) labelGroup.getLayoutParams();
        int iconWidth = getSuggestedIconWidth();
        return Math.max(
                iconWidth,
                params.leftMargin + labelGroup.getMeasuredWidth() + params.rightMargin
        );
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * The item has to sit under a VMenuViewLayout when it is attached, because the returned layout
     * is used here without a null check.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        findMenuViewLayout(this);
        updateLayoutForOrientation(menuViewLayout.getResponsiveState().orientation);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation(menuViewLayout.getResponsiveState().orientation);
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isClickable() && checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        // The delegate runs inside this super call. Everything below overrides what it set.
        super.onInitializeAccessibilityNodeInfo(info);
        info.setContentDescription(getTitle());
        if (badge != null && badge.isVisible()) {
            CharSequence currentContentDescription = getTitle();
            CharSequence newContentDescription =
                    !TextUtils.isEmpty(null) ? null : currentContentDescription;
            // With a visible badge the description reads the title, a comma, then the badge
            // description.
            info.setContentDescription(
                    String.valueOf(newContentDescription) + ", " + badgeContentDescription);
        }
        AccessibilityNodeInfoCompat compat = AccessibilityNodeInfoCompat.wrap(info);
        // Unlike the delegate, this uses the position among visible tabs and isSelected().
        // setChecked keeps isSelected() in step with checked.
        compat.setCollectionItemInfo(
                AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                        0, 1, getItemVisiblePosition(), 1, false, isSelected())
        );
        // A selected tab is not clickable and loses its click action, matching the delegate.
        if (isSelected()) {
            VMenuViewLayout menuViewLayout = findMenuViewLayout(this);
            if (menuViewLayout != null) {
                menuViewLayout.getOperationListener();
            }
            compat.setClickable(false);
            compat.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        } else {
            // An unselected tab gets a click action labelled with contentCheckedLabel, so a screen
            // reader can announce what activating it does.
            compat.addAction(
                    new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK.getId(),
                            contentCheckedLabel
                    ));
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        post(new DispatchRunnable(w, 0, this));
    }

    public void setActiveIndicatorDrawable(@Nullable Drawable activeIndicatorDrawable) {
        if (activeIndicator == null) {
            return;
        }
        activeIndicator.setBackgroundDrawable(activeIndicatorDrawable);
    }

    /**
     * GONE rather than INVISIBLE, so a disabled indicator takes no space. requestLayout makes the
     * change show.
     */
    public void setActiveIndicatorEnabled(boolean enabled) {
        if (activeIndicator != null) {
            activeIndicator.setVisibility(enabled ? View.VISIBLE : View.GONE);
            requestLayout();
        }
    }

    /**
     * The height, margin and width setters each resize the indicator at once, using the current
     * view width.
     */
    public void setActiveIndicatorHeight(int height) {
        activeIndicatorHeight = height;
        updateActiveIndicatorSize(getWidth());
    }

    public void setActiveIndicatorMarginHorizontal(int activeIndicatorMarginHorizontal) {
        this.activeIndicatorMarginHorizontal = activeIndicatorMarginHorizontal;
        updateActiveIndicatorSize(getWidth());
    }

    /**
     * Only stores the flag. It takes effect at the next size update or the next
     * setLabelVisibilityMode call that changes the mode.
     */
    public void setActiveIndicatorResizeable(boolean resizeable) {
        activeIndicatorResizeable = resizeable;
    }

    public void setActiveIndicatorWidth(int width) {
        activeIndicatorWidth = width;
        updateActiveIndicatorSize(getWidth());
    }

    @Override
    public void setBadge(@Nullable VBadgeDrawable badgeDrawable) {
        badge = badgeDrawable;
        if (iconView == null) {
            return;
        }

        if (badge != null) {
            // Clipping is turned off so a badge that overhangs the icon is not cut off.
            setClipChildren(false);
            setClipToPadding(false);
            // The badge's styling members are private, so they are set by reflection.
            try {
                // A later step in this method writes the with-text radius, and that is the value
                // left in place.
                Field cornerRadiusField = VBadgeDrawable.class.getDeclaredField("cornerRadius");
                cornerRadiusField.setAccessible(true);
                cornerRadiusField.set(badge, badgeCornerRadiusWithoutText);
            } catch (Exception e) {
                VLogUtils.e(e.getMessage());
            }
            badge.invalidateSelf();
            // Created once per item and reused for every badge set afterwards.
            if (badgeTextAppearance == null) {
                badgeTextAppearance = new VTextAppearance(getContext(),
                        com.torviria.widget.vbadgedrawable.R.style.TorviRia_VBadgeDrawable_TextApperance_Rom13_5);
            }
            try {
                Method setTextAppearanceMethod = VBadgeDrawable.class
                        .getDeclaredMethod("setTextAppearance", VTextAppearance.class);
                setTextAppearanceMethod.setAccessible(true);
                setTextAppearanceMethod.invoke(badge, badgeTextAppearance);
            } catch (Exception e) {
                VLogUtils.e(e.getMessage());
            }
            badge.setBackgroundColor(badgeBackgroundColor);
            badge.setBadgeTextColor(badgeTextColor);
            try {
                Field helperField = VBadgeDrawable.class.getDeclaredField("textDrawableHelper");
                helperField.setAccessible(true);
                VTextDrawableHelper helper = (VTextDrawableHelper) helperField.get(badge);
                Field textPaintField = VTextDrawableHelper.class.getDeclaredField("textPaint");
                textPaintField.setAccessible(true);
                TextPaint textPaint = (TextPaint) textPaintField.get(helper);
                if (textPaint != null) {
                    // The badge text size goes through the font size limit at level 4, the same
                    // level as fontSizeLevel's default.
                    textPaint.setTextSize(VFontSizeLimitUtils.getFontSizeIfNeeded(context, badgeTextSize, 4));
                }
            } catch (Exception e) {
                VLogUtils.e(e.getMessage());
            }
            try {
                Field cornerRadiusField = VBadgeDrawable.class.getDeclaredField("cornerRadius");
                cornerRadiusField.setAccessible(true);
                cornerRadiusField.set(badge, badgeCornerRadiusWithText);
            } catch (Exception e) {
                VLogUtils.e(e.getMessage());
            }
            Typeface textWeight55 = VTextWeightUtils.getTextWeight55();
            try {
                Field helperField = VBadgeDrawable.class.getDeclaredField("textDrawableHelper");
                helperField.setAccessible(true);
                VTextDrawableHelper helper = (VTextDrawableHelper) helperField.get(badge);
                Field textPaintField = VTextDrawableHelper.class.getDeclaredField("textPaint");
                textPaintField.setAccessible(true);
                TextPaint textPaint = (TextPaint) textPaintField.get(helper);
                if (textPaint != null) {
                    textPaint.setTypeface(textWeight55);
                }
            } catch (Exception e) {
                VLogUtils.e(e.getMessage());
            }
            // The badge is bounded by the icon's drawing rect and then positioned relative to the
            // icon view.
            Rect bounds = new Rect();
            iconView.getDrawingRect(bounds);
            badgeDrawable.setBounds(bounds);
            badgeDrawable.updateBadgeCoordinates(iconView, null);
            // A badge with a custom parent is drawn as that parent's foreground and does not
            // animate. Otherwise it goes into the icon's overlay and scales in.
            if (badgeDrawable.getCustomBadgeParent() != null) {
                badgeDrawable.getCustomBadgeParent().setForeground(badgeDrawable);
            } else {
                badgeDrawable.setScaleAnim(true);
                iconView.getOverlay().add(badgeDrawable);
                int tagAnimator = R.id.tag_nav_badge_animator;
                // Any animator from an earlier setBadge call is kept in the icon's tag and
                // cancelled here, so two scale animations never drive the same icon.
                Object ani = iconView.getTag(tagAnimator);
                if (ani instanceof ValueAnimator) {
                    ((ValueAnimator) ani).cancel();
                }
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                iconView.setTag(tagAnimator, animator);
                animator.setInterpolator(Interpolators.standardInterpolator);
                // A 250 ms run from 0 to 1 with the standard interpolator.
                animator.setDuration(250);
                // The badge grows in with the animation; a cancel restores its full scale.
                animator.addUpdateListener(animation -> {
                    badgeDrawable.setScale((float) animation.getAnimatedValue());
                    iconView.invalidate();
                });
                animator.addListener(new MultiAnimatorListener(0, badgeDrawable, iconView));
                animator.start();
            }
        }
    }

    public void setBadgeContentDescription(CharSequence badgeContentDescription) {
        this.badgeContentDescription = badgeContentDescription;
    }

    /**
     * The argument is not stored; the method only rebuilds the drawable state from the current
     * checked flag and clickability.
     */
    @Override
    public void setCheckable(boolean checkable) {
        refreshDrawableState();
    }

    /**
     * The label pivots are placed at the horizontal centre and the text baseline, so scaling one
     * label toward the other's size keeps both on the same baseline.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        VMenuTextView labelView = largeLabel;
        labelView.setPivotX(labelView.getWidth() / 2);
        labelView.setPivotY(labelView.getBaseline());
        VMenuTextView smallLabelView = smallLabel;
        smallLabelView.setPivotX(smallLabelView.getWidth() / 2);
        smallLabelView.setPivotY(smallLabelView.getBaseline());
        float transitionProgress = checked ? 1f : 0f;
        updateActiveIndicatorAlphaAndScale(transitionProgress, transitionProgress);
        // Mode -1 with shifting behaves like mode 0. Without shifting, it cross-scales the labels
        // like mode 1 and keeps the bottom padding.
        switch (labelVisibilityMode) {
            case -1:
                if (shifting) {
                    if (checked) {
                        setTopAndBottomMarginAndGravity(getIconOrContainer(), itemPaddingTop, 49);
                        setBottomPadding(labelGroup, itemPaddingBottom);
                        labelView.setVisibility(VISIBLE);
                    } else {
                        setTopAndBottomMarginAndGravity(getIconOrContainer(), itemPaddingTop, 17);
                        setBottomPadding(labelGroup, 0);
                        labelView.setVisibility(INVISIBLE);
                    }
                    smallLabelView.setVisibility(INVISIBLE);
                } else {
                    setBottomPadding(labelGroup, itemPaddingBottom);
                    if (checked) {
                        // The checked icon margin is shifted by the text size difference. Padding
                        // 8, small 12 and large 14 give 8 + (12 - 14) = 6.
                        setTopAndBottomMarginAndGravity(getIconOrContainer(),
                                (int) (itemPaddingTop + textSizeDifference), 49);
                        // When the sizes are nearly equal, no scaling happens and the labels keep
                        // their current scale and visibility.
                        if (!isNearlyOne(smallToLargeScale)) {
                            setLabelScaleAndVisibility(labelView, 1f, 1f, View.VISIBLE);
                            setLabelScaleAndVisibility(smallLabelView, smallToLargeScale, smallToLargeScale, View.INVISIBLE);
                        }
                    } else {
                        setTopAndBottomMarginAndGravity(getIconOrContainer(), itemPaddingTop, 49);
                        if (largeToSmallScale != 1f) {
                            setLabelScaleAndVisibility(labelView, largeToSmallScale, largeToSmallScale, View.INVISIBLE);
                            setLabelScaleAndVisibility(smallLabelView, 1f, 1f, View.VISIBLE);
                        }
                    }
                }
                break;

            // Only the checked tab shows a label. Unchecked tabs drop the label's bottom padding
            // and use the second gravity value, and the small label is always hidden.
            case 0:
                if (checked) {
                    setTopAndBottomMarginAndGravity(getIconOrContainer(), itemPaddingTop, 49);
                    setBottomPadding(labelGroup, itemPaddingBottom);
                    labelView.setVisibility(VISIBLE);
                } else {
                    setTopAndBottomMarginAndGravity(getIconOrContainer(), itemPaddingTop, 17);
                    setBottomPadding(labelGroup, 0);
                    labelView.setVisibility(INVISIBLE);
                }
                smallLabelView.setVisibility(INVISIBLE);
                break;

            // When the two sizes are nearly equal, only the small label is used, in both states.
            // Otherwise the large label is used and scaled.
            case 1:
                if (isNearlyOne(smallToLargeScale)) {
                    smallLabelView.setVisibility(VISIBLE);
                } else {
                    labelView.setVisibility(VISIBLE);
                }
                setTopAndBottomMarginAndGravity(getIconOrContainer(), 0, 17);
                if (checked) {
                    if (!isNearlyOne(smallToLargeScale)) {
                        setLabelScaleAndVisibility(labelView, 1f, 1f, View.VISIBLE);
                        setLabelScaleAndVisibility(smallLabelView, smallToLargeScale, smallToLargeScale, View.INVISIBLE);
                    }
                    // The visible label gets setMarquee, but only if it is not already focused, so
                    // calling it again leaves a running focus alone.
                    if (isNearlyOne(smallToLargeScale)) {
                        if (!smallLabelView.isFocused()) {
                            setMarquee(smallLabelView);
                        }
                    } else if (!labelView.isFocused()) {
                        setMarquee(labelView);
                    }
                } else {
                    if (!isNearlyOne(largeToSmallScale)) {
                        setLabelScaleAndVisibility(labelView, largeToSmallScale, largeToSmallScale, View.INVISIBLE);
                        setLabelScaleAndVisibility(smallLabelView, 1f, 1f, View.VISIBLE);
                    }
                    // Unchecked labels go back to one line ending in an ellipsis.
                    if (isNearlyOne(smallToLargeScale)) {
                        smallLabelView.setEllipsize(TextUtils.TruncateAt.END);
                        smallLabelView.setMaxLines(1);
                    } else {
                        labelView.setEllipsize(TextUtils.TruncateAt.END);
                        labelView.setMaxLines(1);
                    }
                }
                // An empty or missing title hides the whole label group, leaving an icon-only tab.
                if (smallLabelView.getText() != null && !smallLabelView.getText().equals("")) {
                    labelGroup.setVisibility(VISIBLE);
                } else {
                    labelGroup.setVisibility(GONE);
                }
                break;

            // Icon-only mode: both labels are GONE and the icon is laid out with the second
            // gravity value.
            case 2:
                setTopAndBottomMarginAndGravity(getIconOrContainer(), itemPaddingTop, 17);
                labelView.setVisibility(GONE);
                smallLabelView.setVisibility(GONE);
                break;

            default:
                break;
        }
        // Refreshing the drawable state lets onCreateDrawableState merge the checked state.
        // setSelected keeps isSelected() equal to checked for accessibility.
        refreshDrawableState();
        setSelected(checked);
    }

    /**
     * Used both as the state description of a checked tab in the delegate and as the click-action
     * label of an unselected tab in the override.
     */
    public void setContentCheckedLabel(CharSequence label) {
        this.contentCheckedLabel = label;
    }

    @Override
    public void setContentDesLabel(CharSequence contentDesLabel) {
    }

    @Override
    public void setDoubleClickLabel(CharSequence doubleClickLabel) {

    }

    /**
     * Child views follow the enabled state. An enabled tab shows the hand pointer and a disabled
     * one clears the pointer icon.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        smallLabel.setEnabled(enabled);
        largeLabel.setEnabled(enabled);
        iconView.setEnabled(enabled);
        if (enabled) {
            ViewCompat.setPointerIcon(this, PointerIconCompat.getSystemIcon(getContext(), PointerIconCompat.TYPE_HAND));
        } else {
            ViewCompat.setPointerIcon(this, null);
        }
    }

    @Override
    public void setIcon(@Nullable Drawable icon) {
        // The comparison is by identity against the caller's original drawable, not against the
        // stored copy.
        if (icon == this.icon) {
            return;
        }
        this.icon = icon;
        if (icon != null) {
            // A new drawable from the constant state, then mutate, gives this item its own
            // instance. Tinting it does not spread to other drawables loaded from the same
            // resource.
            final Drawable.ConstantState state = icon.getConstantState();
            if (state != null) {
                icon = state.newDrawable();
            }
            icon = icon.mutate();
            wrappedIcon = icon;
            if (iconTintList != null) {
                DrawableCompat.setTintList(wrappedIcon, iconTintList);
            }
        }
        int width = iconView.getLayoutParams().width;
        int height = iconView.getLayoutParams().height;
        final int rom1650Dimension = VResUtils.getDimensionPixelSize(context, R.dimen.design_bottom_navigation_icon_size_rom16_0);
        final int rom1550Dimension = VResUtils.getDimensionPixelSize(context, R.dimen.design_bottom_navigation_icon_size_rom15_0);
        // The icon is resized only while its size equals one of the two standard dimensions, so a
        // custom size from setIconSize is kept. Font symbol drawables get the ROM 16 size; all
        // others get the ROM 15 size.
        if ((width == rom1650Dimension && height == rom1650Dimension) || (width == rom1550Dimension && height == rom1550Dimension)) {
            if (icon != null) {
                final int dimension;
                if (icon.getClass().getName().contains("FontSymbolDrawable") || icon.getClass().getName().contains("FontSymbolSpan")) {
                    dimension = VResUtils.getDimensionPixelSize(context, R.dimen.design_bottom_navigation_icon_size_rom16_0);
                } else {
                    dimension = VResUtils.getDimensionPixelSize(context, R.dimen.design_bottom_navigation_icon_size_rom15_0);
                }
                if (iconView.getLayoutParams().width != dimension || iconView.getLayoutParams().height != dimension) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iconView.getLayoutParams();
                    params.width = dimension;
                    params.height = dimension;
                    iconView.setLayoutParams(params);
                }
            }
        }
        iconView.setImageDrawable(icon);
    }

    @Override
    public void setIcon(int iconResId) {
        // Context.getDrawable throws Resources.NotFoundException for an id that does not exist.
        setIcon(getContext().getDrawable(iconResId));
    }

    /**
     * The gap follows labelRoot's orientation: a top margin when stacked vertically, a left margin
     * when side by side. The other margin is set to 0.
     */
    public void setIconLabelGap(int margin) {
        if (labelGroup == null) {
            VLogUtils.d("VNavigationBarItemViewInternal", "setIconLabelGap() labelGroup null");
            return;
        }
        LinearLayout.LayoutParams labelParams =
                (LinearLayout.LayoutParams) labelGroup.getLayoutParams();
        int labelLayoutOrientation = labelRoot.getOrientation();
        if (labelLayoutOrientation == LinearLayout.HORIZONTAL) {
            labelParams.topMargin = 0;
            labelParams.leftMargin = margin;
        } else {
            labelParams.topMargin = margin;
            labelParams.leftMargin = 0;
        }
        labelGroup.setLayoutParams(labelParams);
    }

    @Override
    public void setIconSize(int iconSize) {
        final FrameLayout.LayoutParams iconViewLayoutParams =
                (FrameLayout.LayoutParams) iconView.getLayoutParams();
        iconViewLayoutParams.width = iconSize;
        iconViewLayoutParams.height = iconSize;
        iconView.setLayoutParams(iconViewLayoutParams);
    }

    /**
     * Stored for icons set later, and applied at once to the current wrapped icon if there is one.
     */
    public void setIconTintList(ColorStateList tintList) {
        iconTintList = tintList;
        if (wrappedIcon != null) {
            DrawableCompat.setTintList(wrappedIcon, iconTintList);
            wrappedIcon.invalidateSelf();
        }
    }

    public void setIconTopMargin(int topMargin) {
        if (labelRoot != null) {
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) labelRoot.getLayoutParams();
            layoutParams.topMargin = topMargin;
            labelRoot.setLayoutParams(layoutParams);
        } else {
            VLogUtils.d("VNavigationBarItemViewInternal", "setIconTopMargin mRoot null");
        }
    }

    /**
     * A drawable with a constant state is copied and mutated so this item has its own instance.
     * Null, or a drawable without a constant state, is used as is.
     */
    public void setItemBackground(@Nullable Drawable background) {
        ViewCompat.setBackground(
                this,
                background == null || background.getConstantState() == null
                        ? background
                        : background.getConstantState().newDrawable().mutate());
    }

    @Override
    public void setItemBackground(int background) {
        setItemBackground(
                background == 0 ? null : DrawableLoader.getDrawable(getContext(), background));
    }

    /**
     * Also becomes the view id, so findViewById can find the tab by its menu item id.
     */
    public void setItemId(int itemId) {
        this.itemId = itemId;
        setId(itemId);
    }

    /**
     * The padding setters re-run setChecked only when the value really changes.
     */
    public void setItemPaddingBottom(int paddingBottom) {
        if (itemPaddingBottom != paddingBottom) {
            itemPaddingBottom = paddingBottom;
            setChecked(checked);
        }
    }

    public void setItemPaddingTop(int paddingTop) {
        if (itemPaddingTop != paddingTop) {
            itemPaddingTop = paddingTop;
            setChecked(checked);
        }
    }

    public void setItemPosition(int position) {
        this.itemPosition = position;
    }

    @Deprecated
    public void setLabelTopMargin(int margin) {
        setIconLabelGap(margin);
    }

    /**
     * An unchanged mode does nothing; the field starts at 0, so setting 0 first has no effect. A
     * change picks the indicator motion, resizes the indicator and then re-runs setChecked.
     */
    public void setLabelVisibilityMode(int mode) {
        if (labelVisibilityMode != mode) {
            labelVisibilityMode = mode;
            IndicatorEasing newIndicatorMotion;
            if (activeIndicatorResizeable && labelVisibilityMode == 2) {
                newIndicatorMotion = resizableIndicatorMotion;
            } else {
                newIndicatorMotion = defaultIndicatorMotion;
            }
            indicatorMotion = newIndicatorMotion;
            updateActiveIndicatorSize(getWidth());
            setChecked(checked);
        }
    }

    /**
     * Makes the label single-line and focusable, including in touch mode. Any exception is only
     * logged.
     */
    public void setMarquee(TextView text) {
        VLogUtils.d("vbottomnavigationview_6.1.0.2", "setMarquee view=" + text);
        try {
            text.setSingleLine(true);
            text.setFocusable(true);
            text.setFocusableInTouchMode(true);
        } catch (Exception e) {
            VLogUtils.d("vbottomnavigationview_6.1.0.2", "setMarquee error:" + e);
        }
    }

    public void setMaxWidth(int maxWidth) {
        if (smallLabel != null) {
            smallLabel.setMaxWidth(maxWidth);
        }
        if (largeLabel != null) {
            largeLabel.setMaxWidth(maxWidth);
        }
    }

    public void setMenuFix(boolean menuFix) {
        this.menuFix = menuFix;
    }

    /**
     * On an overseas merge ROM the layout is reapplied even if the orientation is unchanged.
     * Elsewhere an unchanged orientation returns early, and so do missing views, without touching
     * itemOrientation.
     */
    public void setOrientation(int orientation) {
        boolean isMergedRom = VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context));
        if (isMergedRom) {
            if (labelRoot == null || labelGroup == null) {
                return;
            }
        } else {
            if (labelRoot == null || labelGroup == null || labelRoot.getOrientation() == orientation) {
                return;
            }
        }
        itemOrientation = orientation;
        // The icon-to-label gap comes from the resource mapped for the current ROM.
        int gap = getResources().getDimensionPixelSize(ResMapManager.byRomVer(context).getResMapId(VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context)) ? R.dimen.origin_navigation_item_text_icon_margin_vos5_0 : R.dimen.origin_navigation_item_text_icon_margin_rom13_5));

        labelRoot.setOrientation(orientation);
        FrameLayout iconLayout = iconContainer;
        // In vertical mode the labels are centred below the icon, with the gap as top margin. In
        // horizontal mode they are centred vertically beside it, with the gap as left margin. The
        // icon container is centred horizontally in both.
        if (orientation == LinearLayout.VERTICAL) {
            LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) labelGroup.getLayoutParams();
            labelParams.gravity = Gravity.CENTER_HORIZONTAL;
            labelParams.topMargin = gap;
            labelParams.leftMargin = 0;
            labelGroup.setLayoutParams(labelParams);
            if (iconLayout != null) {
                LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconLayout.getLayoutParams();
                iconParams.gravity = Gravity.CENTER_HORIZONTAL;
                iconLayout.setLayoutParams(iconParams);
            }
        } else {
            LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) labelGroup.getLayoutParams();
            labelParams.gravity = Gravity.CENTER_VERTICAL;
            labelParams.topMargin = 0;
            labelParams.leftMargin = gap;
            labelGroup.setLayoutParams(labelParams);
            if (iconLayout != null) {
                LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconLayout.getLayoutParams();
                iconParams.gravity = Gravity.CENTER_HORIZONTAL;
                iconLayout.setLayoutParams(iconParams);
            }
        }
    }

    public void setShifting(boolean shifting) {
        if (this.shifting != shifting) {
            this.shifting = shifting;
            setChecked(checked);
        }
    }

    @Override
    public void setTextAppearanceActive(int activeTextAppearance) {
        largeLabel.setTextAppearance(activeTextAppearance);
        if (!VDeviceUtils.isAarOverSeas()) {
            int i = fontSizeLevel;
            fontSizeLevel = i;
            if (context != null) {
                VFontSizeLimitUtils.resetFontsizeIfneeded(context, largeLabel, i);
            }
        }
        computeLabelScales(smallLabel.getTextSize(), largeLabel.getTextSize());
        if (!VDeviceUtils.isAarOverSeas()) {
            if (VDeviceUtils.isPad()) {
                VTextWeightUtils.setTextWeight65(largeLabel);
            } else {
                VTextWeightUtils.setTextWeight70(largeLabel);
            }
        }
    }

    @Override
    public void setTextAppearanceInactive(int inactiveTextAppearance) {
        smallLabel.setTextAppearance(inactiveTextAppearance);
        if (!VDeviceUtils.isAarOverSeas()) {
            int i = fontSizeLevel;
            fontSizeLevel = i;
            if (context != null) {
                VFontSizeLimitUtils.resetFontsizeIfneeded(context, smallLabel, i);
            }
        }
        computeLabelScales(smallLabel.getTextSize(), largeLabel.getTextSize());
        if (!VDeviceUtils.isAarOverSeas()) {
            if (VDeviceUtils.isPad()) {
                VTextWeightUtils.setTextWeight65(smallLabel);
            } else {
                VTextWeightUtils.setTextWeight70(smallLabel);
            }
        }
    }

    public void setTextColor(int color) {
    }

    @Override
    public void setTextColor(ColorStateList color) {
        if (color != null) {
            smallLabel.setTextColor(color);
            largeLabel.setTextColor(color);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Checks only whether the title switched between empty and non-empty. For example, "" to
        // "Home" re-runs setChecked so mode 1 can show the label group, while "Home" to "Away"
        // does not.
        boolean titleEmptinessChanged =
                !TextUtils.isEmpty(title) != !TextUtils.isEmpty(this.title);
        this.title = title;
        smallLabel.setText(title);
        largeLabel.setText(title);
        if (TextUtils.isEmpty(null)) {
            setContentDescription(title);
        }
        if (titleEmptinessChanged) {
            setChecked(checked);
        }
    }

    /**
     * Sets both labels directly. The next setChecked may change their visibility again.
     */
    public void setTitleVisiable(int i) {
        largeLabel.setVisibility(i);
        smallLabel.setVisibility(i);
    }
}
