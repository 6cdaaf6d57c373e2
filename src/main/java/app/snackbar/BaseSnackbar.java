/*
 * Styles and shows a snackbar whose views, colors and context are supplied by a subclass.
 * applyStyleAndShow picks a corner radius from the ROM style and fillet level, then calls
 * VThemeIconUtils.setSystemColorOS4 with itself as the callback target. That call lands in one of
 * the color methods here, which rebuild the background through createBackground from the current
 * cornerRadius and color the message and action text. On domestic style it then adds a blur whose
 * listener may clear or repaint the background, sets text sizes, weights and font limits, and
 * finally shows the bar. findSnackbarParent is a separate static helper that picks a parent view
 * by walking up the hierarchy.
 */
package app.snackbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.blur.BlurConfig;

import com.google.android.material.snackbar.VBaseTransientBottomBarInternal;
import com.google.android.material.snackbar.VSnackbarInternal;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;

/**
 * Abstract base snackbar, styled by ROM version and system theme colors.
 */
public abstract class BaseSnackbar implements VThemeIconUtils.ISystemColorRom14 {
    /**
     * Set by applyStyleAndShow and read by every color callback. Until then it holds 0, so a
     * background built earlier has square corners.
     */
    public float cornerRadius;
    public int duration;
    /**
     * Used as the fill by the ROM 13-and-lower and default paths, and by the ROM 14 paths on
     * domestic style. Non-domestic ROM 14 paths ignore it and use the palette colors instead.
     */
    public int fillColor;
    public String message;
    public Context context;
    public View anchorView;
    public TextView messageView;
    public Button actionButton;
    public VSnackbarInternal snackbarView;
    public int messageTextColor;
    public int actionTextColor;
    public int iconColor;
    /**
     * Only the domestic StrokeRoundDrawable draws it; the non-domestic GradientDrawable has no
     * stroke.
     */
    public int strokeColor;
    /**
     * When true, actionTextColor is re-read from the theme key before use, replacing whatever
     * value was set.
     */
    public boolean useCustomTextColor;

