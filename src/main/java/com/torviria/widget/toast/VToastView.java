/*
 * A custom toast view that inflates a layout with an icon, a main text and an optional secondary
 * text. It styles the toast with themed colors, minimum sizes, a rounded clipping outline, an
 * elevation shadow and a blur background. The constructor's order matters: night mode is read
 * before colors are resolved, sizes before the layout is inflated, and the default radius before
 * initViews, because initViews calls updateOutline, which may fall back to it. After layout, a
 * posted task requests the blur, and if that fails a stroked rounded drawable in the background
 * color takes its place. Configuration changes reload the colors and redo the outline and blur.
 */
package com.torviria.widget.toast;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.core.utils.BlurUtils;
import com.torviria.core.utils.ColorResUtils;
import com.torviria.core.utils.ColorUtils;
import com.torviria.core.utils.DeviceUtils;
import com.torviria.core.utils.RomUtils;
import com.torviria.core.utils.ShapeUtils;
import com.torviria.core.utils.TextViewUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.snackbar.StrokeRoundDrawable;

import app.blur.BlurSuccessListener;
import blur.BlurParams;
import blur.CornerRadii;

public class VToastView extends FrameLayout {
    public Context context;
    public LayoutInflater inflater;
    public View contentView;
    public LinearLayout rootView;
    public TextView mainTextView;
    public TextView secondaryTextView;
    public ImageView iconView;
    // view的尺寸。
    public int minWidth;
    public int minHeight;
    // Toast的背景颜色。
    public int backgroundColor;
    // Toast的背景描边颜色。
    public int strokeColor;
    // 主文本颜色。
    public int textColor;
    // 副文本颜色。
    public int secondaryTextColor;
    // 默认圆角
    public int defaultCornerRadius;
    // Toast主文本。
    public CharSequence mainText;
    // Toast副文本。
    public CharSequence secondaryText;
    // 是否夜间模式。
    public boolean nightMode;
    // 是否使用跟随圆角。
    public boolean followRadius = true;
    // 是否启用背景模糊。
    public boolean blurEnabled = true;

    public VToastView(Context context) {
        this(context, null);
    }

