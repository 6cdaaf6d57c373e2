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
        setLevel(offset, totalLevel);
    }

    /** Returns whether anything changed. */
    @Override
    public boolean setLevel(int i, int level) {
        if (this.level == i && this.totalLevel == level) {
            return false;
        }
        updateIndicator(i, level);
        return true;
    }

    @Override
    public void setTotalLevel(int totalLevel) {
        updateIndicator(level, totalLevel);
    }

    @Override
    public void updateIndicator(int level, int totalLevel) {
        this.totalLevel = Math.max(0, totalLevel);
        this.level = Math.max(0, Math.min(level, this.totalLevel - 1));
        invalidate();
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
