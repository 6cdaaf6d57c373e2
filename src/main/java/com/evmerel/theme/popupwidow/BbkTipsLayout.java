/*
 * Wraps its first child in a speech-bubble layout with a filled triangular arrow on one side.
 * onMeasure adds arrowHeight to the width for LEFT/RIGHT or to the height for TOP/BOTTOM. onLayout
 * shifts the child by arrowHeight for TOP and LEFT, so the free strip sits before the content, and
 * dispatchDraw paints the arrow after the children. The arrow tip starts at computeAnchorPoint,
 * the middle of the arrow side, and applyArrowOffset moves it along that side by arrowTopOffset.
 */
package com.evmerel.theme.popupwidow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;

public class BbkTipsLayout extends ViewGroup {
    public static final String TAG = "BbkTipsLayout";
    public int backgroundColor;
    public int arrowHeight;
    public int arrowWidth;
    /**
     * Compared only with the exact Gravity.TOP, BOTTOM, LEFT or RIGHT values; a combined value
     * such as TOP plus a centering flag matches no case, so no space is reserved and no arrow is
     * drawn.
     */
    public int arrowGravity;
    /**
     * Pixels added along the arrow side: to x for TOP/BOTTOM and to y for LEFT/RIGHT; a negative
     * value moves the tip toward the start of that side.
     */
    public float arrowTopOffset = 0.0f;

    public Drawable contentBackground = null;
    /**
     * Refreshed from getChildAt(0) by getContentSize and setContentBackground; drawArrow and
     * computeAnchorPoint read the child directly instead of using this field.
     */
    public View tipsContent = null;
    public Paint arrowPaint = new Paint();
    /**
     * Reset at the start of each drawArrow call, so only the current triangle is filled.
     */
    public Path arrowPath = new Path();

    public BbkTipsLayout(Context context) {
        this(context, null);
    }

