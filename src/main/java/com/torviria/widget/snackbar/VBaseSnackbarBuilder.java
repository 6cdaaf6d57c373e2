/*
 * Builds, styles and shows a snackbar whose colors, corner radius, blur, font sizes and bottom
 * margin depend on ROM style, device type and theme. The constructor only stores its arguments,
 * and build() creates the internal snackbar, finds its message and action views, loads default
 * colors and a starting radius, and pins the bar to the bottom centre of the container it finds.
 * show() then recomputes the radius, runs applyStyle() and displays the bar. Most setters forward
 * to the snackbar and do nothing while it is null, so they must follow build(). The builder passes
 * itself to VThemeIconUtils.setSystemColorOS4 as the target of the ISystemColorRom14 color
 * methods.
 */
package com.torviria.widget.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.VBaseTransientBottomBarInternal;
import com.google.android.material.snackbar.VSnackbarContentLayoutInternal;
import com.google.android.material.snackbar.VSnackbarInternal;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;

import androidx.annotation.Px;

import app.blur.BlurSuccessListener;
import blur.BlurCornerClip;
import blur.BlurParams;

import app.snackbar.StrokeRoundDrawable;

/**
 * The four overridden color methods replace the message color, the action color and the background
 * drawable, so they need build() to have set snackbar and messageView first.
 */
public class VBaseSnackbarBuilder implements VThemeIconUtils.ISystemColorRom14 {

    /**
     * May be the ROM-mapped context from the constructor rather than the one the caller passed.
     * Every resource and theme lookup below goes through it.
     */
    public Context context;
    /*** 背景色、描边、文字颜色*/
    public int backgroundColor, strokeColor, textColor, actionTextColor;
    /*** torviria.snackbar.actionview_textcolor*/
    public final static String ACTION_VIEW_TEXT_COLOR_KEY = "torviria.snackbar.actionview_textcolor";
    /*** createBackground 圆角*/
    public float cornerRadius;
    /**
     * On domestic style, true makes the radius follow the system fillet level when show() runs.
     * Changing it later has no effect until the next show().
     */
    public boolean followSystemFillet = true;
    /**
     * Set by build() and stays null until then. applyStyle() and the color callbacks use it
     * without a null check.
     */
    public TextView messageView;
    /**
     * Cleared by setActionTextColor() so the theme lookups in the color callbacks keep the
     * caller's action color.
     */
    public boolean useDefaultActionColor = true;
    /*** 信息文本字体大小*/
    public float textSize;
    /**
     * Passed to every setSystemColorOS4 call and decides which color callback path runs.
     */
    public boolean systemColorEnabled = true;
    public View anchorView;
    public String message;
    public int duration;
    /**
     * Null before build() and after release(). Every forwarding setter checks it and silently does
     * nothing while it is null.
     */
    public VSnackbarInternal snackbar;
    public Button actionButton;
    /**
     * -1 means build() picks a default margin. Any other value is used as a pixel margin as given.
     */
    public int customBottomMargin = -1;
    public int originalColor;
    /*** 是否启用高斯模糊背景，默认为 true*/
    public boolean blurEnabled = true;

    /**
     * Creates no views. The context is wrapped by ResMapManager.byRomVer only when no global theme
     * is applied, and the field stores the possibly wrapped value.
     */
    public VBaseSnackbarBuilder(Context context, View view, String message, int duration) {
        this.anchorView = view;
        this.message = message;
        this.duration = duration;
        if (!VGlobalThemeUtils.isApplyGlobalTheme(context)) {
            context = ResMapManager.byRomVer(context);
        }
        this.context = context;
        VLogUtils.d("vsnackbar_6.0.0.5");
    }

    /**
     * Returning false from both hooks means this behavior never intercepts or consumes touches on
     * the bar it is attached to.
     */
    public static class NonSwipeBehavior extends VBaseTransientBottomBarInternal.Behavior {
        @Override
        public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent event) {
            return false; // ✅ 禁止拦截触摸事件
        }

