/*
 * Draws a horizontal bar that shows a fraction as a filled share of a fixed-size track. The
 * constructor reads the pixel sizes and theme colours and creates both rectangles, with the
 * foreground starting at zero width. updatePercentageView later resizes the foreground from two
 * counts and requests a redraw. onDraw paints the rounded background first and then the rounded
 * foreground over it, using one shared Paint.
 */
package com.evmerel.theme.comment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.ThemeUtils;

public class PercentageHistogram extends View {
    public int histogramWidth = 0;
    public int histogramHeight = 0;
    public int foregroundColor = 0;
    public int backgroundColor = 0;
    public float cornerRadius = 0;
    public final Paint paint = new Paint();
    public RectF backgroundRect = null;
    public RectF foregroundRect = null;
    public float barWidth = 0;

    public PercentageHistogram(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentageHistogram(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Makes sure the framework calls onDraw for this view, since every visual here comes from
        // custom drawing.
        setWillNotDraw(false);
        ThemeUtils.setNightMode(this, 0);
        Resources resources = context.getResources();
        histogramWidth = resources.getDimensionPixelSize(R.dimen.score_percentage_histogram_width);
        histogramHeight = resources.getDimensionPixelSize(R.dimen.score_percentage_histogram_height);
        cornerRadius = resources.getDimensionPixelSize(R.dimen.round_rect_conner_radius);
        updateCommentProgressBarColor();
        paint.setAntiAlias(true);
        // The track covers the full configured size and is never resized after construction.
        backgroundRect = new RectF(0, 0, histogramWidth, histogramHeight);
        // barWidth is still 0 at this point, so the foreground is empty until updatePercentageView
        // is called.
        foregroundRect = new RectF(0, 0, barWidth, histogramHeight);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The background must be drawn before the foreground, or the track would cover the filled
        // part.
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);

        paint.setColor(foregroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(foregroundRect, cornerRadius, cornerRadius, paint);
    }

    /**
     * Both colours come from getOS4SysColor with the app colour resource as the last argument; the
     * stored values only show after the next draw.
     */
    public void updateCommentProgressBarColor() {
        foregroundColor = ThemeIconUtils.getOS4SysColor(
                2,
                1,
                ThemeApp.getInstance().getColor(R.color.score_percentage_area_histogram_foreground_color));

        backgroundColor = ThemeIconUtils.getOS4SysColor(
                11,
                7,
                ThemeApp.getInstance().getColor(R.color.score_percentage_histogram_background_color));
    }

    public void updatePercentageView(int itemCount, int sureCommentCount) {
        // The cast to float keeps the ratio from being truncated by integer division. For example,
        // 3 of 12 on a 200px track gives 0.25 * 200 = 50px. An itemCount of zero raises no
        // exception here, because float division yields a non-finite width.
        barWidth = ((float)sureCommentCount / itemCount) * histogramWidth;
        // A new rectangle replaces the old one, and invalidate schedules onDraw so the new width
        // appears.
        foregroundRect = new RectF(0, 0, barWidth, histogramHeight);
        invalidate();
    }
}
