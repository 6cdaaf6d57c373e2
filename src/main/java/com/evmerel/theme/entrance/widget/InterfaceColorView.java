/*
 * Custom view that previews interface color by drawing four icons in a two-by-two grid. Three
 * icons sit on a round background filled with a theme color, and one is a vector tinted with that
 * color and has no background. The constructor fixes the icon size and the alternate grid
 * positions from the device form factor. The first onDraw builds the IconDrawableInfo array from
 * those values and the locale's layout direction, and each draw passes the view's width and height
 * to every entry. Positions and size are fractions of the view, so the grid scales with the size
 * onMeasure settles on.
 */
package com.evmerel.theme.entrance.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.View;

import app.format.DrawableLoader;

import com.evmerel.theme.entrance.R;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.CommonUtils2;

import app.fold.FoldScreenUtils;

import androidx.annotation.Nullable;

import java.util.Locale;

import androidx.core.text.TextUtilsCompat;

/**
 * 界面颜色控件
 */
public class InterfaceColorView extends View {
    public static final String TAG = "InterfaceColorView";
    /**
     * Chooses alternatePositions when true and defaultPositions when false; it is read once in the
     * constructor.
     */
    public final boolean withOffScreen ;
    public IconDrawableInfo[] iconInfos;
    /**
     * Icon side length as a fraction of the view width. Both background and foreground fit in a
     * square of this side, so the row height also follows the width.
     */
    public float iconScale = .28125f;
    /**
     * Four (x, y) pairs in grid order: top-left, top-right, bottom-left, bottom-right. Each x is a
     * fraction of the view width and each y a fraction of the view height.
     */
    public float[] defaultPositions = new float[]{0.15625f, 0f, 0.5625f, 0f, 0.15625f, 0.44444445f, 0.5625f, 0.44444445f};
    /**
     * Same layout as defaultPositions but with a lower bottom row; the constructor may overwrite
     * it per device.
     */
    public float[] alternatePositions = new float[]{0.15625f, 0f, 0.5625f, 0f, 0.15625f, 0.5f, 0.5625f, 0.5f};

    public InterfaceColorView(Context context) {
        this(context, null);
    }

    public InterfaceColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterfaceColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @SuppressLint("Recycle")
    public InterfaceColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The flag comes from the LockScreenAndWallpaperItem styleable and defaults to true when
        // the attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LockScreenAndWallpaperItem);
        withOffScreen = ta.getBoolean(R.styleable.LockScreenAndWallpaperItem_isWithOffScreen, true);