        @Override
        public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent event) {
            return false; // ✅ 禁止响应触摸事件
        }
    }

    /**
     * Walks from the view up through its parents. The first CoordinatorLayout wins, and a
     * FrameLayout with id android.R.id.content is returned at once. Any other FrameLayout is
     * remembered, and a later one replaces it, so the outermost plain FrameLayout seen is returned
     * when the walk runs out. Example: view inside FrameLayout A inside a LinearLayout inside the
     * content frame returns the content frame, not A. Returns null if neither kind is found.
     */
    public static ViewGroup findCoordinatorOrFrame(View view) {
        ViewGroup result = null;
        while (true) {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view; // ✅ 优先返回 android.R.id.content
                }
                result = (ViewGroup) view; // 暂存 FrameLayout
            }
            // A null start view skips the parent step, and the check below then returns null at
            // once.
            if (view != null) {
                ViewParent parent = view.getParent();
                view = (parent instanceof View) ? (View) parent : null;
            }
            if (view == null) {
                return result;
            }
        }
    }

    /**
     * Before build() this only sets the field, and build() then overwrites it with a resource
     * default. After build() the field matters because the default color callbacks reapply it to
     * messageView on show().
     */
    public VBaseSnackbarBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        if (snackbar != null) {
            snackbar.setTextColor(textColor);
        }
        return this;
    }

    /**
     * Forwarded only when the snackbar exists, so calls made before build() are lost.
     */
    public VBaseSnackbarBuilder setTextMaxLines(int maxLines) {
        if (snackbar != null) {
            snackbar.setTextMaxLines(maxLines);
        }
        return this;
    }

    /**
     * The stored size survives build() and is applied in sp by applyStyle(). Zero keeps the 14sp
     * or 15sp (pad) default.
     */
    public VBaseSnackbarBuilder setTextSize(float size) {
        this.textSize = size;
        if (snackbar != null) {
            snackbar.setTextSize(size);
        }
        return this;
    }

    public VBaseSnackbarBuilder setWindowInsetEffect(boolean enabled) {
        if (snackbar != null) {
            snackbar.setWindowInsetEffect(enabled);
        }
        return this;
    }

    /**
     * Like the other forwarders, this has no effect before build() or after release().
     */
    public VBaseSnackbarBuilder addCallback(VBaseTransientBottomBarInternal.BaseCallback<VSnackbarInternal> callback) {
        if (snackbar != null) {
            snackbar.addCallback(callback);
        }
        return this;
    }

    public void removeCallback(VBaseTransientBottomBarInternal.BaseCallback<VSnackbarInternal> callback) {
        if (snackbar != null) {
            snackbar.removeCallback(callback);
        }
    }

    public void clearCallbacks() {
        if (snackbar != null) {
            snackbar.clearCallback();
        }
    }

    /**
     * Both arguments go straight to the snackbar. Before build() the action is lost.
     */
    public VBaseSnackbarBuilder setAction(CharSequence byOs4, View.OnClickListener mSnackbarActionListener) {
        if (snackbar != null) {
            snackbar.setAction(byOs4, mSnackbarActionListener);
        }
        return this;
    }

    /**
     * Call after build(), because build() overwrites actionTextColor with its resource default
     * while the cleared flag stays false. The theme lookup is then skipped and that default is
     * shown.
     */
    public VBaseSnackbarBuilder setActionTextColor(int actionTextColor) {
        this.actionTextColor = actionTextColor;
        this.useDefaultActionColor = false;
        if (snackbar != null) {
            snackbar.setActionTextColor(actionTextColor);
        }
        return this;
    }

    /**
     * Rebuilds the background with the current stroke color and corner radius. The stroke is
     * 0.33dp on domestic style and 1dp otherwise. A later show() runs the color callbacks again,
     * and the day and night variants fill from the palette rather than this field.
     */
    public VBaseSnackbarBuilder setBackgroundColor2(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        if (snackbar != null) {
            int strokeWidth = VRomVersionUtils.isDomesticStyle(context) ? VResUtils.dp2Px(0.33f) : VResUtils.dp2Px(1);
            Drawable backgroundOs3 = createBackground(backgroundColor, strokeColor, strokeWidth, cornerRadius);
            snackbar.getView().setBackground(backgroundOs3);
        }
        return this;
    }

    /**
     * Must run before show() and before any forwarding setter. Each call creates a new snackbar
     * and resets the default colors, which replace anything set through the color setters earlier.
     */
    public VBaseSnackbarBuilder build() {
        if (context != null) {
            snackbar = VSnackbarInternal.make(anchorView, message, duration);
        }
        // Both views are looked up inside the new bar's view. The action button may be absent,
        // which is why later code checks it for null.
        messageView = snackbar.getView().findViewById(R.id.vsnackbar_text);
        actionButton = snackbar.getView().findViewById(R.id.vsnackbar_action);
        // Default palette choice. Style 16 uses its own text, action and stroke colors, and a
        // separate background color above VOS 6.0. Every other style uses the 13.5 set.
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            textColor = context.getResources().getColor(R.color.torviria_vsnackbar_text_color_rom16_0);
            actionTextColor = context.getResources().getColor(R.color.torviria_vsnackbar_action_text_color_rom16_0);
            backgroundColor = VRomVersionUtils.isGreaterThanVos6_0(context) ? context.getResources().getColor(R.color.torviria_vsnackbar_background_color_vos7_0) : context.getResources().getColor(R.color.torviria_vsnackbar_background_color_rom_16_0);
            strokeColor = context.getResources().getColor(R.color.torviria_vsnackbar_background_stroke_color_rom16_0);
        } else {
            textColor = context.getResources().getColor(R.color.torviria_vsnackbar_text_color_rom13_5);
            actionTextColor = context.getResources().getColor(R.color.torviria_vsnackbar_action_text_color_rom13_5);
            backgroundColor = context.getResources().getColor(R.color.torviria_vsnackbar_background_color_rom13_5);
            strokeColor = context.getResources().getColor(R.color.torviria_vsnackbar_background_stroke_color_rom13_5);
        }
        // Only a starting radius. show() recomputes it through updateCornerRadius() and
        // applyStyle().
        if (VRomVersionUtils.isDomesticStyle(context)) {
            cornerRadius = context.getResources().getDimension(R.dimen.torviria_snackbar_background_corner_rom13_5);
        } else {
            if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                cornerRadius = VResUtils.dp2Px(18);
            } else {
                cornerRadius = VResUtils.dp2Px(10);
            }
        }
        VSnackbarContentLayoutInternal contentLayout = (VSnackbarContentLayoutInternal) ((VSnackbarInternal.SnackbarLayout) snackbar.getView()).getChildAt(0);
        if (actionButton != null) {
            actionButton.setBackgroundColor(Color.TRANSPARENT);
            // setForceDarkAllowed exists only from API 29. It stops the system's force-dark pass
            // from recoloring the transparent action button.
            if (Build.VERSION.SDK_INT >= 29) {
                actionButton.setForceDarkAllowed(false);
            }
        }
        // With the -1 default, the flip-screen case uses 20dp. Otherwise a dimension resource is
        // chosen by whether the ROM is above VOS 6.0.
        int dimen = customBottomMargin;
        if (customBottomMargin == -1) {
            if (isFlipScreen()) { // 接管拓展屏的dp底部距离为20dp
                dimen = VResUtils.dp2Px(20);
            } else {
                dimen = context.getResources().getDimensionPixelSize(VRomVersionUtils.isGreaterThanVos6_0(context) ? R.dimen.torviria_snackbar_bottom_distance_overseas : R.dimen.torviria_snackbar_bottom_distance_rom13_5);
            }
        }
        // The search runs again for each branch. Each cast expects the bar view's params to match
        // the container type found. If neither container is found, the params are left unchanged.
        if (findCoordinatorOrFrame(anchorView) instanceof CoordinatorLayout) {
            VSnackbarInternal.SnackbarLayout layout = (VSnackbarInternal.SnackbarLayout) snackbar.getView();
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.bottomMargin = dimen;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layout.setLayoutParams(layoutParams);
        } else if (findCoordinatorOrFrame(anchorView) instanceof FrameLayout) {
            View layout = snackbar.getView();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.bottomMargin = dimen;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layout.setLayoutParams(layoutParams);
        }
        snackbar.setAnimationMode(1);
        return this;
    }

    /**
     * Runs on every show(). The color callbacks run first and build the background with the radius
     * left by updateCornerRadius(). The radius is then recomputed below, and the blur clip uses
     * the new value.
     */
    public final void applyStyle() {
        VThemeIconUtils.setSystemColorOS4(context, systemColorEnabled, VBaseSnackbarBuilder.this);
        if (VRomVersionUtils.isDomesticStyle(context)) {
            if (followSystemFillet) {
                // Fillet level to radius: 0 gives 6dp, 1 gives 17dp, 2 gives 24dp and 3 gives
                // 34dp. Any other level falls back to 17dp. Example: level 2 gives dp2Px(24).
                switch (VThemeIconUtils.getSystemFilletLevel()) {
                    case 0:
                        cornerRadius = VResUtils.dp2Px(6);
                        break;
                    case 1:
                        cornerRadius = VResUtils.dp2Px(17);
                        break;
                    case 2:
                        cornerRadius = VResUtils.dp2Px(24);
                        break;
                    case 3:
                        cornerRadius = VResUtils.dp2Px(34);
                        break;
                    default:
                        cornerRadius = VResUtils.dp2Px(17);
                        break;
                }
            }
        } else {
            if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                cornerRadius = VResUtils.dp2Px(17);
            } else {
                cornerRadius = VResUtils.dp2Px(10);
            }
        }
        // 设置高斯模糊
        if (VRomVersionUtils.isDomesticStyle(context) && blurEnabled) {
            BlurCornerClip cornerClip = new BlurCornerClip(cornerRadius);
            BlurParams blurParams = new BlurParams();
            blurParams.setCornerClip(cornerClip);
            blurParams.setBackgroundColorMode(0);
            VBlurUtils.setBlurEffect(this.snackbar.getView(), VRomVersionUtils.isDomesticStyle16(context) ? 20 : 10, blurParams, false, blurEnabled, VGlobalThemeUtils.isApplyGlobalTheme(context), false, 0,
                    1, new BlurSuccessListener() {
                        @Override
                        public void isBlurSuccess(boolean isSuccess) {
                            if (isSuccess) {
                                snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
                            } else {
                                VThemeIconUtils.setSystemColorOS4(context, systemColorEnabled, VBaseSnackbarBuilder.this);
                            }
                        }
                    });
        }
        // Fixed 14 dip sizes ignore the user font scale. The message size set here is replaced by
        // the sp size set a few lines below, so only the action button keeps it.
        if (isFlipScreen()) {
            if (actionButton != null) {
                actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            }
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        }
        // Runs after the flip-screen step, so on a pad the action button ends at 15sp either way.
        if (VDeviceUtils.isPad()) {
            if (actionButton != null) {
                actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            }
        }
        // Message size: 14sp by default, 15sp on a pad, and textSize wins when it is non-zero.
        // Example: setTextSize(16) on a pad gives 16sp.
        float textSizeSp = 14f;
        if (VDeviceUtils.isPad()) {
            textSizeSp = 15f;
        }
        float textSizeAfterSet = textSizeSp;
        if (textSize != 0f) {
            textSizeAfterSet = textSize;
        }
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeAfterSet);
        // Font weight depends on the branch. Domestic style uses weights 500/600 when overseas, or
        // weight 65 (75 for the style 16 action) from ROM 13. Other styles use 400 for the message
        // and 500 or 400 for the action depending on VOS 5.0.
        if (VRomVersionUtils.isDomesticStyle(context)) {
            if (VRomVersionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(messageView, 500);
                VTextWeightUtils.setTextWeightCustom(actionButton, 600);
            } else if (VRomVersionUtils.getMergedRomVersion(context) >= 13) {
                VTextWeightUtils.setTextWeight65(messageView);
                if (actionButton != null) {
                    if (VRomVersionUtils.isDomesticStyle16(context)) {
                        VTextWeightUtils.setTextWeight75(actionButton);
                    } else {
                        VTextWeightUtils.setTextWeight65(actionButton);
                    }
                }
            }
        } else {
            VTextWeightUtils.setTextWeightCustom(messageView, 400);
            if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                VTextWeightUtils.setTextWeightCustom(actionButton, 500);
            } else {
                VTextWeightUtils.setTextWeightCustom(actionButton, 400);
            }
        }
        // Font size limiting applies only on style 16. The overseas path also passes base sizes of
        // 14 for the message and 15 for the action.
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            if (VRomVersionUtils.isOverSeas()) {
                VFontSizeLimitUtils.resetFontsizeIfneeded(context, messageView, 14f, 6);
                if (actionButton != null) {
                    VFontSizeLimitUtils.resetFontsizeIfneeded(context, actionButton, 15f, 6);
                }
            } else {
                VFontSizeLimitUtils.resetFontsizeIfneeded(context, messageView, 6);
                if (actionButton != null) {
                    VFontSizeLimitUtils.resetFontsizeIfneeded(context, actionButton, 6);
                }
            }
        }
    }

    /**
     * Domestic style draws the stroke through StrokeRoundDrawable, with the radius truncated to an
     * int, so 17.6 becomes 17. The GradientDrawable branch uses only the fill color and radius,
     * and the stroke arguments are not applied.
     */
    public Drawable createBackground(int backgroundColor, int strokeColor, int strokeWidth, float cornerRadius) {
        Drawable backgroundDrawable;
        if (VRomVersionUtils.isDomesticStyle(context)) {
            backgroundDrawable = new StrokeRoundDrawable(backgroundColor, strokeColor, strokeWidth, (int) cornerRadius);
        } else {
            GradientDrawable backgroundOs3 = new GradientDrawable();
            backgroundDrawable = backgroundOs3;
            backgroundOs3.setShape(GradientDrawable.RECTANGLE);
            backgroundOs3.setCornerRadius(cornerRadius);
            backgroundOs3.setColor(backgroundColor);
        }
        return backgroundDrawable;
    }

    public VBaseSnackbarBuilder setContentMaxWidth(int contentMaxWidth) {
        if (snackbar != null) {
            snackbar.setContentMaxWidth(contentMaxWidth);
        }
        return this;
    }

    /**
     * On style 15 the radius comes from getFilletByStyle with style 101, which is also given the
     * follow flag. On other domestic styles with the flag off, the radius keeps the value build()
     * set. Non-domestic styles use 17dp above VOS 5.0 and 10dp otherwise.
     */
    public void updateCornerRadius() {
        if (VRomVersionUtils.isDomesticStyle(context)) {
            if (VRomVersionUtils.isDomesticStyle15(context)) {
                cornerRadius = VThemeIconUtils.getFilletByStyle(context, 101, followSystemFillet);
            } else if (followSystemFillet) {
                switch (VThemeIconUtils.getSystemFilletLevel()) {
                    case 0:
                        cornerRadius = VResUtils.dp2Px(6);
                        break;
                    case 1:
                        cornerRadius = VResUtils.dp2Px(17);
                        break;
                    case 2:
                        cornerRadius = VResUtils.dp2Px(24);
                        break;
                    case 3:
                        cornerRadius = VResUtils.dp2Px(34);
                        break;
                    default:
                        cornerRadius = VResUtils.dp2Px(17);
                        break;
                }
            }
        } else {
            if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                cornerRadius = VResUtils.dp2Px(17);
            } else {
                cornerRadius = VResUtils.dp2Px(10);
            }
        }
    }

    /**
     * Context.getDisplay exists from API 30, so older devices always get false here. A thrown
     * exception is logged and also gives false. True needs a flip device and display id 1.
     */
    public boolean isFlipScreen() {
        Display mDisplay = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                mDisplay = context.getDisplay();
            }
        } catch (Exception e) {
            VLogUtils.d("mContext.getDisplay() == null, pkgName = " + context.getPackageName());
            return false;
        }
        return mDisplay != null && VDeviceUtils.isFlip() && mDisplay.getDisplayId() == 1;
    }

    /**
     * Reapplies theme colors only when the value actually changes. This needs build() to have run,
     * because the callbacks touch the snackbar views.
     */
    public void setSystemColorEnabled(boolean enabled) {
        if (systemColorEnabled != enabled) {
            systemColorEnabled = enabled;
            VThemeIconUtils.setSystemColorOS4(context, systemColorEnabled, VBaseSnackbarBuilder.this);
        }
    }

    /**
     * Read only by updateCornerRadius() and applyStyle(), so the change shows at the next show().
     */
    public void setFollowSystemFillet(boolean followSystem) {
        this.followSystemFillet = followSystem;
    }

    /**
     * Changes only the action text color. The background and message color are left as they are.
     */
    @Override
    public void setMyDynamicColor() {
        int dynamicColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_50);
        if (actionButton != null) {
            actionButton.setTextColor(dynamicColor);
        }
    }

    /**
     * Day mode fills the background with palette entry 5 and keeps the current stroke and radius.
     * The action color is palette entry 2 passed through overlayColorWhite. The message color is
     * not changed.
     */
    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        int strokeWidth = VRomVersionUtils.isDomesticStyle(context) ? VResUtils.dp2Px(0.33f) : VResUtils.dp2Px(1);
        Drawable backgroundOs3 = createBackground(colors[5], strokeColor, strokeWidth, cornerRadius);
        snackbar.getView().setBackground(backgroundOs3);
        if (actionButton != null) {
            actionButton.setTextColor(VThemeIconUtils.overlayColorWhite(colors[2]));
        }
    }

    /**
     * Same as the day variant except the background uses palette entry 6.
     */
    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        int strokeWidth = VRomVersionUtils.isDomesticStyle(context) ? VResUtils.dp2Px(0.33f) : VResUtils.dp2Px(1);
        Drawable backgroundOs3 = createBackground(colors[6], strokeColor, strokeWidth, cornerRadius);
        snackbar.getView().setBackground(backgroundOs3);
        if (actionButton != null) {
            actionButton.setTextColor(VThemeIconUtils.overlayColorWhite(colors[2]));
        }
    }

    /**
     * The stroke width here is always 1dp, unlike the style-dependent width elsewhere. From
     * version 13 the system primary color replaces the action color when system color mode is on
     * and the color is not -1.
     */
    @Override
    public void setSystemColorRom13AndLess(float miuiVersion) {
        messageView.setTextColor(textColor);
        if (useDefaultActionColor) {
            actionTextColor = VThemeIconUtils.getThemeColor(context, ACTION_VIEW_TEXT_COLOR_KEY, VThemeIconUtils.getThemeMainColor(context));
        }
        if (actionButton != null) {
            actionButton.setTextColor(actionTextColor);
        }
        Drawable backgroundOs3 = createBackground(backgroundColor, strokeColor, VResUtils.dp2Px(1), cornerRadius);
        snackbar.getView().setBackground(backgroundOs3);
        if (miuiVersion >= 13.0f) {
            boolean isSystemColorModeEnable = VThemeIconUtils.isSystemColorModeEnable();
            int systemColor = VThemeIconUtils.getSystemPrimaryColor();
            if (isSystemColorModeEnable && systemColor != -1 && actionButton != null) {
                actionButton.setTextColor(systemColor);
            }
        }
    }

    /**
     * When a global theme is applied the themed action color lookup is skipped, so the current
     * actionTextColor field is used as is.
     */
    @Override
    public void setViewDefaultColor() {
        messageView.setTextColor(textColor);
        if (!VGlobalThemeUtils.isApplyGlobalTheme(context) && useDefaultActionColor) {
            actionTextColor = VThemeIconUtils.getThemeColor(context, ACTION_VIEW_TEXT_COLOR_KEY, VThemeIconUtils.getThemeMainColor(context));
        }
        if (actionButton != null) {
            actionButton.setTextColor(actionTextColor);
        }
        int strokeWidth = VRomVersionUtils.isDomesticStyle(context) ? VResUtils.dp2Px(0.33f) : VResUtils.dp2Px(1);
        Drawable backgroundOs3 = createBackground(backgroundColor, strokeColor, strokeWidth, cornerRadius);
        snackbar.getView().setBackground(backgroundOs3);
    }

    /**
     * Returns null before build() and after release().
     */
    public View getView() {
        if (snackbar != null) {
            return snackbar.getView();
        }
        return null;
    }

    /**
     * Order matters: the radius is settled first so applyStyle() can use it for the clip and
     * background before the bar appears. Before build() nothing happens.
     */
    public void show() {
        if (snackbar != null) {
            updateCornerRadius();
            applyStyle();
            snackbar.show();
        }
    }

    public void dismiss() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    /**
     * Runs the same color callback dispatch as applyStyle(), without touching the radius, blur or
     * fonts.
     */
    public void applySystemColor() {
        VThemeIconUtils.setSystemColorOS4(context, systemColorEnabled, VBaseSnackbarBuilder.this);
    }

    public boolean isShown() {
        if (snackbar != null) {
            return snackbar.isShown();
        }
        return false;
    }

    /**
     * After this the builder behaves as unbuilt: setters do nothing, and build() must run again
     * before show().
     */
    public void release() {
        if (snackbar != null) {
            snackbar.releaseObj();
            snackbar = null;
        }
    }

    public VBaseSnackbarBuilder setText(CharSequence message) {
        if (snackbar != null) {
            snackbar.setText(message);
        }
        return this;
    }

    public VBaseSnackbarBuilder setMaxInlineActionWidth(int maxInlineActionWidth) {
        if (snackbar != null) {
            snackbar.setMaxInlineActionWidth(maxInlineActionWidth);
        }
        return this;
    }

    public VBaseSnackbarBuilder setSplitScreen(boolean splitScreen, int screenWidth) {
        if (snackbar != null) {
            snackbar.setSplitScreen(splitScreen, screenWidth);
        }
        return this;
    }

    /**
     * Read only inside build(), so call it first. Passing -1 restores the default margin choice.
     */
    public VBaseSnackbarBuilder setBottomMargin(@Px int customBottomMargin) {
        this.customBottomMargin = customBottomMargin;
        return this;
    }

    public VSnackbarInternal getSnackbar() {
        return snackbar;
    }

    /**
     * 设置是否启用高斯模糊背景
     * @param enabled true: 启用高斯模糊效果，默认为 true
     */
    public void setBlurEnabled(boolean enabled) {
        // Read in applyStyle(), so the change takes effect at the next show().
        this.blurEnabled = enabled;
    }
}
