/*
 * A LinearLayout that draws the sheet's rounded panel. It picks a corner radius from a custom
 * value or the system fillet settings, sets the shadow elevation on layout, remembers its
 * background for theme-color switches, and configures blur through VBlurUtils. The corner radius
 * feeds both the VBlurUtils radius calls and the default BlurParams built in getBlurParams, so the
 * blur setters must run before setBlurEnable. The layout also hosts a GridDelegate: a bound
 * GridRule reports break-point changes back to this view, which passes them on to the
 * GridRuleListener.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import blur.CornerRadii;
import ui.grid.GridRuleBuilder;

import blur.BlurParams;
import breakpoint.BreakPointChangeListener;
import breakpoint.BreakPointInfo;
import app.grid.GridDelegate;
import app.grid.GridIndentContainer;
import app.grid.ResponsiveState;
import ui.grid.GridRule;
import ui.grid.GridRuleProvider;
import app.responsive.ResponsiveUtils;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VFeatureUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.lang.reflect.Method;

public class VCustomRoundRectLayout extends LinearLayout implements VThemeIconUtils.ISystemColorRom14, GridRuleProvider, BreakPointChangeListener {
    public final Context context;
    /**
     * Holds the radius last applied; updateCornerRadius pushes a radius to VBlurUtils only when
     * the new value differs from this one.
     */
    public int cornerRadius;
    public boolean showBeforeShadow = false;
    public boolean shadowEffect = true;
    public boolean followSystemRadius = true;
    public boolean followSystemColor = true;
    public boolean blurEnable = false;
    public boolean blurWindow = false;
    public boolean blurAutoClipToOutline = false;
    public boolean blurNightModeSet = false;
    public boolean blurNightMode = false;
    public boolean blurContentTypeSet = false;
    public int blurContentType = 0;
    /**
     * For these three fields, -1 means unset. blurType and blurRadius then keep the blur defaults,
     * and the system radius is used in place of a custom one.
     */
    public int blurType = -1;
    public int blurRadius = -1;
    public int customCornerRadius = -1;
    public BlurParams customBlurParams;
    public boolean applyGlobalTheme = false;
    /**
     * -1 means no dynamic color. When this is set and followSystemColor is on, setBackgroundColor
     * ignores its argument and applies this color.
     */
    public int dynamicColor = -1;
    public Drawable backgroundDrawable;
    public boolean backgroundCardStyle = false;
    /**
     * Holds the size from the previous layout; onLayout recomputes the elevation only when this
     * size changes.
     */
    public int lastWidth = 0;
    public int lastHeight = 0;
    public final GridDelegate gridContainer;
    public GridRuleListener gridRuleListener;

    public VCustomRoundRectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VCustomRoundRectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        this.context = context;
        ResponsiveUtils.buildScreenInfo(this.context);
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        int minSheetHeight = VPixelUtils.dp2Px(this.context, 150);
        // customCornerRadius is still -1 at this point, so the first radius always comes from the
        // ROM and system fillet settings.
        updateCornerRadius();
        setMinimumHeight(minSheetHeight);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.1.0.5");
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, true, "GridView");

        // The delegate must exist before a rule is bound, because bindGridRule returns early while
        // getGridContainer is null.
        gridContainer = new GridDelegate(this, context, attrs, defStyleAttr);
        if (VFeatureUtils.isFeatureOffice6_0()) {
            // On feature-6.0 builds, binding a default rule also registers this view as that
            // rule's break-point listener.
            bindGridRule(new GridRuleBuilder(3).build());
        }
    }

    @Override
    public final boolean filterBreakPoint(int id, Configuration newConfig, ResponsiveState state, Object obj) {
        if (getGridContainer() == null) {
            return false;
        }
        return getGridContainer().filterBreakPoint(id, newConfig, state, obj);
    }

    @Override
    public final void bindGridRule(GridRule gridRule) {
        if (getGridContainer() == null) {
            return;
        } else if (gridRule == null) {
            return;
        }
        gridRule.addBreakPointChangeListener(getBreakPointChangeListener());
        getGridContainer().bindGridRule(gridRule);
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        return this;
    }

    @Override
    public GridIndentContainer getGridContainer() {
        return this.gridContainer;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ResponsiveUtils.buildScreenInfo(this.getContext());
        // Recomputes the radius so that a changed fillet level or ROM theme, or a custom radius
        // stored since the last update, takes effect.
        updateCornerRadius();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (VFeatureUtils.isFeatureOffice6_0()) {
            // On feature-6.0 builds the break point is filtered again on every layout, with id -2
            // and no configuration or state.
            filterBreakPoint(-2, null, null, null);
        }
        // The block runs only on a size change. For example, two layouts of 1080x600 in a row run
        // the elevation code once.
        if (lastHeight != (bottom - top) || lastWidth != (right - left)) {
            lastHeight = bottom - top;
            lastWidth = right - left;
            if (shadowEffect) {
                if (showBeforeShadow) {
                    setElevation(VPixelUtils.dp2Px(context, 12));
                } else {
                    // ROM 14+ uses the hidden light-source API for the shadow, otherwise a plain elevation
                    try {
                        if (VRomVersionUtils.getCurrentRomVersion() >= 14.0f) {
                            Method sLightSourceGeometryMethod = View.class.getMethod("setLightSourceGeometry", float.class, float.class, float.class, float.class);
                            Method sLightSourceAlphaMethod = View.class.getMethod("setLightSourceAlpha", float.class, float.class);
                            setElevation(138F);
                            sLightSourceGeometryMethod.setAccessible(true);
                            sLightSourceGeometryMethod.invoke(this, 0F, 1200F, 10000F, 5650F);
                            sLightSourceAlphaMethod.setAccessible(true);
                            sLightSourceAlphaMethod.invoke(this, 0F, 0.28F);
                            invalidate();
                        } else {
                            setElevation(VPixelUtils.dp2Px(context, 12));
                        }
                    } catch (Exception e) {
                        // Reached when the reflective lookup or invoke throws, for example when
                        // the method is absent. The shadow then falls back to 12 dp.
                        setElevation(VPixelUtils.dp2Px(context, 12));
                    }
                }
            } else {
                // With the shadow off, elevation is cleared, but only after a size change, so
                // setShadowEffect takes effect on the next resize.
                setElevation(0f);
            }
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // The drawable is remembered so that updateThemeColor can restore it when system color is
        // not followed.
        super.setBackground(background);
        backgroundDrawable = background;
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // While a dynamic color is set and followed, the requested color is ignored. Either way,
        // backgroundDrawable becomes a ColorDrawable of the color actually applied.
        if (dynamicColor != -1 && followSystemColor) {
            super.setBackgroundColor(dynamicColor);
            backgroundDrawable = new ColorDrawable(dynamicColor);
        } else {
            super.setBackgroundColor(color);
            backgroundDrawable = new ColorDrawable(color);
        }
    }

    public final void updateThemeColor() {
        if (followSystemColor) {
            // When system color is followed, VThemeIconUtils answers through one of the
            // ISystemColorRom14 callbacks below. Otherwise the remembered background is applied
            // again.
            VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor, this);
        } else {
            setBackground(backgroundDrawable);
        }
    }

    public final void updateCornerRadius() {
        int newCornerRadius;
        // Priority order: a custom radius wins. On merged ROM 15 and later, the fillet-style
        // lookup is used. Otherwise the level-1 dimen applies, replaced by the dimen for the
        // current fillet level when following the system radius on ROM 14 and later. Unknown
        // levels keep level 1.
        if (customCornerRadius != -1) {
            newCornerRadius = customCornerRadius;
        } else {
            if (VRomVersionUtils.getMergedRomVersion(context) >= 15) {
                newCornerRadius = VThemeIconUtils.getFilletByStyle(context, 103, followSystemRadius);
            } else {
                newCornerRadius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve1);
                if (followSystemRadius && VRomVersionUtils.getMergedRomVersion(getContext()) >= 14) {
                    switch (VThemeIconUtils.getSystemFilletLevel()) {
                        case 0:
                            newCornerRadius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve0);
                            break;
                        case 1:
                            newCornerRadius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve1);
                            break;
                        case 2:
                            newCornerRadius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve2);
                            break;
                        case 3:
                            newCornerRadius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve3);
                            break;
                        default:
                            newCornerRadius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve1);
                            break;
                    }
                }
            }
        }

        // When clipping to the outline, all four corners get the radius; otherwise only the first
        // two do and the last two get 0. After that, 0 is set when there is no window blur, and a
        // set blurRadius is applied last.
        if (cornerRadius != newCornerRadius) {
            cornerRadius = newCornerRadius;
            if (blurAutoClipToOutline) {
                VBlurUtils.setBlurCornerRadius(this, newCornerRadius);
            } else {
                VBlurUtils.setBlurCornerRadius(this, newCornerRadius, newCornerRadius, 0, 0);
            }
            if (!blurWindow) {
                VBlurUtils.setBlurCornerRadius(this, 0);
            }
            if (blurRadius != -1) {
                VBlurUtils.setBlurCornerRadius(this, blurRadius);
            }
        }
    }

    public final void updateBlurAutoClipToOutline(boolean autoClip) {
        // Acts only when blur is enabled and the value actually changes. It switches material
        // clipping, then reapplies the corner radii in the same order as updateCornerRadius.
        if (blurEnable && blurAutoClipToOutline != autoClip) {
            blurAutoClipToOutline = autoClip;
            if (autoClip) {
                VBlurUtils.setMaterialClip(this, true);
                VBlurUtils.setBlurCornerRadius(this, cornerRadius);
            } else {
                VBlurUtils.setMaterialClip(this, false);
                VBlurUtils.setBlurCornerRadius(this, cornerRadius, cornerRadius, 0, 0);
            }
            if (!blurWindow) {
                VBlurUtils.setBlurCornerRadius(this, 0);
            }
            if (blurRadius != -1) {
                VBlurUtils.setBlurCornerRadius(this, blurRadius);
            }
        }
    }

    public int getSystemRadius() {
        // A custom radius is copied into cornerRadius here as a side effect, even before
        // updateCornerRadius has run.
        if (customCornerRadius != -1) {
            cornerRadius = customCornerRadius;
        }
        return cornerRadius;
    }

    public void setFollowSystemRadius(boolean followRadius) {
        followSystemRadius = followRadius;
        updateCornerRadius();
    }

    public void setCornerRadius(int cornerRadius) {
        // The value is only stored. It takes effect on the next updateCornerRadius, for example
        // from setFollowSystemRadius or a configuration change.
        customCornerRadius = cornerRadius;
    }

    public void setShowBeforeShadow(boolean show) {
        showBeforeShadow = show;
    }

    public void setShadowEffect(boolean withShadow) {
        shadowEffect = withShadow;
    }

    public void setFollowSystemColor(boolean follow) {
        followSystemColor = follow;
    }

    @Override
    public final void setMyDynamicColor() {
        if (followSystemColor) {
            // dynamicColor is assigned before setBackgroundColor, so the override branch there
            // applies it.
            dynamicColor = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99);
            setBackgroundColor(dynamicColor);
        }
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        setViewDefaultColor();
    }

    @Override
    public final void setViewDefaultColor() {
        // dynamicColor is cleared first; otherwise setBackgroundColor would substitute the dynamic
        // color for the default resource color. Card style selects the card color resource.
        dynamicColor = -1;
        if (backgroundCardStyle) {
            this.setBackgroundColor(this.getContext().getResources().getColor(R.color.torviria_sheet_layout_card_color_rom14_0));
        } else {
            this.setBackgroundColor(this.getContext().getResources().getColor(R.color.torviria_sheet_layout_color_rom14_0));
        }
    }

    /**
     * The ROM 13 callback and both ROM 14 day and night callbacks all fall back to the default
     * color.
     */
    @Override
    public void setSystemColorRom13AndLess(float colorValue) {
        setViewDefaultColor();
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colorValue) {
        setViewDefaultColor();
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colorValue) {
        setViewDefaultColor();
    }

    public void setBackgroundCardStyle(boolean backgroundCardStyle) {
        this.backgroundCardStyle = backgroundCardStyle;
    }

    public void setBlurEnable(boolean blur) {
        blurEnable = blur;
        // Without window blur the background is made transparent, unless a followed dynamic color
        // overrides it in setBackgroundColor. The params come from getBlurParams, so the radius,
        // type and clip setters must run first. The night-mode argument is 1 or 0 only after
        // setBlurNightMode has been called; otherwise it is 0.
        if (!blurWindow) {
            setBackgroundColor(Color.TRANSPARENT);
        }
        BlurParams blurParams = getBlurParams();
        if (blurNightModeSet) {
            VBlurUtils.setBlurEffect(this, 4, blurParams, blurWindow, blurEnable, applyGlobalTheme, false, blurNightMode ? 1 : 0, 1, 12, new BlurResultListener(this, 0));
        } else {
            VBlurUtils.setBlurEffect(this, 4, blurParams, blurWindow, blurEnable, applyGlobalTheme, false, 0, 1, 12, new BlurResultListener(this, 1));
        }

    }

    public void setBlurAutoClipToOutline(boolean autoClip) {
        blurAutoClipToOutline = autoClip;
    }

    public void setBlurNightMode(boolean nightMode) {
        blurNightModeSet = true;
        blurNightMode = nightMode;
    }

    public void setBlurContentType(int contentType) {
        blurContentTypeSet = true;
        blurContentType = contentType;
    }

    public void setBlurType(int blurType) {
        this.blurType = blurType;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setBlurWindow(boolean blurWindow) {
        this.blurWindow = blurWindow;
    }

    public void setUseCustomBlurParams(BlurParams blurParams) {
        this.customBlurParams = blurParams;
    }

    // Custom params are used as given; default params are built from the current settings
    private BlurParams getBlurParams() {
        BlurParams result = customBlurParams;
        if (result == null) {
            result = new BlurParams();
            CornerRadii cornerRadii;
            if (blurAutoClipToOutline) {
                result.clipEnabled = true;
                result.clipAllCorners = true;
                cornerRadii = new CornerRadii(cornerRadius);
            } else {
                result.clipEnabled = true;
                result.clipAllCorners = false;
                cornerRadii = new CornerRadii(cornerRadius, cornerRadius, 0F, 0F);
            }
            // Corner radii priority: blurRadius when set, otherwise 0 without window blur,
            // otherwise the clip radii. For example, cornerRadius 24 with no auto-clip, window
            // blur on and blurRadius -1 gives (24, 24, 0, 0).
            CornerRadii windowCornerRadii = !blurWindow
                    ? new CornerRadii(0F) : cornerRadii;
            result.cornerRadii = blurRadius != -1
                    ? new CornerRadii(blurRadius) : windowCornerRadii;

            if (blurType != -1) {
                result.blurType = blurType;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VBlurUtils", "setBlurType");
                }
            }

            if (blurContentTypeSet) {
                result.setContentType(blurContentType);
            }

            // Only params built here get maxBlurRadius 0; custom params are returned exactly as
            // given.
            result.maxBlurRadius = 0;
        }
        return result;
    }

    public void setGridRuleListener(GridRuleListener gridRuleListener) {
        this.gridRuleListener = gridRuleListener;
    }

    @Override
    public final void onBreakPointChange(BreakPointInfo breakPointInfo) {
        VLogUtils.i("VCustomRoundRectLayout", "onBreakPointChange v GridOp" + breakPointInfo);
        // Changes arriving before setGridRuleListener is called are logged and then dropped.
        if (gridRuleListener != null) {
            gridRuleListener.onBreakPointChange(breakPointInfo);
        }
    }
}
