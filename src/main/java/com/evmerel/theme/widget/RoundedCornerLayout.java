/*
 * Clips a layout to a rounded rectangle, using either one radius for all four corners or four
 * separate corner radii read from the viewOutLineStrategy styleable attributes. Every constructor
 * chains into init, which reads the attributes once. draw and dispatchDraw each rebuild the same
 * path from the current width and height and clip the canvas to it before delegating to the
 * parent, so both the view's own drawing and its children stay inside the rounded shape. When the
 * background is a ColorDrawable, dispatchDraw also fills the path with that color before the
 * children are drawn.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.R;
import com.vivo.ad.overseas.nativead.view.VivoMediaView;

/**
 * 支持传入指定方位左上角，右上角，左下角，右下角圆角半径或者全部圆角半径的圆角布局
 */

public class RoundedCornerLayout extends VivoMediaView {

    /**
     * Uniform radius in whole pixels. A nonzero value turns on isAllRound, and the four per-corner
     * fields are then left at zero and never read.
     */
    private float cornerRadius;
    private float lr_radius;
    private float ur_radius;
    private float ll_radius;
    private float ul_radius;
    private boolean isAllRound = false;

    public RoundedCornerLayout(Context context) {
        this(context, null);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Only defStyleAttr is passed to the parent; defStyleRes is used just when this class resolves
     * its own attributes in init.
     */
    public RoundedCornerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.viewOutLineStrategy, defStyleAttr, defStyleRes);
        // An absent or zero uniform radius counts as unset, and the per-corner attributes are read
        // instead.
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.viewOutLineStrategy_radius, 0);
        if (cornerRadius != 0){
            isAllRound = true;
        } else {
            // Per-corner radii keep fractional pixels because they come from getDimension. A
            // corner whose attribute is absent stays square.
            ul_radius = typedArray.getDimension(R.styleable.viewOutLineStrategy_radiusTopLeft, 0);
            ur_radius = typedArray.getDimension(R.styleable.viewOutLineStrategy_radiusTopRight, 0);
            ll_radius = typedArray.getDimension(R.styleable.viewOutLineStrategy_radiusBottomLeft, 0);
            lr_radius = typedArray.getDimension(R.styleable.viewOutLineStrategy_radiusBottomRight, 0);
        }
        // Without this, a layout with no background can have draw skipped and only dispatchDraw
        // called, so the draw override below would not run.
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path is rebuilt on every frame from the current size, so it follows resizes without
        // any cached state.
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        if (isAllRound){
            RectF rect = new RectF(0, 0, width, height);
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
            // 创建 RectF 对象 下面四个参数是左上角和右下角的坐标
            RectF rect = new RectF(0, 0, width, height);
            // 创建数组，数组长度为8，每两个数确定一个圆角
            float[] radius = new float[8];
            radius[0] = radius[1] = ul_radius; // 左上角
            radius[2] = radius[3] = ur_radius; // 右上角
            radius[4] = radius[5] = lr_radius;  // 右下角
            radius[6] = radius[7] = ll_radius; // 左下角
            // Each corner uses equal x and y radii, so the corners are circular. For example,
            // ul_radius 16 with the other three at 0 rounds only the top-left corner.
            path.addRoundRect(rect, radius, Path.Direction.CW);
        }
        // Only a plain ColorDrawable background is repainted inside the path, with anti-aliasing;
        // other background types get no extra fill here. The size check skips a layout with zero
        // width or height.
        if (getBackground() != null && width > 0 && height > 0) {
            Paint paint = new Paint();
            int bgColor;
            if(getBackground() instanceof ColorDrawable){
                bgColor = ((ColorDrawable) getBackground()).getColor();
                paint.setColor(bgColor);
                paint.setAntiAlias(true);
                canvas.drawPath(path, paint);
            }
        }

        // The clip must be set before super.dispatchDraw so that every child is cut to the rounded
        // shape.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        if (isAllRound){
            RectF rect = new RectF(0, 0, width, height);
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
            // 创建 RectF 对象 下面四个参数是左上角和右下角的坐标
            RectF rect = new RectF(0, 0, width, height);
            // 创建数组，数组长度为8，每两个数确定一个圆角
            float[] radius = new float[8];
            radius[0] = radius[1] = ul_radius; // 左上角
            radius[2] = radius[3] = ur_radius; // 右上角
            radius[4] = radius[5] = lr_radius;  // 右下角
            radius[6] = radius[7] = ll_radius; // 左下角
            path.addRoundRect(rect, radius, Path.Direction.CW);
        }

        // Clipping before super.draw keeps the background and foreground drawn by the base
        // implementation inside the path. dispatchDraw, which runs within it, clips again with an
        // identical path.
        canvas.clipPath(path);
        super.draw(canvas);
    }
}
