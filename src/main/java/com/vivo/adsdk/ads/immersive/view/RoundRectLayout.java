/*
 * Clips a FrameLayout and all its children to a rounded rectangle while it draws. The round mode
 * and radius come from XML attributes or from the setters. draw builds the clip path lazily
 * through updateClipPath, which rebuilds it only when the width, height or radius changes. Mode 0
 * draws without any clipping.
 */
package com.vivo.adsdk.ads.immersive.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.adsdk.R;

/**
 * Description: 圆角背景
 */

public class RoundRectLayout extends FrameLayout {

    private Path clipPath;
    /**
     * The constructor overwrites this default with the XML attribute, whose own default is 0, so a
     * layout that sets no mode is not clipped.
     */
    private int roundMode = 1;
    private int cornerRadius;

    private int lastWidth;
    private int lastHeight;
    /**
     * The size and radius the path was last built for. All start at 0, so the first draw with a
     * real size triggers a build.
     */
    private int lastCornerRadius;

    public RoundRectLayout(Context context) {
        this(context, null);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClipPath();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImmersiveRoundRectLayout, defStyleAttr, 0);
        if (typedArray != null) {
            roundMode = typedArray.getInteger(R.styleable.ImmersiveRoundRectLayout_cardRoundMode, 0);
            cornerRadius = typedArray.getDimensionPixelSize(R.styleable.ImmersiveRoundRectLayout_cardRoundRadius, 0);
            typedArray.recycle();
        }
    }

    private void initClipPath() {
        // Giving the layout a background clears its will-not-draw state, so the framework calls
        // the overridden draw and the clip is applied.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        clipPath = new Path();
        clipPath.setFillType(Path.FillType.EVEN_ODD);
    }

    public void setCornerRadius(int rad) {
        cornerRadius = rad;
    }

    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
    }

    @Override
    public void draw(Canvas canvas) {
        if (roundMode != 0) {
            // Saves the canvas so that the clip affects only this view's drawing and is undone
            // afterward.
            int count = canvas.save();
            updateClipPath();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(count);
        } else {
            super.draw(canvas);
        }
    }

    private void updateClipPath() {
        // Rebuilds only when the size or the radius has changed since the last build; the check
        // does not compare roundMode.
        if (getWidth() == lastWidth && getHeight() == lastHeight
                && lastCornerRadius == cornerRadius) {
            return;
        }
        lastWidth = getWidth();
        lastHeight = getHeight();
        lastCornerRadius = cornerRadius;
        // Cleared before refilling, so a nonzero mode outside 1 to 5 leaves the path empty, and
        // clipping to it hides all content.
        clipPath.reset();
        float[] corners;
        switch (roundMode) {
            case 1:
                //四角弧度相同
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), cornerRadius,
                        cornerRadius, Path.Direction.CW);
                break;
            case 2:
                // The array holds x and y radius pairs for the corners in the order top-left,
                // top-right, bottom-right, bottom-left. Here indexes 0–1 and 6–7 round the two
                // left corners.
                corners = new float[8];
                //左侧圆角
                corners[0] = corners[1] = cornerRadius;
                corners[2] = corners[3] = corners[4] = corners[5] = 0;
                corners[6] = corners[7] = cornerRadius;
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), corners, Path
                        .Direction.CW);
                break;
            case 3:
                corners = new float[8];
                //上侧圆角，注意顺序是从左上开始
                corners[0] = corners[1] = cornerRadius;
                corners[2] = corners[3] = cornerRadius;
                corners[4] = corners[5] = corners[6] = corners[7] = 0;
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), corners, Path
                        .Direction.CW);
                break;
            case 4:
                corners = new float[8];
                //右侧圆角
                corners[0] = corners[1] = 0;
                // Indexes 2–5 are the top-right and bottom-right pairs, which round the right
                // edge.
                corners[2] = corners[3] = cornerRadius;
                corners[4] = corners[5] = cornerRadius;
                corners[6] = corners[7] = 0;
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), corners, Path
                        .Direction.CW);
                break;
            case 5:
                corners = new float[8];
                //下侧圆角，注意顺序是从左上开始
                corners[0] = corners[1] = 0;
                corners[2] = corners[3] = 0;
                // Indexes 4–7 are the bottom-right and bottom-left pairs, which round the bottom
                // edge.
                corners[4] = corners[5] = cornerRadius;
                corners[6] = corners[7] = cornerRadius;
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), corners, Path
                        .Direction.CW);
                break;
            default:
                break;

        }
    }
}