    public BbkTipsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.BbkHelpTipsStyle);
    }

    public BbkTipsLayout(Context c, AttributeSet attrs, int defStyleAttr) {
        this(c, attrs, defStyleAttr, R.style.BbkHelpTips);
    }

    public BbkTipsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Attributes resolve from the XML set first, then the theme style attribute, then the
        // default style, and the TypedArray is recycled once read. Missing sizes and the missing
        // color default to 0, so an unstyled instance draws a zero-size, fully transparent arrow.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BbkHelpTips,
                defStyleAttr, defStyleRes);
        arrowGravity = a.getInt(R.styleable.BbkHelpTips_android_gravity, Gravity.TOP);
        arrowWidth = a.getDimensionPixelSize(R.styleable.BbkHelpTips_tipsArrowWidth, 0);
        arrowHeight = a.getDimensionPixelSize(R.styleable.BbkHelpTips_tipsArrowHeight, 0);
        backgroundColor = a.getColor(R.styleable.BbkHelpTips_tipsBackgroundColor, 0);
        contentBackground = a.getDrawable(R.styleable.BbkHelpTips_tipsContentBackground);
        a.recycle();
    }

    /**
     * Changes the given point in place and returns the same object; any other gravity leaves the
     * point untouched.
     */
    public PointF applyArrowOffset(PointF topPoint){
        switch (arrowGravity) {
            case Gravity.TOP:
            case Gravity.BOTTOM:
                topPoint.x += arrowTopOffset;
                break;
            case Gravity.LEFT:
            case Gravity.RIGHT:
                topPoint.y += arrowTopOffset;
                break;
        }
        return topPoint;
    }

    /**
     * Builds the triangle from the child's measured size and the tip point. For TOP with
     * arrowWidth 20, arrowHeight 10, a 100 px wide child and offset 0, the tip is (50, 0). The
     * base then runs from (40, 10) to (60, 10), the line where onLayout places the child's top.
     * arrowWidth / 2 is integer division, so an odd width loses one pixel.
     */
    public void drawArrow(Canvas canvas){
        ThemeLog.d(TAG, "drawArrow mGravity:" + arrowGravity + " " + "mArrowWidth: " + arrowWidth + " " + "mArrowHeight:" + arrowHeight + " " + "mArrowTopOffset:" + arrowTopOffset);
        arrowPaint.setColor(backgroundColor);
        arrowPaint.setAntiAlias(true);
        arrowPath.reset();
        View tipsContent = getChildAt(0);
        int measuredWidth = 0;
        int measuredHeight = 0;
        // Without a child the path stays empty after the reset, and nothing is drawn.
        if (tipsContent == null) {
            return;
        } else {
            measuredWidth = tipsContent.getMeasuredWidth();
            measuredHeight = tipsContent.getMeasuredHeight();
        }
        PointF topPoint = getArrowTopPoint();
        switch (arrowGravity) {
            case Gravity.TOP:
                arrowPath.moveTo(topPoint.x - arrowWidth / 2, arrowHeight);
                arrowPath.lineTo(topPoint.x, topPoint.y);
                arrowPath.lineTo(topPoint.x + arrowWidth / 2, arrowHeight);
                break;
            case Gravity.RIGHT:
                // The base sits on the child's right edge, while the tip uses this layout's own
                // width, which includes the extra arrowHeight.
                arrowPath.moveTo(measuredWidth, topPoint.y - arrowWidth / 2);
                arrowPath.lineTo(topPoint.x, topPoint.y);
                arrowPath.lineTo(measuredWidth, topPoint.y + arrowWidth / 2);
                break;
            case Gravity.BOTTOM:
                arrowPath.moveTo(topPoint.x - arrowWidth / 2, measuredHeight);
                arrowPath.lineTo(topPoint.x, topPoint.y);
                arrowPath.lineTo(topPoint.x + arrowWidth / 2, measuredHeight);
                break;
            case Gravity.LEFT:
                arrowPath.moveTo(arrowHeight, topPoint.y - arrowWidth / 2);
                arrowPath.lineTo(topPoint.x, topPoint.y);
                arrowPath.lineTo(arrowHeight, topPoint.y + arrowWidth / 2);
                break;
        }
        canvas.drawPath(arrowPath, arrowPaint);
        ThemeLog.i("myDraw","drawArrow is run! ");
    }

    /**
     * 计算未加偏移的箭头顶点坐标
     */
    public PointF computeAnchorPoint() {
        PointF topPoint = new PointF(0f, 0f);
        View tipsContent = getChildAt(0);
        int measuredWidth = 0;
        int measuredHeight = 0;
        if (tipsContent == null) {
            return topPoint;
        } else {
            measuredWidth = tipsContent.getMeasuredWidth();
            measuredHeight = tipsContent.getMeasuredHeight();
        }
        // TOP and BOTTOM center on the child's width, and LEFT and RIGHT center on its height. The
        // far-side cases, RIGHT and BOTTOM, use this view's own measured size, so the tip lands on
        // its outer edge. Without a child the point stays (0, 0).
        switch (arrowGravity) {
            case Gravity.TOP:
                topPoint.x = measuredWidth /2f;
                topPoint.y = 0f;
                break;
            case Gravity.RIGHT:
                topPoint.x = getMeasuredWidth();
                topPoint.y = measuredHeight / 2f;
                break;
            case Gravity.BOTTOM:
                topPoint.x = measuredWidth / 2f;
                topPoint.y = getMeasuredHeight();
                break;
            case Gravity.LEFT:
                topPoint.x = 0f;
                topPoint.y = measuredHeight / 2f;
                break;
        }
        return topPoint;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children draw first, so the arrow is painted over them.
        super.dispatchDraw(canvas);
        drawArrow(canvas);
    }
    public int getArrowHeight() {
        return arrowHeight;
    }

    /**
     * 获取箭头的最高点坐标
     */
    public PointF getArrowTopPoint() {
        return applyArrowOffset(computeAnchorPoint());
    }

    public int getArrowWidth() {
        return arrowWidth;
    }

    /**
     * Re-measures the child, passing its current measured width and height as the spec arguments,
     * and returns the new size; it returns null when there is no child.
     */
    public Size getContentSize() {
        tipsContent = getChildAt(0);
        if (null != tipsContent) {
            tipsContent.measure(tipsContent.getMeasuredWidth(), tipsContent.getMeasuredHeight());
            return new Size(tipsContent.getMeasuredWidth(), tipsContent.getMeasuredHeight());
        }
        return null;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        if (child == null) {
            return;
        }
        ThemeLog.d(TAG, "onLayout mGravity:" + arrowGravity);
        // The child starts at the padding corner and only the first child is placed. RIGHT and
        // BOTTOM need no shift, because the extra arrowHeight from onMeasure lies after the child.
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int childRight = childLeft + child.getMeasuredWidth();
        int childBottom = childTop + child.getMeasuredHeight();
        switch (arrowGravity) {
            case Gravity.TOP:
                childTop += arrowHeight;
                childBottom = childTop + child.getMeasuredHeight();
                break;

            case Gravity.LEFT:
                childLeft += arrowHeight;
                childRight = childLeft + child.getMeasuredWidth();
                break;
        }
        child.layout(childLeft, childTop, childRight, childBottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        if (child == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        measureChild(child, widthMeasureSpec, heightMeasureSpec);
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        int childState = View.combineMeasuredStates(0, child.getMeasuredState());
        int resultWidth = childWidth + getPaddingLeft() + getPaddingRight();
        int resultHeight = childHeight + getPaddingTop() + getPaddingBottom();

        /**
         * 加箭头尺寸
         */
        switch (arrowGravity) {
            case Gravity.LEFT:
            case Gravity.RIGHT:
                resultWidth += arrowHeight;
                break;
            case Gravity.TOP:
            case Gravity.BOTTOM:
                resultHeight += arrowHeight;
                break;
        }

        resultWidth = resolveSizeAndState(resultWidth, widthMeasureSpec, childState);
        resultHeight = resolveSizeAndState(resultHeight, heightMeasureSpec, childState);
        setMeasuredDimension(resultWidth, resultHeight);
    }

    /**
     * Gravity, arrow size and offset change the measured size or the tip, hence requestLayout in
     * each of these setters.
     */
    public void setArrowGravity(int gravity) {
        this.arrowGravity = gravity;
        requestLayout();
    }

    public void setArrowHeight(int height) {
        this.arrowHeight = height;
        requestLayout();
    }

    /**
     * 设置调整箭头在tips气泡上的位置
     */
    public void setArrowOffset(float topOffset) {
        this.arrowTopOffset = topOffset;
        requestLayout();
    }

    public void setArrowWidth(int width) {
        this.arrowWidth = width;
        requestLayout();
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Does not call the View implementation, so this view itself gets no background. The color
        // tints the content drawable placed on the child and fills the arrow on the next draw.
        this.backgroundColor = backgroundColor;
        setContentBackground();
        requestLayout();
    }

    /**
     * Does nothing before a child is added or when the style gave no content drawable, so call it
     * again once the child exists; the drawable is tinted in place and set on the child.
     */
    public void setContentBackground() {
        tipsContent = getChildAt(0);
        ThemeLog.d(TAG, "BbkTipsLayout mTipsContent: " + tipsContent);
        if (tipsContent != null && contentBackground != null) {
            contentBackground.setTint(backgroundColor);
            tipsContent.setBackground(contentBackground);
        }
    }

}
