/*
 * A circular floating action button built as a FrameLayout that stacks same-sized children in
 * z-order: a shadow view, the fill view, an outer border-highlight view, an inner-shadow view, a
 * centered icon and a translucent white disabled overlay. The constructor reads attributes through
 * a ContextBridge. Only under one rom style, with global light effects enabled and no app-wide
 * theme, does it build a FabButtonHelper. Whether that helper exists picks the color path for
 * every later call. With it, the shadow and fill go through light-effect controllers and a blur
 * shader. Without it, the fill is a rounded drawable and the shadow is a VFabShadowView.
 * onSizeChanged wires the highlight controllers and requests system colors, touches drive a scale
 * animation, and configuration changes re-read theme colors.
 */
package com.torviria.widget.button.fab;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RuntimeShader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.tips.ButtonAccessibilityDelegate;

import com.evmerel.theme.DelegatingConsumer;
import com.evmerel.theme.adapter.DispatchConsumer;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLightEffectUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.button.R;

import ambient.effect.ArrayEffectAction;
import ambient.effect.EffectGeometryAction;
import ambient.effect.EffectPairAction;
import ambient.effect.EffectParamAction;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.display.util.MiscUtils;

import effects.ShaderUniforms;

import effects2.AiMaskHelper;
import effects2.AmbientLightConsumer;
import effects2.EffectPropertySetter;
import effects2.LightEffectController;

import fabbutton.FabAnimator;
import fabbutton.FabAnimatorUpdateListener;
import fabbutton.FabButtonHelper;
import fabbutton.FabSystemColorCallback;

import filter.BlurFilterShader;
import filter.FilterConfig;
import filter.FilterParam2;

import java.util.ArrayList;

public class VFabButton extends FrameLayout {
    /**
     * Holds the reusable press animator in lastAnimator and the release animator in fabAnimator;
     * onTouchEvent reads both to chain press and release smoothly.
     */
    public final FabAnimator touchAnimHelper;
    /**
     * When true, the theme main-color lookup is skipped, so the resource default color is kept; it
     * also blocks the light-effect helper from being built.
     */
    public final boolean applyGlobalTheme;
    public final ContextBridge contextBridge;
    public String contentDescription;
    /**
     * White overlay at 30% alpha, GONE until setFabEnabled(false) shows it above every other
     * child.
     */
    public View disabledView;
    public boolean followColor;
    public View fabView;
    public boolean shadowAnimClose;
    public boolean shouldAutoRefreshFollowColor;
    public boolean shouldAutoRefreshModeColor;
    /**
     * When true, both onTouchEvent and onInterceptTouchEvent return true, so this view consumes
     * every touch and its children never see one.
     */
    public boolean shadowIntercept;
    public boolean shadowShow;
    public int shadowColor;
    public float shadowDx;
    public float shadowDy;
    /**
     * A value other than -1 makes the view clickable in the constructor; it is not read anywhere
     * else in this class.
     */
    public int shadowBackColorClicked;
    /**
     * Shadow radius in pixels, passed to the ambient effect as its limit parameter; defaults to
     * 15dp.
     */
    public float shadowLimit;
    public VFabShadowView shadowView;
    /**
     * Null unless the constructor's light-effect condition holds. A null value routes colors to
     * the plain drawable and VFabShadowView, and makes the shadow-show, highlight and radius
     * setters do nothing.
     */
    public FabButtonHelper absFabButtonHelper;
    /**
     * A value of 0 means the color came from a literal or the default, so refreshNightModeColor
     * falls back to the theme main color instead of re-reading a resource.
     */
    public int shadowColorResId;
    /**
     * Every setter here keeps this equal to shadowColor.
     */
    public int shadowColorNormal;
    /**
     * Same rule as shadowColorResId: a value of 0 makes refreshNightModeColor use the theme main
     * color for the fill.
     */
    public int fillColorResId;
    public int fillColorNormal;
    public ImageView iconView;
    public Drawable icon;
    public VRoundedCornerDrawable fillDrawable;
    /**
     * Current fill color; fillDrawable and the blur color layer are derived from it.
     */
    public int fillColor;
    /**
     * A value of -1 means the icon wraps its content; any other value is a square side in pixels.
     */
    public int iconSize;
    public View borderHLView;
    public View innerShadowView;
    /**
     * Defaults to 46dp and is truncated to int; every child uses it as its width and height, and
     * size / 2 is the corner radius that makes the shapes circles.
     */
    public int size; // 按钮大小 px

