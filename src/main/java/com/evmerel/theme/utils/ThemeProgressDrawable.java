/*
 * Draws a stroked circular arc centred in its bounds whose sweep is a level out of 10000, starting
 * at a configurable angle. Settings come from XML through inflate, using the ThemeProgressDrawable
 * styleable, or from the setters. draw recomputes the arc rectangle from the current bounds each
 * time and uses the drawable level, falling back to stateLevel when the level is 0. Level changes
 * trigger a redraw; the setters do not.
 */
package com.evmerel.theme.utils;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.evmerel.theme.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThemeProgressDrawable extends Drawable {
    private Rect bounds;
    private int color = 0;
    private int level = 0;
    /**
     * Fallback sweep for level 0; the default 10000 draws a full ring.
     */
    private int stateLevel = 10000;
    /**
     * Canvas angles run clockwise from three o'clock, so -90 starts the arc at twelve o'clock.
     */
    private int startAngle = -90;
    private Paint paint;
    private RectF arcBounds = null;
    private float arcWidth = 0.0f;
    private float padding = 0.0f;
    /**
     * Multiplier on full alpha 255, for example 0.5 gives 127 after truncation.
     */
    private float alphaScale = 1.0f;

    public ThemeProgressDrawable() {
        // Delegates so the paint and arc rectangle are always created.
        this((ConstantState) null, null);
    }

    private void drawProgress(Canvas canvas, int level) {
        paint.setColor(color);
        // Must follow setColor, because setColor replaces the paint alpha with the colour's own.
        paint.setAlpha((int) (alphaScale * 255f));
        // Sweep is level / 10000 of a turn: level 2500 gives 90 degrees and 10000 a full circle.
        canvas.drawArc(arcBounds, startAngle, (360.0f * (level)) / 10000.0f, false, paint);
    }

    protected static TypedArray obtainTypedArray(Resources r, Resources.Theme theme, AttributeSet set, int[] attrs) {
        // Without a theme, attributes are read from resources alone, with no theme values
        // resolved.
        if (theme == null) {
            return r.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    private void applyAttributes(TypedArray array) {
        // Indexes are positions in the styleable array passed by inflate. Colour and alpha default
        // to LTGRAY and 1 rather than to current values, so inflating overrides earlier
        // setLineColor and setmAlpha calls.
        this.stateLevel = array.getInteger(5, this.stateLevel);
        this.color = array.getColor(2, Color.LTGRAY);
        this.arcWidth = array.getDimension(0, this.arcWidth);
        this.startAngle = array.getInteger(4, this.startAngle);
        this.padding = array.getDimension(3, padding);
        this.alphaScale = array.getFloat(1, 1f);
    }

    @Override
    public void draw(Canvas canvas) {
        bounds = getBounds();
        // The stroke straddles the path, so half the width is subtracted. For width 100, arcWidth
        // 10 and padding 5, the radius is 50 - 5 - 5 = 40 and the outer edge sits at 45. Only the
        // width is used, so in tall bounds the circle stays width-sized.
        float radius = bounds.width() / 2.0f - this.arcWidth / 2 - this.padding;
        arcBounds.set(bounds.centerX() - radius, bounds.centerY() - radius, bounds.centerX() + radius, bounds.centerY() + radius);
        paint.setStrokeWidth(this.arcWidth);
        paint.setColor(color);
        this.level = getLevel();
        // Without a level set, fall back to the configured state level
        if (this.level > 0) {
            drawProgress(canvas, this.level);
        } else if (stateLevel > 0) {
            drawProgress(canvas, stateLevel);
        }
    }

    @Override
    public int getOpacity() {
        // The value of PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        super.inflate(r, parser, attrs, theme);
        TypedArray array = obtainTypedArray(r, theme, attrs, R.styleable.ThemeProgressDrawable);
        applyAttributes(array);
        array.recycle();
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Without invalidating, a new level would show only on an unrelated redraw.
        invalidateSelf();
        return super.onLevelChange(level);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    /**
     * This and the setters below only store values; callers must invalidate to see the change.
     */
    public void setArcWidth(float arcWidth) {
        this.arcWidth = arcWidth;
    }

    public void setLineColor(int color) {
        this.color = color;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    public void setStateLevel(int stateLevel) {
        this.stateLevel = stateLevel;
    }

    public void setmAlpha(float alphaScale) {
        this.alphaScale = alphaScale;
    }

    public ThemeProgressDrawable(ConstantState state, Resources res) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, giving smooth arc edges.
        this.paint = new Paint(1);
        this.paint.setStyle(Paint.Style.STROKE);
        this.arcBounds = new RectF();
        this.color = Color.LTGRAY;
    }
}
