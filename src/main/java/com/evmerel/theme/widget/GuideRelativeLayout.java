/*
 * Draws a dimmed full-screen overlay with a transparent rounded hole and a dashed white border
 * around it, over the layout's own content. The hole's bounds come from setArr1 and are used on
 * every onDraw.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evmerel.theme.common.Display;
import com.evmerel.theme.utils.ThemeUtils;

public class GuideRelativeLayout extends RelativeLayout {
    private Paint mPaintCircle;
    private Paint mCirclePaint = null;
    private PorterDuffXfermode porterDuffXfermode;
    private int[] mArr1;

    public GuideRelativeLayout(Context context) {
        this(context, null);
    }

    public GuideRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void drawBg(Canvas canvas, int[] iconLoc) {
        // The sizes come from the focused screen's real dimensions, not from this view.
        int width = Display.screenWidth();
        int height = Display.realScreenHeight(ThemeUtils.getFocusScreenId());
        float density = getContext().getResources().getDisplayMetrics().density;
        //（1）创建一个屏幕大小的图层
        int layerId = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);

        //（2）背景蒙层
        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#4D000000"));
        canvas.drawRect(0, 0, width, height, bgPaint);

        //（3）画出要抠掉的透明圆角矩形及其虚线边框
        if (mCirclePaint == null) {
            mCirclePaint = new Paint();
        }
        //设置Xfermode属性
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mCirclePaint.setXfermode(porterDuffXfermode);
        mCirclePaint.setColor(Color.parseColor("#00999999"));
        mPaintCircle = new Paint();
        mPaintCircle.setStyle(Paint.Style.STROKE);
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setStrokeWidth(density);
        mPaintCircle.setColor(Color.parseColor("#ffffff"));
        mPaintCircle.setPathEffect(new DashPathEffect(new float[]{4.0f, 4.0f}, 0.0f));
        RectF rectF = new RectF();
        // mArr1 must be set and hold at least four values, read as left, top, right and bottom.
        rectF.left = (float) mArr1[0];
        rectF.top = (float) mArr1[1];
        rectF.right = (float) mArr1[2];
        rectF.bottom = (float) mArr1[3];
        RectF rectF1 = new RectF();
        // The border sits 3 dp outside the hole; for example, density 3 and a hole of
        // {100,200,300,260} give {91,191,309,269}.
        rectF1.left = (float) mArr1[0] - 3 * density;
        rectF1.top = (float) mArr1[1] - 3 * density;
        rectF1.right = (float) mArr1[2] + 3 * density;
        rectF1.bottom = (float) mArr1[3] + 3 * density;
        // The radius truncates density before scaling, so density 2.75 gives 4 * 2 = 8 px. The
        // dash pattern of 4 px on and 4 px off is not scaled.
        canvas.drawRoundRect(rectF, 4 * (int) density, 4 * (int) density, mCirclePaint);
        canvas.drawRoundRect(rectF1, 4 * (int) density, 4 * (int) density, mPaintCircle);
        //恢复图层
        canvas.restoreToCount(layerId);
    }

    public void setArr1(int[] arr1) {
        mArr1 = arr1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas, mArr1);
    }
}