    /**
     * Walks up the view hierarchy to find the best parent for snackbar.
     */
    public static ViewGroup findSnackbarParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == 16908290) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            if (view != null) {
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);
        return fallback;
    }

    /**
     * Domestic style gets a StrokeRoundDrawable whose radius is truncated to int (17.6 becomes
     * 17). Otherwise it gets a rectangle GradientDrawable with no stroke, and the stroke arguments
     * go unused.
     */
    public final Drawable createBackground(float cornerRadius, int fillColor, int strokeColor, int strokeWidthPx) {
        Drawable bg;
        if (VRomVersionUtils.isDomesticStyle(this.context)) {
            bg = new StrokeRoundDrawable(fillColor, strokeColor, strokeWidthPx, (int) cornerRadius);
        } else {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(0);
            gd.setCornerRadius(cornerRadius);
            gd.setColor(fillColor);
            bg = gd;
        }
        return bg;
    }

    /**
     * Returns true if the context's display is the flip secondary (folded) screen.
     */
    public final boolean isOnFlipSecondaryScreen() {
        Context ctx = this.context;
        Display display = null;
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                display = ctx.getDisplay();
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("mContext.getDisplay() == null, pkgName = ");
            sb.append(ctx.getPackageName());
            VLogUtils.d(sb.toString());
            display = null;
        }
        return (display != null && VDeviceUtils.isFlip()) && (display.getDisplayId() == 1);
    }

    /**
     * Applies corner radius, colors, blur and text styling, then shows the snackbar.
     */
    public final void applyStyleAndShow() {
        int filletPx;
        // With no snackbarView nothing is styled or shown.
        if (this.snackbarView != null) {
            Context context = this.context;
            if (VRomVersionUtils.isDomesticStyle(context)) {
                // Style 15 takes the fillet from theme style 101. Older domestic styles map the
                // system fillet level instead.
                if (VRomVersionUtils.isDomesticStyle15(context)) {
                    this.cornerRadius = VThemeIconUtils.getFilletByStyle(context, 101, true);
                } else {
                    // Level 0 gives 6dp, 2 gives 24dp, 3 gives 34dp, and any other level, 1
                    // included, gives 17dp.
                    int systemFilletLevel = VThemeIconUtils.getSystemFilletLevel();
                    if (systemFilletLevel != 0) {
                        if (systemFilletLevel != 2) {
                            if (systemFilletLevel != 3) {
                                filletPx = VPixelUtils.dp2Px(context, 17.0f);
                            } else {
                                filletPx = VPixelUtils.dp2Px(context, 34.0f);
                            }
                        } else {
                            filletPx = VPixelUtils.dp2Px(context, 24.0f);
                        }
                    } else {
                        filletPx = VPixelUtils.dp2Px(context, 6.0f);
                    }
                    this.cornerRadius = filletPx;
                }
            } else {
                // Non-domestic radius is 17dp above Vos 5.0 and 10dp otherwise.
                if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                    this.cornerRadius = VPixelUtils.dp2Px(context, 17.0f);
                } else {
                    this.cornerRadius = VPixelUtils.dp2Px(context, 10.0f);
                }
            }
            VBaseTransientBottomBarInternal vBaseTransientBottomBarInternal = this.snackbarView;
            if (vBaseTransientBottomBarInternal != null) {
                vBaseTransientBottomBarInternal.setBackgroundCorner(this.cornerRadius);
            }
            // The color callbacks this triggers build their backgrounds from the radius just
            // computed, so the radius must be set first.
            VThemeIconUtils.setSystemColorOS4(context, true, this);
            // The non-domestic radius is computed again after the color callbacks, by the same
            // rule as above.
            if (!VRomVersionUtils.isDomesticStyle(context)) {
                if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                    this.cornerRadius = VPixelUtils.dp2Px(context, 17.0f);
                } else {
                    this.cornerRadius = VPixelUtils.dp2Px(context, 10.0f);
                }
            }
            if (VRomVersionUtils.isDomesticStyle(context)) {
                // Domestic only: the blur radius is 20 on style 16, else 10. Because the success
                // listener is cast, only SnackbarStyler instances may take this path.
                blur.CornerRadii aVar = new blur.CornerRadii(this.cornerRadius);
                BlurConfig blurConfig = new BlurConfig();
                blurConfig.cornerRadius = aVar;
                blurConfig.blurRadiusLimit = 0;
                VBlurUtils.setBlurEffect(this.snackbarView.getView(), VRomVersionUtils.isDomesticStyle16(context) ? 20 : 10, blurConfig, false, true, VGlobalThemeUtils.isApplyGlobalTheme(context), false, 0, 1, new BlurSuccessListener((SnackbarStyler) this));
            }
            // On the flip secondary screen both texts are set to 14 dip. The next line then resets
            // the message to 14 sp, so only the action button keeps the dip size.
            if (isOnFlipSecondaryScreen()) {
                TextView textView = this.actionButton;
                if (textView != null) {
                    textView.setTextSize(1, 14.0f);
                }
                this.messageView.setTextSize(1, 14.0f);
            }
            this.messageView.setTextSize(2, 14.0f);
            // Domestic overseas sets message 500 and action 600. Domestic at ROM 13 or higher sets
            // message weight 65, and action 75 on style 16 or 65 otherwise. Domestic below 13
            // changes nothing. Non-domestic sets message 400, and action 500 above Vos 5.0 or 400
            // otherwise.
            if (VRomVersionUtils.isDomesticStyle(context)) {
                if (VRomVersionUtils.isOverSeas()) {
                    VTextWeightUtils.setTextWeightCustom(this.messageView, 500);
                    VTextWeightUtils.setTextWeightCustom(this.actionButton, 600);
                } else if (VRomVersionUtils.getMergedRomVersion(context) >= 13.0f) {
                    VTextWeightUtils.setTextWeight65(this.messageView);
                    if (this.actionButton != null) {
                        if (VRomVersionUtils.isDomesticStyle16(context)) {
                            VTextWeightUtils.setTextWeight75(this.actionButton);
                        } else {
                            VTextWeightUtils.setTextWeight65(this.actionButton);
                        }
                    }
                }
            } else {
                VTextWeightUtils.setTextWeightCustom(this.messageView, 400);
                if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                    VTextWeightUtils.setTextWeightCustom(this.actionButton, 500);
                } else {
                    VTextWeightUtils.setTextWeightCustom(this.actionButton, 400);
                }
            }
            // Only style 16 caps font scaling at level 6. Overseas passes base sizes of 14 for the
            // message and 15 for the button, while domestic passes none.
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                if (VRomVersionUtils.isOverSeas()) {
                    VFontSizeLimitUtils.resetFontsizeIfneeded(context, (TextView) this.messageView, 14.0f, 6);
                    Button button = this.actionButton;
                    if (button != null) {
                        VFontSizeLimitUtils.resetFontsizeIfneeded(context, button, 15.0f, 6);
                    }
                } else {
                    VFontSizeLimitUtils.resetFontsizeIfneeded(context, this.messageView, 6);
                    Button button2 = this.actionButton;
                    if (button2 != null) {
                        VFontSizeLimitUtils.resetFontsizeIfneeded(context, button2, 6);
                    }
                }
            }
            // Shown last, so every size, weight, color and blur setting is already applied when
            // the bar appears.
            this.snackbarView.show();
        }
    }

    @Override
    public final void setMyDynamicColor() {
        int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(this.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_50);
        TextView textView = this.actionButton;
        if (textView != null) {
            textView.setTextColor(myDynamicColorByType);
        }
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(this.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_50);
        TextView textView = this.actionButton;
        if (textView != null) {
            textView.setTextColor(myDynamicColorByType);
        }
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] colors) {
        Context context = this.context;
        int fillColor = VRomVersionUtils.isDomesticStyle(context) ? this.fillColor : colors[5];
        Drawable createBackground = createBackground(this.cornerRadius, fillColor, this.strokeColor, VPixelUtils.dp2Px(context, VRomVersionUtils.isDomesticStyle(context) ? 0.33f : 1.0f));
        VBaseTransientBottomBarInternal vBaseTransientBottomBarInternal = this.snackbarView;
        vBaseTransientBottomBarInternal.getView().setBackground(createBackground);
        TextView textView = this.actionButton;
        if (textView != null) {
            textView.setTextColor(VThemeIconUtils.overlayColorWhite(colors[2]));
        }
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] colors) {
        Context context = this.context;
        int fillColor = VRomVersionUtils.isDomesticStyle(context) ? this.fillColor : colors[6];
        Drawable createBackground = createBackground(this.cornerRadius, fillColor, this.strokeColor, VPixelUtils.dp2Px(context, VRomVersionUtils.isDomesticStyle(context) ? 0.33f : 1.0f));
        VBaseTransientBottomBarInternal vBaseTransientBottomBarInternal = this.snackbarView;
        vBaseTransientBottomBarInternal.getView().setBackground(createBackground);
        TextView textView = this.actionButton;
        if (textView != null) {
            textView.setTextColor(VThemeIconUtils.overlayColorWhite(colors[2]));
        }
    }

    @Override
    public final void setSystemColorRom13AndLess(float romVersion) {
        this.messageView.setTextColor(this.messageTextColor);
        if (this.useCustomTextColor) {
            Context context = this.context;
            this.actionTextColor = VThemeIconUtils.getThemeColor(context, "torviria.snackbar.actionview_textcolor", VThemeIconUtils.getThemeMainColor(context));
        }
        TextView textView = this.actionButton;
        if (textView != null) {
            textView.setTextColor(this.actionTextColor);
        }
        Context context2 = this.context;
        Drawable createBackground = createBackground(this.cornerRadius, this.fillColor, this.strokeColor, VPixelUtils.dp2Px(context2, 1.0f));
        VBaseTransientBottomBarInternal vBaseTransientBottomBarInternal = this.snackbarView;
        vBaseTransientBottomBarInternal.getView().setBackground(createBackground);
        if (romVersion >= 13.0f) {
            boolean systemColorModeEnable = VThemeIconUtils.isSystemColorModeEnable();
            int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
            if (systemColorModeEnable && systemPrimaryColor != -1 && this.actionButton != null) {
                this.actionButton.setTextColor(systemPrimaryColor);
            }
        }
    }

    @Override
    public final void setViewDefaultColor() {
        this.messageView.setTextColor(this.messageTextColor);
        Context context = this.context;
        if (!VGlobalThemeUtils.isApplyGlobalTheme(context) && this.useCustomTextColor) {
            this.actionTextColor = VThemeIconUtils.getThemeColor(context, "torviria.snackbar.actionview_textcolor", VThemeIconUtils.getThemeMainColor(context));
        }
        TextView textView = this.actionButton;
        if (textView != null) {
            textView.setTextColor(this.actionTextColor);
        }
        Drawable createBackground = createBackground(this.cornerRadius, this.fillColor, this.strokeColor, VPixelUtils.dp2Px(context, VRomVersionUtils.isDomesticStyle(context) ? 0.33f : 1.0f));
        VBaseTransientBottomBarInternal vBaseTransientBottomBarInternal = this.snackbarView;
        vBaseTransientBottomBarInternal.getView().setBackground(createBackground);
    }
}