    public VFabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passes 0 as the default style resource, so only defStyleAttr and the XML attributes
        // supply values.
        super(context, attrs, defStyleAttr, 0);
        size = 0;
        iconSize = 0;
        // Provisional value; the vFollowColor attribute overwrites it below when attributes can be
        // read.
        followColor = VThemeIconUtils.getFollowSystemColor();
        // Both flags are captured before attributes are read and are used only in the helper
        // condition below.
        boolean globalLightEffectEnabled = VLightEffectUtils.getGlobalLightEffectEnabled(getContext());
        boolean supportNewAmbientLight = VLightEffectUtils.isSupportNewAmbientLight();
        contentDescription = "";
        shadowShow = true;
        shadowAnimClose = false;
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // All resources, dimensions and attributes below go through this bridge rather than the
        // raw context.
        contextBridge = ResMapManager.byRomVer(context);
        touchAnimHelper = new FabAnimator();
        // If this is null, every attribute-backed field keeps its Java default: size 0, colors 0,
        // and both auto-refresh flags false.
        TypedArray typedArray = ResMapManager.obtainTypedArray(contextBridge, attrs,
                R.styleable.VFabButton, defStyleAttr, 0);
        if (typedArray != null) {
            try {
                shadowLimit = typedArray.getDimension(R.styleable.VFabButton_vShadowLimit, VPixelUtils.dp2Px(contextBridge, 15));
                shadowDx = typedArray.getDimension(R.styleable.VFabButton_vShadowDx, VPixelUtils.dp2Px(contextBridge, 1));
                shadowDy = typedArray.getDimension(R.styleable.VFabButton_vShadowDy, VPixelUtils.dp2Px(contextBridge, 8));

                // Default for both fill and shadow when their attributes are absent.
                int mainColor = contextBridge.getResources()
                        .getColor(R.color.torviria_button_fab_fill_main_color_rom16_0);
                if (!applyGlobalTheme) {
                    mainColor = VThemeIconUtils.getThemeColor(contextBridge, "torviria.button.main_color", mainColor);
                }

                // The resource id is kept so a later configuration change can re-resolve the color
                // for the new mode; a literal color yields 0 here.
                fillColorResId = typedArray.getResourceId(R.styleable.VFabButton_vFabFillColor, 0);
                fillColor = typedArray.getColor(R.styleable.VFabButton_vFabFillColor, mainColor);
                fillColorNormal = fillColor;

                shadowColorResId = typedArray.getResourceId(R.styleable.VFabButton_vShadowColor, 0);
                shadowColor = typedArray.getColor(R.styleable.VFabButton_vShadowColor, mainColor);
                shadowColorNormal = shadowColor;

                shadowBackColorClicked = typedArray.getColor(R.styleable.VFabButton_vShadowBackColorClicked, -1);
                shadowIntercept = typedArray.getBoolean(R.styleable.VFabButton_vShadowIsIntercept, true);
                // Example: 46dp at density 3 gives 138px, and later radii become 69px.
                size = (int) typedArray.getDimension(R.styleable.VFabButton_vFabSize, VPixelUtils.dp2Px(contextBridge, 46));
                // A result of -1 selects wrap-content sizing for the icon below.
                iconSize = (int) typedArray.getDimension(R.styleable.VFabButton_vFabIconSize, -1);
                icon = typedArray.getDrawable(R.styleable.VFabButton_vFabIcon);
                followColor = typedArray.getBoolean(R.styleable.VFabButton_vFollowColor, VThemeIconUtils.getFollowSystemColor());
                // Setting this attribute only makes the view clickable; it does not change any
                // color.
                if (shadowBackColorClicked != -1) {
                    setClickable(true);
                }
                if (typedArray.hasValue(R.styleable.VFabButton_android_contentDescription)) {
                    contentDescription = typedArray.getString(R.styleable.VFabButton_android_contentDescription);
                }

                shadowShow = typedArray.getBoolean(R.styleable.VFabButton_vShadowShow, true);
                shadowAnimClose = typedArray.getBoolean(R.styleable.VFabButton_vShadowAnimClose, false);
                shouldAutoRefreshModeColor = typedArray.getBoolean(R.styleable.VFabButton_vShouldAutoRefreshModeColor, true);
                shouldAutoRefreshFollowColor = typedArray.getBoolean(R.styleable.VFabButton_vShouldAutoRefreshFollowColor, true);
            } finally {
                typedArray.recycle();
            }
        }
        // All four conditions must hold, so on this path globalLightEffectEnabled is always true
        // and applyGlobalTheme always false.
        if (VRomVersionUtils.isDomesticStyle16(contextBridge) && !applyGlobalTheme && globalLightEffectEnabled && supportNewAmbientLight) {
            ContextBridge bridge = contextBridge;
            FabButtonHelper helper = new FabButtonHelper();
            Color.parseColor("#dedede");
            helper.highlightColor = Color.parseColor("#ffffff");
            helper.innerColor = Color.parseColor("#f2f2f2");
            helper.context = bridge;
            // 背景模糊材质的图层配置
            FilterConfig filterConfig = new FilterConfig();
            // Three identical base layers are stored in params; the per-button color lives in
            // paramList instead.
            FilterParam2[] baseLayers = new FilterParam2[3];
            baseLayers[0] = new FilterParam2(0, new int[]{255, 255, 255}, 0.0F);
            baseLayers[1] = new FilterParam2(0, new int[]{255, 255, 255}, 0.0F);
            baseLayers[2] = new FilterParam2(0, new int[]{255, 255, 255}, 0.0F);
            filterConfig.params = baseLayers;
            filterConfig.strength = 0.04F;
            ArrayList<FilterParam2> layers = new ArrayList<>();
            layers.add(new FilterParam2(6, new int[]{153, 153, 153}, 0.99F));
            layers.add(new FilterParam2(13, new int[]{255, 255, 255}, 0.99F));
            layers.add(new FilterParam2(0, new int[]{255, 255, 255}, 0.5F));
            layers.add(new FilterParam2(11, new int[]{0, 122, 255}, 0.99F));
            layers.add(new FilterParam2(4, new int[]{255, 255, 255}, 0.1F));
            filterConfig.paramList = layers;
            // FilterConfig.instance is static, so every button built on this path replaces the
            // configuration shared with all others. updateBackgroundBlur writes the fill color
            // into layers.get(3), so the color layer must stay at index 3 when this list is
            // edited.
            FilterConfig.instance = filterConfig;
            helper.colorHelper = new BlurFilterShader(bridge);
            absFabButtonHelper = helper;
            // This is always true here, because the branch condition already required it;
            // onSizeChanged passes it on to enableBorderLightVibrancy.
            absFabButtonHelper.isEnabled = globalLightEffectEnabled;
            absFabButtonHelper.shadowAnimClose = shadowAnimClose;
            // updateShadow attaches the ambient light only while this mirror of shadowShow is
            // true.
            absFabButtonHelper.isAttached = this.shadowShow;
        }
        // The fields are null on every fresh instance, so each of these checks passes once. The
        // addView order fixes the z-order, with the shadow at the bottom and the disabled overlay
        // on top.
        if (shadowView == null) {
            shadowView = new VFabShadowView(contextBridge, null);
            shadowView.setImportantForAccessibility(
                    IMPORTANT_FOR_ACCESSIBILITY_NO);
            addView(shadowView, new FrameLayout.LayoutParams(size, size));
        }
        // fillDrawable is created even when a helper exists, because updateBackgroundBlur falls
        // back to it when the blur setup throws.
        if (fillDrawable == null) {
            fillDrawable = new VRoundedCornerDrawable();
            fillDrawable.setCornerRadius(((float) size) / 2);
            fillDrawable.setSize(size, size);
            fillDrawable.setColor(fillColor);
        }
        if (fabView == null) {
            // No background is set here; applyColors, setFabFillColor or updateBackgroundBlur
            // supply it later.
            fabView = new View(getContext());
            fabView.setId(generateViewId());
            fabView.setImportantForAccessibility(
                    IMPORTANT_FOR_ACCESSIBILITY_NO);
            addView(fabView, new FrameLayout.LayoutParams(size, size));
        }
        if (borderHLView == null) {
            borderHLView = new View(getContext());
            borderHLView.setId(generateViewId());
            borderHLView.setImportantForAccessibility(
                    IMPORTANT_FOR_ACCESSIBILITY_NO);
            addView(borderHLView, new FrameLayout.LayoutParams(size, size));
        }
        if (innerShadowView == null) {
            innerShadowView = new View(getContext());
            innerShadowView.setId(generateViewId());
            innerShadowView.setImportantForAccessibility(
                    IMPORTANT_FOR_ACCESSIBILITY_NO);
            addView(innerShadowView, new FrameLayout.LayoutParams(size, size));
        }
        if (iconView == null) {
            iconView = new ImageView(getContext());
            iconView.setImportantForAccessibility(
                    IMPORTANT_FOR_ACCESSIBILITY_NO);
            FrameLayout.LayoutParams iconLayoutParams;
            // Only the fixed-size branch calls setIcon, so with wrap-content the attribute icon
            // stays in the icon field and is not given to iconView here.
            if (iconSize == -1) {
                iconLayoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
            } else {
                iconLayoutParams = new LayoutParams(iconSize, iconSize);
                // iconView has just been assigned, so setIcon's null guard passes and the icon is
                // shown, or hidden if it is null.
                setIcon(icon);
            }
            iconLayoutParams.gravity = Gravity.CENTER;
            addView(iconView, iconLayoutParams);
        }
        if (disabledView == null) {
            VRoundedCornerDrawable disableColorDrawable = new VRoundedCornerDrawable();
            // Same circle geometry as fillDrawable, so the overlay exactly covers the fill.
            disableColorDrawable.setCornerRadius(((float) size) / 2);
            disableColorDrawable.setSize(size, size);
            disableColorDrawable.setColor(Color.parseColor("#ffffff"));
            disabledView = new View(getContext());
            disabledView.setImportantForAccessibility(
                    IMPORTANT_FOR_ACCESSIBILITY_NO);
            disabledView.setBackground(disableColorDrawable);
            disabledView.setAlpha(0.3f);
            disabledView.setVisibility(View.GONE);
            addView(disabledView, new FrameLayout.LayoutParams(size, size));
        }
        // The child views are all excluded from accessibility, so this view is announced as a
        // single node.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        setAccessibilityDelegate(new ButtonAccessibilityDelegate(2));
    }

    /**
     * Re-resolves fill and shadow colors for the current configuration. It only updates the
     * fields, without repainting fillDrawable or the shadow, so the new colors appear once
     * applyColors or a setter runs.
     */
    private void refreshNightModeColor() {
        int mainColor = contextBridge.getResources()
                .getColor(R.color.torviria_button_fab_fill_main_color_rom16_0);
        // 如果应用了App全局主题，禁止按钮自己设置系统色
        if (!applyGlobalTheme) {
            mainColor = VThemeIconUtils.getThemeColor(contextBridge, "torviria.button.main_color", mainColor);
        }
        // Example: with an XML color resource, its id is non-zero and the resource is read again,
        // picking up a night variant if one exists. A literal color gives id 0, and the theme main
        // color replaces it.
        if (fillColorResId != 0) {
            fillColor = contextBridge.getResources().getColor(fillColorResId);
            fillColorNormal = fillColor;
        } else {
            fillColor = mainColor;
            fillColorNormal = fillColor;
        }

        if (shadowColorResId != 0) {
            shadowColor = contextBridge.getResources().getColor(shadowColorResId);
            shadowColorNormal = shadowColor;
        } else {
            shadowColor = mainColor;
            shadowColorNormal = shadowColor;
        }
        // The hex dump is built only when debug logging is on, to avoid string work on every
        // configuration change.
        if (VLogUtils.sIsDebugOn) {
            StringBuilder builder = new StringBuilder("refreshNightModeColor-----mShadowColor:");
            PluginUtils.appendHexInt(shadowColor, builder, "-------mBackGroundColor:");
            VLogUtils.d("vbutton_6.1.0.2", builder.append(Integer.toHexString(fillColor)).toString());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                float x = event.getX();
                float y = event.getY();
                Rect rect = new Rect();
                // The hit rect is in this layout's coordinates, which match event.getX/getY
                // because fabView is a direct child.
                fabView.getHitRect(rect);
                if (rect.contains((int) x, (int) y)) {
                    // 按下缩放动画
                    FabAnimator animator = touchAnimHelper;
                    // The press animator is created once with a 200ms duration and reused, so
                    // repeated presses do not add listeners.
                    if (animator.lastAnimator == null) {
                        animator.lastAnimator = new ValueAnimator();
                        animator.lastAnimator.setDuration(200L);
                        animator.lastAnimator.setInterpolator(animator.scaleInterpolator);
                        animator.lastAnimator.addUpdateListener(new FabAnimatorUpdateListener(animator, this, 0));
                    }
                    ValueAnimator releaseAnimator = animator.fabAnimator;
                    float startScaleX;
                    float startScaleY;
                    // If the release animation is still running, the press starts from its current
                    // scale instead of 1.0. Example: cancelled at 0.95, the press then animates
                    // 0.95 to 0.9 with no jump.
                    if (releaseAnimator != null && releaseAnimator.isRunning()) {
                        startScaleX = (Float) animator.fabAnimator.getAnimatedValue("scaleX");
                        startScaleY = (Float) animator.fabAnimator.getAnimatedValue("scaleY");
                        animator.fabAnimator.cancel();
                    } else {
                        startScaleX = 1.0F;
                        startScaleY = 1.0F;
                    }
                    PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", startScaleX, 0.9F);
                    PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", startScaleY, 0.9F);
                    // The remaining holders always start from fixed values whatever the current
                    // state. Their names are lookup keys for getAnimatedValue, so a rename must
                    // match wherever the values are read by name.
                    PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alphaAnimator", 0.1F, 0.15F);
                    PropertyValuesHolder blurHolder = PropertyValuesHolder.ofFloat("blurAnimator", 0.04F, 0.03F);
                    PropertyValuesHolder limitXHolder = PropertyValuesHolder.ofFloat("mLimitX", 1.0F, 1.0F);
                    PropertyValuesHolder limitYHolder = PropertyValuesHolder.ofFloat("mLimitY", 8.0F, 5.0F);
                    PropertyValuesHolder radiusBlurHolder = PropertyValuesHolder.ofFloat("mRadiusBlur", 15.0F, 12.0F);
                    PropertyValuesHolder radiusProportionalHolder = PropertyValuesHolder.ofFloat("mRadiusProportional", 0.7F, 0.82F);
                    PropertyValuesHolder evaluatorOffsetHolder = PropertyValuesHolder.ofFloat("mArgbEvaluatorOffset", 0.0F, 1.0F);
                    animator.lastAnimator.setValues(scaleXHolder, scaleYHolder, alphaHolder, blurHolder, limitXHolder,
                            limitYHolder, radiusBlurHolder, radiusProportionalHolder, evaluatorOffsetHolder);
                    animator.lastAnimator.start();
                } else {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("vbutton_6.1.0.2", "touch point not on view");
                    }
                    return false;
                }
            }
            // Arrow cases do not fall through, so DOWN only starts the press animation and UP,
            // CANCEL or OUTSIDE start the return.
            case MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> touchAnimHelper.animateToNormal(this);
            case MotionEvent.ACTION_OUTSIDE -> touchAnimHelper.animateToNormal(this);
        }
        // When intercepting, super.onTouchEvent is skipped, so View's built-in pressed state and
        // performClick are not run from this method.
        if (shadowIntercept) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PluginUtils.appendBooleanAndDebug(new StringBuilder("fab onConfigurationChanged----mShouldAutoRefreshModeColor:")
                .append(shouldAutoRefreshModeColor).append("---mShouldAutoRefreshFollowColor:"),
                shouldAutoRefreshFollowColor, "vbutton_6.1.0.2");
        if (shouldAutoRefreshModeColor) {
            refreshNightModeColor();
        }
        if (shouldAutoRefreshFollowColor) {
            VThemeIconUtils.setSystemColorOS4(contextBridge, followColor, new FabSystemColorCallback(this), 0);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            FabButtonHelper helper = absFabButtonHelper;
            if (helper != null) {
                // 按钮内描边高光
                View view = fabView;
                // A 22dp normal blur is applied to the inner border highlight through a
                // DispatchConsumer.
                BlurMaskFilter blurFilter = new BlurMaskFilter(VPixelUtils.dp2Px(helper.context, 22.0F), BlurMaskFilter.Blur.NORMAL);
                LightEffectController innerController = LightEffectController.create(view);
                innerController.useMeshNode();
                innerController.addBorderHighLight();
                innerController.setBorderShape(0, 1);
                MiscUtils.logDebug("ViewEffect", "setBorderHLInnerAlpha id:" + innerController.effectId);
                innerController.applyToBorderEffect(new EffectPropertySetter(240, 6));
                innerController.applyToTrailEffect(new EffectPropertySetter(240, 7));
                MiscUtils.logDebug("ViewEffect", "setBorderHLInnerBlurMaskFilter id:" + innerController.effectId);
                innerController.applyToBorderEffect(new DispatchConsumer(7, blurFilter));
                MiscUtils.logDebug("ViewEffect", "setBorderHLInnerColor id:" + innerController.effectId);
                int innerColor = helper.innerColor;
                innerController.applyToBorderEffect(new EffectPropertySetter(innerColor, 4));
                innerController.applyToTrailEffect(new EffectPropertySetter(innerColor, 5));
                innerController.setOpenClipPath();
                innerController.enableBorderLightVibrancy(helper.isEnabled);
                // setFabInnerShadowShow acts through this controller, so it has no effect before
                // the first non-zero size.
                helper.shadowHelper = innerController;
                // These reflective material calls may fail; any exception is only logged, and the
                // light-effect setup continues.
                if (absFabButtonHelper.isSupportTransparentColor()) {
                    try {
                        VReflectionUtils.invokeMethodAll(fabView, "setMaterialCustomized", 0.22F, 0.0F,
                                absFabButtonHelper.innerColor, 0.99F, 11, 0, 0.0F, 0, 0, 0.0F, 0, 1.0F, 0, 1);
                    } catch (Exception e) {
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d("AbsFabButtonHelper", "serBackGroundBlur error" + e.getMessage());
                        }
                    }
                }
                // 外描边高光
                LightEffectController borderController = LightEffectController.create(borderHLView);
                borderController.useMeshNode();
                borderController.addBorderHighLight();
                borderController.setBorderShape(2, 2);
                borderController.setOpenClipPath();
                borderController.enableBorderLightVibrancy(absFabButtonHelper.isEnabled);
                // setFabBorderHLShow acts through this controller, so it too waits for the first
                // non-zero size.
                absFabButtonHelper.pressHelper = borderController;
                if (absFabButtonHelper.isSupportTransparentColor()) {
                    try {
                        VReflectionUtils.invokeMethodAll(borderHLView, "setMaterialCustomized", 0.1F, 0.4F,
                                absFabButtonHelper.highlightColor, 0.4F, 6, 0, 0.0F, 0, 0, 0.0F, 0, 1.0F, 0, 1);
                    } catch (Exception e) {
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d("AbsFabButtonHelper", "serBackGroundBlur error" + e.getMessage());
                        }
                    }
                }
            }
            // Runs on both paths, so system colors are requested once the button has real
            // dimensions.
            VThemeIconUtils.setSystemColorOS4(contextBridge, followColor, new FabSystemColorCallback(this), 0);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (shadowIntercept) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * Pushes the current colors to whichever path is active. fillDrawable is recolored first so
     * that the blur path's fallback drawable also carries the current fill.
     */
    public static void applyColors(VFabButton tmpButton) {
        tmpButton.fillDrawable.setColor(tmpButton.fillColor);
        if (tmpButton.absFabButtonHelper != null) {
            tmpButton.updateShadow();
            tmpButton.updateBackgroundBlur();
        } else {
            tmpButton.fabView.setBackground(tmpButton.fillDrawable);
            VFabShadowView shadow = tmpButton.shadowView;
            shadow.shadowColor = tmpButton.shadowColor;
            shadow.colorChanged = true;
            shadow.invalidate();
        }
    }

    /**
     * Clears fabView's background so the blur material shows through. It then writes the fill
     * color into the shared color layer and installs the blur shader sized to the button. Any
     * exception restores the plain fillDrawable background.
     */
    public final void updateBackgroundBlur() {
        if (fabView.getBackground() != null) {
            fabView.setBackground(null);
        }
        FabButtonHelper helper = absFabButtonHelper;
        View view = fabView;
        int[] rgb = new int[3];
        int color = fillColor;
        int fabSize = size;
        VRoundedCornerDrawable drawable = fillDrawable;
        try {
            ArrayList layers = FilterConfig.instance.paramList;
            FilterParam2 colorLayer = (FilterParam2) layers.get(3);
            // Splits the packed ARGB color and drops alpha. Example: 0xFF3366CC gives rgb 51, 102,
            // 204.
            rgb[0] = color >> 16 & 0xff;
            rgb[1] = color >> 8 & 0xff;
            rgb[2] = color & 0xff;
            colorLayer.rgb = rgb;
            VReflectionUtils.invokeMethodAll(view, "setMaterial", 0, 1);
            float sizeF = fabSize;
            // Example: size 138 gives radius 69 for the material corners and all four shader
            // corners.
            float radius = sizeF / 2.0F;
            VReflectionUtils.invokeMethodAll(view, "setMaterialCornerRadius", new Object[]{radius});
            BlurFilterShader.applyMaterial(view);
            // helper is dereferenced inside the try, so a null helper also ends in the fallback
            // drawable rather than a crash.
            helper.colorHelper.setParams(layers);
            RuntimeShader shader = helper.colorHelper.shader;
            ShaderUniforms.setRadius(shader, radius, radius, radius, radius);
            ShaderUniforms.setWidth(shader, sizeF);
            ShaderUniforms.setHeight(shader, sizeF);
            VReflectionUtils.invokeMethodAll(view, "setVibrancyEffect", helper.colorHelper.shader, 1);
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("AbsFabButtonHelper", "serBackGroundBlur error" + e.getMessage());
            }
            view.setBackground(drawable);
        }
    }

    /**
     * Requires a non-null absFabButtonHelper, which is dereferenced outside any try. Each call
     * builds a fresh controller for this view and replaces rippleHelper, then sets geometry,
     * radius, color gradient and attachment in that order.
     */
    public final void updateShadow() {
        FabButtonHelper helper = absFabButtonHelper;
        float limit = shadowLimit;
        int color = shadowColor;
        int fabSize = size;
        float dy = shadowDy;
        float dx = shadowDx;
        float sizeF = fabSize;
        LightEffectController controller = LightEffectController.create(this);
        MiscUtils.logDebug("ViewEffect", "setEffectDrawOrder effectType:4 drawOrder:0 id:" + controller.effectId);
        controller.applyToView(new DelegatingConsumer(controller, 4, 0, 1));
        MiscUtils.logDebug("ViewEffect", "addAmbientLight id:" + controller.effectId);
        controller.applyToView(new AiMaskHelper(controller));
        helper.rippleHelper = controller;
        int viewId = getId();
        // Example: width 138, size 138, dx 3 and dy 24 give center (72, 93) and radius 0.7 × 138 /
        // 2 = 48.3.
        float centerX = getWidth() / 2.0F + dx;
        controller.applyToAmbientEffect(new EffectGeometryAction(sizeF, sizeF, 0.7F * sizeF / 2.0F, centerX, sizeF / 2.0F + dy, viewId, 2));
        helper.rippleHelper.applyToAmbientEffect(new EffectParamAction(getId(), limit, 2));
        // When shadow animation is closed, an extra pair action is sent for this view id.
        if (helper.shadowAnimClose) {
            helper.rippleHelper.applyToAmbientEffect(new EffectPairAction(getId(), 0, 2));
        }
        // rippleHelper was assigned a few lines above, so this check always passes here.
        if (helper.rippleHelper != null) {
            int[] colors = {color, color};
            // Night mode uses weaker alphas of 0.2 to 0.6, against 0.7 to 1.0 in day mode, over
            // the same solid shadow color.
            float[] alphas = VNightModeUtils.isNightMode(helper.context) ? new float[]{0.2F, 0.6F} : new float[]{0.7F, 1.0F};
            float[] positions = {0.0F, 1.0F};
            helper.rippleHelper.applyToAmbientEffect(new ArrayEffectAction(getId(), colors, alphas, positions, 1));
        }
        // With the shadow hidden through setFabShadowShow(false), the ambient light is not
        // attached again when colors are refreshed.
        if (helper.isAttached) {
            LightEffectController shadowController = helper.rippleHelper;
            shadowController.applyToAmbientEffect(new AmbientLightConsumer(shadowController, getId(), 0));
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.setClipToPadding(false);
        this.setClipChildren(false);
        final ViewParent parent1 = getParent();
        if (parent1 instanceof ViewGroup) {
            final ViewGroup parent = (ViewGroup) parent1;
            parent.setClipToPadding(false);
            parent.setClipChildren(false);
        }
    }

    /**
     * 主动设置Icon显示
     *
     * @param drawable Icon的Drawable对象
     */
    public void setIcon(Drawable drawable) {
        // Before iconView exists the call does nothing, not even storing the drawable; a null
        // drawable hides the icon view.
        if (iconView != null) {
            icon = drawable;
            if (icon == null) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(icon);
            }
        }
    }

    /**
     * 是否展示按钮阴影
     *
     * @param isShow 是否显示
     */
    public void setFabShadowShow(boolean isShow) {
        // Without a helper the call is ignored, and shadowShow is not updated either. With one,
        // the flag persists for later updateShadow calls, and an existing controller is switched
        // right away by the last AmbientLightConsumer argument.
        if (absFabButtonHelper != null) {
            shadowShow = isShow;
            absFabButtonHelper.isAttached = isShow;
            LightEffectController controller = absFabButtonHelper.rippleHelper;
            if (controller != null) {
                if (isShow) {
                    controller.applyToAmbientEffect(new AmbientLightConsumer(controller, getId(), 0));
                } else {
                    controller.applyToAmbientEffect(new AmbientLightConsumer(controller, getId(), 1));
                }
            }
        }
    }

    /**
     * 设置浮点按钮是否可用
     *
     * @param enabled 是否可用
     */
    public void setFabEnabled(boolean enabled) {
        // Disabling also makes onTouchEvent return false, so the press animation stops, while the
        // overlay dims the button.
        setEnabled(enabled);
        if (disabledView != null) {
            disabledView.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 设置按钮内部填充色
     *
     * @param fillColor 颜色值
     */
    public void setFabFillColor(int fillColor) {
        // Setting the same color again is a no-op. Only the fill changes; the shadow keeps its own
        // color.
        if (this.fillColor != fillColor) {
            VLogUtils.d("vbutton_6.1.0.2", "setFabFillColor:" + Integer.toHexString(fillColor));
            this.fillColor = fillColor;
            this.fillColorNormal = fillColor;
            fillDrawable.setColor(fillColor);
            if (absFabButtonHelper != null) {
                updateBackgroundBlur();
            } else {
                fabView.setBackground(fillDrawable);
            }
        }
    }

    /**
     * 设置阴影内描边展示或隐藏
     * @param show 是否显示
     */
    public void setFabBorderHLShow(boolean show) {
        // No effect without a helper or before onSizeChanged has created pressHelper.
        if (absFabButtonHelper != null && absFabButtonHelper.pressHelper != null) {
            LightEffectController controller = absFabButtonHelper.pressHelper;
            if (show) {
                controller.showBorderLight();
            } else {
                controller.hideBorderLight();
            }
        }
    }

    /**
     * 设置内部阴影展示或隐藏
     * @param show 是否显示
     */
    public void setFabInnerShadowShow(boolean show) {
        // No effect without a helper or before onSizeChanged has created shadowHelper.
        if (absFabButtonHelper != null && absFabButtonHelper.shadowHelper != null) {
            LightEffectController controller = absFabButtonHelper.shadowHelper;
            if (show) {
                controller.showBorderLight();
            } else {
                controller.hideBorderLight();
            }
        }
    }

    /**
     * 设置阴影半径
     *
     * @param shadowRadiusDp 半径dp
     */
    public void setFabShadowRadius(float shadowRadiusDp) {
        // The radius is converted from dp. Without a helper it is not stored at all; with one it
        // also carries into later updateShadow calls.
        if (absFabButtonHelper != null) {
            shadowLimit = VPixelUtils.dp2Px(contextBridge, shadowRadiusDp);
            float limit = shadowLimit;
            LightEffectController controller = absFabButtonHelper.rippleHelper;
            if (controller != null) {
                controller.applyToAmbientEffect(new EffectParamAction(getId(), limit, 2));
            }
            invalidate();
        }
    }

    /**
     * 设置按钮平面阴影颜色
     *
     * @param shadowColor 阴影颜色
     */
    public void setFabShadowColor(int shadowColor) {
        // Same-color calls are no-ops. On the plain path, colorChanged tells VFabShadowView to
        // pick up the new color on its next draw.
        if (this.shadowColor != shadowColor) {
            this.shadowColor = shadowColor;
            this.shadowColorNormal = shadowColor;
            if (absFabButtonHelper != null) {
                updateShadow();
            } else if (shadowView != null) {
                shadowView.shadowColor = shadowColor;
                shadowView.colorChanged = true;
                shadowView.invalidate();
            }
        }
    }

    /**
     * 设置浮点按钮Icon尺寸
     *
     * @param size 尺寸
     */
    public void setFabIconSize(int size) {
        // A size of -1 means wrap-content. The icon view is made visible even if no drawable is
        // set.
        if (iconView != null) {
            this.iconSize = size;
            FrameLayout.LayoutParams iconLayoutParams;
            if (size == -1) {
                iconLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
            } else {
                iconLayoutParams = new LayoutParams(this.iconSize, this.iconSize);
            }
            iconLayoutParams.gravity = Gravity.CENTER;
            iconView.setLayoutParams(iconLayoutParams);
            if (iconView.getVisibility() != VISIBLE) {
                iconView.setVisibility(VISIBLE);
            }
        }
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        // Takes effect on the next event in both onTouchEvent and onInterceptTouchEvent.
        this.shadowIntercept = interceptTouchEvent;
    }

    public void setFollowColor(boolean followColor) {
        // System colors are requested again only when the flag actually changes.
        if (this.followColor != followColor) {
            this.followColor = followColor;
            VThemeIconUtils.setSystemColorOS4(contextBridge, this.followColor, new FabSystemColorCallback(this), 0);
        }
    }

    public void setOnFabClickListener(View.OnClickListener onClickListener) {
    }

    /**
     * Returns null when the light-effect path was not taken in the constructor.
     */
    public FabButtonHelper getAbsFabButtonHelper() {
        return absFabButtonHelper;
    }

    public ImageView getIconView() {
        return iconView;
    }
}
