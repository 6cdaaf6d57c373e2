/*
 * A RelativeLayout that puts a VTabLayout on the start side and a row of up to three optional
 * ImageView icons on the end side, with one shared background, blur and bottom divider. The
 * constructor builds every child only when an AttributeSet is given, sizes the icon row from the
 * tab layout's height and padding, and sets up accessibility so the tabs are visited before the
 * container. Background work runs through setBlurEnable: when blur succeeds the background is
 * cleared, otherwise setBackgroundColorResId recolors a layered drawable. setDividerAlpha colors
 * the paint that onDraw uses for the bottom line. Collapsing callbacks pass a scroll percent to
 * the tab layout and scale the icons, bind reports each tab and icon with its size in dp, and the
 * visibility setters keep the icon row and the hover targets matched to the icons that are shown.
 */
package com.torviria.widget.tabs;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tabs.anim.IndicatorListener;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;
import hover.HoverRectStrategy;
import view.cursor.CursorHelper;

import collapsing.CollapsingItem;
import collapsing.CollapsingTarget;

import app.animation2.ListViewBinder;

import java.util.ArrayList;
import java.util.HashMap;

import platform.SupportUtils;

/**
 * Implements ListViewBinder through bind and CollapsingTarget through collapsingOthers,
 * collapsingPrepare and getCollapsingItem.
 */
public class VTabLayoutWithIcon extends RelativeLayout implements ListViewBinder, CollapsingTarget {
    private static final String TAG = "VTabLayoutWithIcon";
    private VTabLayout tabLayout;
    private ImageView firstIcon;
    private ImageView secondIcon;
    private ImageView thirdIcon;
    private boolean applyGlobalTheme = false;
    private int backgroundColorResId;
    /**
     * Last known screen orientation, read at construction and refreshed in onConfigurationChanged.
     */
    private int orientation;
    private int firstIconPaddingEnd;
    private int firstIconPaddingEndLandscape;
    private int titleTabPadding;
    private int backgroundDrawableRes;
    private int dividerColorRes;
    /**
     * Last seen uiMode, compared in onConfigurationChanged to detect a mode switch before the blur
     * and background are rebuilt.
     */
    private int uiMode;
    private LinearLayout rightLinearLayout;
    /**
     * Copied from the tab layout once, in the constructor; while false,
     * setCoordinatorOffsetChanged returns early and the icons are never scaled.
     */
    private boolean isCollapsingTabLayout;
    /**
     * Icon widths in pixels for the expanded and collapsed states; applyIconScale clamps its
     * target width between them and divides by the expanded width to get the scale.
     */
    private float expandIconWidth;
    private float collapseIconWidth;
    /**
     * Field initializers run after the super constructor, so getContext is already valid here; the
     * constructor later passes this value to setBlurEnable.
     */
    private boolean blurEnabled = VBlurUtils.isTorviRiaSupportBlur(getContext()) && VBlurUtils.getGlobalViewBlurEnabled();
    /**
     * Stays null until setHoverEffect is called, so the tab layout is handed null during
     * construction and the icons get no hover target before then.
     */
    private CursorHelper hoverEffect;

    public long lastUpdateTime = 0;


