/*
 * Rounds the top two corners of a RelativeLayout by clipping all of its drawing, background and
 * children included. It then strokes a thin light-grey line along the rounded top edge. The clip
 * path and the outline are rebuilt on every draw from the current width and height.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.DensityUtil;

public class RadiusLayout extends RelativeLayout {
    int cornerRadius = getResources().getDimensionPixelSize(R.dimen.margin_18);
    private Paint mLinePaint;


    public RadiusLayout(Context context) {
        this(context, null);
    }

    public RadiusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mLinePaint = new Paint();
        //设置画笔
        mLinePaint.setAntiAlias(true); // 抗锯齿
        mLinePaint.setColor(Color.parseColor("#f2f2f2")); // 浅灰色
        mLinePaint.setStrokeWidth(2); // 线宽2像素
        mLinePaint.setStyle(Paint.Style.STROKE); // 空心效果
   }

    @Override
    public void draw(Canvas canvas) {
        Path path = new Path();
        // Path.addRoundRect reads x,y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so only the two top corners are rounded and the bottom stays
        // square.
        float[] radius = new float[8];
        radius[0] = cornerRadius;
        radius[1] = cornerRadius;
        radius[2] = cornerRadius;
        radius[3] = cornerRadius;
        radius[4] = 0;
        radius[5] = 0;
        radius[6] = 0;
        radius[7] = 0;
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, Path.Direction.CW);
        // The clip is applied before super.draw so that the background, not only the children, is
        // cut to the rounded shape.
        canvas.clipPath(path);

        super.draw(canvas);


        Path mPath=new Path();
        // The outline's corner arcs sit in a 36dp square box, which gives an 18dp radius; this one
        // sweeps from the left edge up to the top edge.
        mPath.arcTo(0, 0,
                DensityUtil.dp2px(36),
                DensityUtil.dp2px(36),
                180, 90, false);
        mPath.lineTo(getWidth(), 0);

        // With forceMoveTo set to true, this arc starts a new contour at its own start point
        // instead of being joined to the line before it.
        mPath.arcTo(getWidth()-DensityUtil.dp2px(36), 0,
                getWidth(),
                DensityUtil.dp2px(36),
                -90, 90, true);
         //绘制这条弧线
         canvas.drawPath(mPath, mLinePaint);
    }

}
