package com.evmerel.theme.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

public class WebViewProgressBar extends View {

    private static final int HEIGHT = 4;
    private Paint paint;
    /**
     * Starts at 1, so a short line is visible before the first update.
     */
    private int progress = 1;

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(HEIGHT);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(ContextCompat.getColor(context, 2131099935));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer arithmetic: a width of 1080 at progress 50 gives 540, and at 1 gives 10. The
        // value is not clamped; 100 spans the full width.
        canvas.drawRect(0f, 0f, getWidth() * progress / 100, HEIGHT, paint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
