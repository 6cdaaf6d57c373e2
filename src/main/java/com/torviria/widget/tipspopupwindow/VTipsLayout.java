/*
 * Lays out one tooltip content child with extra room on one side for a triangular arrow, then
 * paints that arrow over the child. onMeasure grows the wanted size by arrowHeight along the
 * arrow's axis. onLayout shifts the child past the arrow when it is on the left or top.
 * dispatchDraw draws the children, then the arrow, whose tip comes from getArrowTopPoint. Colors,
 * radius and arrow settings are public fields shared by the arrow paints and a RoundRectDrawable
 * that updateBackground installs as the child's background. Setters store values and request
 * layout; setBackgroundColor and setStrokeColor also push colors into the drawable, which needs
 * the child added first.
 */
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.lorvovio.RoundRectDrawable;
import app.dalletec.LogUtils2;
import app.dalletec.ReflectionUtils;
import app.dalletec.ResourceHelper;

/**
 * VTipsLayout负责对tipsPopupwindow的布局
 */

public class VTipsLayout extends ViewGroup {

    //箭头离窗口边缘的默认距离为 ARROW_EDGE_MARGIN
    public static final int ARROW_EDGE_MARGIN = ResourceHelper.getNightModeColor(28);
    //边框默认宽度
    public static final int ARROW_STROKE_WIDTH = ResourceHelper.getNightModeColor(1);
    //三角箭头的方向
    public int arrowGravity;
    //边框颜色
    public int strokeColor;
    //三角箭头的宽度
    public int arrowWidth;
    //三角箭头的高度
    public int arrowHeight;
    //圆角半径值
    public float radius;
    //背景颜色
    public int backgroundColor;
    //三角箭头的偏移位
    public float arrowOffset = 0f;

    /**
     * Background for the content child: updateBackground copies backgroundColor and strokeColor
     * into it, and setRadius writes its corner radius; initDefaults builds it.
     */
    public RoundRectDrawable backgroundDrawable = null;
    /**
     * Paints the arrow interior in backgroundColor; its color and anti-aliasing are set again on
     * every dispatchDraw.
     */
    public Paint fillPaint = new Paint();
    public Paint strokePaint = new Paint();
    /**
     * Outer arrow triangle, painted in strokeColor; fillPath is the same triangle pulled in by
     * ARROW_STROKE_WIDTH, so the difference shows as a border. Both paths are reset at the start
     * of each dispatchDraw because the objects are reused.
     */
    public Path strokePath = new Path();
    public Path fillPath = new Path();
    /**
     * Cached first child, refreshed by updateBackground and getContentSize; measure, layout and
     * draw read getChildAt(0) directly instead.
     */
    public View tipsContent = null;
    /**
     * Extra pull-in of the left or right arrow base, set to 2 or 0 on each draw depending on
     * canvas height.
     */
    public int arrowInset = 0;

    public VTipsLayout(Context context) {
        super(context);
        // initDefaults runs in every constructor, so colors, drawable and arrow size exist before
        // the first measure.
        initDefaults();
    }

    public VTipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public VTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    /**
     * 引入默认参数值
     */
    public final void initDefaults() {
        //默认背景颜色
        backgroundColor = getContext().getResources().getColor(R.color.torviria_vtipspopupwindow_background_color_rom13_5);

        //默认背景drawable
        backgroundDrawable = new RoundRectDrawable(backgroundColor, strokeColor);
        //默认箭头方向
        arrowGravity = Gravity.TOP;
        //默认箭头宽高
        arrowWidth = (int) getContext().getResources().getDimension(R.dimen.torviria_vtipspopupwindow_arrow_width_rom13_5);
        // getDimension returns float pixels and the cast truncates, e.g. 7.9 becomes 7.
        arrowHeight = (int) getContext().getResources().getDimension(R.dimen.torviria_vtipspopupwindow_arrow_height_rom13_5);
    }