        // Inner foldable screens override all eight alternate coordinates, moving the grid inward
        // and down. Outer foldable screens and phone or flip devices share one set that keeps both
        // top-row y values at 0. Other devices keep the field initializers, and defaultPositions
        // is never changed.
        if (CommonUtils2.getInstance().isFold()) {
            if (FoldScreenUtils.isInnerScreen()) {
                iconScale = .24633986f;
                alternatePositions[0] = .19607843f;
                alternatePositions[1] = 0.078431375f;
                alternatePositions[2] = 0.55189544f;
                alternatePositions[3] = 0.078431375f;
                alternatePositions[4] = .19607843f;
                alternatePositions[5] = 0.5245098f;
                alternatePositions[6] = 0.55189544f;
                alternatePositions[7] = 0.5245098f;
            } else {
                iconScale = .28126866f;
                alternatePositions[0] = .15626866f;
                alternatePositions[2] = 0.5625373f;
                alternatePositions[4] = 0.15626866f;
                alternatePositions[5] = 0.47574627f;
                alternatePositions[6] = 0.5625373f;
                alternatePositions[7] = 0.47574627f;
            }
        }else if(CommonUtils2.getInstance().isPhoneOrFlip()){
            iconScale = .28126866f;
            alternatePositions[0] = .15626866f;
            alternatePositions[2] = 0.5625373f;
            alternatePositions[4] = 0.15626866f;
            alternatePositions[5] = 0.47574627f;
            alternatePositions[6] = 0.5625373f;
            alternatePositions[7] = 0.47574627f;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The array is built lazily on the first draw, so locale direction and positions are
        // captured then. Later changes take effect only if iconInfos is set back to null.
        if (iconInfos == null) {
            setDrawableInfos();
        }
        if(iconInfos != null && iconInfos.length > 0) {
            int width = getWidth();
            int height = getHeight();
            for (IconDrawableInfo info : iconInfos) {
                if (info != null) {
                    info.draw(getContext(), canvas, width, height);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is kept from the standard measurement, and the height is scaled and truncated;
        // for example, a measured height of 268 becomes 222.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //高度按 111/134 的比例缩小
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredHeight() * 111 / 134f));
    }

    /**
     * Fills the four grid slots in order with one icon each. The switch icon gets background
     * resource 0, so it is drawn without a round background.
     */
    public void setDrawableInfos(){
        float[] positions = withOffScreen ? alternatePositions : defaultPositions;
        Locale locale = Locale.getDefault();
        //布局方向为 1 时使用左右镜像的图标顺序
        if (TextUtilsCompat.getLayoutDirectionFromLocale(locale) == 1) {
            // TextUtilsCompat returns 1 for right-to-left layout. This order swaps the columns,
            // putting bluetooth top-left, wifi top-right, switch bottom-left and calculator
            // bottom-right.
            iconInfos = new IconDrawableInfo[]{
                    new IconDrawableInfo(R.drawable.ic_interface_color_bluetooth, R.drawable.bg_icon_round_with_material, iconScale, positions[0], positions[1]),
                    new IconDrawableInfo(R.drawable.ic_interface_color_wifi, R.drawable.bg_icon_round_with_material, iconScale, positions[2], positions[3]),
                    new IconDrawableInfo(R.drawable.ic_interface_color_switch, 0, iconScale, positions[4], positions[5]),
                    new IconDrawableInfo(R.drawable.ic_interface_color_calculator, R.drawable.bg_icon_round_with_material, iconScale, positions[6], positions[7])
            };
        }else{
            iconInfos = new IconDrawableInfo[]{
                    new IconDrawableInfo(R.drawable.ic_interface_color_wifi, R.drawable.bg_icon_round_with_material, iconScale, positions[0], positions[1]),
                    new IconDrawableInfo(R.drawable.ic_interface_color_bluetooth, R.drawable.bg_icon_round_with_material, iconScale, positions[2], positions[3]),
                    new IconDrawableInfo(R.drawable.ic_interface_color_calculator, R.drawable.bg_icon_round_with_material, iconScale, positions[4], positions[5]),
                    new IconDrawableInfo(R.drawable.ic_interface_color_switch, 0, iconScale, positions[6], positions[7])
            };
        }
    }

    /**
     * One icon slot: resource ids plus the drawables loaded from them on first use and reused on
     * later draws. Its placement is stored as fractions so it can be recomputed for any view size.
     */
    public static class IconDrawableInfo {
        public int iconRes;
        public int backgroundRes;
        public Drawable backgroundDrawable;
        public Drawable foregroundDrawable;
        /*图标宽度占View宽度的比*/
        public float sizeRatio;
        /*图标在XY轴上的起点位置占View宽度/高度的比*/
        public float xRatio;
        public float yRatio;

        public IconDrawableInfo(int iconRes, int backgroundRes, float sizeRatio, float xRatio, float yRatio) {
            this.iconRes = iconRes;
            this.backgroundRes = backgroundRes;
            this.sizeRatio = sizeRatio;
            this.xRatio = xRatio;
            this.yRatio = yRatio;
        }

        /**
         * The background is painted first so the icon lands on top of it.
         */
        public void draw(Context context, Canvas canvas, int viewWidth, int viewHeight) {
            drawBackground(context, canvas, viewWidth, viewHeight);
            drawSrc(context, canvas, viewWidth, viewHeight);
        }

        public void drawBackground(Context context, Canvas canvas, int viewWidth, int viewHeight) {
            // A background id of 0 means the slot has no background.
            if (backgroundRes == 0) {
                return;
            }
            if (backgroundDrawable == null) {
                backgroundDrawable = DrawableLoader.getDrawable(context, backgroundRes);
            }
            if (backgroundDrawable == null) {
                return;
            }
            // The color is re-read on every draw, so toggling Material You takes effect on the
            // next redraw. The loaded background must be a GradientDrawable for the cast below.
            int backgroundColor = context.getColor(R.color.theme_blue_color);
            if (MaterialYouUtils.isMaterialYouEnable(context)) {
                backgroundColor = context.getColor(R.color.material_dynamic_color_p40);
            }
            ((GradientDrawable)backgroundDrawable).setColor(backgroundColor);
            // Example with a 320 by 180 view, size .28125, x .15625 and y .44444445: side 90,
            // startX 50, startY 80, giving bounds (50, 80, 140, 170).
            int targetWidth = (int) (sizeRatio * viewWidth);
            int startX = (int) (xRatio * viewWidth);
            int startY = (int) (yRatio * viewHeight);
            backgroundDrawable.setBounds(startX, startY, startX + targetWidth, startY + targetWidth);
            backgroundDrawable.draw(canvas);
        }

        public void drawSrc(Context context, Canvas canvas, int viewWidth, int viewHeight) {
            if (iconRes == 0) {
                return;
            }
            if (foregroundDrawable == null) {
                foregroundDrawable = context.getDrawable(iconRes);
            }
            if (foregroundDrawable == null) {
                return;
            }
            int srcDrawableWidth = foregroundDrawable.getIntrinsicWidth();
            int srcDrawableHeight = foregroundDrawable.getIntrinsicHeight();
            int targetWidth = (int) (sizeRatio * viewWidth);
            int startX = (int) (xRatio * viewWidth);
            int startY = (int) (yRatio * viewHeight);
            int left;
            int top;
            int right;
            int bottom;
            // The icon is fitted into the square box and keeps its aspect ratio, centered along
            // its shorter side. Example: with a box of 90 and a 48 by 24 icon, targetHeight is 45
            // and top is startY + 22. Zero sizes return without drawing.
            if (srcDrawableWidth > srcDrawableHeight) {
                if (srcDrawableWidth == 0) {
                    return;
                }
                int targetHeight = targetWidth * srcDrawableHeight / srcDrawableWidth;
                top = startY + (targetWidth - targetHeight) / 2;
                bottom = top + targetHeight;
                left = startX;
                right = targetWidth + startX;
            } else {
                if (srcDrawableHeight == 0) {
                    return;
                }
                int targetWidth2 = targetWidth * srcDrawableWidth / srcDrawableHeight;
                left = startX + (targetWidth - targetWidth2) / 2;
                right = left + targetWidth2;
                top = startY;
                bottom = targetWidth + startY;
            }
            // Only a vector icon with no background is tinted with the theme color. Icons on a
            // background keep their own colors.
            if((foregroundDrawable instanceof VectorDrawable) && backgroundRes == 0){
                int foregroundColor = context.getColor(R.color.theme_blue_color);
                if (MaterialYouUtils.isMaterialYouEnable(context)) {
                    foregroundColor = context.getColor(R.color.material_dynamic_color_p40);
                }
                ((VectorDrawable) foregroundDrawable).setTint(foregroundColor);
            }
            foregroundDrawable.setBounds(left, top, right, bottom);
            foregroundDrawable.draw(canvas);
        }
    }
}
