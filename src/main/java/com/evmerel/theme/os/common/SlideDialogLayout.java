/*
 * A LinearLayout whose content is shown with rounded corners of cornerRadius. Its own drawing and
 * its children's drawing are each clipped to a rounded rectangle the size of the view. On devices
 * that are not pads, it also sets a matching rounded outline and clips to it.
 */
package com.evmerel.theme.os.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.DeviceInfo2;

public class SlideDialogLayout extends LinearLayout {
    private Paint mPaint;
    /**
     * Read on every draw pass and by the outline provider, so a new value is used from the next
     * draw.
     */
    public float cornerRadius;

    public SlideDialogLayout(Context context) {
        this(context, null);
    }

    public SlideDialogLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The radius is taken once, from the theme icon manager, given the dimension in pixels and
        // 4.
        cornerRadius = ThemeAppIconManager.getInstance().getRadius(getResources().getDimensionPixelOffset(R.dimen.vigour_layout_corner_Radius),
                4);
        // Pads skip outline clipping and rely only on the canvas clips below.
        if (!DeviceInfo2.getInstance().isPad()) {
            initSlideDialogLayout();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The path is rebuilt on each pass because the width and height can change between
        // layouts.
        Path path = new Path();
        path.addRoundRect(
                new RectF(0, 0, getWidth(), getHeight()),
                cornerRadius,cornerRadius, Path.Direction.CW
        );
        canvas.clipPath(path);
        super.draw(canvas);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // A layout with no background may skip draw() and call dispatchDraw directly, so the
        // children are clipped here as well.
        Path path = new Path();
        path.addRoundRect(
                new RectF(0,0,getWidth(),getHeight()),
                cornerRadius,cornerRadius, Path.Direction.CW
        );
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }

    private void drawCircle(Canvas canvas) {
        canvas.save();
        Path path = new Path();
        path.addRoundRect(new RectF(0,0,getWidth(),getHeight()),cornerRadius,cornerRadius, Path.Direction.CCW);
        mPaint.setColor(Color.BLUE);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawPath(path, mPaint);
        invalidate();
        canvas.restore();
    }

    public void initSlideDialogLayout() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        // Clips the rendered view to the outline above, which follows the view's current size.
        setClipToOutline(true);
    }
}