    public VToastView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VToastView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        // Read once here; loadColors passes this flag when resolving each theme color.
        nightMode = ColorResUtils.isNightMode(context);
        inflater = LayoutInflater.from(context);
        loadDimensions();
        loadColors();
        // 配置默认圆角值。
        defaultCornerRadius = this.context.getResources().getDimensionPixelOffset(R.dimen.torviria_toast_background_corner_rom13_5);
        initViews();
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Main and secondary text are joined with no separator, so "Saved" and "Undo" are read as
        // "SavedUndo"; with neither set, the description is empty.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(mainText)) {
            stringBuilder.append(mainText);
        }
        if (!TextUtils.isEmpty(secondaryText)) {
            stringBuilder.append(secondaryText);
        }
        event.setContentDescription(stringBuilder.toString());
        return super.dispatchPopulateAccessibilityEvent(event);
    }

    /**
     * Picks the radius in pixels. On ROM version 15 or later the theme utility decides, taking
     * followRadius into account. On older versions with followRadius off the default dimension is
     * used, and otherwise the system radius level maps to a fixed size.
     */
    private int getCornerRadius() {
        int cornerRadius = defaultCornerRadius;
        if (RomUtils.getRomVersion(context) >= 15f) {
            cornerRadius = VThemeIconUtils.getThemeCornerRadius(context, 101, followRadius);
        } else {
            if (followRadius) {
                int systemRadius = VThemeIconUtils.getSystemRadiusLevel();
                // Level 0 gives 6 dp, 2 gives 24 dp, 3 gives 34 dp, and any other level, including
                // 1, gives 17 dp.
                switch (systemRadius) {
                    case 0:
                        return ColorUtils.dp2Px(6);
                    case 2:
                        return ColorUtils.dp2Px(24);
                    case 3:
                        return ColorUtils.dp2Px(34);
                    default:
                        return ColorUtils.dp2Px(17);
                }
            }
        }
        return cornerRadius;
    }

    // 设置圆角
    public final void updateOutline() {
        // Computed once and captured by both the outline provider and the posted blur task, so a
        // later radius change reaches them only when this method runs again.
        final int cornerRadius = getCornerRadius();

        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Outline.setPath is available from API 30; older releases use a plain rounded
                // rectangle instead.
                if (Build.VERSION.SDK_INT >= 30) {
                    outline.setPath(ShapeUtils.getRoundRectPath(view.getWidth(), view.getHeight(), cornerRadius));
                } else {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                }
            }
        });
        // Clipping keeps the children and the background inside the rounded shape.
        setClipToOutline(true);

        // 设置视图的高度，使其在绘制时产生阴影。
        setElevation(context.getResources().getDimensionPixelSize(DeviceUtils.isPad()
                ? R.dimen.torviria_pad_toast_elevation_rom13_5
                : R.dimen.torviria_toast_elevation_rom13_5));
        // 设置阴影颜色。
        setOutlineSpotShadowColor(Color.parseColor("#000000"));

        // Posted so it runs after measurement; the measured size decides whether the shape counts
        // as fully round.
        post(new Runnable() {
            @Override
            public void run() {
                CornerRadii cornerShape = new CornerRadii(cornerRadius);
                BlurParams blurDrawable = new BlurParams();
                blurDrawable.setCornerRadii(cornerShape);
                boolean isFullRound = ShapeUtils.isFullRound(getMeasuredWidth(), getMeasuredHeight(), cornerRadius);
                blurDrawable.setShapeMode(isFullRound ? 0 : -1);
                BlurUtils.setBlurEffect(VToastView.this,
                        7,
                        blurDrawable,
                        true,
                        isBlurEnabled(VToastView.this),
                        ColorResUtils.isNightMode(getViewContext(VToastView.this)), false, new BlurSuccessListener() {
                            @Override
                            public void isBlurSuccess(boolean blurSuccess) {
                                // 模糊失败时使用普通背景。
                                if (!blurSuccess) {
                                    // Fallback background; the radius is recomputed at this point
                                    // rather than taken from the captured value.
                                    updateBackgroundOf(VToastView.this, getBackgroundColor(VToastView.this), getCornerRadiusOf(VToastView.this));
                                }
                            }
                        });
            }
        });
    }

    // 配置Toast不同属性的颜色。
    public final void loadColors() {
        // Each color resolves a theme resource from a default color, the night-mode flag and a
        // named theme key; the stroke color always comes from one fixed resource.
        int backgroundColorRes = ColorResUtils.getThemeColorRes(context,
                R.color.torviria_vtoast_background_color_rom13_5,
                nightMode,
                "vivo_window_statusbar_bg_color");
        backgroundColor = context.getResources().getColor(backgroundColorRes);
        int textColorRes = ColorResUtils.getThemeColorRes(context,
                R.color.torviria_vtoast_text_color_rom13_5,
                nightMode,
                "text_menu_color");
        textColor = context.getResources().getColor(textColorRes);
        int secondaryTextColorRes = ColorResUtils.getThemeColorRes(context,
                R.color.torviria_vtoast_secondary_text_color_rom13_5,
                nightMode,
                "vigour_tmbsel_text_color_dark");
        secondaryTextColor = context.getResources().getColor(secondaryTextColorRes);
        strokeColor = context.getResources().getColor(R.color.torviria_vtoast_background_stroke_color_rom13_5);
    }

    public View getIconView() {
        return this.iconView;
    }

    public View getMainTextView() {
        return this.mainTextView;
    }

    public View getSecondaryTextView() {
        return this.secondaryTextView;
    }

    // 配置Toast尺寸。
    public final void loadDimensions() {
        boolean isPad = DeviceUtils.isPad();
        // Tablets use their own minimum width and height; initViews applies these to the inflated
        // root.
        minWidth = context.getResources().getDimensionPixelOffset(isPad
                ? R.dimen.torviria_pad_toast_min_width_rom13_5
                : R.dimen.torviria_toast_min_width_rom13_5);
        minHeight = context.getResources().getDimensionPixelOffset(isPad
                ? R.dimen.torviria_pad_toast_min_height_rom13_5
                : R.dimen.torviria_toast_min_height_rom13_5);
    }

    public final void initViews() {
        // Inflated without a parent, then added as the only child of this frame.
        contentView = inflater.inflate(R.layout.torviria_vtoast_view_layout_rom_13_5, null);
        rootView = contentView.findViewById(R.id.root_view);
        rootView.setMinimumHeight(minHeight);
        rootView.setMinimumWidth(minWidth);
        updateOutline();
        mainTextView = contentView.findViewById(R.id.main_text);
        mainTextView.setTextColor(textColor);
        TextViewUtils.applyTextStyle(mainTextView);
        secondaryTextView = contentView.findViewById(R.id.secondary_text);
        secondaryTextView.setTextColor(secondaryTextColor);
        iconView = contentView.findViewById(R.id.app_icon);
        iconView.setClipToOutline(true);
        addView(contentView);
    }

    // 更新Toast的背景颜色和圆角。
    public final void updateBackground(int color, final float cornerRadius) {
        // 使用自定义的 Drawable 对象来绘制背景，该对象根据给定的颜色、描边和圆角绘制背景。
        setBackground(new StrokeRoundDrawable(color, strokeColor, ColorUtils.dp2Px(1), (int) cornerRadius));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Colors are re-read into the fields, and updateOutline then recomputes the radius and
        // requests the blur again.
        super.onConfigurationChanged(newConfig);
        // 屏幕配置发生变化时重新载入颜色配置
        loadColors();
        // 重新设置view圆角
        updateOutline();
    }

    public void setFollowRadius(boolean enable) {
        this.followRadius = enable;
        // Replaces the background at once with a drawable that has a 1 dp stroke, using the newly
        // computed radius truncated to whole pixels. The outline keeps the radius from the last
        // updateOutline call.
        updateBackgroundOf(this, backgroundColor, getCornerRadiusOf(this));
    }

    public void setIcon(Drawable icon) {
        if (iconView != null) {
            // The icon is shown only once one is set, and it stays visible afterwards even if a
            // null drawable is passed.
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon);
        }
    }

    public void setMainText(CharSequence text) {
        if (mainTextView != null) {
            this.mainTextView.setText(text);
            // Stored so the accessibility description can include it; nothing is stored when the
            // text view is missing.
            mainText = text;
        }
    }

    public void setSecondaryText(CharSequence text) {
        if (secondaryTextView != null) {
            // Made visible on first use, and the text is kept for the accessibility description.
            this.secondaryTextView.setVisibility(VISIBLE);
            this.secondaryTextView.setText(text);
            secondaryText = text;
        }
    }

    /**
     * These static accessors let the anonymous blur listener in updateOutline reach this
     * instance's state through VToastView.this.
     */
    public static Context getViewContext(VToastView toast) {
        return toast.context;
    }

    public static boolean isBlurEnabled(VToastView toast) {
        return toast.blurEnabled;
    }

    public static int getBackgroundColor(VToastView toast) {
        return toast.backgroundColor;
    }

    public static int getCornerRadiusOf(VToastView toast) {
        return toast.getCornerRadius();
    }

    public static void updateBackgroundOf(VToastView toast, int color, float cornerRadius) {
        toast.updateBackground(color, cornerRadius);
    }
}
