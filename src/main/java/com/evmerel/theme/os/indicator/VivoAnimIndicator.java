package com.evmerel.theme.os.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator: one dot per page, the dot of the current level drawn opaque and the others
 * dimmed, centred in the view.
 */
public class VivoAnimIndicator extends View implements PageIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;
    private int totalLevel;

    public VivoAnimIndicator(Context context) {
        this(context, null);
    }

    public VivoAnimIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isIndicatorScrolling() {
        return false;
    }

    @Override
    public void setLevel(int offset) {
        setLevel(totalLevel, offset);
    }

    /** The callers give the page count first, then the current page. Returns whether anything changed. */
    @Override
    public boolean setLevel(int total, int current) {
        if (this.level == current && this.totalLevel == total) {
            return false;
        }
        this.totalLevel = Math.max(0, total);
        this.level = Math.max(0, Math.min(current, this.totalLevel - 1));
        invalidate();
        return true;
    }

    @Override
    public void setTotalLevel(int totalLevel) {
        setLevel(totalLevel, level);
    }

    /** The pagers give their scroll and their page width in pixels: the dot of the nearest page is the current one. */
    @Override
    public void updateIndicator(int scroll, int pageWidth) {
        if (pageWidth > 0) {
            setLevel(totalLevel, Math.round(scroll / (float) pageWidth));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (totalLevel <= 1) {
            return;
        }
        float radius = 3 * getResources().getDisplayMetrics().density;
        float gap = radius * 4;
        float startX = (getWidth() - gap * (totalLevel - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < totalLevel; i++) {
            paint.setColor(i == level ? Color.WHITE : Color.argb(0x66, 0xFF, 0xFF, 0xFF));
            canvas.drawCircle(startX + gap * i, y, radius, paint);
        }
    }
}
