/*
 * Clips a RelativeLayout to a rectangle with the same corner radius on all four corners. draw
 * clips the background and children together. dispatchDraw clips the children again, which also
 * covers frames where the framework calls dispatchDraw without draw for a view group that draws
 * nothing of its own.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;

public class RankRadiusLayout extends RelativeLayout {
    int cornerRadius = 0;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RankRadiusLayout(Context context) {
        this(context, null);
    }

    public RankRadiusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankRadiusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius is read from the application's resources rather than the view's context, and
        // it is fixed once the view is constructed.
        cornerRadius = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10);
    }


    private void drawCircle(Canvas canvas) {
        canvas.save();
        Path mPath = new Path();
        //向Path中添加一个圆角矩形
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CCW);

        mPaint.setColor(Color.BLUE);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawPath(mPath, mPaint);
        invalidate();
        canvas.restore();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        Path path = new Path();

        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip must come before super.dispatchDraw so that any child drawn past the rounded
        // edges is cut.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        Path path = new Path();

        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
        // This is the same path as in dispatchDraw, rebuilt from the current size on each call, so
        // it also follows size changes.
        canvas.clipPath(path);

        super.draw(canvas);

    }

}