    /**
     * 更新背景
     */
    public void updateBackground() {
        // Only the first child receives the background; with no child this does nothing, so call
        // it after the content is added.
        tipsContent = getChildAt(0);
        LogUtils2.logDebugTagged("VTipsLayout", "VTipsLayout mTipsContent: " + tipsContent);
        if (tipsContent != null && backgroundDrawable != null) {
            // Both the public color fields and the paints are set because the paints do the
            // drawing; invalidateSelf then asks the drawable to redraw.
            backgroundDrawable.fillColor = backgroundColor;
            backgroundDrawable.borderColor = strokeColor;
            backgroundDrawable.fillPaint.setColor(backgroundColor);
            backgroundDrawable.borderPaint.setColor(backgroundDrawable.borderColor);
            backgroundDrawable.invalidateSelf();
            ReflectionUtils.setViewNightMode(tipsContent, 0);
            tipsContent.setBackground(backgroundDrawable);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children draw first, so the arrow below is painted over the edge of the content's
        // background.
        super.dispatchDraw(canvas);
        ReflectionUtils.setCanvasNightMode(canvas, 0);

        LogUtils2.logDebugTagged("VTipsLayout", "drawArrow" + " mGravity:" + arrowGravity
                + " mArrowWidth: " + arrowWidth + " mArrowHeight:" + arrowHeight + " mArrowTopOffset:" + arrowOffset);
        fillPaint.setColor(backgroundColor);
        fillPaint.setAntiAlias(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);
        strokePath.reset();
        fillPath.reset();

        View view = getChildAt(0);
        if (view != null) {
            int w1 = view.getMeasuredWidth();
            int h1 = view.getMeasuredHeight();
            int parentHeight = canvas.getHeight();
            // e.g. radius 12 and arrowHeight 8 give a limit of 32, so a 30 px canvas sets
            // arrowInset to 2 and a 40 px one sets it to 0.
            if (parentHeight < 2 * radius + arrowHeight) {
                arrowInset = 2;
            } else {
                arrowInset = 0;
            }
            PointF arrowTopPoint = getArrowTopPoint();
            // Gravity values outside these cases leave both paths empty, so nothing is drawn.
            switch (arrowGravity) {
                // The base sits at x = arrowHeight + inset + stroke width, just inside the child's
                // left edge when padding is zero; the fill corners move ARROW_STROKE_WIDTH inward.
                case Gravity.LEFT: {//箭头在左侧
                    //边框
                    strokePath.moveTo(arrowHeight + arrowInset + ARROW_STROKE_WIDTH, arrowTopPoint.y - arrowWidth / 2f);
                    strokePath.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                    strokePath.lineTo(arrowHeight + arrowInset + ARROW_STROKE_WIDTH, arrowTopPoint.y + arrowWidth / 2f);
                    //填充
                    fillPath.moveTo(arrowHeight + arrowInset + ARROW_STROKE_WIDTH, arrowTopPoint.y - arrowWidth / 2f + (float) ARROW_STROKE_WIDTH);
                    fillPath.lineTo(arrowTopPoint.x + ARROW_STROKE_WIDTH, arrowTopPoint.y);
                    fillPath.lineTo(arrowHeight + arrowInset + ARROW_STROKE_WIDTH, arrowTopPoint.y + arrowWidth / 2f - (float) ARROW_STROKE_WIDTH);
                    break;
                }
                case Gravity.RIGHT: {//箭头在右侧
                    //边框
                    strokePath.moveTo(w1 - arrowInset - ARROW_STROKE_WIDTH, arrowTopPoint.y - arrowWidth / 2f);
                    strokePath.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                    strokePath.lineTo(w1 - arrowInset - ARROW_STROKE_WIDTH, arrowTopPoint.y + arrowWidth / 2f);
                    //填充
                    fillPath.moveTo(w1 - arrowInset - ARROW_STROKE_WIDTH, arrowTopPoint.y - arrowWidth / 2f + (float) ARROW_STROKE_WIDTH);
                    fillPath.lineTo(arrowTopPoint.x - ARROW_STROKE_WIDTH, arrowTopPoint.y);
                    fillPath.lineTo(w1 - arrowInset - ARROW_STROKE_WIDTH, arrowTopPoint.y + arrowWidth / 2f - (float) ARROW_STROKE_WIDTH);
                    break;
                }
                case Gravity.TOP:
                case Gravity.TOP | Gravity.LEFT:
                case Gravity.TOP | Gravity.RIGHT: {//箭头在上侧 TOP/TOP|LEFT/TOP|RIGHT
                    //边框
                    strokePath.moveTo(arrowTopPoint.x - arrowWidth / 2f, arrowHeight + ARROW_STROKE_WIDTH);//左点
                    strokePath.lineTo(arrowTopPoint.x, arrowTopPoint.y);//中间点
                    strokePath.lineTo(arrowTopPoint.x + arrowWidth / 2f, arrowHeight + ARROW_STROKE_WIDTH);//右点
                    //填充
                    fillPath.moveTo(arrowTopPoint.x - arrowWidth / 2f + ARROW_STROKE_WIDTH, arrowHeight + ARROW_STROKE_WIDTH);//左点
                    fillPath.lineTo(arrowTopPoint.x, arrowTopPoint.y + ARROW_STROKE_WIDTH);//中间点
                    fillPath.lineTo(arrowTopPoint.x + arrowWidth / 2f - ARROW_STROKE_WIDTH, arrowHeight + ARROW_STROKE_WIDTH);//右点
                    break;
                }
                case Gravity.BOTTOM:
                case Gravity.BOTTOM | Gravity.LEFT:
                case Gravity.BOTTOM | Gravity.RIGHT: {//箭头在下侧 BOTTOM/BOTTOM|LEFT/BOTTOM|RIGHT
                    //边框
                    strokePath.moveTo(arrowTopPoint.x - arrowWidth / 2f, h1 - ARROW_STROKE_WIDTH);//左点
                    strokePath.lineTo(arrowTopPoint.x, arrowTopPoint.y - 3f);//中间点
                    strokePath.lineTo(arrowTopPoint.x + arrowWidth / 2f, h1 - ARROW_STROKE_WIDTH);//右点
                    //填充
                    fillPath.moveTo(arrowTopPoint.x - arrowWidth / 2f + ARROW_STROKE_WIDTH, h1 - ARROW_STROKE_WIDTH);//左点
                    fillPath.lineTo(arrowTopPoint.x, arrowTopPoint.y - 3f - ARROW_STROKE_WIDTH);//中间点
                    fillPath.lineTo(arrowTopPoint.x + arrowWidth / 2f - ARROW_STROKE_WIDTH, h1 - ARROW_STROKE_WIDTH);//右点
                    break;
                }
            }
            // Paint's default style is FILL, so strokePath is filled in strokeColor over a
            // background-color pass. fillPath, smaller by the stroke width, is then filled in
            // backgroundColor on top, leaving a strokeColor rim along the slanted sides.
            canvas.drawPath(strokePath, fillPaint);
            canvas.drawPath(strokePath, strokePaint);
            canvas.drawPath(fillPath, fillPaint);
            LogUtils2.logInfoTagged("myDraw", "drawArrow is run! ");

        }
    }

    /**
     * @return 箭头方向
     */
    public int getArrowGravity() {
        return arrowGravity;
    }

    /**
     * @return 三角箭头高度
     */
    public int getArrowHeight() {
        return arrowHeight;
    }

    /**
     * @return 箭头开始位置的坐标
     */
    public PointF getArrowTopPoint() {
        // Starts at (0,0); with no child the first switch is skipped, but arrowOffset is still
        // added below.
        PointF arrowTopPonit = new PointF(0, 0);
        View child = getChildAt(0);
        if (child != null) {
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Plain sides center the tip on the edge, and combined gravities place it
            // ARROW_EDGE_MARGIN from the near corner. Bottom and right tips use this layout's
            // measured size, which includes arrowHeight, while centering uses the child's size.
            switch (arrowGravity) {
                case Gravity.TOP:
                    //箭头在上侧
                    arrowTopPonit.x = w / 2f;
                    arrowTopPonit.y = 0;
                    break;
                case Gravity.BOTTOM:
                    //箭头在下侧
                    arrowTopPonit.x = w / 2f;
                    arrowTopPonit.y = getMeasuredHeight();
                    break;
                case Gravity.LEFT:
                    //箭头在左侧
                    arrowTopPonit.x = 0;
                    arrowTopPonit.y = h / 2f;
                    break;
                case Gravity.RIGHT:
                    //箭头在右侧
                    arrowTopPonit.x = getMeasuredWidth();
                    arrowTopPonit.y = h / 2f;
                    break;
                case Gravity.TOP | Gravity.LEFT:
                    //Top/Left 且靠左
                    arrowTopPonit.x = ARROW_EDGE_MARGIN;
                    arrowTopPonit.y = 0;
                    break;
                case Gravity.TOP | Gravity.RIGHT:
                    arrowTopPonit.x = w - ARROW_EDGE_MARGIN;
                    arrowTopPonit.y = 0;
                    break;
                case Gravity.BOTTOM | Gravity.LEFT:
                    arrowTopPonit.x = ARROW_EDGE_MARGIN;
                    arrowTopPonit.y = getMeasuredHeight();
                    break;
                case Gravity.BOTTOM | Gravity.RIGHT:
                    arrowTopPonit.x = w - ARROW_EDGE_MARGIN;
                    arrowTopPonit.y = getMeasuredHeight();
                    break;
            }
        }
        // The offset slides the tip along its edge: TOP with a 200 px wide child and offset 10
        // gives x = 110, and LEFT with a 100 px high child and offset -5 gives y = 45.
        switch (arrowGravity) {
            case Gravity.TOP:
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT:
            case Gravity.BOTTOM:
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.RIGHT:
                arrowTopPonit.x += arrowOffset;
                break;
            case Gravity.LEFT:
            case Gravity.RIGHT:
                arrowTopPonit.y += arrowOffset;
                break;
        }
        return arrowTopPonit;
    }

    /**
     * @return 三角箭头的宽度
     */
    public int getArrowWidth() {
        return arrowWidth;
    }

    /**
     * @return 内容布局View的实际大小
     */
    public Size getContentSize() {
        // Re-measures the child, passing its current measured width and height as the spec
        // arguments, and reports the result; returns null when there is no child.
        tipsContent = getChildAt(0);
        if (tipsContent != null) {
            tipsContent.measure(tipsContent.getMeasuredWidth(), tipsContent.getMeasuredHeight());
            return new Size(tipsContent.getMeasuredWidth(), tipsContent.getMeasuredHeight());
        } else {
            return null;
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        View contentView = getChildAt(0);
        if (contentView == null) {
            return;
        }
        LogUtils2.logDebugTagged("VTipsLayout", "onLayout mGravity:" + arrowGravity);
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int childRight = childLeft + contentView.getMeasuredWidth();
        int childBottom = childTop + contentView.getMeasuredHeight();

        // Only the LEFT and TOP variants shift the child past the arrow. For RIGHT and BOTTOM the
        // child stays at the padding origin, and the extra size reserved in onMeasure stays after
        // it for the arrow.
        switch (arrowGravity) {
            case Gravity.LEFT:
                //箭头在左侧
                childLeft += arrowHeight;
                childRight = childLeft + contentView.getMeasuredWidth();
                break;
            case Gravity.TOP:
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT:
                //箭头在上侧 TOP/TOP|LEFT/TOP|RIGHT
                childTop += arrowHeight;
                childBottom = childTop + contentView.getMeasuredHeight();
                break;
        }
        contentView.layout(childLeft, childTop, childRight, childBottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        if (child == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        // measureChild subtracts this layout's padding from the specs but not arrowHeight, so the
        // child may take the full space and the arrow is added on top.
        measureChild(child, widthMeasureSpec, heightMeasureSpec);
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        int childState = child.getMeasuredState();
        int combinedState = ViewGroup.combineMeasuredStates(0, childState);

        // e.g. a 200x80 child with no padding and arrowHeight 8 asks for 200x88 with a TOP arrow
        // or 208x80 with LEFT; other gravity values add nothing.
        int maxWidth = getPaddingLeft() + getPaddingRight() + childWidth;
        int maxHeight = getPaddingTop() + getPaddingBottom() + childHeight;

        switch (arrowGravity) {
            case Gravity.TOP:
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT:
            case Gravity.BOTTOM:
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.RIGHT:
                //箭头在上下侧时，高度累加
                maxHeight += arrowHeight;
                break;
            case Gravity.LEFT:
            case Gravity.RIGHT:
                maxWidth += arrowHeight;
                break;
        }

        // resolveSizeAndState clamps the wanted size to the parent's spec and carries the child's
        // too-small state flag.
        int viewWidth = resolveSizeAndState(maxWidth, widthMeasureSpec, combinedState);
        int viewHeight = resolveSizeAndState(maxHeight, heightMeasureSpec, combinedState);

        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * 设置箭头的方向
     */
    public void setArrowGravity(int gravity) {
        // Gravity changes measured size, child position and tip point, hence requestLayout.
        this.arrowGravity = gravity;
        requestLayout();
    }

    /**
     * 设置三角箭头高度
     */
    public void setArrowHeight(int arrowHeight) {
        // arrowHeight feeds onMeasure and onLayout, so a new layout pass is requested.
        this.arrowHeight = arrowHeight;
        requestLayout();
    }

    /**
     * 设置三角箭头的偏移位
     */
    public void setArrowOffset(float offset) {
        // The offset only moves the drawn tip; a new pass is requested so the arrow is redrawn
        // there.
        this.arrowOffset = offset;
        requestLayout();
    }

    /**
     * 设置三角箭头的宽度
     */
    public void setArrowWidth(int arrowWidth) {
        this.arrowWidth = arrowWidth;
        requestLayout();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overrides View's version without calling super: the color goes to the child's drawable
        // and the arrow fill, not to this layout's own background.
        this.backgroundColor = color;
        updateBackground();
        requestLayout();
    }

    /**
     * 设置圆角半径值
     */
    public void setRadius(float radius) {
        // The radius also feeds the arrowInset check on the next draw; no layout is requested
        // because the sizes do not depend on it.
        this.radius = radius;
        backgroundDrawable.radius = radius;
        backgroundDrawable.invalidateSelf();
    }

    /**
     * 设置边框颜色
     */
    public void setStrokeColor(int color) {
        // The stroke color reaches the drawable border now and the arrow rim on the next draw; the
        // border part needs the child present.
        this.strokeColor = color;
        updateBackground();
        requestLayout();
    }
}
