/*
 * Draws a progress fill inside a view with rounded corners. setProgress clamps the value and
 * invalidates, and onDraw paints a transparent rounded background and then the fill in the
 * download_part_color resource color, whose height scales with progress.
 */
package com.evmerel.theme.makefont.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evmerel.theme.makefont.R;

public class MakingProgressBar extends View {
    public Paint paint = null;
    public int progressColor = 0;
    public int progress = 0;
    public final float radius;
    public Path path = null;
    public final float[] radii;
    public final RectF progressRect;

    public MakingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        this.progressColor = getResources().getColor(R.color.download_part_color);
        this.radius = getResources().getDimension(R.dimen.make_font_radius);
        this.path = new Path();
        // Only the bottom corners are rounded
        this.radii = new float[]{0.0f, 0.0f, 0.0f, 0.0f, this.radius, this.radius, this.radius, this.radius};
        this.progressRect = new RectF();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        this.paint.setColor(0);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        canvas.drawRoundRect(0.0f, 0.0f, (float) width, (float) height, this.radius, this.radius, this.paint);
        this.paint.setColor(this.progressColor);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The fill spans the full width, from the bottom edge at the view height to progress/100
        // of the height; for example, progress 40 on a 200 px view gives top 200 and bottom 80.
        this.progressRect.set(0.0f, (float) height, (float) width, (float) ((int) ((((float) this.progress) / 100.0f) * ((float) height))));
        if (this.progress > 0) {
            this.path.reset();
            this.path.addRoundRect(this.progressRect, this.radii, Path.Direction.CW);
            canvas.drawPath(this.path, this.paint);
        } else {
            // At progress 0, the whole view is filled with the progress color as a full rounded
            // rectangle.
            canvas.drawRoundRect(0.0f, 0.0f, (float) width, (float) height, this.radius, this.radius, this.paint);
        }
        this.paint.setStrokeWidth(0.0f);
    }

    /**
     * Clamps input to the range 0 to 99, so 100 or more is stored as 99 and negative values as 0.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress >= 100) {
            progress = 99;
        }
        this.progress = progress;
        invalidate();
    }
}