    public VTabLayoutWithIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VTabLayoutWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new HashMap();
        new HashMap();
        new HashMap();
        mTabLayoutType = 10;
        dividerHeight = 0.0f;
        isShowDivider = true;
        mEmbedToolBar = false;
        // The only paint used for the bottom divider in onDraw; its color is set only by
        // setDividerAlpha.
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Read once here and used below to decide whether this container draws its own divider.
        final boolean isBelowVersionC = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());
        collapsingItem = new CollapsingItem();
        // All resources below are resolved through this bridge instead of the raw context, and it
        // is also the context for every child view.
        contextBridge = ResMapManager.byRomVer(context);
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(contextBridge);
        boolean isOverSeas = VRomVersionUtils.isOverSeas();
        // Child views are created only in this branch; with null attrs, tabLayout, the icons and
        // rightLinearLayout stay null and the setters that dereference them throw.
        if (attrs != null) {
            // Reads the "style" attribute with no namespace and falls back to the title style; it
            // goes to VTabLayout as its style resource.
            int style = attrs.getAttributeResourceValue(null, "style", R.style.Vigour_Widget_VTabLayout_Title);
            orientation = contextBridge.getResources().getConfiguration().orientation;
            tabLayout = new VTabLayout(contextBridge, null, 0, style);
            tabLayout.setId(R.id.vigour_tabLayout);
            //高版本中，VTabLayoutWithIcon可以不读tab文字，但是VTabLayout需要读文字
            this.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            tabLayout.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            // Puts the tab layout ahead of this container in accessibility traversal order.
            VViewUtils.setAccessibilityTraversalBefore(tabLayout, this);
            isCollapsingTabLayout = tabLayout.isCollapsingTabLayout();
            mTabLayoutType = tabLayout.getTabLayoutType();
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "initView isCollapsingTabLayout:" + isCollapsingTabLayout + ", mTabLayoutType:" + mTabLayoutType);
            }
            RelativeLayout.LayoutParams title_vTabLayoutParams;
            // Tab layout type 10 takes only the width of its content, and every other type fills
            // the parent's width.
            if (mTabLayoutType == 10) {
                title_vTabLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                title_vTabLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            title_vTabLayoutParams.addRule(ALIGN_PARENT_START);
            // Strips the tab layout's own background, blur and divider so that only this
            // container's background, blur and divider are drawn.
            tabLayout.setBackgroundColorResId(0);
            tabLayout.setFollowSystemBackgroundColor(false);
            tabLayout.setBlurEnable(false);
            tabLayout.setBackground(null);
            tabLayout.setDividerAlpha(0.0f);
            // This container's divider is on only for ROM versions below the one that
            // isRomLessThanOS5_0 checks; setShowDivider can change that later.
            isShowDivider = isBelowVersionC;
            // Both choices must be a LayerDrawable that holds a GradientDrawable layer with id
            // vtablayout_background_drawable, because setBackgroundColorResId and setDividerAlpha
            // cast to those types.
            backgroundDrawableRes = VRomVersionUtils.isAarOverSeas() ? R.drawable.torviria_vtablayout_background_solid_vos5_0 : R.drawable.torviria_vtablayout_background_solid_rom13_0;
            // Divider thickness in pixels, with one resource for overseas builds and a separate
            // pad or phone resource otherwise.
            dividerHeight = VRomVersionUtils.isOverSeas() ? VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_divider_height_vos5_0) : VResUtils.getDimensionPixelSize(contextBridge, VDeviceUtils.isPad() ? R.dimen.torviria_vtablayout_divider_height_pad_rom15_0 : R.dimen.torviria_vtablayout_divider_height_rom13_5);
            // Passes applyGlobalTheme and the default divider color id to the global-theme lookup,
            // and setDividerAlpha reads its color from the returned id.
            dividerColorRes = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, R.color.torviria_vtablayout_divider_color_rom13_0, applyGlobalTheme, "vigour_tmbsel_text_color_light", "color", "vivo");
            this.addView(tabLayout, title_vTabLayoutParams);
            uiMode = contextBridge.getResources().getConfiguration().uiMode;

            // Only stored here; it is applied when setBlurEnable falls back to a solid color.
            backgroundColorResId = tabLayout.mCardStyle ? R.color.torviria_vtablayout_bg_card_color_rom13_0 : R.color.torviria_vtablayout_bg_color_rom13_0;


            // The tab layout height is treated as dp, converted to pixels, and the vertical
            // padding is added; for example 52 dp at density 3 gives 156 px, and paddings of 0 and
            // 6 give 162 px.
            int titleHeight = tabLayout.getTabLayoutHeight(orientation);
            titleHeight = VPixelUtils.dp2Px(titleHeight);
            titleHeight = titleHeight + tabLayout.getPaddingTop();
            titleHeight = titleHeight + tabLayout.getPaddingBottom();
            titleTabPadding = VResUtils.getDimensionPixelSize(contextBridge, VRomVersionUtils.isOverSeas() ? R.dimen.torviria_vtablayout_title_tab_padding_start_end_vos7_0 : R.dimen.torviria_vtablayout_title_tab_padding_start_end_rom16_0);
            // The result of this lookup is not kept.
            VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_icon_padding_start_end_landscape);
            // For types other than 10 both widths come from the same resource, so the clamp in
            // applyIconScale pins the width to that value and the scale stays 1.
            if (mTabLayoutType != 10) {
                expandIconWidth = VResUtils.getDimensionPixelOffset(contextBridge, R.dimen.torviria_vtablayout_sub_icon_width_rom16_0);
                collapseIconWidth = VResUtils.getDimensionPixelOffset(contextBridge, R.dimen.torviria_vtablayout_sub_icon_width_rom16_0);
            } else {
                expandIconWidth = VResUtils.getDimensionPixelOffset(contextBridge, isOverSeas ? R.dimen.torviria_vtablayout_expand_icon_width_vos7_0 : R.dimen.torviria_vtablayout_expand_icon_width_rom16_0);
                collapseIconWidth = VResUtils.getDimensionPixelOffset(contextBridge, isOverSeas ? R.dimen.torviria_vtablayout_collapse_icon_width_vos7_0 : R.dimen.torviria_vtablayout_collapse_icon_width_rom16_0);
            }
            firstIconPaddingEnd = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_first_icon_padding_end);
            firstIconPaddingEndLandscape = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_first_icon_padding_end_landscape);

            rightLinearLayout = new LinearLayout(contextBridge);
            rightLinearLayout.setVisibility(View.GONE);
            rightLinearLayout.setId(R.id.right_linear_layout);
            rightLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The icon row is as tall as the title height computed above, and its width follows
            // its content.
            RelativeLayout.LayoutParams framelayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, titleHeight);
            // The end margin is reduced by the title tab padding; for example an end padding of 24
            // px and a tab padding of 16 px give a margin of 8 px.
            framelayoutParams.rightMargin = (VDeviceUtils.isPad() ? firstIconPaddingEndLandscape : firstIconPaddingEnd) - titleTabPadding;
            rightLinearLayout.setGravity(VRomVersionUtils.isDomesticStyle16(contextBridge) ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL);
            // The tab layout ends where the icon row starts, so the two never overlap.
            title_vTabLayoutParams.addRule(RelativeLayout.START_OF, R.id.right_linear_layout);


            VResUtils.getColor(contextBridge, R.color.torviria_vtablayout_icon_fill_color_rom16_0);


            firstIcon = new ImageView(contextBridge);
            VViewUtils.setClickAnimByTouchListener(firstIcon);
            firstIcon.setScaleType(ImageView.ScaleType.CENTER);
            firstIcon.setId(R.id.vigour_first_icon);
            firstIcon.setVisibility(View.GONE);
            // This changes titleHeight only for the icon boxes created below; the row's layout
            // params already copied the earlier value.
            if (VRomVersionUtils.isDomesticStyle16(contextBridge) && mTabLayoutType == 10) {
                titleHeight = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_coordinator_main_height_rom16_0);
            }
            // Every icon box starts out expandIconWidth wide and titleHeight tall.
            RelativeLayout.LayoutParams firstIconLayoutParams = new RelativeLayout.LayoutParams((int) expandIconWidth, titleHeight);
            firstIcon.setMaxWidth(titleHeight);

            secondIcon = new ImageView(contextBridge);
            VViewUtils.setClickAnimByTouchListener(secondIcon);
            secondIcon.setId(R.id.vigour_second_icon);
            secondIcon.setScaleType(ImageView.ScaleType.CENTER);
            secondIcon.setVisibility(View.GONE);
            RelativeLayout.LayoutParams secondIconLayoutParams = new RelativeLayout.LayoutParams((int) expandIconWidth, titleHeight);

            thirdIcon = new ImageView(contextBridge);
            VViewUtils.setClickAnimByTouchListener(thirdIcon);
            thirdIcon.setId(R.id.vigour_third_icon);
            thirdIcon.setScaleType(ImageView.ScaleType.CENTER);
            thirdIcon.setVisibility(View.GONE);
            RelativeLayout.LayoutParams thirdIconLayoutParams = new RelativeLayout.LayoutParams((int) expandIconWidth, titleHeight);

            // Icons are added third, second, first, so in a horizontal LinearLayout the first icon
            // sits at the end.
            rightLinearLayout.addView(thirdIcon, thirdIconLayoutParams);
            rightLinearLayout.addView(secondIcon, secondIconLayoutParams);
            rightLinearLayout.addView(firstIcon, firstIconLayoutParams);
            // Puts the icon row ahead of this container in accessibility traversal order.
            VViewUtils.setAccessibilityTraversalBefore(rightLinearLayout, this);

            firstIcon.setFocusable(true);
            secondIcon.setFocusable(true);
            thirdIcon.setFocusable(true);

            framelayoutParams.addRule(ALIGN_PARENT_END);
            // Lines the bottom of the icon row up with the bottom of the tab layout, whatever
            // their heights.
            framelayoutParams.addRule(ALIGN_BOTTOM, R.id.vigour_tabLayout);//icon底部对齐tabLayout
            this.addView(rightLinearLayout, framelayoutParams);
            //无障碍化布局
            firstIcon.setAccessibilityDelegate(new AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setStateDescription(getFirstIconView().getContentDescription());
                }
            });
            secondIcon.setAccessibilityDelegate(new AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setStateDescription(getSecondIconView().getContentDescription());
                }
            });
            thirdIcon.setAccessibilityDelegate(new AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setStateDescription(getThirdIconView().getContentDescription());
                }
            });
            // The node provider returned here passes extra-data and action requests straight to
            // the default AccessibilityNodeProvider behavior.
            tabLayout.setAccessibilityDelegate(new AccessibilityDelegate() {
                @NonNull
                @Override
                public AccessibilityNodeProvider getAccessibilityNodeProvider(@NonNull View host) {
                    return new AccessibilityNodeProvider() {
                        @Override
                        public void addExtraDataToAccessibilityNodeInfo(int virtualViewId, @NonNull AccessibilityNodeInfo info, @NonNull String extraDataKey, @Nullable Bundle arguments) {
                            super.addExtraDataToAccessibilityNodeInfo(virtualViewId, info, extraDataKey, arguments);
                        }

                        @Override
                        public boolean performAction(int virtualViewId, int action, @Nullable Bundle arguments) {
                            return super.performAction(virtualViewId, action, arguments);
                        }
                    };
                }
            });

            tabLayout.setHoverEffect(hoverEffect);
            // Runs the blur setup, whose callback sets either a cleared background or a solid
            // color; this is the first time the container gets a background.
            setBlurEnable(blurEnabled);

        }
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        return super.addViewInLayout(child, index, params);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }


    /** Shows the first icon, with the description that talkback reads for it. */
    public void setFirstIcon(android.graphics.drawable.Drawable icon, String description) {
        firstIcon.setImageDrawable(icon);
        firstIcon.setContentDescription(description);
        firstIcon.setVisibility(icon != null ? View.VISIBLE : View.GONE);
    }

    public void setFirstIconListener(OnClickListener listener) {
        firstIcon.setOnClickListener(listener);
    }

    public void setSecondIconListener(OnClickListener listener) {
        secondIcon.setOnClickListener(listener);
    }

    public void setThirdIconIconListener(OnClickListener listener) {
        thirdIcon.setOnClickListener(listener);
    }

    /**
     * The id is always stored, but the background is repainted only when neither the global theme
     * nor blur is active.
     */
    public void setBackgroundColorResId(int colorResId) {
        backgroundColorResId = colorResId;
        if (!applyGlobalTheme && !blurEnabled) {
            int color = VResUtils.getColor(contextBridge, colorResId);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "setBackgroundColorResId color: #" + Integer.toHexString(color));
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "updateBackgroundDrawableColor: #" + Integer.toHexString(color));
            }
            // An existing LayerDrawable background is reused so the recolor keeps the same layered
            // drawable; otherwise the layered resource is loaded.
            Drawable backgroundDrawable = this.getBackground();
            LayerDrawable layerDrawable;
            if (backgroundDrawable instanceof LayerDrawable) {
                layerDrawable = (LayerDrawable) backgroundDrawable;
            } else {
                //找不到background,则从资源加载
                layerDrawable = (LayerDrawable) VResUtils.getDrawable(contextBridge, backgroundDrawableRes);
            }
            // The color is set on the inner gradient layer, and then the layer drawable is set
            // again as the background.
            GradientDrawable backgroundGradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.vtablayout_background_drawable);
            backgroundGradientDrawable.setColor(color);
            this.setBackground(layerDrawable);
        }
    }

    /**
     * Applies the alpha to the blur material and to the divider together, so both fade at the same
     * rate.
     */
    public void setBlurAlpha(float alpha) {
        VBlurUtils.setMaterialAlpha(this, alpha);
        setDividerAlpha(alpha);
    }

    /**
     * Turns off forced background updates before moving the view into the given material group.
     */
    public void setMaterialGroupId(int materialGroupId) {
        VBlurUtils.setMaterialForceUpdateBg(this, false);
        VBlurUtils.setMaterialGroupId(this, materialGroupId);
    }

    private boolean isShowDivider;
    private float dividerHeight;
    private ContextBridge contextBridge;

    private final CollapsingItem collapsingItem;

    public void setShowDivider(boolean showDivider) {
        isShowDivider = showDivider;
    }

    /**
     * Does nothing but log while the divider is off.
     */
    public void setDividerAlpha(float alpha) {
        int dividerColor = VResUtils.getColor(contextBridge, dividerColorRes);
        if (!isShowDivider) {
            VLogUtils.d(TAG, "isShowDivider is false");
        } else {
            // Makes sure a layered background is in place, because for a ViewGroup onDraw runs
            // only when the view draws something, such as a background.
            Drawable backgroundDrawable = this.getBackground();
            LayerDrawable layerDrawable;
            if (backgroundDrawable instanceof LayerDrawable) {
                layerDrawable = (LayerDrawable) backgroundDrawable;
            } else {
                //找不到background,则从资源加载
                layerDrawable = (LayerDrawable) VResUtils.getDrawable(contextBridge, backgroundDrawableRes);
            }
            this.setBackground(layerDrawable);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "setDividerAlpha:" + alpha + " dividerColor:" + Integer.toHexString(VViewUtils.colorPlusAlpha(dividerColor, alpha)) + " mDividerHeight:" + dividerHeight);
            }
            // The alpha is folded into the divider color, and invalidate makes onDraw repaint the
            // line with it.
            if (contextBridge != null) {
                dividerPaint.setColor(VViewUtils.colorPlusAlpha(VResUtils.getColor(contextBridge, dividerColorRes), alpha));
                invalidate();
            }
        }
    }

    public void setDividerHeight(float height) {
        this.dividerHeight = height;
    }

    public void setOnTabButtonClickListener(IndicatorListener listener) {

    }

    public VTabLayout getVTabLayout() {
        return tabLayout;
    }

    public ImageView getFirstIconView() {
        return firstIcon;
    }

    public ImageView getSecondIconView() {
        return secondIcon;
    }

    public ImageView getThirdIconView() {
        return thirdIcon;
    }

    /**
     * Always returns null.
     */
    @Deprecated
    public View getMaskView() {
        return null;
    }

    /**
     * blurEnabled is set before the callback runs, so setBackgroundColorResId inside the failure
     * branch sees the new value.
     */
    public void setBlurEnable(boolean enable) {
        blurEnabled = enable;
        VBlurUtils.setBlurEffect(this, 2, false, enable, applyGlobalTheme, false, 1, isBlurSuccess -> {
            // When blur succeeds, the background is cleared so the blurred material shows; when it
            // fails, forced updates are turned off and the stored color id is applied again.
            if (isBlurSuccess) {
                VBlurUtils.setMaterialForceUpdateBg(VTabLayoutWithIcon.this, true);
                setBackground(null);
            } else {
                VBlurUtils.setMaterialForceUpdateBg(VTabLayoutWithIcon.this, false);
                setBackgroundColorResId(backgroundColorResId);
            }
        });
    }

    public void setBlurEnabled(boolean enable) {
        setBlurEnable(enable);
    }

    /**
     * 设置卡片样式，开启高斯模糊的时候不生效
     *
     * @param enable
     */
    public void setCardStyle(boolean enable) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setCardStyle:" + enable);
        }
        tabLayout.setCardStyle(enable);
        // Read after tabLayout.setCardStyle, so the chosen color matches the tab layout's updated
        // mCardStyle.
        backgroundColorResId = tabLayout.mCardStyle ? R.color.torviria_vtablayout_bg_card_color_rom13_0 : R.color.torviria_vtablayout_bg_color_rom13_0;
        setBackgroundColorResId(backgroundColorResId);
    }

    private int mTabLayoutType = 10;
    private boolean mEmbedToolBar = false;

    /**
     * Embedding turns blur off, clears the background and removes the icon row's end margin; the
     * flag is kept so onConfigurationChanged can apply it again.
     */
    public void setEmbedToolBar(boolean embedToolBar) {
        mEmbedToolBar = embedToolBar;
        if (embedToolBar) {
            setBlurEnable(false);
            setBackground(null);
            if (rightLinearLayout != null) {
                MarginLayoutParams params = (RelativeLayout.LayoutParams) rightLinearLayout.getLayoutParams();
                int marginend = 0;
                if (params != null) {
                    params.setMarginEnd(marginend);
                    rightLinearLayout.setLayoutParams(params);
                }
            }
        }
        // Whatever the value, the tab layout gets the flag and its own divider is hidden.
        if (tabLayout != null) {
            tabLayout.setEmbedToolBar(embedToolBar);
            tabLayout.setDividerAlpha(0);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //切换屏幕
        int lastOrientation = orientation;
        // The new orientation is recorded, but nothing sized from the old one is recomputed here.
        if (lastOrientation != newConfig.orientation) {
            orientation = newConfig.orientation;
        }
        // On a uiMode change, blur is set up again so that backgrounds resolve for the new mode.
        if (uiMode != newConfig.uiMode) {
            setBlurEnable(blurEnabled);

            VResUtils.getColor(contextBridge, R.color.torviria_vtablayout_icon_fill_color_rom16_0);
            if (firstIcon != null) {
                firstIcon.getVisibility();
            }
            if (secondIcon != null) {
                secondIcon.getVisibility();
            }
            if (thirdIcon != null) {
                thirdIcon.getVisibility();
            }

            // Runs after setBlurEnable so that the cleared background and zero margin of the
            // embedded state are set last.
            if (mEmbedToolBar) {
                setEmbedToolBar(true);
            }
            // Recorded last, so the next change is compared against this one.
            uiMode = newConfig.uiMode;
        }
    }

    /**
     * Keeps the other three paddings; the icon heights were fixed in the constructor and do not
     * follow this change.
     */
    public void setTabLayoutPaddingBottom(int paddingBottom) {
        tabLayout.setPadding(tabLayout.getPaddingStart(), tabLayout.getPaddingTop(), tabLayout.getPaddingEnd(), paddingBottom);
    }

    public void setTabLayoutPaddingTop(int paddingTop) {
        tabLayout.setPadding(tabLayout.getPaddingStart(), paddingTop, tabLayout.getPaddingEnd(), tabLayout.getPaddingBottom());
    }


    /**
     * Forwards the scroll percent to the tab layout, with false as its second argument, and then
     * scales the icons.
     */
    public void setCoordinatorOffsetChanged(float percent) {
        if (!isCollapsingTabLayout) {
            VLogUtils.d(TAG, "setCoordinatorOffsetChanged isCollapsingTabLayout = false");
            return;
        }
        // 验证 tabLayout 和 firstIcon
        if (VTabLayoutWithIcon.this.tabLayout != null) {
            tabLayout.setCoordinatorOffsetChanged(percent, false);
            applyIconScale(firstIcon, percent);
        }
    }

    /**
     * Computes one scale factor and applies it to all three icons; the first icon's view size
     * stands in for any drawable without intrinsic dimensions.
     */
    private void applyIconScale(ImageView imageView, double scrollPercent) {
        if (imageView == null) {
            VLogUtils.e("IconAnimation", "ImageView is null. Aborting update.");
            return;
        }
        // 计算目标宽度
        float baseWidth = expandIconWidth;  // 起始宽度
        // For example, with an expanded width of 40 px, a collapsed width of 30 px and a percent
        // of -0.5, this gives 40 + 10 × -0.5 = 35 px.
        float targetWidth = baseWidth + (float) ((baseWidth - collapseIconWidth) * scrollPercent);

        // 限制宽度在合理范围内
        if (targetWidth < collapseIconWidth) {
            targetWidth = collapseIconWidth;
        } else if (targetWidth > expandIconWidth) {
            targetWidth = expandIconWidth;
        }
        final int targetWidthPixels = (int) targetWidth;

        final Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            int baseWidthPx = drawable.getIntrinsicWidth();
            int baseHeightPx = drawable.getIntrinsicHeight();

            // 当drawable固有尺寸不可用时使用视图尺寸
            if (baseWidthPx <= 0 || baseHeightPx <= 0) {
                baseWidthPx = this.firstIcon.getWidth();
                baseHeightPx = this.firstIcon.getHeight();

                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "Intrinsic dimensions invalid, using view dimensions: " +
                            baseWidthPx + "x" + baseHeightPx);
                }
            }

            // 双重验证确保尺寸有效
            if (baseWidthPx > 0 && baseHeightPx > 0) {
                // The clamped width is divided by the expanded width; the 35 px example gives a
                // scale of 0.875.
                final float scale = (float) targetWidthPixels / expandIconWidth;

                // 动态计算缩放轴心
                final float pivotX = (float) baseWidthPx / 2f;
                final float pivotY = (float) baseHeightPx / 2f;

                if (firstIcon != null) {
                    firstIcon.setPivotX(pivotX);
                    firstIcon.setPivotY(pivotY);
                    firstIcon.setScaleX(scale);
                    firstIcon.setScaleY(scale);
                }
                if (secondIcon != null) {
                    secondIcon.setPivotX(pivotX);
                    secondIcon.setPivotY(pivotY);
                    secondIcon.setScaleX(scale);
                    secondIcon.setScaleY(scale);
                }
                if (thirdIcon != null) {
                    thirdIcon.setPivotX(pivotX);
                    thirdIcon.setPivotY(pivotY);
                    thirdIcon.setScaleX(scale);
                    thirdIcon.setScaleY(scale);
                }

                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "Scaling: BaseW=" + baseWidthPx +
                            ", TargetW=" + targetWidthPixels +
                            ", Scale=" + scale);
                }
            } else {
                VLogUtils.e(TAG, "Both intrinsic and view dimensions are invalid. Aborting update.");
            }
        } else {
            VLogUtils.w(TAG, "Drawable is null. Cannot update icon.");
        }
    }

    @Override
    public void collapsingOthers(float amount, int state) {
        // Uses the collapsing amount directly as the scroll percent.
        setCoordinatorOffsetChanged(amount);
    }

    @Override
    public void collapsingPrepare(View parent) {

    }

    /**
     * Returns the same CollapsingItem instance on every call, marked valid and pointing at this
     * view.
     */
    @Override
    public CollapsingItem getCollapsingItem(float height, int bottom) {
        collapsingItem.valid = true;
        collapsingItem.view = this;
        return collapsingItem;
    }

    private final Paint dividerPaint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowDivider) {
            float dHeight = this.dividerHeight;
            // Skips drawing when the thickness is zero or less, or taller than the view; otherwise
            // a 100 px tall view with a 1 px divider fills from y 99 to 100 across the full width.
            if (dHeight <= 0 || dHeight > this.getHeight()) {
                return;
            }
            canvas.drawRect(0, this.getHeight() - dHeight, this.getWidth(), this.getHeight(), dividerPaint);
        }
    }

    @Override
    public void bind(final ArrayList visibilitys, final ArrayList widths, final ArrayList heights, View newView) {
        VTabLayoutWithIcon otherView = (VTabLayoutWithIcon) newView;
        //tab实体
        for (int i = 0; i < tabLayout.getTabCount(); ++i) {
            VTabLayoutInternal.Tab oneTab = tabLayout.getTabAt(i);
            VTabLayoutInternal.TabView view = oneTab.tabView;
            if (view != null)
                collectViewAndSize(visibilitys, widths, heights, view);
        }
        collectViewAndSize(visibilitys, widths, heights, firstIcon);
        collectViewAndSize(visibilitys, widths, heights, secondIcon);
        collectViewAndSize(visibilitys, widths, heights, thirdIcon);
        SupportUtils.setWaitPointerIcon(visibilitys, otherView);
    }

    /**
     * Each call passes one entry to each list: the view, its width in dp and its height in dp, so
     * the lists stay aligned by position.
     */
    private void collectViewAndSize(final ArrayList visibilitys, final ArrayList widths, final ArrayList heights, View view) {
        VCollectionUtils.addItem(visibilitys, view);
        int[] wh = VViewUtils.getViewWidthHeight(view);
        // Pixel sizes are converted to dp through the context bridge before they are stored.
        wh[0] = VPixelUtils.px2dp(contextBridge, wh[0]);
        wh[1] = VPixelUtils.px2dp(contextBridge, wh[1]);
        VCollectionUtils.addItem(widths, Integer.valueOf(wh[0]));
        VCollectionUtils.addItem(heights, Integer.valueOf(wh[1]));
    }

    private void updateIconGroupVisibility() {
        boolean isFirstIconVisible = VViewUtils.isVisibility(firstIcon);
        boolean isSecondIconVisible = VViewUtils.isVisibility(secondIcon);
        boolean isThirdIconVisible = VViewUtils.isVisibility(thirdIcon);
        // The row is shown while at least one icon is visible; when none are, it is GONE and takes
        // no space.
        if (isFirstIconVisible || isSecondIconVisible || isThirdIconVisible) {
            VViewUtils.setVisibility(rightLinearLayout, View.VISIBLE);
        } else {
            VViewUtils.setVisibility(rightLinearLayout, View.GONE);
        }
    }

    /**
     * 暴露设置firstIcon的控制设置
     *
     * @param visibility
     */
    public void setFirstIconVisible(int visibility) {
        // An unchanged visibility returns early, so the hover target and the row are not updated.
        if (firstIcon.getVisibility() == visibility) {
            return;
        }
        VViewUtils.setVisibility(firstIcon, visibility);
        updateHoverTarget(firstIcon);
        updateIconGroupVisibility();
    }

    /**
     * 暴露设置secondIcon的控制设置
     *
     * @param visibility
     */
    public void setSecondIconVisible(int visibility) {
        if (secondIcon.getVisibility() == visibility) {
            return;
        }
        VViewUtils.setVisibility(secondIcon, visibility);
        updateHoverTarget(secondIcon);
        updateIconGroupVisibility();
    }

    /**
     * 暴露设置thirdIcon的控制设置
     *
     * @param visibility
     */
    public void setThirdIconVisible(int visibility) {
        if (thirdIcon.getVisibility() == visibility) {
            return;
        }
        VViewUtils.setVisibility(thirdIcon, visibility);
        updateHoverTarget(thirdIcon);
        updateIconGroupVisibility();
    }

    /**
     * Stores the helper, passes it to the tab layout and registers or removes each icon according
     * to its current visibility.
     */
    public void setHoverEffect(CursorHelper hoverEffect) {
        this.hoverEffect = hoverEffect;
        if (tabLayout != null) {
            tabLayout.setHoverEffect(hoverEffect);
        }
        updateHoverTarget(firstIcon);
        updateHoverTarget(secondIcon);
        updateHoverTarget(thirdIcon);
    }

    private void updateHoverTarget(ImageView imageView) {
        // Acts only on a pad, and only once a hover helper and an icon are present; visible icons
        // are added as targets and hidden ones removed.
        if (VDeviceUtils.isPad() && hoverEffect != null && imageView != null) {
            if (imageView.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Prefers the measured size, falls back to a positive layout-param size, and
                // otherwise stays at the measured value, which can be 0 before layout.
                int width = imageView.getWidth() >= 1 ? imageView.getWidth() : layoutParams.width > 0 ? layoutParams.width : imageView.getWidth();
                int height = imageView.getHeight() >= 1 ? imageView.getHeight() : layoutParams.height > 0 ? layoutParams.height : imageView.getHeight();
                // Pixels are converted to dp with the system density; for example 120 px at
                // density 3 gives 40 dp.
                int widthDp = Math.round(width / Resources.getSystem().getDisplayMetrics().density);
                int heightDp = Math.round(height / Resources.getSystem().getDisplayMetrics().density);

                // A side under 1 dp means the size is not known yet, so no target is added.
                if (widthDp < 1 || heightDp < 1) {
                    return;
                }
                // The hover area is a square whose side is the smaller of the two dp sizes.
                int size = Math.min(widthDp, heightDp);
                hoverEffect.addTarget(imageView, new HoverRectStrategy(0), size, size, 8);
            } else {
                hoverEffect.removeTarget(imageView);
            }
        }
    }
}
